// Stand-in for the Klevin ad SDK's express ad (not served; no ad network is rebuilt): load() fills from
// the stand-in ad service with video ads; each renders itself into its own view.
package com.tencent.klevin.ads.ad;

import android.view.View;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.nativ.express.NativeExpressAdImpl;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeExpressAd {
    public interface NativeExpressAdLoadListener {
        void onAdLoaded(List<NativeExpressAd> ads);

        void onAdLoadError(int errorCode, String message);
    }

    public interface AdInteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFailed(View view, int errorCode, String message);

        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose(View view);

        void onAdDetailClosed(int closeType);
    }

    public interface VideoAdListener {
        void onVideoLoad(View view);

        void onVideoStartPlay(View view);

        void onVideoPaused(View view);

        void onVideoComplete(View view);

        void onVideoError(View view, int errorCode, int extra);

        void onVideoCached(View view);

        void onProgressUpdate(View view, long current, long duration);
    }

    public static void load(final NativeAdRequest request, final NativeExpressAdLoadListener listener) {
        StandInAdService.request(request.posId, request.adCount, true, new StandInAdService.Callback() {
            @Override
            public void onFilled(List<AdInfo> infos) {
                List<NativeExpressAd> ads = new ArrayList<>();
                for (AdInfo info : infos) {
                    Sspservice.Position position = new Sspservice.Position();
                    position.posId = request.posId;
                    position.adCount = request.adCount;
                    ads.add(new NativeExpressAdImpl(info, position));
                }
                listener.onAdLoaded(ads);
            }

            @Override
            public void onError(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public abstract void setInteractionListener(AdInteractionListener listener);

    public abstract void setVideoAdListener(VideoAdListener listener);

    public abstract void setDownloadListener(AppDownloadListener listener);

    /** Size in dp; set before render(). */
    public abstract void setAdSize(AdSize adSize);

    /** Renders the ad; the outcome comes to the interaction listener. */
    public abstract void render();

    public abstract View getAdView();
}
