/*
 * Wraps the layout mimo_reward_template_5 as a BaseRewardTemplateView by the same steps as
 * RewardTemplate5HorizontalView. Inflation builds the view, initTemplateViews fills one field per
 * child id, and the getters return those fields to the base class. Before initTemplateViews runs,
 * every getter returns null. The anim, summary, score and hand-guide getters return null in every
 * case because the layout has no such views.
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

public class RewardTemplate5View extends BaseRewardTemplateView {
    private FrameLayout pictureVideoContainer;
    private TextView dspView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private ViewFlipper appIconView;
    private TextView brandView;
    private MimoTemplateAppInfoView appInfoView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private MimoTemplateMarkView markView;
    private TextView downloadView;
    private RewardSkipCountDownView skipCountDownView;
    private ViewGroup bottomContentView;
    private ViewGroup mainPageView;
    /**
     * getEndPageView widens this field to EndPageView, so RewardTemplate45EndPageView must be a
     * subtype of it; the child under mimo_reward_end_page must be exactly this class for the cast
     * to succeed.
     */
    private RewardTemplate45EndPageView endPageView;

    /**
     * Loads mimo_reward_template_5 from a Context; the ViewGroup overload below loads the same
     * layout from a parent. Either throws ClassCastException if the layout root is another class.
     */
    public static RewardTemplate5View inflate(Context context) {
        return (RewardTemplate5View) ViewUtils.inflate(
                context, ResourceUtils.getLayoutId("mimo_reward_template_5"));
    }

    public static RewardTemplate5View inflate(ViewGroup parent) {
        return (RewardTemplate5View) ViewUtils.inflate(
                parent, ResourceUtils.getLayoutId("mimo_reward_template_5"));
    }

    public RewardTemplate5View(Context context) {
        super(context);
    }

    /**
     * Used when the view is built from XML attributes during layout inflation; all three
     * constructors defer entirely to the base class.
     */
    public RewardTemplate5View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Looks up the template's child views and tags their click areas.
    @Override
    public void initTemplateViews() {
        // Each cast below requires the child with that id to be of the named class. The
        // two-argument findView calls attach no ClickAreaType, so the volume button, progress bar,
        // mark, app info, five-elements and skip countdown carry none.
        pictureVideoContainer = (FrameLayout) ViewUtils.findView(this,
                ResourceUtils.getViewId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findView(this,
                ResourceUtils.getViewId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_video_progress"));
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_mark"));
        appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_app_info"));
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_five_elements"));
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        // The download button id is mimo_sweep_light_btn, and it is tagged TYPE_BUTTON.
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findView(
                this, ResourceUtils.getViewId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPageView = (ViewGroup) ViewUtils.findView(
                this, ResourceUtils.getViewId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);
        // The end page is tagged TYPE_OTHER like the container, banner and main page above.
        endPageView = (RewardTemplate45EndPageView) ViewUtils.findView(this,
                ResourceUtils.getViewId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        // fiveElementsView is dereferenced here, so mimo_reward_five_elements must exist in the
        // layout. The color is white at alpha 0x4D, about 30%. Unlike the horizontal template, the
        // mark view's gravity is left as the layout sets it.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return pictureVideoContainer;
    }

    @Override
    public TextView getDspView() {
        return dspView;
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
    public RelativeLayout getAnimView() {
        // No anim container in this layout; null goes to the base class.
        return null;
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
    public TextView getSummaryView() {
        // No summary text view in this template, so null is returned.
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        // This template shows no score view; always null.
        return null;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return appInfoView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        // No hand-guide button; the base class receives null.
        return null;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public ViewGroup getMainPageView() {
        return mainPageView;
    }

    @Override
    public EndPageView getEndPageView() {
        return endPageView;
    }
}
