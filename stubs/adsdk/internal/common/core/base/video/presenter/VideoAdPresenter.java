// Stand-in for the Mimo ad SDK's internals (not served): the seconds-left count shown over the older
// reward video, which the screen uses as its skip button, kept in step with the video's state.
package adsdk.internal.common.core.base.video.presenter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.video.VideoController;

public class VideoAdPresenter {
    private final VideoController controller;
    private final TextView countDownView;
    private int viewState;

    public VideoAdPresenter(Context context, View controller) {
        this.controller = (VideoController) controller;
        countDownView = new TextView(context);
        countDownView.setTextColor(Color.WHITE);
    }

    public void bindMediaContainer(FrameLayout container) {
        container.addView(countDownView, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
        int left = controller.getTextureVideoView().getDuration() - controller.getTextureVideoView().getCurrentPosition();
        countDownView.setText(Math.round(left / 1000f) + "s | 跳过");
    }

    public boolean isVideoActive() {
        return viewState == VideoController.STATE_PLAYING || viewState == VideoController.STATE_PAUSED;
    }

    public boolean isVideoPaused() {
        return viewState == VideoController.STATE_PAUSED;
    }

    public void setCountDownViewClickListener(View.OnClickListener listener) {
        countDownView.setOnClickListener(listener);
    }
}
