/*
 * Binds the second interstitial template layout to BaseInterstitialTemplateView's getters. Unlike
 * template 1 it has no summary view but adds an app icon flipper, an app info view and a mark
 * view, all filled by initViews from named children and returned by their getters. Getters for the
 * summary, skip countdown, video background, score and bottom content always return null, so
 * callers must check before use. The portrait and landscape width methods use the same 21.8 dp
 * margins and 349 dp fixed width as template 1.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.util.AttributeSet;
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
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class InterstitialTemplate2View extends BaseInterstitialTemplateView {
    /**
     * These fields stay null until initViews runs. getSummaryView has no backing field.
     */
    private EventRecordRelativeLayout adContainer;
    private FrameLayout imageVideoContainer;
    private TextView downloadView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private TextView brandView;
    private TextView dspView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private ProgressBar videoProgressView;
    private ViewFlipper appIconView;
    private MimoTemplateAppInfoView appInfoView;
    private MimoTemplateMarkView markView;

    public InterstitialTemplate2View(Context context) {
        super(context);
    }

    public InterstitialTemplate2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplate2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Only the container, media area, ad mark, download button, brand and app icon are looked
        // up with a ClickAreaType; the rest are found by plain lookup.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_five_elements"));

        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_video_progress"));
        downloadView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        // The app icon is looked up by the id mimo_reward_icon, the same id templates 3 and 4 use,
        // so the template 2 layout must declare it under that exact name.
        appIconView = (ViewFlipper) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_mark"));
        appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_app_info"));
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
    public TextView getDownloadView() {
        return downloadView;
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
    public TextView getBrandView() {
        return brandView;
    }

    /**
     * Returns null because this layout has no summary text. Callers that set summary text must
     * skip this template.
     */
    @Override
    public TextView getSummaryView() {
        return null;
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
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    /**
     * Both factories cast the helper's result to this class, which throws ClassCastException if
     * the template 2 layout yields some other view type.
     */
    public static InterstitialTemplate2View inflate(Context context) {
        return (InterstitialTemplate2View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_interstitial_template_2"));
    }

    public static InterstitialTemplate2View inflateInto(ViewGroup parent) {
        return (InterstitialTemplate2View) ViewUtils.inflateInto(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_2"));
    }

    /**
     * Returns null because template 2 has no skip countdown; the video background getter below
     * also returns null.
     */
    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return null;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return null;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return appInfoView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

    /**
     * Screen width minus 21.8 dp on each side. If dpToPx(21.8f) returns 58 on a 720 px screen, the
     * width is 720 - 116 = 604 px.
     */
    @Override
    public int getPortraitAdContainerWidth() {
        return DimenUtils.getScreenWidth(getContext()) - 2 * DimenUtils.dpToPx(getContext(), 21.8f);
    }

    /**
     * Landscape uses a fixed 349 dp, independent of screen width.
     */
    @Override
    public int getLandscapeAdContainerWidth() {
        return DimenUtils.dpToPx(getContext(), 349.0f);
    }
    /**
     * Returns null because this template has no bottom content area.
     */
    @Override
    public ViewGroup getBottomContentView() {
        return null;
    }
}
