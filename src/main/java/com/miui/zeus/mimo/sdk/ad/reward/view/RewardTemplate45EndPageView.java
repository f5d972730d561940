/*
 * Binds the children of the "mimo_reward_template_45_end_page" layout, which is the end page that
 * both template 4 views embed, and adapts that layout to the screen orientation. initViews finds
 * the children by id and styles the score view with fixed dp sizes, a text colour and centred
 * gravity. setScreenOrientation first lets BaseRewardEndPageView handle the new orientation. It
 * then resizes the info block and sets the close button's top margin by orientation. The getters
 * return the bound fields, and return null for the dsp, mark, pager indicator and recycler slots
 * this layout lacks.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.util.Arrays;

/**
 * Fields are assigned only in initViews and are null before it runs. setScreenOrientation checks
 * infoView and the close button for null rather than assuming binding has happened.
 */
public class RewardTemplate45EndPageView extends BaseRewardEndPageView {
    private TextView brandView;
    private ImageView closeBtnView;
    private ViewGroup contentInfoView;
    private ViewFlipper appIconView;
    private MimoTemplateScoreView scoreView;
    private TextView summaryView;
    private TextView downloadView;
    private ImageView videoBackgroundView;

    private ViewGroup infoView;

    /**
     * The inflated root is cast to this class, so the root of the end page layout must be a
     * RewardTemplate45EndPageView, or ClassCastException is thrown.
     */
    public static RewardTemplate45EndPageView inflate(Context context) {
        return (RewardTemplate45EndPageView) ViewUtils.inflate(context, ResourceUtils.layoutId("mimo_reward_template_45_end_page"));
    }

    public static RewardTemplate45EndPageView inflate(ViewGroup parent) {
        return (RewardTemplate45EndPageView) ViewUtils.inflate(parent, ResourceUtils.layoutId("mimo_reward_template_45_end_page"));
    }

    public RewardTemplate45EndPageView(Context context) {
        super(context);
    }

    public RewardTemplate45EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate45EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * mimo_reward_info is looked up with no ClickAreaType, unlike the content info around it. It
     * is the block whose width setScreenOrientation rewrites.
     */
    @Override
    public void initViews() {
        videoBackgroundView = (ImageView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        contentInfoView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        infoView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_info"));

        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_close_img"));

        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.id("mimo_reward_score"));
        // Every dimension passed to the score view except the text size goes through
        // DimenUtils.dpToPx with this view's context, so it scales with screen density. Here the
        // value is 7.36dp.
        scoreView.setSummaryLayout(false, DimenUtils.dpToPx(getContext(), 7.36f));
        // "#CCFFFFFF" is white at alpha 0xCC, which is 204 of 255 or 80%.
        scoreView.setTextColor(Color.parseColor("#CCFFFFFF"));
        // 12.36f is passed as is, without dpToPx, unlike the star sizes on the next line.
        scoreView.setTextSize(12.36f);
        // The three star dimensions of 14.4, 14.1 and 5.64 dp are each converted to pixels before
        // being passed.
        scoreView.setStarSize(DimenUtils.dpToPx(getContext(), 14.4f), DimenUtils.dpToPx(getContext(), 14.1f), DimenUtils.dpToPx(getContext(), 5.64f));
        scoreView.setGravity(Gravity.CENTER);
    }

    /**
     * The base class handling runs before the params below are rewritten. Each setLayoutParams
     * call then asks for a new layout pass.
     */
    @Override
    public void setScreenOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);
        if (infoView != null) {
            // The cast requires infoView's params to be RelativeLayout params; any other params
            // type throws ClassCastException. If there are no params yet, a MATCH_PARENT by
            // WRAP_CONTENT object is made, and its width is overwritten just below.
            RelativeLayout.LayoutParams infoViewLp = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
            if (infoViewLp == null) {
                infoViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // In portrait the width is the screen width minus 50.9dp on each side. On a 1080px
            // screen where dpToPx(50.9) gives 153, that is 1080 - 306 = 774px. Every other
            // orientation value, including undefined, takes the fixed 290.1dp width.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                infoViewLp.width = DimenUtils.screenWidth(getContext()) - 2 * DimenUtils.dpToPx(getContext(), 50.9f);
            } else {
                infoViewLp.width = DimenUtils.dpToPx(getContext(), 290.1f);
            }
            infoView.setLayoutParams(infoViewLp);
        }

        // The list holds only the close button, so the loop adjusts just that view. Any view added
        // to the list gets the same top margin rule, and null entries are skipped.
        for (View view : Arrays.asList(getCloseBtnView())) {
            if (view != null) {
                RelativeLayout.LayoutParams contentInfoViewLp = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (contentInfoViewLp == null) {
                    contentInfoViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The top margin is 29.8dp in portrait and 21.8dp for any other orientation value,
                // converted to pixels for this context.
                contentInfoViewLp.topMargin = DimenUtils.dpToPx(getContext(), screenOrientation == Configuration.ORIENTATION_PORTRAIT ? 29.8f : 21.8f);
                view.setLayoutParams(contentInfoViewLp);
            }
        }
    }

    /**
     * This end page has no dsp view, so this slot is always null.
     */
    @Override
    public TextView getDspView() {
        return null;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    /**
     * This end page has no mark view, so this slot is always null.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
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
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    /**
     * This layout has neither a pager indicator nor a recycler list, so this getter and
     * getRecyclerView both return null.
     */
    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
