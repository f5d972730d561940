/*
 * Binds the landscape layout "mimo_reward_template_7_horizontal" to typed fields so that shared
 * reward-ad code in BaseRewardTemplateView can reach each part through getters. Either static
 * inflate method builds the view from that layout. initViews then looks up each child by resource
 * name, tags the clickable ones with a ClickAreaType, and applies two styling tweaks. Each getter
 * hands back a field set in initViews, so those getters return null until initViews has run. Five
 * getters return null in every case because this layout has no such part.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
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
 * Landscape counterpart of RewardTemplate7View. It reads the same child ids, but casts the end
 * page to RewardTemplate7EndPageHorizontalView and also centers the mark view.
 */
public class RewardTemplate7HorizontalView extends BaseRewardTemplateView {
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
    /**
     * This field's type fixes what the element with id mimo_reward_end_page must be: any other
     * class there makes the cast in initViews throw ClassCastException.
     */
    private RewardTemplate7EndPageHorizontalView endPageView;
    private RewardSkipCountDownView skipCountDownView;
    private ViewGroup mainPageView;
    private ViewGroup bottomContentView;

    public RewardTemplate7HorizontalView(Context context) {
        super(context);
    }

    public RewardTemplate7HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate7HorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast succeeds only if the view returned for this layout is a
     * RewardTemplate7HorizontalView, so the layout's root element must be this class.
     */
    public static RewardTemplate7HorizontalView inflate(Context context) {
        return (RewardTemplate7HorizontalView) ViewUtils.inflateLayout(context, ResourceUtils.getLayoutId("mimo_reward_template_7_horizontal"));
    }

    /**
     * Variant that passes a parent ViewGroup to ViewUtils.inflateWithParent. The same cast rule
     * applies, so the root of the layout must still be this class.
     */
    public static RewardTemplate7HorizontalView inflate(ViewGroup root) {
        return (RewardTemplate7HorizontalView) ViewUtils.inflateWithParent(root, ResourceUtils.getLayoutId("mimo_reward_template_7_horizontal"));
    }

    /**
     * Fills every field from the inflated hierarchy, resolving each id by name through
     * ResourceUtils.getId. Views fetched with findClickableView carry a ClickAreaType: TYPE_ADMARK
     * for the dsp label, TYPE_ICON for the icon flipper, TYPE_BRAND for the brand text,
     * TYPE_BUTTON for the download button, and TYPE_OTHER for the media container and the banner,
     * main and end page groups. The volume, progress, mark, app info, five-elements and skip views
     * use plain findView and get no click type.
     */
    @Override
    public void initViews() {
        this.imageVideoContainer = (FrameLayout) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        this.dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"),
                ClickAreaType.TYPE_ADMARK);
        this.volumeBtnView = (ImageView) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_iv_volume_button"));
        this.videoProgressView = (ProgressBar) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_video_progress"));
        this.markView = (MimoTemplateMarkView) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_mark"));
        this.appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_app_info"));
        this.fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_five_elements"));
        this.appIconView = (ViewFlipper) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        this.brandView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        // The download button is found under the id mimo_sweep_light_btn, so the button in the
        // layout must keep that id.
        this.downloadView = (TextView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        this.skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_skip_count_down"));
        this.bottomContentView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        this.mainPageView = (ViewGroup) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        this.endPageView = (RewardTemplate7EndPageHorizontalView) ViewUtils.findClickableView(this,
                ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        // The ARGB string has alpha 0x4D, which is 77 of 255, so the text is white at about 30
        // percent opacity. fiveElementsView is used without a null check, so the layout must
        // contain mimo_reward_five_elements or this line throws.
        this.fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
        // Only the landscape template centers the mark view's content. Like the line above, this
        // needs the mark view to exist in the layout.
        this.markView.setGravity(Gravity.CENTER);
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

    @Override
    public MimoTemplateMarkView getMarkView() {
        return this.markView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return this.appInfoView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return this.fiveElementsView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return this.appIconView;
    }

    @Override
    public TextView getBrandView() {
        return this.brandView;
    }

    @Override
    public TextView getDownloadView() {
        return this.downloadView;
    }

    /**
     * This layout has no animation container, so null is returned and callers of the base getter
     * must handle it.
     */
    @Override
    public RelativeLayout getAnimView() {
        return null;
    }

    /**
     * There is no hand-guide button here, so this always returns null.
     */
    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    /**
     * This template shows no summary text, so null is returned in every case.
     */
    @Override
    public TextView getSummaryView() {
        return null;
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

    /**
     * Returned as the general EndPageView type. The concrete landscape end page behind it is the
     * one cast in initViews.
     */
    @Override
    public EndPageView getEndPageView() {
        return this.endPageView;
    }

    /**
     * There is no score view in this layout, so callers always receive null.
     */
    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }
}
