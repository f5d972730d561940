/*
 * Reward video ad view that inflates its own layout, hands its video surface and background image
 * to the VideoController base through the overridden getters, and binds its media container to a
 * VideoAdPresenter. initView finds the views first and only then creates the presenter, so the
 * container it binds already exists. View state, the playback queries and the countdown listener
 * are all forwarded to that presenter. While it is null they do nothing or report false.
 */
package com.miui.zeus.mimo.sdk.video.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.video.VideoController;
import adsdk.internal.common.core.base.video.presenter.VideoAdPresenter;

import com.miui.zeus.mimo.sdk.video.TextureVideoView;

public class RewardVideoAdView extends VideoController {
    private ImageView backgroundImageView;
    private FrameLayout mediaContainer;
    /**
     * Null until initView runs; every forwarding method below checks for that.
     */
    private VideoAdPresenter presenter;
    private TextureVideoView textureVideoView;

    public RewardVideoAdView(Context context) {
        super(context);
    }

    public RewardVideoAdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RewardVideoAdView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Creates the presenter with this view as its controller and binds it to mediaContainer, which
     * must already be looked up; initView calls this last for that reason.
     */
    private void initPresenter() {
        VideoAdPresenter newPresenter = new VideoAdPresenter(getContext(), this);
        this.presenter = newPresenter;
        newPresenter.bindMediaContainer(this.mediaContainer);
    }

    // Forwards the controller's current state, not the argument, to the presenter.
    @Override
    public void updateViewState(boolean changed) {
        VideoAdPresenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.setViewState(this.viewState);
        }
    }

    @Override
    public void initView(Context context) {
        // Inflates into this view, so the children found below live inside it; mediaContainer has
        // to be set before initPresenter runs.
        View rootView = ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_view_video_ad"), this);
        this.textureVideoView = (TextureVideoView) ViewUtils.findView(rootView, ResourceUtils.getId("mimo_reward_view_video"));
        this.backgroundImageView = (ImageView) ViewUtils.findView(rootView, ResourceUtils.getId("mimo_reward_view_background_image"));
        this.mediaContainer = (FrameLayout) ViewUtils.findView(rootView, ResourceUtils.getId("mimo_reward_media_container"));
        initPresenter();
    }

    @Override
    public ImageView getBackgroundImageView() {
        return this.backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return this.textureVideoView;
    }

    /**
     * False when no presenter exists yet, otherwise whatever the presenter reports; isVideoPaused
     * behaves the same way.
     */
    public boolean isVideoActive() {
        VideoAdPresenter currentPresenter = this.presenter;
        return currentPresenter != null && currentPresenter.isVideoActive();
    }

    public boolean isVideoPaused() {
        VideoAdPresenter currentPresenter = this.presenter;
        return currentPresenter != null && currentPresenter.isVideoPaused();
    }

    /**
     * Silently dropped if called before the presenter exists, so the listener has to be set after
     * initView.
     */
    public void setCountDownViewClickListener(View.OnClickListener onClickListener) {
        VideoAdPresenter currentPresenter = this.presenter;
        if (currentPresenter != null) {
            currentPresenter.setCountDownViewClickListener(onClickListener);
        }
    }
}
