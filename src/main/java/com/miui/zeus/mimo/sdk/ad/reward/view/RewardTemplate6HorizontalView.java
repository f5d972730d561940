/*
 * Binds the landscape layout of reward template 6 to the view getters that BaseRewardTemplateView
 * declares. A static inflate loads the layout by name and casts the result to this class.
 * findViews then looks up each child by resource name, passes a ClickAreaType along for the
 * clickable parts, rounds the corners of the shape layout and dims the five-elements text. Each
 * getter returns a field that only findViews assigns, so it yields null until findViews has run.
 * getAppInfoView, getMarkView and getScoreView return null in every case.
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

public class RewardTemplate6HorizontalView extends BaseRewardTemplateView {
    /**
     * Looked up with TYPE_OTHER and kept apart from handGuideBtn, so getMainPageView and
     * getHandGuideView return different views in this template.
     */
    private ViewGroup mainPageView;
    private RelativeLayout animView;
    /**
     * Typed as the horizontal template-6 end page but returned from getEndPageView as an
     * EndPageView, so that class must stay assignable to EndPageView.
     */
    private RewardTemplate6EndPageHorizontalView endPageView;

    private FrameLayout imageVideoContainer;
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
     * Used only inside findViews to clip its children to rounded corners; no getter exposes it.
     */
    private ViewGroup shapeLayout;

    public RewardTemplate6HorizontalView(Context context) {
        super(context);
    }

    public RewardTemplate6HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate6HorizontalView(Context context, AttributeSet attrs,
                                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout named mimo_reward_template_6_horizontal. The cast requires the view
     * returned by ViewUtils.inflate to be this class, or a ClassCastException is thrown.
     */
    public static RewardTemplate6HorizontalView inflate(Context context) {
        return (RewardTemplate6HorizontalView) ViewUtils
                .inflate(context, ResourceUtils
                        .getLayoutId("mimo_reward_template_6_horizontal"));
    }

    /**
     * Uses the same layout and cast as the Context overload, but passes the parent to
     * ViewUtils.inflate.
     */
    public static RewardTemplate6HorizontalView inflate(ViewGroup parent) {
        return (RewardTemplate6HorizontalView) ViewUtils
                .inflate(parent, ResourceUtils
                        .getLayoutId("mimo_reward_template_6_horizontal"));
    }

    /**
     * Assigns every field that the getters return, resolving each id by name through
     * ResourceUtils. The icon, summary, brand and button lookups each pass their own
     * ClickAreaType. The banner, main page and end page pass TYPE_OTHER. The media container, hand
     * guide, dsp text, volume button, progress bar, five elements, countdown, shape layout and
     * anim page pass none.
     */
    @Override
    public void findViews() {
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_picture_or_video_container"));

        // Found by its own id, so it is a different view from mainPageView.
        handGuideBtn = (HandGuideBtn) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_interstitial_hand_guide"));

        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_dsp"));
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
        // Must be assigned before the outline setup further down, which dereferences it.
        shapeLayout = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_shape_layout"));

        mainPageView = (ViewGroup) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);

        endPageView = (RewardTemplate6EndPageHorizontalView) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);

        animView = (RelativeLayout) ViewUtils.findView(this, ResourceUtils
                .getId("mimo_reward_anim_page"));
        // Outline clipping needs API 21 (LOLLIPOP). On older devices this block is skipped and the
        // corners stay square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The 13.1 dp radius is converted to pixels for the current display. For example, it
            // comes to about 26 px where one dp equals two pixels.
            shapeLayout.setOutlineProvider(new RoundRectOutlineProvider(DimenUtils.dpToPx(getContext(), 13.1f)));
            shapeLayout.setClipToOutline(true);
        }
        // The color is ARGB. An alpha of 0x4D is 77 of 255, so the five-elements text is white at
        // about 30% opacity.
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

    /**
     * Always null, so code that reaches this template through the base class getters gets no app
     * info view and must handle null. getMarkView and getScoreView behave the same way.
     */
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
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

    /**
     * Hands back the horizontal template-6 end page, widened to EndPageView.
     */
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
        return mainPageView;
    }

    /**
     * Always null, because no mark view is looked up in this layout.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    /**
     * Always null, because no score view is looked up in this layout.
     */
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
