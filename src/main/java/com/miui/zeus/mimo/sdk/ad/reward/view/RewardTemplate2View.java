/*
 * Inflates the reward template 2 layout and hands its parts to BaseRewardTemplateView through
 * getters. initView looks up each child by resource name, registers most of them with a click area
 * type, and sets the five-elements text color. Every getter only returns a field that initView
 * set, so each returns null before initView has run. The mark and app info getters always return
 * null. The end page is the same RewardTemplate123EndPageView type that template 1 uses.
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
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

/**
 * Reward template 2: same structure as template 1, plus a score view. The summary has no click
 * area.
 */
public class RewardTemplate2View extends BaseRewardTemplateView {
    /**
     * Each field below is assigned only in initView and holds null until that method has run.
     */
    private FrameLayout imageVideoContainer;
    private ViewFlipper appIconView;
    private MimoTemplateScoreView scoreView;
    private TextView brandView;
    private TextView summaryView;
    private TextView dspView;
    private TextView downloadView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private RewardSkipCountDownView skipCountDownView;
    private ViewGroup mainPageView;
    private RewardTemplate123EndPageView endPageView;
    private RelativeLayout animView;
    private ViewGroup bottomContentView;

    public RewardTemplate2View(Context context) {
        super(context);
    }

    public RewardTemplate2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast assumes the root of mimo_reward_template_2 is a RewardTemplate2View. Any other root
     * throws a ClassCastException here.
     */
    public static RewardTemplate2View inflate(Context context) {
        return (RewardTemplate2View) ViewUtils.inflate(context,
                ResourceUtils.getLayoutId("mimo_reward_template_2"));
    }

    /**
     * Same layout and cast as the Context overload, but the inflation goes through the given
     * container.
     */
    public static RewardTemplate2View inflate(ViewGroup container) {
        return (RewardTemplate2View) ViewUtils.inflate(container,
                ResourceUtils.getLayoutId("mimo_reward_template_2"));
    }

    @Override
    public void initView() {
        // The picture or video container is registered as TYPE_OTHER, like the banner, main page
        // and end page further down.
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        // The dsp label is the one view registered as TYPE_ADMARK.
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        // The volume button, progress bar and five-elements view are looked up without a click
        // area type, so none of them is registered as a click area.
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
        // The score view is registered without a click area type.
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));
        // The icon, brand and download button keep the same click area types as in template 1.
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        // The summary is looked up without a ClickAreaType, unlike in template 1, so it is not
        // registered as a click area.
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_summary"));
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        // The layout must hold a RewardSkipCountDownView under this id, or the cast throws.
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPageView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        // The end page must be a RewardTemplate123EndPageView in the layout, or the cast throws.
        endPageView = (RewardTemplate123EndPageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        // The anim page must be a RelativeLayout, or the cast throws. It is not registered as a
        // click area.
        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_anim_page"));
        // 0x4D alpha is 77 of 255, so the text is white at about 30% opacity. fiveElementsView
        // must be present, or this throws.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }


    @Override
    public EndPageView getEndPageView() {
        // Returns the RewardTemplate123EndPageView found in initView, typed as the EndPageView the
        // base class declares.
        return endPageView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        // Template 2 has no mark view. Callers must handle null.
        return null;
    }

    @Override
    public RelativeLayout getAnimView() {
        return animView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    @Override
    public ViewGroup getMainPageView() {
        return mainPageView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        // Unlike template 1, this returns a real view, the score view found in initView. It is
        // still null before initView has run.
        return scoreView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        // Returns the view whose text color initView set to translucent white.
        return fiveElementsView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        // No app info view in this template. Callers must handle null.
        return null;
    }

}
