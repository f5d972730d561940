/*
 * Builds one interstitial ad template from the mimo_interstitial_template_gh layout and exposes
 * its child views to BaseInterstitialTemplateView through getter overrides. initViews looks up
 * each child by resource-name id and stores it in a field that a getter simply returns, so those
 * getters yield null until initViews has run. The slots this layout lacks (app info, score, mark,
 * skip countdown, bottom content) always return null. getImageView lazily places a picture view in
 * the picture/video container. setScreenOrientation sizes the ad container and that container's
 * side margins, converting dp values to pixels through DimenUtils.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import adsdk.internal.core.common.impl.ad.interstitial.view.BaseInterstitialTemplateView;
import adsdk.internal.impl.common.base.utils.RoundRectOutlineProvider;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;

import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MiMoTemplateImageView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class InterstitialTemplateGHView extends BaseInterstitialTemplateView {

    /**
     * Root ad area, looked up with TYPE_OTHER; getAdContainer returns it and setScreenOrientation
     * changes its width in landscape.
     */
    private EventRecordRelativeLayout adContainer;
    /**
     * The only view setupOutline rounds; it is looked up without a click-area type.
     */
    private ViewGroup contentContainer;
    /**
     * Holds the picture view created in getImageView; setScreenOrientation sets its left and right
     * margins per orientation.
     */
    private FrameLayout imageVideoContainer;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private TextView dspView;
    private MimoTemplateFiveElementsView fiveElementsView;

    private TextView brandView;
    private TextView summaryView;
    private TextView downloadView;
    /**
     * A ViewFlipper rather than an ImageView, found under the mimo_reward_icon id with TYPE_ICON.
     */
    private ViewFlipper appIconView;
    private ImageView videoBackgroundView;


    public InterstitialTemplateGHView(Context context) {
        super(context);
    }

    public InterstitialTemplateGHView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplateGHView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast requires the root of the mimo_interstitial_template_gh layout to be this class; any
     * other root throws ClassCastException.
     */
    public static InterstitialTemplateGHView inflate(Context context) {
        return (InterstitialTemplateGHView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_interstitial_template_gh"));
    }

    /**
     * Same layout and cast as the Context overload, but inflated through ViewUtils with the given
     * container.
     */
    public static InterstitialTemplateGHView inflate(ViewGroup container) {
        return (InterstitialTemplateGHView) ViewUtils.inflate(container, ResourceUtils.getLayoutId("mimo_interstitial_template_gh"));
    }

    @Override
    public void initViews() {
        // Lookups that pass a ClickAreaType do so alongside the id; the content container,
        // five-elements, close, volume and progress views are found without one.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        contentContainer = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_ad_content_container"));
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements"));
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));

        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        appIconView = (ViewFlipper) ViewUtils.findView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        videoBackgroundView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);

        // The five-elements text is centered and drawn in white with alpha 0x4d, in the #AARRGGBB
        // form that Color.parseColor reads.
        fiveElementsView.setGravity(Gravity.CENTER);
        fiveElementsView.setTextColor(Color.parseColor("#4dffffff"));
    }

    /**
     * This layout has no app-info, score or mark view, so these three return null and callers must
     * handle that.
     */
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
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

    @Override
    public boolean isStaticLayout() {
        return true;
    }

    @Override
    public void setupOutline() {
        // Skipped when initViews found no content container; with clipToOutline set, children such
        // as the picture are clipped to the 13.09dp rounded rectangle.
        if (contentContainer != null) {
            contentContainer.setOutlineProvider(new RoundRectOutlineProvider(DimenUtils.dp2px(getContext(), 13.09f)));
            contentContainer.setClipToOutline(true);
        }
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public ImageView getImageView() {
        // Lazily creates the picture view and places it centered on a black background
        if (this.imageView == null) {
            this.imageView = new MiMoTemplateImageView(getContext());
            // The tag stores TYPE_PICTURE's tag under the mimo_click_area_type_id key, the same
            // click-area type used when looking up videoBackgroundView.
            this.imageView.setTag(ResourceUtils.getId("mimo_click_area_type_id"), ClickAreaType.TYPE_PICTURE.getTag());
            // Views already in the container are removed before the picture is added. This block
            // runs only while the inherited imageView is null, so later calls return the cached
            // view without touching the container. imageVideoContainer must already have been set
            // by initViews.
            this.imageVideoContainer.removeAllViews();
            this.imageVideoContainer.setBackgroundColor(Color.BLACK);
            this.imageVideoContainer.addView(this.imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return this.imageView;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    /**
     * This template has no skip countdown or bottom content view, so both getters return null.
     */
    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return null;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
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
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public int getLandscapeAdContainerWidth() {
        // Landscape width is a fixed 301.1dp, whatever the screen width.
        return DimenUtils.dp2px(getContext(), 301.1f);
    }

    @Override
    public int getPortraitAdContainerWidth() {
        // Screen width less a 29.1dp gap on each side; for a 1080px screen where dp2px(29.1) gives
        // 87, the width is 1080 - 2 * 87 = 906px.
        return DimenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(getContext(), 29.1f) * 2;
    }

    @Override
    public int getAppIconRoundingRadius() {
        return DimenUtils.dp2px(getContext(), 9.8f);
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // Stored first, because both branches below read this.screenOrientation.
        this.screenOrientation = screenOrientation;
        ViewGroup adContainer = getAdContainer();
        ViewGroup.LayoutParams adContainerParams = adContainer.getLayoutParams();
        // New MATCH_PARENT/WRAP_CONTENT params are made when none exist, but they are applied only
        // in landscape; in portrait the ad container keeps its current params.
        if (adContainerParams == null) {
            adContainerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        if (this.screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            adContainerParams.width = getLandscapeAdContainerWidth();
            adContainer.setLayoutParams(adContainerParams);
        }

        ViewGroup imageVideoContainer = getImageVideoContainer();
        // Returns early when there is no picture/video container; the ad container width set above
        // still stands.
        if (imageVideoContainer == null) {
            return;
        }
        // The cast requires the container's params to be RelativeLayout.LayoutParams, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams imageVideoParams = (RelativeLayout.LayoutParams) imageVideoContainer.getLayoutParams();
        if (imageVideoParams == null) {
            imageVideoParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        // Horizontal margins of the picture/video container depend on the orientation
        float marginDp;
        // Portrait uses 73.1dp; every other value, including landscape, uses 65.8dp, applied
        // equally to the left and right margins.
        if (this.screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            marginDp = 73.1f;
        } else {
            marginDp = 65.8f;
        }
        imageVideoParams.rightMargin = DimenUtils.dp2px(getContext(), marginDp);
        imageVideoParams.leftMargin = DimenUtils.dp2px(getContext(), marginDp);
        imageVideoContainer.setLayoutParams(imageVideoParams);
    }
}
