/*
 * Binds the views of a full-width horizontal interstitial layout for BaseInterstitialTemplateView.
 * The from methods inflate mimo_interstitial_template_cd_horizontal and cast its root to this
 * class. bindViews finds each child by resource id, registering the clickable ones with a
 * ClickAreaType, and the getters return those cached fields. Besides the common elements, it
 * supplies a video background, a skip countdown and a banner layout as its bottom content view.
 * getImageView builds the picture view lazily inside the picture-or-video container. Both
 * orientation widths equal the screen width.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import adsdk.internal.core.common.impl.ad.interstitial.view.BaseInterstitialTemplateView;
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

public class InterstitialTemplateCDHorizontalView extends BaseInterstitialTemplateView {

    /**
     * Every field is set only in bindViews, so each getter returns null before that call.
     */
    private EventRecordRelativeLayout adContainer;
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    private ViewFlipper appIconView;
    private TextView brandView;
    private MimoTemplateScoreView scoreView;
    private TextView summaryView;
    private TextView downloadView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private InterstitialSkipCountDownView skipCountDownView;
    private ImageView videoBackgroundView;
    private ViewGroup bottomContentView;

    public InterstitialTemplateCDHorizontalView(Context context) {
        super(context);
    }

    public InterstitialTemplateCDHorizontalView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public InterstitialTemplateCDHorizontalView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Inflates the layout by resource name and casts the root. A layout whose root is not this
     * class throws a ClassCastException.
     */
    public static InterstitialTemplateCDHorizontalView from(Context context) {
        return (InterstitialTemplateCDHorizontalView) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_interstitial_template_cd_horizontal"));
    }

    /**
     * Uses the same layout as the Context overload, but inflates through the given parent instead
     * of a bare Context.
     */
    public static InterstitialTemplateCDHorizontalView from(ViewGroup parent) {
        return (InterstitialTemplateCDHorizontalView) ViewUtils.inflate(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_cd_horizontal"));
    }

    @Override
    public void bindViews() {
        // The two outer containers are click areas of TYPE_OTHER. Close, volume, progress, five
        // elements, score and countdown are plain lookups with no click type.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findClickView(this,
                ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findClickView(this,
                ResourceUtils.getId("mimo_interstitial_picture_or_video_container"),
                ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        // The background image behind the picture or video is registered as TYPE_PICTURE, while
        // the container holding that media uses TYPE_OTHER.
        videoBackgroundView = (ImageView) ViewUtils.findClickView(this,
                ResourceUtils.getId("mimo_interstitial_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements"));
        appIconView = (ViewFlipper) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        summaryView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_score"));
        brandView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        downloadView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_download_btn"), ClickAreaType.TYPE_BUTTON);
        // The skip countdown is found here, and getSkipCountDownView exposes it; some other
        // templates in this package return null for that getter.
        skipCountDownView = (InterstitialSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_skip_count_down"));
        // The banner layout is both a TYPE_OTHER click area and the view returned by
        // getBottomContentView.
        bottomContentView = (ViewGroup) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_banner_layout"), ClickAreaType.TYPE_OTHER);

        // The colour is white with alpha 0x4D (77 of 255, about 30% opacity), applied to the
        // five-elements text after lookup.
        fiveElementsView.setTextColor(Color.parseColor("#4DFFFFFF"));
    }

    /**
     * Overridden with an empty body and no super call, so this template adds no work when the view
     * becomes ready.
     */
    @Override
    public void onViewReady() {

    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return videoBackgroundView;
    }

    @Override
    public TextView getDspView() {
        return dspView;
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
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        // This layout has no app info view.
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        // No mark view is bound here, so null is returned.
        return null;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }


    /**
     * Creates the picture view on the first call and returns the same instance afterwards. The
     * imageView field is inherited, not declared here.
     */
    @Override
    public ImageView getImageView() {
        if (null == imageView) {
            imageView = new MiMoTemplateImageView(getContext());
            // Tags the new view with TYPE_PICTURE under the mimo_click_area_type_id key, the same
            // type given to the background image.
            imageView.setTag(ResourceUtils.getId("mimo_click_area_type_id"),
                    ClickAreaType.TYPE_PICTURE.getTag());
            // Clears the container before adding the image, so any earlier child is removed. This
            // happens only once, because later calls skip the block.
            imageVideoContainer.removeAllViews();
            // The image fills the container in both directions and is centred.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            imageVideoContainer.addView(imageView, layoutParams);
        }
        // bindViews must have run before the first call, because imageVideoContainer is
        // dereferenced when the view is created.
        return imageView;
    }

    @Override
    public int getPortraitAdContainerWidth() {
        // Portrait uses the full screen width with no margin, for example 1080px on a 1080px-wide
        // screen.
        return DimenUtils.getScreenWidth(getContext());
    }

    @Override
    public int getLandscapeAdContainerWidth() {
        // Landscape also returns the whole screen width, unlike the fixed-dp landscape widths of
        // the other templates in this package.
        return DimenUtils.getScreenWidth(getContext());
    }
}
