/*
 * Wraps the layout mimo_reward_template_6_end_page_horizontal as a BaseRewardEndPageView. The
 * static inflate methods create the view, initEndPageViews resolves each child by id into a field,
 * and the getters return those fields to the base class. Fields are null until initEndPageViews
 * has run. The mark and DSP getters always return null, and the icon corner radius is computed on
 * each call from a fixed dp value.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import mimo.sdk.core.internal.common.ad.reward.view.BaseRewardEndPageView;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate6EndPageHorizontalView extends BaseRewardEndPageView {
    private ImageView videoBackgroundView;
    private ViewFlipper appIconView;
    private TextView brandView;
    private TextView summaryView;
    private TextView downloadView;
    private MimoTemplateScoreView scoreView;
    private ViewGroup contentInfoView;
    private ImageView closeBtnView;
    private RecyclerView recyclerView;
    private MimoTemplatePagerIndicatorView pagerIndicatorView;

    /**
     * Both overloads load the same layout from a Context or a parent; the cast throws
     * ClassCastException if the root is not this class.
     */
    public static RewardTemplate6EndPageHorizontalView inflate(Context context) {
        return (RewardTemplate6EndPageHorizontalView) ViewUtils.inflate(
                context, ResourceUtils.getLayoutId("mimo_reward_template_6_end_page_horizontal"));
    }

    public static RewardTemplate6EndPageHorizontalView inflate(ViewGroup parent) {
        return (RewardTemplate6EndPageHorizontalView) ViewUtils.inflate(
                parent, ResourceUtils.getLayoutId("mimo_reward_template_6_end_page_horizontal"));
    }

    public RewardTemplate6EndPageHorizontalView(Context context) {
        super(context);
    }

    public RewardTemplate6EndPageHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three constructors only forward to BaseRewardEndPageView.
     */
    public RewardTemplate6EndPageHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Looks up the end page's child views and tags their click areas.
    @Override
    public void initEndPageViews() {
        // The background image and the RecyclerView are both tagged TYPE_PICTURE, the content
        // block TYPE_OTHER, and icon, brand, summary and download TYPE_ICON, TYPE_BRAND,
        // TYPE_SUMMARY and TYPE_BUTTON; the close button, pager indicator and score view get no
        // click area type.
        videoBackgroundView = (ImageView) ViewUtils.findView(this,
                ResourceUtils.getViewId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        contentInfoView = (ViewGroup) ViewUtils.findView(this,
                ResourceUtils.getViewId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_close_img"));
        recyclerView = (RecyclerView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_view_pager"), ClickAreaType.TYPE_PICTURE);
        pagerIndicatorView = (MimoTemplatePagerIndicatorView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_template_pager_indicator"));
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_reward_score"));
        // scoreView is used right after its lookup, so mimo_reward_score must exist. #80FFFFFF is
        // white at alpha 0x80 of 0xFF, about 50% opacity.
        scoreView.setTextColor(Color.parseColor("#80FFFFFF"));
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public int getAppIconRoundingRadius() {
        // The radius is given as 13.1 dp and converted through DimenUtils against this view's
        // context, so the pixel result depends on the device's density and is recomputed on every
        // call.
        return DimenUtils.dpToPx(getContext(), 13.1f);
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        // The layout has no mark view; the base class receives null.
        return null;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfoView;
    }

    @Override
    public TextView getDspView() {
        // No DSP label on this end page; always null.
        return null;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return pagerIndicatorView;
    }
}
