/*
 * Inflates the end page of the default template 1 layout, looks up its child views in findViews
 * and hands them out through the overriding getters. The recycler, mark, pager indicator and score
 * getters return null because findViews binds none of those views. The fields stay null until
 * findViews runs, so the getters return null before then. setScreenOrientation changes the content
 * info panel's width, bottom margin and background, and the close button's top margin; it uses
 * portrait values only for ORIENTATION_PORTRAIT and a second set for any other value.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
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

public class RewardTemplateDefault1EndPageView extends BaseRewardEndPageView {

    /**
     * Panel found under mimo_reward_content_info; setScreenOrientation resizes it and swaps its
     * background.
     */
    private ViewGroup contentInfo;
    private ViewFlipper appIcon;
    private TextView summary;
    private TextView brand;
    private TextView dsp;
    private ImageView closeBtn;
    private TextView download;
    private ImageView videoBackground;

    public RewardTemplateDefault1EndPageView(Context context) {
        super(context);
    }

    public RewardTemplateDefault1EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateDefault1EndPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both inflate overloads cast the inflated result, so the layout must inflate to this class or
     * the cast throws ClassCastException.
     */
    public static RewardTemplateDefault1EndPageView inflate(Context context) {
        return (RewardTemplateDefault1EndPageView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_end_page_default_1"));
    }

    /**
     * Loads the same layout as the Context overload, but inflates it against a parent ViewGroup.
     */
    public static RewardTemplateDefault1EndPageView inflate(ViewGroup parent) {
        return (RewardTemplateDefault1EndPageView) ViewUtils.inflate(parent, ResourceUtils.getLayoutId("mimo_reward_template_end_page_default_1"));
    }

    @Override
    public void findViews() {
        // Every view except the close button is looked up with a ClickAreaType; the close button
        // is looked up without one.
        contentInfo = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        closeBtn = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        videoBackground = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        appIcon = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        dsp = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        download = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        brand = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summary = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfo;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtn;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackground;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIcon;
    }

    /**
     * Returns null because this template binds no recycler view.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public TextView getDspView() {
        return dsp;
    }

    @Override
    public TextView getDownloadView() {
        return download;
    }

    @Override
    public TextView getBrandView() {
        return brand;
    }

    @Override
    public TextView getSummaryView() {
        return summary;
    }

    /**
     * This layout binds no mark, pager indicator or score view, so these three getters return
     * null.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public MimoTemplatePagerIndicatorView getPagerIndicatorView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    /**
     * The app icon's rounding radius is 13.1 dp converted to pixels for this view's context.
     */
    @Override
    public int getAppIconRoundingRadius() {
        return DimenUtils.dp2px(getContext(), 13.1f);
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        super.setScreenOrientation(screenOrientation);
        // The whole panel adjustment is skipped while contentInfo is null.
        if (contentInfo != null) {
            // If params are set, they must be RelativeLayout.LayoutParams for the cast to work;
            // when none are set, a fresh MATCH_PARENT by WRAP_CONTENT (-1, -2) set is used, and
            // its width is overwritten below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentInfo.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            }
            Drawable drawable;
            // Any value other than ORIENTATION_PORTRAIT, including landscape or undefined, takes
            // the second branch.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // Full screen width less 14.5 dp on each side: if 14.5 dp comes out as 29 px, a
                // 720 px wide screen gives 720 - 58 = 662 px.
                layoutParams.width = DimenUtils.getScreenWidth(getContext()) - (2 * DimenUtils.dp2px(getContext(), 14.5f));
                layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 50.9f);
                drawable = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v3"));
            } else {
                // Outside portrait the width is a fixed 436.4 dp and does not depend on screen
                // size.
                layoutParams.width = DimenUtils.dp2px(getContext(), 436.4f);
                layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 16.4f);
                drawable = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v1"));
            }
            // The changed params are set back on the view so the new width and margin take effect,
            // and then the chosen background is applied.
            ViewGroup contentInfoView = contentInfo;
            contentInfoView.setLayoutParams(layoutParams);
            contentInfoView.setBackground(drawable);
        }
        // The list holds a single element, the close button; a null entry is skipped by the loop.
        List<View> arr = Arrays.asList(getCloseBtnView());
        for (int i = 0; i < arr.size(); i++) {
            View view = arr.get(i);
            if (view != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    // Fresh params keep MATCH_PARENT width and WRAP_CONTENT height; only the top
                    // margin is set below.
                    layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                }
                // The top margin is 29.8 dp in portrait and 21.8 dp otherwise.
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParams.topMargin = DimenUtils.dp2px(getContext(), 29.8f);
                } else {
                    layoutParams.topMargin = DimenUtils.dp2px(getContext(), 21.8f);
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
