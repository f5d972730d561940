/*
 * End-of-ad page for default template 0. It inflates "mimo_reward_template_end_page_default_0",
 * exposes its children to BaseRewardEndPageView through getters, and reshapes itself when the
 * screen orientation changes. initViews fills seven fields, six of them through findClickableView
 * with click-area tags. The icon, recycler, pager indicator, score and mark getters return null
 * because this page has none of those parts. setScreenOrientation defers to the base class first,
 * then sets the content banner's width, bottom margin and background, and the close button's top
 * margin, choosing portrait values or values for every other orientation.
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

public class RewardTemplateDefault0EndPageView extends BaseRewardEndPageView {
    private ViewGroup contentInfoView;
    private ImageView closeBtnView;
    private ImageView videoBackgroundView;
    private TextView dspView;
    private TextView downloadView;
    private TextView brandView;
    private TextView summaryView;

    public RewardTemplateDefault0EndPageView(Context context) {
        super(context);
    }

    public RewardTemplateDefault0EndPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateDefault0EndPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The inflated root must be this class, or the cast throws ClassCastException.
     */
    public static RewardTemplateDefault0EndPageView inflate(Context context) {
        return (RewardTemplateDefault0EndPageView) ViewUtils.inflateLayout(context, ResourceUtils.getLayoutId("mimo_reward_template_end_page_default_0"));
    }

    /**
     * Same layout inflated through ViewUtils.inflateWithParent with a parent ViewGroup, under the
     * same cast rule.
     */
    public static RewardTemplateDefault0EndPageView inflate(ViewGroup root) {
        return (RewardTemplateDefault0EndPageView) ViewUtils.inflateWithParent(root, ResourceUtils.getLayoutId("mimo_reward_template_end_page_default_0"));
    }

    /**
     * The close button is found with plain findView and so gets no ClickAreaType. The video
     * background is tagged TYPE_PICTURE, the summary TYPE_SUMMARY, and the content banner
     * TYPE_OTHER.
     */
    @Override
    public void initViews() {
        this.contentInfoView = (ViewGroup) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_content_info"), ClickAreaType.TYPE_OTHER);
        this.closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_close_img"));
        this.videoBackgroundView = (ImageView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        this.dspView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        this.downloadView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        this.brandView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        this.summaryView = (TextView) ViewUtils.findClickableView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);
    }

    @Override
    public ViewGroup getContentInfoView() {
        return contentInfoView;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    /**
     * This page has no app icon flipper, so null is returned. The recycler, pager indicator, score
     * and mark getters below likewise return null in every case.
     */
    @Override
    public ViewFlipper getAppIconView() {
        return null;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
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
    public RecyclerView getRecyclerView() {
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

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    // Resizes the content banner and moves the close button for portrait or landscape.
    @Override
    public void setScreenOrientation(int orientation) {
        // The base class handles the orientation first; the banner and close button adjustments
        // here then run after it.
        super.setScreenOrientation(orientation);
        // If the layout lacks mimo_reward_content_info, the banner step is skipped and only the
        // close button is moved.
        if (contentInfoView != null) {
            // The banner must sit directly in a RelativeLayout, or this cast throws
            // ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentInfoView.getLayoutParams();
            if (params == null) {
                // Fallback params for a view that has none yet. The width is overwritten in both
                // branches below, so only the WRAP_CONTENT height survives.
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Drawable bgs = null;
            // Any value other than ORIENTATION_PORTRAIT, including ORIENTATION_UNDEFINED, takes
            // the landscape branch.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Full screen width less 14.5 dp on each side. For example, on a 1080 px wide
                // screen where dpToPx turns 14.5 dp into 29 px (density 2), the width is 1080 - 58
                // = 1022 px.
                params.width = DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(), 14.5f) * 2;
                params.bottomMargin = DimenUtils.dpToPx(getContext(), 50.9f);
                bgs = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v3"));
            } else {
                // A fixed 436.4 dp in landscape regardless of screen width, which is about 873 px
                // at density 2.
                params.width = DimenUtils.dpToPx(getContext(), 436.4f);
                params.bottomMargin = DimenUtils.dpToPx(getContext(), 16.4f);
                // Each orientation gets its own banner background, looked up by drawable name.
                bgs = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v1"));
            }
            // Reassigning the params is what applies the new width and margin, even when the
            // object came from getLayoutParams and was edited in place.
            contentInfoView.setLayoutParams(params);
            contentInfoView.setBackground(bgs);
        }
        // Loops over a one-element list so a null close button is simply skipped. Each entry must
        // be a child of a RelativeLayout for the cast inside.
        for (View view: Arrays.asList(getCloseBtnView())) {
            if (view != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (params == null) {
                    // If the view has no params, this creates them with MATCH_PARENT width; only
                    // the top margin is changed afterward.
                    params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The top margin is 29.8 dp in portrait and 21.8 dp otherwise, the same values
                    // the main page uses for its volume and skip buttons.
                    params.topMargin = DimenUtils.dpToPx(getContext(), 29.8f);
                } else {
                    params.topMargin = DimenUtils.dpToPx(getContext(), 21.8f);
                }
                view.setLayoutParams(params);
            }
        }
    }
}
