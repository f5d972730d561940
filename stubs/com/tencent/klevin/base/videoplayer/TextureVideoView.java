// Stand-in for the Klevin ad SDK's video view (not served): a black surface over the stand-in player.
// With auto play on it plays while attached to a window and pauses when detached.
package com.tencent.klevin.base.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class TextureVideoView extends View {
    private final VideoPlayerCore player = new VideoPlayerCore();
    private boolean autoPlay = true;
    private boolean disableChangeControllerVisibility;

    public TextureVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideoPath(String path, long duration) {
        player.setDataSource(path, duration);
    }

    public void setPlayerListener(VideoPlayerCore.PlayerListener listener) {
        player.setListener(listener);
    }

    /** Whether taps on the video leave the controller as it is. */
    public void setDisableChangeControllerVisibility(boolean disable) {
        disableChangeControllerVisibility = disable;
    }

    public void enableAutoPlay() {
        autoPlay = true;
    }

    public void disableAutoPlay() {
        autoPlay = false;
    }

    public VideoState getVideoState() {
        return player.getState();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    public void release() {
        player.release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            player.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.pause();
    }
}
