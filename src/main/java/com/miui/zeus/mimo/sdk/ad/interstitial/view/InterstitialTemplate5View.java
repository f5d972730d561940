/*
 * Builds an interstitial ad template from the "mimo_interstitial_template_5" layout and exposes
 * its child views through the getters the base template class declares. A static inflate method
 * creates the view, initViews then looks up each child by resource name into a field, and the
 * getters return those fields. The summary, score, skip countdown, video background and bottom
 * content getters return null. The layout holds two five-elements views, and setScreenOrientation
 * shows one and hides the other, matching the view that getFiveElementsView picks. Fields have no
 * initializers, so they stay null until initViews runs.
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

public class InterstitialTemplate5View extends BaseInterstitialTemplateView {

    private EventRecordRelativeLayout adContainer;
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    /**
     * Five-elements view used in portrait. It is the only one recolored in initViews.
     */
    private MimoTemplateFiveElementsView fiveElementsView;
    /**
     * Five-elements view used in any non-portrait orientation. After setScreenOrientation, exactly
     * one of this and fiveElementsView is visible.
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

    public InterstitialTemplate5View(Context context) {
        super(context);
    }

    /**
     * Android's LayoutInflater calls the two-argument constructor when this class is the root
     * element of an XML layout, which both inflate methods rely on.
     */
    public InterstitialTemplate5View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplate5View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The cast requires the root of "mimo_interstitial_template_5" to be this class. Any other
     * root type makes this throw ClassCastException.
     */
    public static InterstitialTemplate5View inflate(Context context) {
        return (InterstitialTemplate5View) ViewUtils.inflateView(context, ResourceUtils.getLayoutId("mimo_interstitial_template_5"));
    }

    /**
     * Inflates the same layout through the parent-aware helper, so the parent is supplied to
     * inflation. The same root-type rule applies.
     */
    public static InterstitialTemplate5View inflate(ViewGroup parent) {
        return (InterstitialTemplate5View) ViewUtils.inflateViewInParent(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_5"));
    }

    @Override
    public void initViews() {
        // Tappable parts of the ad are fetched with findClickAreaView, passing a ClickAreaType
        // that names the part: container, ad mark, button, brand or icon. Close, volume, progress,
        // mark, app info and the five-elements views use plain findView.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements"));
        fiveElementsHorizontalView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements_horizontal"));
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        // In this layout the download button uses the "mimo_sweep_light_btn" id, and it is typed
        // as a TextView.
        downloadView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        appIconView = (ViewFlipper) ViewUtils.findClickAreaView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_mark"));
        appInfoView = (MimoTemplateAppInfoView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_app_info"));

        // "#4D000000" is ARGB: alpha 0x4D is 77 of 255, so the text is black at about 30% opacity.
        // Only the portrait view is recolored, so the horizontal one keeps its layout colour. The
        // lookup result is used directly, so a layout without this id makes initViews throw
        // NullPointerException.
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
        // Only ORIENTATION_PORTRAIT selects the portrait view. Landscape and undefined both fall
        // to the horizontal view, the same split as in setScreenOrientation.
        return getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT ? fiveElementsView : fiveElementsHorizontalView;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    /**
     * Landscape width is a fixed 334.5dp, whatever the screen size. At density 3 that is about
     * 1003px.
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
     * Portrait width is the screen width minus a 29.1dp margin on each side. The dp value is
     * converted once and doubled: at density 3 on a 1080px screen, 29.1dp is about 87px, leaving
     * about 1080 − 174 = 906px.
     */
    @Override
    public int getPortraitAdContainerWidth() {
        //广告容器最大宽度
        return DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(), 29.1f) * 2;
    }

    /**
     * This layout has no score, skip countdown, summary or video background view, so these getters
     * return null.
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
        // Visibility is switched before delegating to super, so both views are already set when
        // the base handling runs. GONE also drops the hidden view from layout. Both fields are
        // dereferenced here, so this must follow initViews.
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
