// Stand-in for the Mimo ad SDK's video player view (not served; no video playback is rebuilt): it
// plays no file. A "video" runs for DURATION_MS on the main thread's clock, reporting its position
// every second, and ends (or starts over when looping).
package com.miui.zeus.mimo.sdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureVideoView extends TextureView {
    public static final int DURATION_MS = 15000;
    private static final int TICK_MS = 1000;
    private PlaybackListener playbackListener;
    private int position;
    private boolean playing;
    private boolean looping;

    public interface PlaybackListener {
        void onProgress(int positionMs, int durationMs);

        void onCompletion();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(position + TICK_MS, DURATION_MS);
            if (playbackListener != null) {
                playbackListener.onProgress(position, DURATION_MS);
            }
            if (position < DURATION_MS) {
                postDelayed(this, TICK_MS);
            } else if (looping) {
                position = 0;
                postDelayed(this, TICK_MS);
            } else {
                playing = false;
                if (playbackListener != null) {
                    playbackListener.onCompletion();
                }
            }
        }
    };

    public TextureVideoView(Context context) {
        super(context);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void start() {
        if (!playing) {
            playing = true;
            postDelayed(tick, TICK_MS);
        }
    }

    public void pause() {
        playing = false;
        removeCallbacks(tick);
    }

    public void stopPlayback() {
        pause();
        position = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int positionMs) {
        position = Math.max(0, Math.min(positionMs, DURATION_MS));
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return DURATION_MS;
    }
}
