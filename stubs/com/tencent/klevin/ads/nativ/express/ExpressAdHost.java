// Stand-in for the Klevin ad SDK's express ad contracts (not served): what an express ad
// implementation reports to the view that hosts it.
package com.tencent.klevin.ads.nativ.express;

public interface ExpressAdHost {
    interface AdStateListener {
        void onRenderReady();

        void onRenderFailed(int errorCode, String errorMessage);

        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdDetailClosed(int closeType);
    }

    interface RenderEventListener {
        void onVideoLoad();

        void onVideoCached();

        void onVideoStartPlay();

        void onVideoPaused();

        void onProgressUpdate(long current, long duration);

        void onVideoComplete();

        void onVideoError(int errorCode, int extra);
    }
}
