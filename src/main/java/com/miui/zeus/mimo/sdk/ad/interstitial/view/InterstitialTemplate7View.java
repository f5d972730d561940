/*
 * Builds an interstitial ad template from the "mimo_interstitial_template_7" layout and hands its
 * child views to the base template class through overridden getters. After a static inflate method
 * creates the view, initViews resolves each child by resource name into a field, and each getter
 * returns one field or null. Summary, score, skip countdown, video background and bottom content
 * are null here, while mark and app info views are supplied. The portrait and horizontal
 * five-elements views are switched by setScreenOrientation, and getFiveElementsView chooses
 * between them with getScreenOrientation. Nothing is bound until initViews runs.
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

public class InterstitialTemplate7View extends BaseInterstitialTemplateView {

    private EventRecordRelativeLayout adContainer;
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    /**
     * Five-elements view for portrait, the only one given a custom text colour.
     */
    private MimoTemplateFiveElementsView fiveElementsView;
    /**
     * Horizontal five-elements view, shown for every orientation except portrait.
     */
    private MimoTemplateFiveElementsView fiveElementsHorizontalView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private ViewFlipper appIconView;
    private TextView brandView;
    private TextView downloadView;
    private MimoTemplateMarkView markView;
    private MimoTemplateAppInfoView appInfoView;

    public InterstitialTemplate7View(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is the one LayoutInflater invokes for an XML root of this
     * class, so inflation depends on it.
     */
    public InterstitialTemplate7View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplate7View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The root of "mimo_interstitial_template_7" must be this class, or the cast throws
     * ClassCastException.
     */
    public static InterstitialTemplate7View inflate(Context context) {
        return (InterstitialTemplate7View) ViewUtils.inflateView(context, ResourceUtils.getLayoutId("mimo_interstitial_template_7"));
    }

    /**
     * Parent-aware inflation of the same layout, with the same cast requirement.
     */
    public static InterstitialTemplate7View inflate(ViewGroup parent) {
        return (InterstitialTemplate7View) ViewUtils.inflateViewInParent(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_7"));
    }

    @Override
    public void initViews() {
        // Parts of the ad that count as click areas are found with findClickAreaView and a
        // ClickAreaType for their role: container, ad mark, button, brand or icon. The remaining
        // views use findView.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements"));
        fiveElementsHorizontalView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements_horizontal"));
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        // The download button is found under "mimo_btn_content" in this layout.
        downloadView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_btn_content"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        appIconView = (ViewFlipper) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_mark"));
        appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_app_info"));

        // "#4D000000" in ARGB has alpha 0x4D = 77 of 255, so the text is black at about 30%
        // opacity. The horizontal view keeps its layout colour. A layout missing this id would
        // make this line throw NullPointerException.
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

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return appInfoView;
    }

    /**
     * No bottom content view exists in this template.
     */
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
        // Portrait selects fiveElementsView. Every other value, landscape or undefined, selects
        // the horizontal one, consistent with setScreenOrientation.
        return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT ? fiveElementsView : fiveElementsHorizontalView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    /**
     * Fixed landscape width of 334.5dp, about 1003px at density 3.
     */
    @Override
    public int getLandscapeAdContainerWidth() {
        //广告容器最大宽度
        return DimenUtils.dpToPx(getContext(), 334.5f);
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

    /**
     * Screen width minus a 29.1dp margin on each side, converted once and doubled. With a 1080px
     * screen at density 3: 1080 − 2 × about 87 gives about 906px.
     */
    @Override
    public int getPortraitAdContainerWidth() {
        //广告容器最大宽度
        return DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(), 29.1f) * 2;
    }

    /**
     * This layout has no score, skip countdown, summary or video background view, so each of these
     * getters returns null.
     */
    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return null;
    }

    @Override
    public TextView getSummaryView() {
        return null;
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
        // Both visibilities are set before super runs, so the layout already matches the new
        // orientation. The hidden view is GONE and takes no space. initViews must have run, or
        // these calls throw NullPointerException.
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
