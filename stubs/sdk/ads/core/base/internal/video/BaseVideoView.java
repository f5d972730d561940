// Stand-in for the Mimo ad SDK's internals (not served): the base of the feed and interstitial video
// views, the SDK's VideoController under the names those views call, reporting to an OnVideoAdListener.
package sdk.ads.core.base.internal.video;

import android.content.Context;
import android.util.AttributeSet;

import mimo.sdk.internal.core.impl.video.VideoController;

public abstract class BaseVideoView extends VideoController {
    protected boolean isMuted = true;

    public interface OnVideoAdListener {
        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();

        void onVideoError();

        void onVideoBufferingStart();

        void onVideoBufferingEnd();

        void onVideoRenderStart();

        void onVideoReplay();

        void onVideoPrepared();

        void onMuteChanged(boolean mute);

        void onVideoProgress(int currentPosition, int duration);
    }

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVideoAdListener(final OnVideoAdListener listener) {
        setOnVideoAdListener(new VideoPlayerListener() {
            @Override
            public void onCreateViewSuccess() {
                listener.onVideoPrepared();
            }

            @Override
            public void onVideoStart() {
                listener.onVideoRenderStart();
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
            public void onVideoEnd() {
                listener.onVideoEnd();
            }

            @Override
            public void onVideoError() {
                listener.onVideoError();
            }

            @Override
            public void onProgress(int currentPosition, int duration) {
                listener.onVideoProgress(currentPosition, duration);
            }
        });
    }

    /** Shows the mute state on the view's own controls. */
    public void updateMuteView(boolean mute) {
    }

    public void setMute(boolean mute) {
        isMuted = mute;
        updateMuteView(mute);
    }

    public void startPlay() {
        resumeVideo();
    }

    public void pausePlay() {
        pauseVideo();
    }

    public void stopPlay() {
        closeVideo();
    }

    public void releaseVideo() {
        closeVideo();
    }
}
