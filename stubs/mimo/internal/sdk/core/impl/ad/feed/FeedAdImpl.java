// Stand-in for the Mimo ad SDK's feed ad (not served; no ad network is rebuilt): loads a plain video
// ad from StandInAdService and shows it in the SDK's own FeedVideoView inside the host's container;
// the view's playback, clicks (which open the landing page) and close go to the listener.
package mimo.internal.sdk.core.impl.ad.feed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;

import mimo.internal.sdk.core.impl.ad.StandInAdService;
import mimo.sdk.internal.core.lib.click.ClickHandler;

public class FeedAdImpl {
    private BaseAdInfo adInfo;
    private FeedVideoView adView;
    private boolean mutePlay = true;

    public void load(String upId, final FeedAd.FeedLoadListener listener) {
        StandInAdService.load(upId, true, new StandInAdService.Callback() {
            @Override
            public void onLoaded(BaseAdInfo loaded) {
                adInfo = loaded;
                listener.onAdRequestSuccess();
                listener.onAdResourceCached();
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.onAdLoadFailed(code, msg);
            }
        });
    }

    public void registerInteraction(Activity activity, final ViewGroup container, final FeedAd.FeedInteractionListener listener) {
        if (adInfo == null) {
            listener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
            return;
        }
        final ClickHandler<BaseAdInfo> clickHandler = new ClickHandler<>(activity, null);
        adView = new FeedVideoView(activity);
        adView.setInteractionListener(new FeedVideoView.FeedInteractionListener() {
            @Override
            public void onAdClick(View view) {
                clickHandler.handleClick(adInfo, null);
                listener.onAdClick();
            }

            @Override
            public void onVideoStart() {
                listener.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                listener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                listener.onVideoResume();
            }

            @Override
            public void onClose() {
                container.removeView(adView);
                listener.onAdClosed();
            }
        });
        adView.configByAdInfo(adInfo);
        adView.setVideoMute(mutePlay);
        StandInAdService.whenShown(adView, listener::onAdShow);
        container.addView(adView);
    }

    public View getAdView() {
        return adView;
    }

    public void setMutePlay(boolean mute) {
        mutePlay = mute;
        if (adView != null) {
            adView.setVideoMute(mute);
        }
    }

    public void destroy() {
        if (adView != null) {
            adView.stopPlay();
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView = null;
        }
    }
}
