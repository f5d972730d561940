/*
 * Wraps a Klevin express native ad as an AnyThink CustomNativeAd whose load completes only after
 * rendering. The constructor installs three SDK listeners. Interaction events become impression,
 * click and dislike notifications and also deliver the render outcome to loadCallbackListener.
 * Video events feed the base class's playback notifications, and download events are relayed to
 * mDownloadListener. The caller must call render with a size after construction, and only a
 * successful render hands this object back through onSuccess; prepare is empty, so no host views
 * are registered.
 */
package com.anythink.network.klevin;

import android.view.View;

import com.anythink.china.api.CustomAdapterDownloadListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.ad.NativeExpressAd;

public class KlevinATNativeExpressAd extends CustomNativeAd {

    /**
     * Turns the first onDownloadActive into a start event and later ones into updates; nothing in
     * this class resets it.
     */
    boolean downloadStarted = false;

    NativeExpressAd nativeExpressAd;
    /**
     * Playback position in seconds from the latest progress callback, returned by
     * getVideoProgress.
     */
    double videoProgress;
    /**
     * Callback for the render result of the express ad.
     */
    protected interface  LoadCallbackListener{
        /**
         * Called when the KlevinATNativeExpressAd has rendered.
         * @param ad The rendered KlevinATNativeExpressAd instance
         */
        void onSuccess(CustomNativeAd ad);

        /**
         * Called when rendering the KlevinATNativeExpressAd fails.
         * @param code Error code
         * @param msg Error code description
         */
        void onFail(String code, String msg);
    }

    /**
     * Must be non-null, since both render callbacks call it directly.
     */
    LoadCallbackListener loadCallbackListener;

    public KlevinATNativeExpressAd(NativeExpressAd nativeExpressAd, LoadCallbackListener loadCallbackListener) {
        this.nativeExpressAd = nativeExpressAd;
        this.loadCallbackListener = loadCallbackListener;
        nativeExpressAd.setInteractionListener(new NativeExpressAd.AdInteractionListener() {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Render success, not ad load, is what hands this object to the caller as a ready
                // ad.
                KlevinATNativeExpressAd.this.loadCallbackListener.onSuccess(KlevinATNativeExpressAd.this);
            }

            @Override
            public void onRenderFailed(View view, int errorCode, String msg) {
                // The SDK code becomes text and the message gains a prefix, e.g. 2 and "timeout"
                // give "2" and "onRenderFailed:timeout".
                KlevinATNativeExpressAd.this.loadCallbackListener.onFail(String.valueOf(errorCode), "onRenderFailed:" + msg);
            }

            @Override
            public void onAdShow(View view) {
                notifyAdImpression();
            }

            @Override
            public void onAdClick(View view) {
                notifyAdClicked();
            }

            @Override
            public void onAdClose(View view) {
                // Closing the express ad is reported to the framework as a dislike click.
                notifyAdDislikeClick();
            }

            @Override
            public void onAdDetailClosed(int i) {

            }
        });
        nativeExpressAd .setVideoAdListener(new NativeExpressAd.VideoAdListener() {
            @Override
            public void onVideoLoad(View view) {

            }

            @Override
            public void onVideoStartPlay(View view) {
                notifyAdVideoStart();
            }

            @Override
            public void onVideoPaused(View view) {

            }

            @Override
            public void onVideoComplete(View view) {
                notifyAdVideoEnd();
            }

            @Override
            public void onVideoError(View view, int i, int i1) {
                notifyAdVideoVideoPlayFail(String.valueOf(i),String.valueOf(i1));
            }

            @Override
            public void onVideoCached(View view) {

            }

            @Override
            public void onProgressUpdate(View view, long l, long l1) {
                // l is the position and l1 the duration, both in milliseconds. The duration is
                // stored once, e.g. 30000 gives 30.0 seconds, and progress is cut to whole seconds
                // for the notification.
                if(getVideoDuration() == 0){
                    setVideoDuration(l1 / 1000.0);
                }
                videoProgress = l  / 1000.0;
                notifyAdVideoPlayProgress((int) videoProgress);
            }
        });
        nativeExpressAd.setDownloadListener(new AppDownloadListener() {
            @Override
            public void onDownloadStart(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (!downloadStarted) {
                    downloadStarted = true;
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadStart(receivedBytes, totalBytes, fileName, appName);
                    }
                } else {
                    if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                        ((CustomAdapterDownloadListener) mDownloadListener).onDownloadUpdate(receivedBytes, totalBytes, fileName, appName);
                    }
                }
            }

            @Override
            public void onDownloadPaused(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadPause(receivedBytes, totalBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFailed(long receivedBytes, long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFail(receivedBytes, totalBytes, fileName, appName);
                }
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onDownloadFinish(totalBytes, fileName, appName);
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                if (mDownloadListener != null && mDownloadListener instanceof CustomAdapterDownloadListener) {
                    ((CustomAdapterDownloadListener) mDownloadListener).onInstalled(fileName, appName);
                }
            }
        });
    }


    /**
     * Call after construction; the size is set before render, and the outcome arrives through
     * onRenderSuccess or onRenderFailed.
     */
    public void render(AdSize adSize) {
        nativeExpressAd.setAdSize(adSize);
        nativeExpressAd.render();
    }

    @Override
    public boolean isNativeExpress() {
        // Always reports this ad to the framework as express.
        return true;
    }

    @Override
    public double getVideoProgress() {
        return videoProgress;
    }

    @Override
    public View getAdMediaView(Object... objects) {
        // Asks the SDK for its view on every call, with no caching.
        return nativeExpressAd.getAdView();
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo atNativePrepareInfo) {

    }


}
