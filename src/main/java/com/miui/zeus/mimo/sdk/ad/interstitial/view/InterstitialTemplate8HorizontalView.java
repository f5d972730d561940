/*
 * Builds a landscape-oriented interstitial ad template from the
 * "mimo_interstitial_template_8_horizontal" layout and exposes its child views through the base
 * template's getters. A static inflate method creates the view, initViews binds the children by
 * resource name, and the getters return those fields. The app info, mark, skip countdown, video
 * background and bottom content getters return null. Unlike templates with two five-elements
 * views, this one has a single five-elements view and does not override setScreenOrientation.
 * Fields remain null until initViews has run.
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

public class InterstitialTemplate8HorizontalView extends BaseInterstitialTemplateView {

    private EventRecordRelativeLayout adContainer;
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    /**
     * The only five-elements view here, returned for every orientation.
     */
    private MimoTemplateFiveElementsView fiveElementsView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private TextView downloadView;
    private TextView brandView;
    private ViewFlipper appIconView;
    private VideoPlayer auxView;
    private ImageView auxImageView;
    private TextView summaryView;
    private MimoTemplateScoreView scoreView;

    public InterstitialTemplate8HorizontalView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater calls this constructor when this class is the root of an XML layout, which
     * the inflate methods depend on.
     */
    public InterstitialTemplate8HorizontalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplate8HorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast requires the root of "mimo_interstitial_template_8_horizontal" to be this class.
     * Otherwise it throws ClassCastException.
     */
    public static InterstitialTemplate8HorizontalView inflate(Context context) {
        return (InterstitialTemplate8HorizontalView) ViewUtils.inflateView(context, ResourceUtils.getLayoutId("mimo_interstitial_template_8_horizontal"));
    }

    /**
     * Inflates the same layout with the parent supplied. The same root-type requirement applies.
     */
    public static InterstitialTemplate8HorizontalView inflate(ViewGroup parent) {
        return (InterstitialTemplate8HorizontalView) ViewUtils.inflateViewInParent(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_8_horizontal"));
    }

    @Override
    public void initViews() {
        // Views that make up the clickable ad are looked up with findClickAreaView and a
        // ClickAreaType for their role: container, ad mark, button, brand, summary or icon. Close,
        // volume, progress, score and the five-elements view use plain findView. Unlike the other
        // templates, no text colour is set, so the five-elements view keeps its layout colour.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements"));
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        // This layout names the download button "mimo_interstitial_download_btn".
        downloadView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_download_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        appIconView = (ViewFlipper) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_score"));

    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    /**
     * This layout has no app info or bottom content view, so both getters return null.
     */
    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return null;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public TextView getDownloadView() {
        return downloadView;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        // There is no orientation branch, because only one five-elements view is bound.
        return fiveElementsView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    /**
     * Landscape width is a fixed 536dp, wider than the 334.5dp used by the other templates. That
     * is about 1608px at density 3.
     */
    @Override
    public int getLandscapeAdContainerWidth() {
        //广告容器最大宽度
        return DimenUtils.dpToPx(getContext(), 536f);
    }

    /**
     * No mark view in this layout, so the getter returns null.
     */
    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    /**
     * Portrait width is the screen width minus a 29.1dp margin on each side, the dp value doubled
     * after conversion. On a 1080px screen at density 3 each side is about 87px, leaving about
     * 906px.
     */
    @Override
    public int getPortraitAdContainerWidth() {
        //广告容器最大宽度
        return DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(), 29.1f) * 2;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    /**
     * No skip countdown or video background view is bound here, so both getters return null.
     */
    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return null;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return null;
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    @Override
    public ImageView getVolumeBtnView() {
        return volumeBtnView;
    }
}
