/*
 * Binds the portrait layout of reward template 6 to the getters that BaseRewardTemplateView
 * declares. A static inflate loads the layout by name and casts it to this class. findViews
 * resolves each child by resource name, passing a ClickAreaType for clickable parts, rounds the
 * shape layout's corners and dims the five-elements text. Unlike the landscape variant, there is
 * no separate main-page field: one HandGuideBtn backs both getHandGuideView and getMainPageView.
 * Getters return null until findViews has assigned their fields, and the app info, mark and score
 * getters always return null.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import adsdk.internal.impl.common.base.utils.RoundRectOutlineProvider;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate6View extends BaseRewardTemplateView {
    private RelativeLayout animView;

    private FrameLayout imageVideoContainer;
    /**
     * Holds the view with the main page id. Because getMainPageView also returns it, replacing
     * this view changes both getters at once.
     */
    private HandGuideBtn handGuideBtn;
    private TextView dspView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private ViewFlipper appIconView;
    private TextView summaryView;
    private TextView brandView;
    private TextView downloadView;
    private RewardSkipCountDownView skipCountDownView;
    private ViewGroup bottomContentView;
    /**
     * Typed as the portrait template-6 end page and widened to EndPageView by getEndPageView, so
     * it must stay a subtype of EndPageView.
     */
    private RewardTemplate6EndPageView endPageView;
    /**
     * Used only inside findViews for rounded clipping; no getter returns it.
     */
    private ViewGroup shapeLayout;

    public RewardTemplate6View(Context context) {
        super(context);
    }

    public RewardTemplate6View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate6View(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates mimo_reward_template_6. The cast throws ClassCastException unless ViewUtils.inflate
     * returns an instance of this class.
     */
    public static RewardTemplate6View inflate(Context context) {
        return (RewardTemplate6View) ViewUtils
                .inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_6"));
    }

    /**
     * Uses the same layout and cast as the Context overload, but hands the parent to
     * ViewUtils.inflate.
     */
    public static RewardTemplate6View inflate(ViewGroup parent) {
        return (RewardTemplate6View) ViewUtils
                .inflate(parent, ResourceUtils.getLayoutId("mimo_reward_template_6"));
    }

    /**
     * Fills every field the getters return, resolving ids by name through ResourceUtils. Compared
     * with the landscape template, the media container and the dsp text also pass a ClickAreaType
     * here, TYPE_OTHER and TYPE_ADMARK. The hand guide is found through the main page id rather
     * than its own.
     */
    @Override
    public void findViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);

        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));

        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getId(
                "mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId(
                "mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getId(
                "mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getId(
                "mimo_btn_content"), ClickAreaType.TYPE_BUTTON);
        skipCountDownView = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId(
                "mimo_reward_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);

        // The main page view also serves as the hand guide view in this template.
        handGuideBtn = (HandGuideBtn) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);

        endPageView = (RewardTemplate6EndPageView) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_anim_page"));
        // Looked up just before the outline block, which dereferences it, so this assignment has
        // to stay above that block.
        shapeLayout = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_shape_layout"));
        // Rounded clipping is applied only from API 21 (LOLLIPOP); earlier versions keep square
        // corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 13.1 dp becomes pixels for the current display, for example about 26 px at two
            // pixels per dp.
            shapeLayout.setOutlineProvider(new RoundRectOutlineProvider(DimenUtils.dpToPx(getContext(), 13.1f)));
            shapeLayout.setClipToOutline(true);
        }
        // ARGB with alpha 0x4D (77 of 255) gives white text at roughly 30% opacity.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    @Override
    public RelativeLayout getAnimView() {
        return animView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        // Always null. Callers using the base class getters must handle null here, and likewise
        // from getMarkView and getScoreView.
        return null;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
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
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public EndPageView getEndPageView() {
        return endPageView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        return handGuideBtn;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public ViewGroup getMainPageView() {
        // Returns the same instance as getHandGuideView. This compiles only because HandGuideBtn
        // is a ViewGroup subtype.
        return handGuideBtn;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }
}
