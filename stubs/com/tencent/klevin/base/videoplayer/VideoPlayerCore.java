// Stand-in for the Klevin ad SDK's video player (not served; no video is decoded): "plays" a creative
// file that exists for the given duration on the main thread's clock, reporting progress every 250 ms.
// A missing file gives onVideoError(1, -1004).
package com.tencent.klevin.base.videoplayer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.klevin.utils.FileUtils;

public class VideoPlayerCore {
    /** Player events; a listener overrides those it needs. */
    public interface PlayerListener {
        default void onVideoPrepared() {
        }

        default void onVideoStart() {
        }

        default void onVideoPause() {
        }

        default void onVideoResume() {
        }

        default void onVideoRelease() {
        }

        default void onProgressUpdate(long position, long duration) {
        }

        default void onVideoComplete() {
        }

        default void onVideoError(int what, int extra) {
        }
    }

    private static final long TICK = 250;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerListener listener = new PlayerListener() {
    };
    private VideoState state = VideoState.IDLE;
    private long duration;
    private long position;
    private boolean mute = true;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(duration, position + TICK);
            listener.onProgressUpdate(position, duration);
            if (position >= duration) {
                state = VideoState.END;
                listener.onVideoComplete();
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    public void setDataSource(String path, long duration) {
        if (!FileUtils.fileExists(path)) {
            state = VideoState.ERROR;
            listener.onVideoError(1, -1004);
            return;
        }
        this.duration = duration;
        position = 0;
        state = VideoState.PREPARED;
        listener.onVideoPrepared();
    }

    /** Starts, resumes, or replays a finished video; nothing before a file was prepared. */
    public void start() {
        if (state == VideoState.IDLE || state == VideoState.ERROR || state == VideoState.PLAY) {
            return;
        }
        boolean resume = state == VideoState.PAUSE;
        if (state == VideoState.END) {
            position = 0;
        }
        state = VideoState.PLAY;
        if (resume) {
            listener.onVideoResume();
        } else {
            listener.onVideoStart();
        }
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        if (state != VideoState.PLAY) {
            return;
        }
        handler.removeCallbacks(tick);
        state = VideoState.PAUSE;
        listener.onVideoPause();
    }

    public void release() {
        handler.removeCallbacks(tick);
        state = VideoState.IDLE;
        listener.onVideoRelease();
    }

    public VideoState getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == VideoState.PLAY;
    }

    public long getCurrentPosition() {
        return position;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
