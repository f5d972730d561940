/*
 * Binds the fourth interstitial template layout to BaseInterstitialTemplateView's getters. Unlike
 * templates 1 to 3, it keeps two five-elements views, one for portrait and one for landscape.
 * setScreenOrientation shows one and hides the other before passing the value to the base class,
 * and getFiveElementsView chooses between them by getScreenOrientation, so both apply the same
 * portrait test. initViews fills the fields from named children and tints the portrait
 * five-elements text. The width methods use wider margins and a narrower landscape size than
 * templates 1 to 3.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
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

public class InterstitialTemplate4View extends BaseInterstitialTemplateView {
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
    private ViewFlipper appIconView;
    private MimoTemplateScoreView scoreView;
    /**
     * Landscape counterpart of fiveElementsView; once setScreenOrientation has run, only one of
     * the two is visible.
     */
    private MimoTemplateFiveElementsView horizontalFiveElementsView;

    public InterstitialTemplate4View(Context context) {
        super(context);
    }

    public InterstitialTemplate4View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterstitialTemplate4View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        // Same lookups as template 3 plus the horizontal five-elements view. Here the download
        // button comes from the mimo_sweep_light_btn id rather than
        // mimo_interstitial_download_btn.
        adContainer = (EventRecordRelativeLayout) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
        imageVideoContainer = (FrameLayout) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_picture_or_video_container"), ClickAreaType.TYPE_OTHER);
        dspView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_dsp"), ClickAreaType.TYPE_ADMARK);
        fiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_five_elements"));
        horizontalFiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_five_elements_horizontal"));
        closeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_close_img"));
        volumeBtnView = (ImageView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_iv_volume_button"));
        videoProgressView = (ProgressBar) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_video_progress"));
        downloadView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_sweep_light_btn"), ClickAreaType.TYPE_BUTTON);
        brandView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
        summaryView = (TextView) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
        appIconView = (ViewFlipper) ViewUtils.findViewWithClickArea(this, ResourceUtils.getViewId("mimo_reward_icon"), ClickAreaType.TYPE_ICON);
        scoreView = (MimoTemplateScoreView) ViewUtils.findView(this, ResourceUtils.getViewId("mimo_interstitial_score"));
        // Sets the portrait five-elements text to black at alpha 0x4D, which is 77 of 255 or about
        // 30% opaque. The horizontal view is not recolored here.
        fiveElementsView.setTextColor(Color.parseColor("#4D000000"));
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
        // Only ORIENTATION_PORTRAIT selects the portrait view. Landscape and any other value, such
        // as ORIENTATION_UNDEFINED, return the horizontal one, matching the branch in
        // setScreenOrientation.
        if(getScreenOrientation() == Configuration.ORIENTATION_PORTRAIT){
            return fiveElementsView;
        }else{
            return horizontalFiveElementsView;
        }
    }

    @Override
    public ProgressBar getVideoProgressView() {
        return videoProgressView;
    }

    /**
     * Both factories cast the helper's result to this class; if the layout's root is another type,
     * the cast throws ClassCastException.
     */
    public static InterstitialTemplate4View inflate(Context context) {
        return (InterstitialTemplate4View) ViewUtils.inflate(context, ResourceUtils.getLayoutId("mimo_interstitial_template_4"));
    }

    public static InterstitialTemplate4View inflateInto(ViewGroup parent) {
        return (InterstitialTemplate4View) ViewUtils.inflateInto(parent, ResourceUtils.getLayoutId("mimo_interstitial_template_4"));
    }

    /**
     * Returns null because template 4 has no skip countdown; the video background getter below
     * also returns null.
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
     * Returns null because there is no app info view; this template uses the score view below.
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
     * Portrait margins are 29.1 dp on each side, wider than in templates 1 to 3. If dpToPx(29.1f)
     * returns 87 on a 1080 px screen, the width is 1080 - 174 = 906 px.
     */
    @Override
    public int getPortraitAdContainerWidth() {
        return DimenUtils.getScreenWidth(getContext()) - 2 * DimenUtils.dpToPx(getContext(), 29.1f);
    }

    /**
     * Landscape width is a fixed 334.5 dp, 14.5 dp narrower than the 349 dp of the other
     * templates.
     */
    @Override
    public int getLandscapeAdContainerWidth() {
        return DimenUtils.dpToPx(getContext(), 334.5f);
    }

    /**
     * Returns null because this template has no mark view; the bottom content getter below also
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

    /**
     * Switches visibility before super.setScreenOrientation runs, and any value other than
     * ORIENTATION_PORTRAIT shows the horizontal view. It dereferences both five-elements fields,
     * so it must not run before initViews has assigned them.
     */
    @Override
    public void setScreenOrientation(int screenOrientation) {
        if(screenOrientation == Configuration.ORIENTATION_PORTRAIT){
            fiveElementsView.setVisibility(VISIBLE);
            horizontalFiveElementsView.setVisibility(GONE);
        }else{
            fiveElementsView.setVisibility(GONE);
            horizontalFiveElementsView.setVisibility(VISIBLE);
        }
        super.setScreenOrientation(screenOrientation);
    }
}
