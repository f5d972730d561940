// Stand-in for the Klevin ad SDK's video controls (not served): one play/pause button over a video
// view. Mode 0 is the ad in its feed, 1 the detail page (the SDK's modes; both show the same button).
package com.tencent.klevin.ads.widget.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.klevin.base.videoplayer.TextureVideoView;

public class KlevinVideoControllerView extends FrameLayout {
    /** Hears the taps on the controls. */
    public interface ControllerListener {
        void onPlayPauseClick(boolean playing);
    }

    private final TextView button;
    private ControllerListener listener;
    private int controlMode;

    public KlevinVideoControllerView(Context context, final TextureVideoView videoView) {
        super(context);
        button = new TextView(context);
        button.setText("播放/暂停");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                if (listener != null) {
                    listener.onPlayPauseClick(videoView.isPlaying());
                }
            }
        });
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public void setControlMode(int controlMode) {
        this.controlMode = controlMode;
    }

    public void setControllerListener(ControllerListener listener) {
        this.listener = listener;
    }

    public void hideControls() {
        button.setVisibility(GONE);
    }

    public void refreshControls() {
        button.setVisibility(VISIBLE);
    }

    public void resetControls() {
        button.setVisibility(VISIBLE);
    }
}
