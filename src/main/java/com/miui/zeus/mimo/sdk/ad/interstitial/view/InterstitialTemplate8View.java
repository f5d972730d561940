/*
 * Supplies the views of one interstitial layout to BaseInterstitialTemplateView. The from methods
 * inflate mimo_interstitial_template_8 and cast its root to this class. bindViews then finds each
 * child by resource id and caches it in a field, and the getters hand those fields back. Clickable
 * children are looked up together with a ClickAreaType, so each lookup both fetches the view and
 * names its click area. The getters read fields that only bindViews sets, so they return null
 * until it has run. Container widths come from the screen width and fixed dp sizes.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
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
import adsdk.internal.impl.common.base.utils.RoundRectOutlineProvider;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public class InterstitialTemplate8View extends BaseInterstitialTemplateView {

    /**
     * Every field below stays null until bindViews assigns it.
     */
    private EventRecordRelativeLayout adContainer;
    private ViewGroup bottomContentView;
    private FrameLayout imageVideoContainer;
    private TextView dspView;
    private ViewFlipper appIconView;
    private TextView brandView;
    private MimoTemplateScoreView scoreView;
    private TextView summaryView;
    private MimoTemplateFiveElementsView fiveElementsView;
    private MimoTemplateMarkView markView;
    private ImageView closeBtnView;
    private ImageView volumeBtnView;
    private ProgressBar videoProgressView;
    private TextView downloadView;

    public InterstitialTemplate8View(Context context) {
        super(context);
    }

    public InterstitialTemplate8View(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public InterstitialTemplate8View(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Inflates the layout by resource name. The cast assumes the layout's root element is this
     * class; any other root throws a ClassCastException.
     */
    public static InterstitialTemplate8View from(Context context) {
        return (InterstitialTemplate8View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_interstitial_template_8"));
    }

    /**
     * Uses the same layout and cast as the Context overload, but passes the parent ViewGroup to
     * ViewUtils.inflate.
     */
    public static InterstitialTemplate8View from(ViewGroup parent) {
        return (InterstitialTemplate8View) ViewUtils.inflate(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_8"));
    }

    @Override
    public void bindViews() {
        // Both containers use ClickAreaType.TYPE_OTHER. The text, icon and button views each get
        // their own type (ADMARK, BUTTON, BRAND, SUMMARY, ICON), so every region is handed to
        // findClickView under a distinct click area.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findClickView(this,
                ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        bottomContentView = (ViewGroup) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_content_container"));
        imageVideoContainer = (FrameLayout) ViewUtils.findClickView(this,
                ResourceUtils.getId("mimo_interstitial_picture_or_video_container"),
                ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);

        // Views fetched with plain findView carry no click area type: five elements, close and
        // volume buttons, progress bar, score and mark.
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_five_elements"));
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_video_progress"));
        // This template's download button uses the mimo_sweep_light_btn id, while the other
        // templates in this package use mimo_interstitial_download_btn.
        downloadView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        // The app icon is a ViewFlipper, so it can hold several children and switch between them.
        appIconView = (ViewFlipper) ViewUtils.findClickView(this, ResourceUtils.getId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_score"));
        markView = (MimoTemplateMarkView) ViewUtils.findView(this, ResourceUtils.getId("mimo_interstitial_mark"));
        // Centre gravity for the mark view is set here in code, after the view has been found.
        markView.setGravity(Gravity.CENTER);

        // Outline providers and setClipToOutline exist only from API 21, so on older devices the
        // content area keeps square corners. The radius is 6.55dp converted to pixels, roughly
        // 20px at density 3.
        if (Build.VERSION.SDK_INT >= 21) {
            bottomContentView.setOutlineProvider(new RoundRectOutlineProvider(DimenUtils.dpToPx(getContext(), 6.55f)));
            bottomContentView.setClipToOutline(true);
        }
    }

    @Override
    public EventRecordRelativeLayout getAdContainer() {
        return adContainer;
    }

    @Override
    public ViewGroup getBottomContentView() {
        return null;
    }

    @Override
    public FrameLayout getImageVideoContainer() {
        return imageVideoContainer;
    }

    @Override
    public ImageView getVideoBackgroundView() {
        // This layout binds no video background, so null is returned.
        return null;
    }

    @Override
    public TextView getDspView() {
        return dspView;
    }

    @Override
    public ViewFlipper getAppIconView() {
        return appIconView;
    }

    @Override
    public TextView getBrandView() {
        return brandView;
    }

    @Override
    public MimoTemplateScoreView getScoreView() {
        return scoreView;
    }

    @Override
    public TextView getSummaryView() {
        return summaryView;
    }

    @Override
    public MimoTemplateFiveElementsView getFiveElementsView() {
        return fiveElementsView;
    }

    @Override
    public MimoTemplateAppInfoView getAppInfoView() {
        // No app info view is bound in this template.
        return null;
    }

    @Override
    public MimoTemplateMarkView getMarkView() {
        return markView;
    }

    @Override
    public ImageView getCloseBtnView() {
        return closeBtnView;
    }

    @Override
    public InterstitialSkipCountDownView getSkipCountDownView() {
        // No skip countdown exists in this layout, so callers get null.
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
        return downloadView;
    }

    @Override
    public int getPortraitAdContainerWidth() {
        // Portrait width is the screen width minus a 29.1dp margin on each side. For example, on a
        // 1080px-wide screen at density 3 the margin is about 87px, giving 1080 - 2 * 87 = about
        // 906px.
        return DimenUtils.getScreenWidth(getContext()) - DimenUtils.dpToPx(getContext(), 29.1f) * 2;
    }

    @Override
    public int getLandscapeAdContainerWidth() {
        // Landscape width is a fixed 536dp whatever the screen size, for example 536 * 3 = 1608px
        // at density 3.
        return DimenUtils.dpToPx(getContext(), 536f);
    }
}
