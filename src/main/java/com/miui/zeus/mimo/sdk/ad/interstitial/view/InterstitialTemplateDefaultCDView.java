/*
 * Binds the children of the default CD interstitial layout and serves them to
 * BaseInterstitialTemplateView through getter overrides. The inflate factories load the layout by
 * resource name and cast its root to this class. initViews then fills each field once, and the
 * getters return them unchanged. getImageView is the one getter with logic: on first use it builds
 * the picture view, stores it in the imageView field from the base class, and installs it as the
 * media container's only child. Getters for parts this layout lacks, such as the app-info view,
 * mark and score, return null.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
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

public class InterstitialTemplateDefaultCDView extends BaseInterstitialTemplateView {
    /**
     * The name of the layout to inflate, looked up at run time. Its root must be this class for
     * the inflate casts to succeed.
     */
    private static final String LAYOUT_RES = "mimo_interstitial_template_default_cd";

    /**
     * The media slot, which getImageView empties before adding the picture.
     */
    private FrameLayout imageVideoContainer;
    private EventRecordRelativeLayout adContainer;
    private TextView dspView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private ImageView videoBackgroundView;
    private TextView summaryView;
    private TextView brandView;
    private TextView downloadView;
    private InterstitialSkipCountDownView skipCountDownView;
    private ViewGroup bottomContentView;

    public InterstitialTemplateDefaultCDView(Context context) {
        super(context);
    }

    public InterstitialTemplateDefaultCDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplateDefaultCDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates from a Context alone. The ViewGroup overload below passes a parent instead and uses
     * the same layout id.
     */
    public static InterstitialTemplateDefaultCDView inflate(Context context) {
        return (InterstitialTemplateDefaultCDView) ViewUtils.inflate(context, ResourceUtils.getLayoutId(LAYOUT_RES));
    }

    public static InterstitialTemplateDefaultCDView inflate(ViewGroup parent) {
        return (InterstitialTemplateDefaultCDView) ViewUtils.inflate(parent, ResourceUtils.getLayoutId(LAYOUT_RES));
    }

    /**
     * Resolves each child by id name once, and a view of the wrong type fails here with
     * ClassCastException. The optional third argument is the view's ClickAreaType; the close and
     * volume buttons, the progress bar and the countdown carry none.
     */
    @Override
    public void initViews() {
        adContainer = (EventRecordRelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        videoBackgroundView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        skipCountDownView = (InterstitialSkipCountDownView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_skip_count_down"));
        bottomContentView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_banner_layout"), ClickAreaType.TYPE_OTHER);
    }

    @Override
    public void onShow() {

    }

    @Override
    public void applyRoundedCorners() {

    }

    @Override
    public int getLandscapeAdContainerWidth() {
        return DimenUtils.getScreenWidth(getContext());
    }

    @Override
    public int getPortraitAdContainerWidth() {
        return DimenUtils.getScreenWidth(getContext());
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    /**
     * Lazily creates, tags and installs the picture view. The null check keeps repeat calls from
     * clearing the container again. So content added before the first call is removed, while
     * content added after it survives.
     */
    @Override
    public ImageView getImageView() {
        if (imageView == null) {
            imageView = new MiMoTemplateImageView(getContext());
            // The tag key is resolved from the mimo_click_area_type_id name, and the value is
            // TYPE_PICTURE's tag, matching the click type given to videoBackgroundView.
            imageView.setTag(ResourceUtils.getId("mimo_click_area_type_id"), ClickAreaType.TYPE_PICTURE.getTag());
            imageVideoContainer.removeAllViews();
            // MATCH_PARENT in both directions with CENTER gravity, so the picture's bounds cover
            // the whole container.
            imageVideoContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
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
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    /**
     * Returns null because the layout has no mark view. Callers also get null from the app-info,
     * app-icon, score and five-elements getters below.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return null;
    }

    /**
     * The banner area, which initViews finds with click area TYPE_OTHER, like the ad and media
     * containers.
     */
    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }
}
