// Stand-in for the Mimo ad SDK's internals (not served): the controls over an older interstitial's
// video (seconds left, mute). It reports the video's start, pause, resume and end, and shows the end
// page when the video ends.
package sdk.ads.core.base.internal.video.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import sdk.ads.core.base.internal.video.BaseVideoView;

public class InterstitialMediaController implements BaseVideoView.OnVideoAdListener {
    private final InterstitialVideoView videoView;
    private final TextView countDownView;
    private final TextView muteView;
    private InterstitialVideoView.InterstitialInteractionListener listener;
    private boolean mute = true;

    public InterstitialMediaController(Context context, View videoView, BaseAdInfo adInfo) {
        this.videoView = (InterstitialVideoView) videoView;
        countDownView = new TextView(context);
        countDownView.setTextColor(Color.WHITE);
        muteView = new TextView(context);
        muteView.setTextColor(Color.WHITE);
        muteView.setOnClickListener(v -> this.videoView.setMute(!mute));
        setMuteState(mute);
        this.videoView.setOnVideoAdListener(this);
    }

    public void attachTo(FrameLayout container) {
        container.addView(countDownView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        container.addView(muteView, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
    }

    public void bindAdInfo(BaseAdInfo adInfo) {
        countDownView.setText(String.valueOf(videoView.getTextureVideoView().getDuration() / 1000));
    }

    public void setListener(InterstitialVideoView.InterstitialInteractionListener listener) {
        this.listener = listener;
    }

    public void setMuteState(boolean mute) {
        this.mute = mute;
        muteView.setText(mute ? "静音" : "有声");
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onVideoEnd() {
        videoView.showEndPage();
        if (listener != null) {
            listener.onVideoEnd();
        }
    }

    @Override
    public void onVideoProgress(int currentPosition, int duration) {
        countDownView.setText(String.valueOf((duration - currentPosition) / 1000));
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onVideoBufferingStart() {
    }

    @Override
    public void onVideoBufferingEnd() {
    }

    @Override
    public void onVideoRenderStart() {
    }

    @Override
    public void onVideoReplay() {
    }

    @Override
    public void onVideoPrepared() {
    }

    @Override
    public void onMuteChanged(boolean mute) {
    }
}
