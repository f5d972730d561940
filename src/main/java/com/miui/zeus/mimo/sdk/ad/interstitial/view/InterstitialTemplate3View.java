/*
 * Binds the third interstitial template layout to BaseInterstitialTemplateView's getters. Besides
 * the common container, media, button, brand, ad-mark, close, volume, progress and five-elements
 * children, it has summary text, an app icon flipper and a score view. initViews fills the fields
 * from named children, tagging the tappable ones with a ClickAreaType, and each getter returns its
 * field. The skip countdown, video background, app info, mark and bottom content getters always
 * return null. The width methods size the ad container for portrait and landscape.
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
import mimo.sdk.internal.core.lib.ad.template.render.VideoPlayer;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class InterstitialTemplate3View extends BaseInterstitialTemplateView {
    /**
     * Assigned only by initViews; until then every getter that reads a field returns null.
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
    private VideoPlayer contentView;
    private ImageView coverView;
    private ViewFlipper appIconView;
    private MimoTemplateScoreView scoreView;

    public InterstitialTemplate3View(Context context) {
        super(context);
    }

    public InterstitialTemplate3View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplate3View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Tappable children are tagged by role: TYPE_OTHER for the container and media area, and
        // TYPE_ADMARK, TYPE_BUTTON, TYPE_BRAND, TYPE_SUMMARY and TYPE_ICON for the rest. The
        // score, close, volume, progress and five-elements views get no click area.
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
        // Shares the mimo_reward_icon id with templates 2 and 4, so the icon lookup relies on the
        // template 3 layout using that exact name.
        appIconView = (ViewFlipper) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_score"));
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
     * Both factories cast the helper's result to this class; if the layout's root is another type,
     * the cast throws ClassCastException.
     */
    public static InterstitialTemplate3View inflate(Context context) {
        return (InterstitialTemplate3View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_interstitial_template_3"));
    }

    public static InterstitialTemplate3View inflateInto(ViewGroup parent) {
        return (InterstitialTemplate3View) ViewUtils.inflateInto(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_3"));
    }

    /**
     * Returns null because this layout has no skip countdown, and no video background either.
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

    /**
     * Returns null because this template has no app info view, only the score view below.
     */
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    /**
     * Portrait width leaves 21.8 dp on each side. If dpToPx(21.8f) returns 87 on a 1440 px screen,
     * the container is 1440 - 174 = 1266 px.
     */
    @Override
    public int getPortraitAdContainerWidth() {
        return DimenUtils.getScreenWidth(getContext()) - 2 * DimenUtils.dpToPx(getContext(), 21.8f);
    }

    /**
     * Landscape width is a constant 349 dp, so it does not follow the screen width.
     */
    @Override
    public int getLandscapeAdContainerWidth() {
        return DimenUtils.dpToPx(getContext(), 349.0f);
    }

    /**
     * Returns null because there is no mark view here; the bottom content getter below also
     * returns null.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return null;
    }
}
