/*
 * A minimal interstitial template that binds only six views from
 * mimo_interstitial_template_default_ab: the ad container, the picture-or-video container, the DSP
 * label, the close and volume buttons, and the video progress bar. The from methods inflate that
 * layout and cast its root to this class. bindViews caches those views, and the matching getters
 * return them. Every other element getter returns null, so this template offers no icon, brand,
 * summary, score, download button or countdown. Portrait width keeps a 29.1dp margin on each side,
 * and landscape width is a fixed 334.5dp.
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

public class InterstitialTemplateDefaultABView extends BaseInterstitialTemplateView {
    /**
     * These six fields are assigned only by bindViews.
     */
    private EventRecordRelativeLayout adContainer;
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;

    public InterstitialTemplateDefaultABView(Context context) {
        super(context);
    }

    public InterstitialTemplateDefaultABView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplateDefaultABView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates the layout by resource name. A root that is not this class makes the cast throw a
     * ClassCastException.
     */
    public static InterstitialTemplateDefaultABView from(Context context) {
        return (InterstitialTemplateDefaultABView) ViewUtils.inflate(context,
                ResourceUtils.getLayoutId("mimo_interstitial_template_default_ab"));
    }

    public static InterstitialTemplateDefaultABView from(ViewGroup parent) {
        // Same layout as the Context overload, inflated through the given parent.
        return (InterstitialTemplateDefaultABView) ViewUtils.inflate(parent,
                ResourceUtils.getLayoutId("mimo_interstitial_template_default_ab"));
    }

    @Override
    public void bindViews() {
        // Only the two containers (TYPE_OTHER) and the DSP label (TYPE_ADMARK) are click areas.
        // The last three views are plain lookups.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findClickView(this,
                ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findClickView(this,
                ResourceUtils.getId("mimo_interstitial_picture_or_video_container"),
                ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public ViewGroup getBottomContentView() {
        // Returns null. The layout binds no bottom content, and likewise no video background,
        // icon, brand, score, summary, five-elements, app info or mark view, as the getters below
        // show.
        return null;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        return null;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return null;
    }

    @Override
    public TextView getBrandView() {
        return null;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return null;
    }

    @Override
    public TextView getSummaryView() {
        return null;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return null;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        // No skip countdown is bound, so null is returned.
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
    public TextView getDownloadView() {
        // This template has no download button view.
        return null;
    }

    @Override
    public int getPortraitAdContainerWidth() {
        // Portrait width is the screen width minus 29.1dp on each side. For example, on a
        // 720px-wide screen at density 2: 720 - 2 * 58 = about 604px.
        return DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(), 29.1f) * 2;
    }

    @Override
    public int getLandscapeAdContainerWidth() {
        // Landscape width is a fixed 334.5dp whatever the screen width, about 1003px at density 3.
        return DimenUtils.dpToPx(getContext(), 334.5f);
    }
}
