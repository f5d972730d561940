/*
 * Reward ad template 1: a playing page with media container, video controls, countdown and bottom
 * banner, plus an embedded end page, all exposed through BaseRewardTemplateView's getters.
 * initView looks up each child by resource name, tags clickable ones with a click-area type, and
 * then dims the five-elements text. Every field is null until initView has run. The mark, score
 * and app-info getters return null, so code using this template must handle those being absent.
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

public class RewardTemplate1View extends BaseRewardTemplateView {
    private FrameLayout imageVideoContainer;
    private ViewFlipper appIconView;
    private TextView brandView;
    private TextView summaryView;
    private TextView dspView;
    private TextView downloadView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private RewardSkipCountDownView skipCountDownView;
    private ViewGroup mainPageView;
    /**
     * Held as the concrete end-page class but handed out through getEndPageView as EndPageView.
     */
    private RewardTemplate123EndPageView endPageView;
    private RelativeLayout animView;
    private ViewGroup bottomContentView;

    public RewardTemplate1View(Context context) {
        super(context);
    }

    public RewardTemplate1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast requires the root of mimo_reward_template_1 to be this class; both overloads
     * inflate the same layout.
     */
    public static RewardTemplate1View inflate(Context context) {
        return (RewardTemplate1View) ViewUtils.inflate(context,
                ResourceUtils.getLayoutId("mimo_reward_template_1"));
    }

    public static RewardTemplate1View inflate(ViewGroup container) {
        return (RewardTemplate1View) ViewUtils.inflate(container,
                ResourceUtils.getLayoutId("mimo_reward_template_1"));
    }

    @Override
    public void initView() {
        // The media container is tagged TYPE_OTHER, unlike the end page's background image, which
        // uses TYPE_PICTURE.
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        // Volume button, progress bar, five-elements and countdown views are looked up without a
        // click-area type.
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
        // The banner layout serves as the bottom content area and is tagged TYPE_OTHER.
        bottomContentView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        // The main page is registered as TYPE_OTHER.
        mainPageView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        // The end page is taken from inside this template's layout rather than inflated
        // separately, so both pages share one view tree.
        endPageView = (RewardTemplate123EndPageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_anim_page"));
        // #4DFFFFFF is white with alpha 0x4D (77 of 255, about 30%), so the five-elements text
        // shows faintly over dark content.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    /**
     * Always null here, as are the score and app-info getters below.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }


    /**
     * Looked up without a click-area type.
     */
    @Override
    public RelativeLayout getAnimView() {
        return animView;
    }

    @Override
    public ViewGroup getMainPageView() {
        return mainPageView;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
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
    public TextView getDownloadView() {
        return downloadView;
    }

    /**
     * Returns the end page embedded in this layout, or null before initView has run.
     */
    @Override
    public EndPageView getEndPageView() {
        return endPageView;
    }
}
