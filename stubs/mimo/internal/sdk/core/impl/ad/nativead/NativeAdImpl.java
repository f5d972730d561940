// Stand-in for the Mimo ad SDK's native ad (not served; no ad network is rebuilt): loads a plain
// picture ad from StandInAdService for the host to render, then reports the host's ad view as shown
// once it is on screen, and a tap on it as a click (which opens the landing page).
package mimo.internal.sdk.core.impl.ad.nativead;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.internal.sdk.core.impl.ad.StandInAdService;
import mimo.sdk.internal.core.lib.click.ClickHandler;

public class NativeAdImpl {
    private BaseAdInfo adInfo;
    private View adView;

    public void load(String upId, final NativeAd.NativeAdLoadListener listener) {
        StandInAdService.load(upId, false, new StandInAdService.Callback() {
            @Override
            public void onLoaded(BaseAdInfo loaded) {
                adInfo = loaded;
                listener.onAdLoadSuccess(new NativeAdData(loaded));
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void registerAdView(View view, final NativeAd.NativeAdInteractionListener listener) {
        if (adInfo == null || view == null) {
            return;
        }
        adView = view;
        final ClickHandler<BaseAdInfo> clickHandler = new ClickHandler<>(view.getContext(), null);
        view.setOnClickListener(v -> {
            clickHandler.handleClick(adInfo, null);
            listener.onAdClick();
        });
        StandInAdService.whenShown(view, listener::onAdShow);
    }

    public void destroy() {
        if (adView != null) {
            adView.setOnClickListener(null);
            adView = null;
        }
        adInfo = null;
    }
}
