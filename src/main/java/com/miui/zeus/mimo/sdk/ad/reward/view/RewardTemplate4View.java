/*
 * Binds the portrait "mimo_reward_template_4" reward layout to the slots that
 * BaseRewardTemplateView reads, with RewardTemplate45EndPageView nested as its end page. A static
 * inflate builds the view, and initViews looks up each child by resource id and stores it in a
 * field. The getters return those fields unchanged. The anim page, hand guide, mark and app info
 * getters return null because this layout has no such views. Unlike the horizontal variant,
 * initViews leaves the score view's gravity and summary layout at whatever the layout and the
 * score view set.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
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

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * Every field is assigned only in initViews, so each getter returns null until that method has
 * run.
 */
public class RewardTemplate4View extends BaseRewardTemplateView {
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private MimoTemplateScoreView scoreView;
    private TextView summaryView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private ViewFlipper appIconView;
    private TextView brandView;
    private TextView downloadView;
    private RewardSkipCountDownView skipCountDownView;

    private ViewGroup bottomContentView;

    private ViewGroup mainPageView;
    private RewardTemplate45EndPageView endPageView;

    /**
     * The inflated root is cast to this class, so the template 4 layout's root element must be a
     * RewardTemplate4View, or ClassCastException is thrown.
     */
    public static RewardTemplate4View inflate(Context context) {
        return (RewardTemplate4View) ViewUtils.inflate(context, ResourceUtils.layoutId("mimo_reward_template_4"));
    }

    public static RewardTemplate4View inflate(ViewGroup parent) {
        return (RewardTemplate4View) ViewUtils.inflate(parent, ResourceUtils.layoutId("mimo_reward_template_4"));
    }

    public RewardTemplate4View(Context context) {
        super(context);
    }

    public RewardTemplate4View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate4View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Children are found by id inside this inflated view, so the layout must already be inflated
     * into it. Summary, icon, brand and download carry content click types, the containers carry
     * TYPE_OTHER, and the volume, progress, score, five elements and skip countdown lookups pass
     * no type.
     */
    @Override
    public void initViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_video_progress"));
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_score"));
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_five_elements"));
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        // The download slot is bound to mimo_sweep_light_btn rather than mimo_reward_download_btn,
        // so the layout must keep that id.
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPageView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        // The nested end page is a RewardTemplate45EndPageView, whose own getters return null for
        // the dsp and mark slots.
        endPageView = (RewardTemplate45EndPageView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        // White at alpha 0x4D, 77 of 255 or about 30%. The field is dereferenced without a check,
        // so the layout must contain mimo_reward_five_elements.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    @Override
    public EndPageView getEndPageView() {
        return endPageView;
    }

    @Override
    public ViewGroup getMainPageView() {
        return mainPageView;
    }

    /**
     * This layout has no anim page, so this slot is always null.
     */
    @Override
    public RelativeLayout getAnimView() {
        return null;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    /**
     * This layout has no hand guide button, so this slot is always null.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    /**
     * This layout has no mark view, so this slot and the app info slot below are always null.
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
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }
}
