/*
 * Binds the child views of the "mimo_reward_template_3" reward layout and exposes them to
 * BaseRewardTemplateView through getter overrides. A static inflate method builds the view from
 * that layout. initViews then looks up each child by resource id and stores it in a field, passing
 * a ClickAreaType for some of the children. The getters return those fields, or null for the
 * summary and score slots this layout lacks. Unlike the template 4 views, it also supplies a mark
 * view, an app info view and an anim page, and its end page is a RewardTemplate123EndPageView.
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
 * Every field is assigned only in initViews, so each getter returns null until that method has
 * run.
 */
public class RewardTemplate3View extends BaseRewardTemplateView {
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private MimoTemplateMarkView markView;
    private MimoTemplateAppInfoView appInfoView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private ViewFlipper appIconView;
    private TextView brandView;
    private TextView downloadView;

    private RewardSkipCountDownView skipCountDownView;
    private ViewGroup bottomContentView;

    private ViewGroup mainPageView;
    private RewardTemplate123EndPageView endPageView;

    private RelativeLayout animView;

    /**
     * The inflated root is cast to this class, so the root element of the template 3 layout must
     * be a RewardTemplate3View; any other root type throws ClassCastException here.
     */
    public static RewardTemplate3View inflate(Context context) {
        return (RewardTemplate3View) ViewUtils.inflate(context, ResourceUtils.layoutId("mimo_reward_template_3"));
    }

    /**
     * Same layout and same cast rule as the Context overload, but the parent ViewGroup is handed
     * to ViewUtils.inflate instead of a bare context.
     */
    public static RewardTemplate3View inflate(ViewGroup parent) {
        return (RewardTemplate3View) ViewUtils.inflate(parent, ResourceUtils.layoutId("mimo_reward_template_3"));
    }


    public RewardTemplate3View(Context context) {
        super(context);
    }

    public RewardTemplate3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Finds children by id inside this view, so the layout must already be inflated into it. The
     * third argument gives a ClickAreaType for that child; the volume button, progress bar, mark,
     * app info, five elements, skip countdown and anim page lookups pass none.
     */
    @Override
    public void initViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        // The dsp text is the only child here given TYPE_ADMARK rather than a content or button
        // type.
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_iv_volume_button"));

        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_video_progress"));
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_mark"));
        appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_app_info"));
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_five_elements"));
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPageView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        // The end page is nested inside this same layout and is handed out from getEndPageView
        // under the EndPageView type.
        endPageView = (RewardTemplate123EndPageView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_anim_page"));

        // "#4DFFFFFF" is ARGB: white with alpha 0x4D, which is 77 of 255 or about 30%, so the
        // five-elements text shows as faint white. The field is dereferenced without a check, so
        // the layout must contain mimo_reward_five_elements.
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
     * Template 3 fills this slot from mimo_reward_anim_page, while both template 4 views return
     * null for it.
     */
    @Override
    public RelativeLayout getAnimView() {
        return animView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    /**
     * This layout has no summary text view, so this slot is always null.
     */
    @Override
    public TextView getSummaryView() {
        return null;
    }

    /**
     * This layout has no score view either, so this slot is always null.
     */
    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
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
    public MimoTemplateAppInfoView getAppInfoView() {
        return appInfoView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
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
