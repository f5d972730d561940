/*
 * Binds the children of the horizontal default CD interstitial layout and exposes them to
 * BaseInterstitialTemplateView through getter overrides. An instance comes from one of the inflate
 * factories, which load the layout by resource name and cast its root to this class. initViews
 * then resolves each child once into a field, and the getters return those fields. The picture
 * view is the only child built in code: getImageView creates it on first request and makes it the
 * sole child of the media container. The app-info, five-elements, mark, score and app-icon getters
 * return null, and both container widths equal the screen width.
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
import mimo.sdk.internal.core.lib.ad.template.render.VideoPlayer;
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

public class InterstitialTemplateDefaultCDHorizontalView extends BaseInterstitialTemplateView {
    /**
     * ResourceUtils.getLayoutId turns this name into a layout id at run time. The root element of
     * that layout must be this class, or the casts in both inflate factories throw
     * ClassCastException.
     */
    private static final String LAYOUT_RES = "mimo_interstitial_template_default_cd_horizontal";

    private FrameLayout imageVideoContainer;
    private TextView downloadView;
    private EventRecordRelativeLayout adContainer;
    private TextView dspView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private ImageView videoBackgroundView;
    /**
     * The picture view made by getImageView. It stays null until the first call and is then
     * reused, so the media container is cleared only once.
     */
    private ImageView templateImageView;
    private TextView summaryView;
    private TextView brandView;
    private VideoPlayer extraHolder;
    private InterstitialSkipCountDownView skipCountDownView;
    private ViewGroup bottomContentView;

    public InterstitialTemplateDefaultCDHorizontalView(Context context) {
        super(context);
    }

    public InterstitialTemplateDefaultCDHorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplateDefaultCDHorizontalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both factories hand the same layout id to ViewUtils.inflate. They differ only in whether a
     * Context or a parent ViewGroup is supplied.
     */
    public static InterstitialTemplateDefaultCDHorizontalView inflate(Context context) {
        return (InterstitialTemplateDefaultCDHorizontalView) ViewUtils.inflate(context, ResourceUtils.getLayoutId(LAYOUT_RES));
    }

    public static InterstitialTemplateDefaultCDHorizontalView inflate(ViewGroup parent) {
        return (InterstitialTemplateDefaultCDHorizontalView) ViewUtils.inflate(parent, ResourceUtils.getLayoutId(LAYOUT_RES));
    }

    /**
     * Looks up every child by resource name. Where a third argument is given, it is the
     * ClickAreaType for that view; the close, volume, progress and countdown views are fetched
     * without one.
     */
    @Override
    public void initViews() {
        adContainer = (EventRecordRelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        videoBackgroundView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        summaryView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        brandView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_download_btn"), ClickAreaType.TYPE_BUTTON);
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
     * Builds the picture view lazily. The first call creates it, tags it, clears the media
     * container and adds it to fill the container, centred; later calls return the same instance
     * and leave the container alone.
     */
    @Override
    public ImageView getImageView() {
        if (templateImageView == null) {
            templateImageView = new MiMoTemplateImageView(getContext());
            // Gives the picture the same TYPE_PICTURE click area that initViews gives
            // videoBackgroundView, so both carry the same click-area tag.
            templateImageView.setTag(ResourceUtils.getId("mimo_click_area_type_id"), ClickAreaType.TYPE_PICTURE.getTag());
            // Clearing first makes the new picture the container's only child, so anything placed
            // there earlier is dropped.
            imageVideoContainer.removeAllViews();
            imageVideoContainer.addView(templateImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return templateImageView;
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
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return skipCountDownView;
    }

    /**
     * Returns null because this layout has no app-info block. The five-elements, mark, score and
     * app-icon getters also return null, so callers must handle null from each.
     */
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return null;
    }

    /**
     * The banner layout, which initViews looks up with TYPE_OTHER, the same type as the ad and
     * media containers.
     */
    @Override
    public ViewGroup getBottomContentView() {
        return bottomContentView;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return null;
    }
}
