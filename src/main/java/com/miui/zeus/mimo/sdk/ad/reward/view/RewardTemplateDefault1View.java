/*
 * Inflates the main default template 1 reward layout and binds its parts in findViews: the video
 * container, controls, ad text, the nested end page and the skip countdown. It hands these to
 * BaseRewardTemplateView through the overriding getters. The anim, hand guide, app info, mark and
 * score getters return null because findViews binds none of those views. setScreenOrientation
 * first calls the superclass. It then sets the bottom banner's size and background, the height and
 * side margins of the five-elements view's parent, and the top margin of the volume button and the
 * skip countdown. Portrait values are used only for ORIENTATION_PORTRAIT.
 */
package com.miui.zeus.mimo.sdk.ad.reward.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import adsdk.internal.core.common.impl.ad.reward.view.BaseRewardTemplateView;
import mimo.sdk.internal.core.impl.ad.reward.template.EndPageView;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

import java.util.Arrays;
import java.util.List;

public class RewardTemplateDefault1View extends BaseRewardTemplateView {

    private FrameLayout imageVideoContainer;
    private ImageView volumeBtn;
    private ProgressBar videoProgress;
    private ViewFlipper appIcon;
    private MimoTemplateFiveElementsView fiveElements;
    private TextView download;
    private TextView brand;
    private TextView summary;
    private TextView dsp;
    /**
     * End page nested in this layout under mimo_reward_end_page; getEndPageView returns it as an
     * EndPageView, so RewardTemplateDefault1EndPageView must be a subtype of EndPageView.
     */
    private RewardTemplateDefault1EndPageView endPage;
    private RewardSkipCountDownView skipCountDown;
    /**
     * Banner at the bottom of the main page; setScreenOrientation resizes it and replaces its
     * background.
     */
    private ViewGroup bottomContent;
    private ViewGroup mainPage;

    public RewardTemplateDefault1View(Context context) {
        super(context);
    }

    public RewardTemplateDefault1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardTemplateDefault1View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Both inflate overloads cast the inflated result, so mimo_reward_template_default_1 must
     * inflate to this class.
     */
    public static RewardTemplateDefault1View inflate(Context context) {
        return (RewardTemplateDefault1View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_reward_template_default_1"));
    }

    public static RewardTemplateDefault1View inflate(ViewGroup parent) {
        return (RewardTemplateDefault1View) ViewUtils.inflate(parent, ResourceUtils.getLayoutId("mimo_reward_template_default_1"));
    }

    @Override
    public void findViews() {
        // The volume button, progress bar, five-elements view and skip countdown are looked up
        // without a ClickAreaType; every other view here is looked up with one.
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dsp = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_dsp"), ClickAreaType.TYPE_ADMARK);
        volumeBtn = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_iv_volume_button"));
        videoProgress = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_video_progress"));

        fiveElements = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_five_elements"));
        appIcon = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        download = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_download_btn"), ClickAreaType.TYPE_BUTTON);
        brand = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_brand"), ClickAreaType.TYPE_BRAND);
        summary = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_summary"), ClickAreaType.TYPE_SUMMARY);

        bottomContent = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_banner_layout"), ClickAreaType.TYPE_OTHER);
        mainPage = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_main_page"), ClickAreaType.TYPE_OTHER);

        // The cast requires the view under this id to be a RewardTemplateDefault1EndPageView.
        endPage = (RewardTemplateDefault1EndPageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_end_page"), ClickAreaType.TYPE_OTHER);
        skipCountDown = (RewardSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_skip_count_down"));
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtn;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgress;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElements;
    }

    /**
     * This layout binds no anim, hand guide, app info, mark or score view, so those getters return
     * null.
     */
    @Override
    public RelativeLayout getAnimView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIcon;
    }

    @Override
    public HandGuideBtn getHandGuideView() {
        return null;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public RewardSkipCountDownView getSkipCountDownView() {
        return skipCountDown;
    }

    @Override
    public EndPageView getEndPageView() {
        return endPage;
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

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContent;
    }

    @Override
    public ViewGroup getMainPageView() {
        return mainPage;
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // The superclass handling runs before this template's own layout changes.
        super.setScreenOrientation(screenOrientation);

        // Goes through the getter rather than the field, so a subclass overriding
        // getBottomContentView changes which view is resized.
        ViewGroup bottomContentView = getBottomContentView();
        if (bottomContentView != null) {
            // If params are set, they must be RelativeLayout.LayoutParams; when none are set,
            // MATCH_PARENT by WRAP_CONTENT is the starting point, and its width is replaced below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomContentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            }
            Drawable drawable;
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                // Screen width less 14.5 dp per side: if 14.5 dp is 29 px, a 720 px screen gives a
                // 662 px banner. Portrait also gets a 50.9 dp bottom margin and the v3 background,
                // the same values the end page gives its content panel.
                layoutParams.width = DimenUtils.getScreenWidth(getContext()) - (2 * DimenUtils.dp2px(getContext(), 14.5f));
                layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 50.9f);
                drawable = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v3"));
            } else {
                // Any non-portrait value gets a fixed 436.4 dp width, a 16.4 dp bottom margin and
                // the v1 background.
                layoutParams.width = DimenUtils.dp2px(getContext(), 436.4f);
                layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 16.4f);
                drawable = getResources().getDrawable(ResourceUtils.getDrawableId("mimo_template_bottom_bannner_bg_v1"));
            }
            bottomContentView.setLayoutParams(layoutParams);
            bottomContentView.setBackground(drawable);
        }
        // The assignment compiles only because MimoTemplateFiveElementsView is a LinearLayout
        // subclass.
        LinearLayout fiveElementsView = getFiveElementsView();
        if (fiveElementsView != null) {
            // Resizes the parent container, not the five-elements view itself; the parent's params
            // must be RelativeLayout.LayoutParams for the cast to succeed.
            ViewGroup parent = (ViewGroup) fiveElementsView.getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) parent.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            }
            // Portrait gives a 41.45 dp tall row inset 14.5 dp on each side; otherwise the row is
            // 29.1 dp tall with 21.8 dp insets. The width keeps its existing value, or
            // MATCH_PARENT for fresh params.
            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.height = DimenUtils.dp2px(getContext(), 41.45f);
                layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 14.5f);
                layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 14.5f);
            } else {
                layoutParams.height = DimenUtils.dp2px(getContext(), 29.1f);
                layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 21.8f);
                layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 21.8f);
            }
            parent.setLayoutParams(layoutParams);
        }

        // The volume button and skip countdown get the same top margin; null entries are skipped.
        List<View> arr = Arrays.asList(getVolumeBtnView(), getSkipCountDownView());
        for (int i = 0; i < arr.size(); i++) {
            View view = arr.get(i);
            if (view != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                }
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The top margin is 29.8 dp in portrait and 21.8 dp otherwise, the same values
                    // the end page uses for its close button.
                    layoutParams.topMargin = DimenUtils.dp2px(getContext(), 29.8f);
                } else {
                    layoutParams.topMargin = DimenUtils.dp2px(getContext(), 21.8f);
                }
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
