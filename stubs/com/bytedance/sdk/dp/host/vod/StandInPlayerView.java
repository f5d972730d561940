// Stand-in for the content SDK's video player (no video renderer is rebuilt): it shows the title
// and the playback clock instead of a picture, runs the clock in one-second steps on the main
// looper, and reports start, pause, resume and completion.
package com.bytedance.sdk.dp.host.vod;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

public class StandInPlayerView extends TextView {
    public interface Listener {
        void onStart();

        void onPause();

        void onResume();

        void onComplete();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private String title = "";
    private long duration;
    private long position;
    private boolean started;
    private boolean playing;
    private Listener listener;

    public StandInPlayerView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.BLACK);
    }

    public void setVideo(String title, long durationMs, Listener listener) {
        this.title = title;
        this.duration = durationMs;
        this.listener = listener;
        show();
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getPosition() {
        return position;
    }

    public void play() {
        if (playing) return;
        playing = true;
        if (started) {
            listener.onResume();
        } else {
            started = true;
            listener.onStart();
        }
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(tick);
        listener.onPause();
    }

    /**
     * Stops without a callback; the next play starts again from where it stood. Tells whether the
     * video had started.
     */
    public boolean stop() {
        boolean wasStarted = started;
        playing = false;
        started = false;
        handler.removeCallbacks(tick);
        return wasStarted;
    }

    public void seekTo(long ms) {
        position = Math.max(0, Math.min(ms, duration));
        show();
    }

    private void tick() {
        position = Math.min(position + 1000, duration);
        show();
        if (position >= duration) {
            playing = false;
            started = false;
            position = 0;
            listener.onComplete();
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    private void show() {
        setText(String.format(Locale.ROOT, "%s\n%s / %s", title, clock(position), clock(duration)));
    }

    private static String clock(long ms) {
        return String.format(Locale.ROOT, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
