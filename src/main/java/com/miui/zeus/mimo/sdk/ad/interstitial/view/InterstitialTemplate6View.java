/*
 * Builds an interstitial ad template from the "mimo_interstitial_template_6" layout and exposes
 * its child views through the base template's getters. A static inflate method creates the view,
 * initViews looks up each child by resource name, and the getters return the stored fields. This
 * layout supplies summary and score views, while the app info, mark, skip countdown, video
 * background and bottom content getters return null. Two five-elements views exist, one per
 * orientation: setScreenOrientation toggles which one is visible, and getFiveElementsView returns
 * the one matching getScreenOrientation. Fields remain null until initViews has run.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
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

public class InterstitialTemplate6View extends BaseInterstitialTemplateView {

    private EventRecordRelativeLayout adContainer;
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    /**
     * Portrait five-elements view; its text colour is changed in initViews.
     */
    private MimoTemplateFiveElementsView fiveElementsView;
    /**
     * Five-elements view for every non-portrait orientation. setScreenOrientation keeps exactly
     * one of the pair visible.
     */
    private MimoTemplateFiveElementsView fiveElementsHorizontalView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private TextView downloadView;
    private TextView brandView;
    private TextView summaryView;
    private ViewFlipper appIconView;
    private MimoTemplateScoreView scoreView;

    public InterstitialTemplate6View(Context context) {
        super(context);
    }

    /**
     * LayoutInflater uses this two-argument constructor when this class is the XML root, which the
     * inflate methods depend on.
     */
    public InterstitialTemplate6View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplate6View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast assumes the root of "mimo_interstitial_template_6" is this class. Otherwise it
     * throws ClassCastException.
     */
    public static InterstitialTemplate6View inflate(Context context) {
        return (InterstitialTemplate6View) ViewUtils.inflateView(context, ResourceUtils.getLayoutId("mimo_interstitial_template_6"));
    }

    /**
     * Same layout, inflated with the parent passed to the helper. The same root-type requirement
     * holds.
     */
    public static InterstitialTemplate6View inflate(ViewGroup parent) {
        return (InterstitialTemplate6View) ViewUtils.inflateViewInParent(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_6"));
    }

    @Override
    public void initViews() {
        // Each view that forms part of the clickable ad is looked up with findClickAreaView and a
        // ClickAreaType naming its role: container, ad mark, button, brand, summary or icon.
        // Controls such as close, volume, progress and score use plain findView.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements"));
        fiveElementsHorizontalView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements_horizontal"));
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        // In this layout the download button's id is "mimo_btn_content".
        downloadView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_btn_content"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        appIconView = (ViewFlipper) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_score"));
        // ARGB "#4D000000" means alpha 77 of 255, roughly 30% opaque black text. Only the portrait
        // view is recolored. If the layout lacked this id, this dereference would throw
        // NullPointerException during initViews.
        fiveElementsView.setTextColor(Color.parseColor("#4D000000"));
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
     * This template has no app info or mark view (see getMarkView), so both getters return null.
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
        // Anything other than ORIENTATION_PORTRAIT, including landscape or undefined, returns the
        // horizontal view, mirroring the else branch below.
        return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT ? fiveElementsView : fiveElementsHorizontalView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    /**
     * Landscape width is a constant 334.5dp, about 1003px at density 3.
     */
    @Override
    public int getLandscapeAdContainerWidth() {
        //广告容器最大宽度
        return DimenUtils.dpToPx(getContext(), 334.5f);
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    /**
     * Screen width less twice a 29.1dp margin. The margin is converted to pixels once and then
     * doubled. Example: a 1080px screen at density 3 gives about 87px per side, about 906px in
     * all.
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
     * This layout provides no skip countdown, video background or bottom content view, so these
     * return null.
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

    @Override
    public void setScreenOrientation(int screenOrientation) {
        // The visibility pair is updated before super is called, so the views already reflect the
        // orientation when the base logic runs. GONE removes the hidden view from layout. This
        // needs initViews to have filled both fields first.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            fiveElementsView.setVisibility(View.VISIBLE);
            fiveElementsHorizontalView.setVisibility(View.GONE);
        } else {
            fiveElementsView.setVisibility(View.GONE);
            fiveElementsHorizontalView.setVisibility(View.VISIBLE);
        }
        super.setScreenOrientation(screenOrientation);
    }
}
