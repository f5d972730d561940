/*
 * End page of a reward ad that fills the base end-page contract with views from its own layout and
 * resizes them for orientation. initView looks up the children and registers most of them with a
 * click-area type. setScreenOrientation then sets the content card width and the close button top
 * margin, so it relies on initView having run; otherwise the null checks skip both adjustments.
 * Pager indicator, recycler and DSP label getters return null, so callers of the base contract
 * must accept those being absent.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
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
import java.util.List;

public class RewardTemplate123EndPageView extends BaseRewardEndPageView {
    private ImageView videoBackgroundView;
    private ViewGroup contentInfoView;
    private ViewFlipper appIconView;
    private TextView brandView;
    private TextView summaryView;
    private TextView downloadView;
    private ImageView closeBtnView;
    private MimoTemplateScoreView scoreView;
    private MimoTemplateMarkView markView;

    public RewardTemplate123EndPageView(Context context) {
        super(context);
    }

    public RewardTemplate123EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplate123EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static RewardTemplate123EndPageView inflate(Context context) {
        return (RewardTemplate123EndPageView) ViewUtils.inflate(context,
                ResourceUtils.getLayoutId("mimo_reward_template_123_end_page"));
    }

    public static RewardTemplate123EndPageView inflate(ViewGroup container) {
        return (RewardTemplate123EndPageView) ViewUtils.inflate(container,
                ResourceUtils.getLayoutId("mimo_reward_template_123_end_page"));
    }

    @Override
    public void initView() {
        videoBackgroundView = (ImageView) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        contentInfoView = (ViewGroup) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_score"));
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_mark"));
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_summary"),
                ClickAreaType.TYPE_SUMMARY);
        downloadView = (TextView) ViewUtils.findView(this,
                ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));

        // Centres the mark's content inside its bounds.
        markView.setGravity(Gravity.CENTER);
    }


    @Override
    public void setScreenOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);
        if (contentInfoView != null) {
            // The cast assumes the card sits in a RelativeLayout; a missing params object is
            // replaced by a match_parent/wrap_content fallback whose width is overwritten below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentInfoView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            Context context = getContext();
            int width = 0;
            // Portrait keeps a 29.1dp gap on each side, e.g. a 1080 px wide screen at density 3
            // gives about 1080 - 2 x 87 = 906 px. Any other orientation value gets a fixed
            // 334.54dp width.
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                width = DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(getContext(), 29.1f) * 2;
            } else {
                width = DimenUtils.dp2px(context, 334.54f);
            }
            layoutParams.width = width;
            contentInfoView.setLayoutParams(layoutParams);
        }

        // Holds only the close button; the loop applies the same orientation-dependent top margin
        // to every view listed, skipping nulls.
        List<View> hasMarginsViews = Arrays.asList(getCloseBtnView());
        for (int i = 0; i < hasMarginsViews.size(); i++) {
            View view = hasMarginsViews.get(i);
            if (view != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                }
                // The top margin is 29.8dp in portrait and 21.8dp for every other orientation
                // value.
                layoutParams.topMargin = DimenUtils.dp2px(getContext(),
                        screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? 29.8f : 21.8f);
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        // Always null here, as are the recycler and DSP getters below.
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public TextView getDspView() {
        return null;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfoView;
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
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }
}
