/*
 * Binds the default EF interstitial layout for BaseInterstitialTemplateView. It exposes only the
 * two containers and the ad mark, close, volume, progress and download views. An inflate factory
 * loads the layout by resource name and casts its root to this class; initViews then stores each
 * child once, and the getters return those fields. Every other getter, including summary, brand,
 * countdown, bottom content and video background, returns null. Unlike the CD templates, the
 * container is narrower than the screen: a fixed width in landscape, and the screen width less
 * side margins in portrait.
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

public class InterstitialTemplateDefaultEFView extends BaseInterstitialTemplateView {
    /**
     * The layout name, resolved at run time. The inflate casts need the layout's root to be this
     * class.
     */
    private static final String LAYOUT_RES = "mimo_interstitial_template_default_ef";
    private FrameLayout imageVideoContainer;
    private EventRecordRelativeLayout adContainer;
    private TextView dspView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private ImageView videoBackgroundView;
    private TextView downloadView;
    private VideoPlayer extraHolder;

    public InterstitialTemplateDefaultEFView(Context context) {
        super(context);
    }

    public InterstitialTemplateDefaultEFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplateDefaultEFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The Context and parent-ViewGroup variants load the same layout.
     */
    public static InterstitialTemplateDefaultEFView inflate(Context context) {
        return (InterstitialTemplateDefaultEFView) ViewUtils.inflate(context, ResourceUtils.getLayoutId(LAYOUT_RES));
    }

    public static InterstitialTemplateDefaultEFView inflate(ViewGroup parent) {
        return (InterstitialTemplateDefaultEFView) ViewUtils.inflate(parent, ResourceUtils.getLayoutId(LAYOUT_RES));
    }

    /**
     * Stores seven children; only the two containers, the ad mark and the download button get a
     * ClickAreaType. The download button here is the view with id mimo_sweep_light_btn, not the
     * mimo_interstitial_download_btn used by the CD templates.
     */
    @Override
    public void initViews() {
        adContainer = (EventRecordRelativeLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        downloadView = (TextView) ViewUtils.findView(this, ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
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
    public ImageView getVideoBackgroundView() {
        return null;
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
    public int getLandscapeAdContainerWidth() {
        return DimenUtils.dp2px(getContext(), 334.5f);
    }

    @Override
    public int getPortraitAdContainerWidth() {
        return DimenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(getContext(), 29.1f) * 2;
    }

    @Override
    public TextView getSummaryView() {
        return null;
    }

    @Override
    public TextView getBrandView() {
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return null;
    }

    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        return null;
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

    @Override
    public ViewGroup getBottomContentView() {
        return null;
    }
}
