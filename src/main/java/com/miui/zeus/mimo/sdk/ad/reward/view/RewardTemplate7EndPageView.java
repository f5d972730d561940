/*
 * Binds the portrait end page of reward template 7 to the getters that BaseRewardEndPageView
 * declares. A static inflate loads the layout by name and casts it to this class. findViews then
 * resolves each child by resource name, passing a ClickAreaType for the clickable parts, and
 * centers the mark view once it has been found. Unlike the landscape variant, a dsp text view is
 * bound and tagged as an ad mark. The pager indicator and recycler getters always return null. The
 * rest return null until findViews has assigned them.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import mimo.sdk.core.internal.common.ad.reward.view.BaseRewardEndPageView;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class RewardTemplate7EndPageView extends BaseRewardEndPageView {
    private ViewGroup contentInfoView;
    private ImageView videoBackgroundView;
    private ViewFlipper appIconView;
    private TextView dspView;
    private TextView brandView;
    private MimoTemplateScoreView scoreView;
    private MimoTemplateMarkView markView;
    private TextView summaryView;
    private TextView downloadView;
    private ImageView closeBtnView;

    public RewardTemplate7EndPageView(Context context) {
        super(context);
    }

    public RewardTemplate7EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate7EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates mimo_reward_template_7_end_page. The cast fails with ClassCastException unless
     * ViewUtils.inflate returns this class.
     */
    public static RewardTemplate7EndPageView inflate(Context context) {
        return (RewardTemplate7EndPageView) ViewUtils
                .inflate(context, ResourceUtils
                        .getLayoutId("mimo_reward_template_7_end_page"));
    }

    /**
     * Uses the same layout and cast as the Context overload, with the parent passed to
     * ViewUtils.inflate.
     */
    public static RewardTemplate7EndPageView inflate(ViewGroup parent) {
        return (RewardTemplate7EndPageView) ViewUtils
                .inflate(parent, ResourceUtils
                        .getLayoutId("mimo_reward_template_7_end_page"));
    }

    /**
     * Looks up every child by resource name through ResourceUtils. The content area passes
     * TYPE_OTHER, the background TYPE_PICTURE, and the dsp text TYPE_ADMARK. The icon, brand,
     * summary and button pass their own types, while score, close and mark pass none.
     */
    @Override
    public void findViews() {
        contentInfoView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        videoBackgroundView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        // Looked up last, and only then centered. Moving setGravity above this line would
        // dereference a field that is still null.
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));
        markView.setGravity(Gravity.CENTER);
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
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfoView;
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
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

    /**
     * Always null; this layout has no pager indicator bound.
     */
    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return null;
    }

    /**
     * Always null; no RecyclerView is bound in this end page.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }
}
