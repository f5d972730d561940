/*
 * Main video page of default template 0, built from "mimo_reward_template_default_0". It exposes
 * its media area, player controls, text labels, skip countdown, bottom banner and page groups to
 * BaseRewardTemplateView, while seven getters return null because this layout has no such parts.
 * initViews fills eleven fields by id name, tagging clickable ones with a ClickAreaType.
 * setScreenOrientation runs the base handling, then resizes the bottom banner and shifts the
 * volume and skip buttons. It uses the same dp constants and drawables as
 * RewardTemplateDefault0EndPageView, so both pages share banner geometry.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import adsdk.internal.core.common.impl.ad.reward.view.BaseRewardTemplateView;
import mimo.sdk.internal.core.impl.ad.reward.template.EndPageView;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;

public class RewardTemplateDefault0View extends BaseRewardTemplateView {
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private TextView downloadView;
    private TextView brandView;
    private TextView summaryView;
    private RewardSkipCountDownView skipCountDownView;
    /**
     * Typed as the default-0 end page, so the element with id mimo_reward_end_page must be that
     * class or the cast in initViews fails.
     */
    private RewardTemplateDefault0EndPageView endPageView;
    private ViewGroup mainPageView;
    private ViewGroup bottomContentView;

    public RewardTemplateDefault0View(Context context) {
        super(context);
    }

    public RewardTemplateDefault0View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateDefault0View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout's root element must be this class for the cast to succeed.
     */
    public static RewardTemplateDefault0View inflate(Context context) {
        return (RewardTemplateDefault0View) ViewUtils.inflateLayout(context, ResourceUtils.getLayoutId("mimo_reward_template_default_0"));
    }

    /**
     * Parent-aware factory through ViewUtils.inflateWithParent, with the same cast requirement.
     */
    public static RewardTemplateDefault0View inflate(ViewGroup root) {
        return (RewardTemplateDefault0View) ViewUtils.inflateWithParent(root, ResourceUtils.getLayoutId("mimo_reward_template_default_0"));
    }

    /**
     * The download button here uses the id mimo_reward_download_btn and TYPE_BUTTON. The summary
     * gets TYPE_SUMMARY, and the media container, banner, main page and end page get TYPE_OTHER.
     * The volume button, progress bar and skip countdown use plain findView and carry no click
     * type.
     */
    @Override
    public void initViews() {
        this.imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        this.dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        this.volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        this.videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
        this.downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        this.brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        this.summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        // This banner group is the view resized and given a background in setScreenOrientation.
        this.bottomContentView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        this.mainPageView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        this.endPageView = (RewardTemplateDefault0EndPageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        this.skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return this.imageVideoContainer;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return this.videoProgressView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return this.volumeBtnView;
    }

    @Override
    public TextView getDspView() {
        return this.dspView;
    }

    /**
     * This template has no mark view, so null is returned. The app info, five-elements, icon,
     * anim, hand-guide and score getters likewise return null in every case.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return null;
    }

    @Override
    public TextView getBrandView() {
        return this.brandView;
    }

    @Override
    public TextView getDownloadView() {
        return this.downloadView;
    }

    @Override
    public RelativeLayout getAnimView() {
        return null;
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public TextView getSummaryView() {
        return this.summaryView;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return this.skipCountDownView;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return this.bottomContentView;
    }

    @Override
    public ViewGroup getMainPageView() {
        return this.mainPageView;
    }

    @Override
    public EndPageView getEndPageView() {
        return this.endPageView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    // Resizes the bottom banner and moves the volume and skip buttons for portrait or landscape.
    @Override
    public void setScreenOrientation(int orientation) {
        // The base handling runs first; the banner and button adjustments below are applied after
        // it.
        super.setScreenOrientation(orientation);
        // Reads the banner through the getter rather than the field, so a subclass overriding
        // getBottomContentView changes which view is resized.
        ViewGroup bottomContentView = getBottomContentView();
        // If no banner was found, only the volume and skip buttons are moved.
        if (bottomContentView != null) {
            // The banner's parent must be a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (params == null) {
                // Fallback params for a banner with none. The width is replaced in both branches,
                // so only the WRAP_CONTENT height is kept.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Drawable bgs = null;
            // Every value other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, falls
            // to the landscape settings.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Screen width minus a 14.5 dp inset on each side, with a 50.9 dp gap below. At
                // density 2 on a 1080 px wide screen, the inset is 29 px, so the width is 1022 px.
                params.width = DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(), 14.5f) * 2;
                params.bottomMargin = DimenUtils.dpToPx(getContext(), 50.9f);
                bgs = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v3"));
            } else {
                // A fixed 436.4 dp in landscape, independent of screen width, with a smaller 16.4
                // dp bottom margin.
                params.width = DimenUtils.dpToPx(getContext(), 436.4f);
                params.bottomMargin = DimenUtils.dpToPx(getContext(), 16.4f);
                // Each orientation uses its own banner background, looked up by drawable name.
                bgs = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v1"));
            }
            // Setting the params again applies the new width and margin, even when the same object
            // was edited in place.
            bottomContentView.setLayoutParams(params);
            bottomContentView.setBackground(bgs);
        }
        // Applies one top margin to both the volume button and the skip countdown, skipping either
        // one if it is null. Each must be a child of a RelativeLayout for the cast below.
        for (View view: Arrays.asList(getVolumeBtnView(), getSkipCountDownView())) {
            if (view != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (params == null) {
                    // If a view has no params, this creates them with MATCH_PARENT width, and only
                    // the top margin is set afterward.
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The portrait top margin is 29.8 dp, about 89 px at density 3; landscape uses
                    // 21.8 dp instead.
                    params.topMargin = DimenUtils.dpToPx(getContext(), 29.8f);
                } else {
                    params.topMargin = DimenUtils.dpToPx(getContext(), 21.8f);
                }
                // Reapplying the params triggers the new layout whether they came from the view or
                // were freshly created.
                view.setLayoutParams(params);
            }
        }
    }
}
