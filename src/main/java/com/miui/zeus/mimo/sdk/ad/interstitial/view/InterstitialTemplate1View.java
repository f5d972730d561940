/*
 * Binds the first interstitial template layout to the getters that BaseInterstitialTemplateView
 * declares, so shared code can fill any template through one interface. initViews looks up each
 * child by resource name, attaching a ClickAreaType to the tappable ones, and stores it in a field
 * that the matching getter returns. This layout has no skip countdown, video background, app icon,
 * app info, score, mark or bottom content, and those getters return null, so callers must check
 * before use. The two width methods size the ad container for portrait and landscape.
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

public class InterstitialTemplate1View extends BaseInterstitialTemplateView {
    /**
     * Every field below is null until initViews runs; nothing else in this class assigns them.
     */
    private EventRecordRelativeLayout adContainer;
    private FrameLayout imageVideoContainer;
    private TextView downloadView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private TextView brandView;
    private TextView summaryView;
    private TextView dspView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private ProgressBar videoProgressView;

    public InterstitialTemplate1View(Context context) {
        super(context);
    }

    public InterstitialTemplate1View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplate1View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // The container and the media area both use TYPE_OTHER, while the download button, brand,
        // summary and ad mark each get their own type. The close, volume, progress and
        // five-elements views are looked up without a click area.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_five_elements"));
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_video_progress"));
        downloadView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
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

    @Override
    public TextView getSummaryView() {
        return summaryView;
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
     * inflate builds the view from the template 1 layout with no parent, and inflateInto passes a
     * parent to the helper. Both cast the helper's result to this class, which throws
     * ClassCastException if it is some other view.
     */
    public static InterstitialTemplate1View inflate(Context context) {
        return (InterstitialTemplate1View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_interstitial_template_1"));
    }

    public static InterstitialTemplate1View inflateInto(ViewGroup parent) {
        return (InterstitialTemplate1View) ViewUtils.inflateInto(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_1"));
    }

    /**
     * Returns null because this template has no skip countdown; the five getters that follow also
     * return null.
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
        return null;
    }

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

    /**
     * Portrait width is the screen width less a 21.8 dp margin on each side. For example, on a
     * 1080 px screen where dpToPx(21.8f) gives 65, the container is 1080 - 130 = 950 px.
     */
    @Override
    public int getPortraitAdContainerWidth() {
        return DimenUtils.getScreenWidth(getContext()) - 2 * DimenUtils.dpToPx(getContext(), 21.8f);
    }

    /**
     * Landscape width is fixed at 349 dp, so it does not grow with wider screens.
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
