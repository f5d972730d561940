/*
 * Binds the default GH interstitial layout for BaseInterstitialTemplateView and adds rounded
 * clipping. After an inflate factory casts the loaded root to this class, initViews stores each
 * child and, on API 21 and above, clips the sweep-light container to a rounded outline.
 * applyRoundedCorners rounds the ad container likewise, and shouldClipContent reports true.
 * getImageView lazily places the picture alone in the media container on a black background.
 * Widths match the EF template, and the summary, brand, countdown and other optional getters
 * return null.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import adsdk.internal.core.common.impl.ad.interstitial.view.BaseInterstitialTemplateView;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import adsdk.internal.impl.common.base.utils.RoundRectOutlineProvider;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MiMoTemplateImageView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class InterstitialTemplateDefaultGHView extends BaseInterstitialTemplateView {
    /**
     * The layout name, resolved at run time. Its root must be this class for the inflate casts to
     * succeed.
     */
    private static final String LAYOUT_RES = "mimo_interstitial_template_default_gh";

    private FrameLayout imageVideoContainer;
    private EventRecordRelativeLayout adContainer;
    private TextView dspView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private ImageView videoBackgroundView;
    private TextView downloadView;
    private ViewGroup bottomContentView;

    public InterstitialTemplateDefaultGHView(Context context) {
        super(context);
    }

    public InterstitialTemplateDefaultGHView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplateDefaultGHView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both factories share the layout id; one takes a Context, the other a parent ViewGroup.
     */
    public static InterstitialTemplateDefaultGHView inflate(Context context) {
        return (InterstitialTemplateDefaultGHView) ViewUtils.inflate(context, ResourceUtils.getLayoutId(LAYOUT_RES));
    }

    public static InterstitialTemplateDefaultGHView inflate(ViewGroup parent) {
        return (InterstitialTemplateDefaultGHView) ViewUtils.inflate(parent, ResourceUtils.getLayoutId(LAYOUT_RES));
    }

    /**
     * The download button is the mimo_sweep_light_btn view. The bottom content is
     * mimo_sweep_light_container, looked up without a ClickAreaType and then clipped below.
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
        bottomContentView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_sweep_light_container"));
        videoBackgroundView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_picture_or_video_container_bg"), ClickAreaType.TYPE_PICTURE);
        // Outline clipping needs API 21
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A corner radius of 72.7 dp, passed in pixels, which is about 218 px at density 3.0.
            bottomContentView.setOutlineProvider(new RoundRectOutlineProvider(DimenUtils.dp2px(getContext(), 72.7f)));
            bottomContentView.setClipToOutline(true);
        }
    }

    @Override
    public boolean shouldClipContent() {
        return true;
    }

    @Override
    public void applyRoundedCorners() {
        if (adContainer != null) {
            adContainer.setOutlineProvider(new RoundRectOutlineProvider(DimenUtils.dp2px(getContext(), 13.09f)));
            adContainer.setClipToOutline(true);
        }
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
    public ImageView getImageView() {
        if (imageView == null) {
            imageView = new MiMoTemplateImageView(getContext());
            imageView.setTag(ResourceUtils.getId("mimo_click_area_type_id"), ClickAreaType.TYPE_PICTURE.getTag());
            // Clearing first leaves the picture as the only child, so earlier content is removed.
            imageVideoContainer.removeAllViews();
            imageVideoContainer.setBackgroundColor(Color.BLACK);
            imageVideoContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        return imageView;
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
        return bottomContentView;
    }
}
