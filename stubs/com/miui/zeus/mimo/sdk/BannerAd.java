// Stand-in for the Mimo ad SDK's banner ad (not served; no ad network is rebuilt): loads a plain
// picture ad from StandInAdService and shows it in the given container until its close button.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.internal.sdk.core.impl.ad.StandInAdService;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

public class BannerAd {
    private BaseAdInfo adInfo;
    private View adView;

    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int errorCode, String errorMsg);
    }

    public interface BannerInteractionListener {
        void onRenderSuccess();

        void onRenderFail(int code, String msg);

        void onAdClick();

        void onAdShow();

        void onAdDismiss();
    }

    public void loadAd(String upId, final BannerLoadListener listener) {
        // The ad comes from the local StandInAdService rather than from the Mimo ad servers, which
        // the SDK itself requests.
        StandInAdService.load(upId, false, new StandInAdService.Callback() {
            @Override
            public void onLoaded(BaseAdInfo loaded) {
                adInfo = loaded;
                listener.onBannerAdLoadSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void showAd(Activity activity, final FrameLayout container, final BannerInteractionListener listener) {
        adView = StandInAdService.plainView(activity, adInfo, "关闭", listener::onAdShow, listener::onAdClick, () -> {
            destroy();
            listener.onAdDismiss();
        });
        container.addView(adView, new FrameLayout.LayoutParams(-1, DimenUtils.dpToPx(activity, 64)));
        listener.onRenderSuccess();
    }

    public void destroy() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
