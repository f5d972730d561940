/*
 * Shows a video ad inside a web-based template, with a close icon at the top-left and a mute
 * toggle at the top-right overlaid on the host container. The template's player and state
 * callbacks reach the host's render listener through one shared listener object. Clicks are routed
 * through a control-listener strategy, and the template asks isAutoPlayAllowed() for the autoplay
 * decision made in shouldCache. A creative path passed to renderCreative is loaded at once. If the
 * path is empty, the creative is fetched on a later click or resume instead. localVideoPath and
 * emptyVideoLoaded record which of these states the view is in. The template's listeners are
 * attached in setWebView and removed in destroy.
 */
package com.tencent.klevin.ads.nativ.express;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.R;
import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.bean.AdICardInfo;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.bean.AdVideoInfo;
import com.tencent.klevin.ads.nativ.view.NativeAdDetailHelper;
import com.tencent.klevin.ads.widget.template.TemplateMacros;
import com.tencent.klevin.ads.widget.template.TemplateWebView;
import com.tencent.klevin.ads.widget.template.VideoTemplate;
import com.tencent.klevin.base.log.Logger2;
import com.tencent.klevin.base.videoplayer.VideoPlayerCore;
import com.tencent.klevin.core.action.AdClickChecker;
import com.tencent.klevin.core.action.AdClickHandler;
import com.tencent.klevin.core.error.AdError;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.utils.DisplayUtils;
import com.tencent.klevin.utils.FileUtils;
import com.tencent.klevin.utils.LocalBroadcastHelper;
import com.tencent.klevin.utils.NetworkUtils;
import com.tencent.klevin.utils.ThreadUtils;
import com.tencent.klevin.utils.ViewVisibilityUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the template's autoplay provider, so the template reads the flag computed in shouldCache
 * through isAutoPlayAllowed().
 */
public class NativeExpressVideoView extends AbstractNativeExpressAd implements VideoTemplate.AutoPlayProvider {

    /**
     * Set only when onCreativeLoaded receives a file that exists; while it is empty,
     * tryShowEndCard treats the creative as not yet downloaded.
     */
    private String localVideoPath;
    /**
     * Read only by notifyAdShown: 2 selects ClickOnlyListener, 3 selects PlayControlListener, and
     * any other value selects DefaultControlListener.
     */
    private int controlMode = 1;
    /**
     * Guards onVideoCached so the host receives it at most once, even if a creative is loaded
     * again.
     */
    private boolean impressionReported = false;
    /**
     * Computed in shouldCache, returned to the template by isAutoPlayAllowed, and consulted by
     * startAreaCheck for direct-action ads.
     */
    private boolean autoPlayAllowed;
    /**
     * True when renderCreative got an empty path; together with an empty localVideoPath it makes
     * tryShowEndCard fetch the creative lazily.
     */
    private boolean emptyVideoLoaded;
    private ControlListenerBase controlListener;
    private ExpressAdHost.RenderEventListener adListener2;
    /**
     * Non-null exactly while the detail-close receiver is registered, which lets register and
     * unregister both be repeated safely.
     */
    private BroadcastReceiver closeReceiver2;
    private VideoPlayerListener videoPlayerListener;
    private ImageView muteButton;

    /**
     * Passes the template's exposure start and stop events to the exposure tracking inherited from
     * the base class.
     */
    private class CardActionListener implements VideoTemplate.ExposureListener {
        @Override
        public void onExposureStart() {
            startExposureTrack();
        }

        @Override
        public void onExposureStop() {
            stopExposureTrack();
        }
    }

    /**
     * One instance is registered as both the player listener and the state listener; every
     * callback is dropped while adListener2 is null.
     */
    private class VideoPlayerListener implements VideoPlayerCore.PlayerListener, VideoTemplate.VideoStateListener {

        @Override
        public void onVideoStart() {
            if (adListener2 != null) {
                adListener2.onVideoStartPlay();
            }
        }

        @Override
        public void onVideoPrepared() {

        }

        @Override
        public void onVideoPause() {
            if (adListener2 != null) {
                adListener2.onVideoPaused();
            }
        }

        @Override
        public void onVideoResume() {
            // A resume is reported as onVideoStartPlay, so the host sees a start both on first
            // play and after each pause.
            if (adListener2 != null) {
                adListener2.onVideoStartPlay();
            }
        }

        @Override
        public void onVideoRelease() {

        }

        @Override
        public void onProgressUpdate(long position, long duration) {
            if (adListener2 != null) {
                adListener2.onProgressUpdate(position, duration);
            }
        }

        @Override
        public void onVideoComplete() {
            if (adListener2 != null) {
                adListener2.onVideoComplete();
            }
        }

        @Override
        public void onVideoError(int what, int extra) {
            if (adListener2 != null) {
                adListener2.onVideoError(what, extra);
            }
        }
    }

    /**
     * Shared supertype so controlListener can hold any of the three click strategies.
     */
    private abstract class ControlListenerBase implements VideoTemplate.ControlListener {

    }

    /**
     * Every click, whether on the video area, the play button or the action, goes straight to
     * checkVisibility, which tracks the click, runs the click handler and registers the close
     * receiver.
     */
    private class ClickOnlyListener extends ControlListenerBase {

        @Override
        public void onVideoAreaClick() {
            checkVisibility();
        }

        @Override
        public void onPlayButtonClick() {
            checkVisibility();
        }

        @Override
        public void onActionClick(boolean bClickFullScreen) {
            checkVisibility();
        }
    }

    /**
     * Every click goes through unregisterCloseReceiver, which runs startAreaCheck and then
     * reportClick.
     */
    private class DefaultControlListener extends ControlListenerBase {

        @Override
        public void onVideoAreaClick() {
            unregisterCloseReceiver();
        }

        @Override
        public void onPlayButtonClick() {
            unregisterCloseReceiver();
        }

        @Override
        public void onActionClick(boolean bClickFullScreen) {
            unregisterCloseReceiver();
        }
    }

    private class PlayControlListener extends ControlListenerBase {

        @Override
        public void onVideoAreaClick() {
            VideoTemplate template = fetchTemplate();
            if (template == null) {
                return;
            }

            // Tapping a playing video marks it as user-paused, pauses it and reports a click.
            // Tapping a paused video takes the default path. In any other player state the tap is
            // ignored.
            if (template.isPlaying()) {
                template.setUserPaused(true);
                template.pause();
                reportClick();
            } else if (template.isPaused()) {
                unregisterCloseReceiver();
            }
        }

        @Override
        public void onPlayButtonClick() {
            // Starts the lazy creative download if nothing was loaded yet, then reports the click.
            tryShowEndCard();
            reportClick();
        }

        @Override
        public void onActionClick(boolean bClickFullScreen) {
            VideoTemplate template = fetchTemplate();
            if (template == null) {
                return;
            }
            // A full-screen action pauses the video as user-paused, while any other action resumes
            // a paused video. Both cases report a click.
            if (bClickFullScreen) {
                template.setUserPaused(true);
                template.pause();
            } else {
                if (template.isPaused()) {
                    template.resume();
                }
            }
            reportClick();
        }
    }

    public NativeExpressVideoView(FrameLayout container, AdInfo adInfo, Sspservice.Position adSlot) {
        // Field initializers run after super() and before this body, so notifyAdShown sees
        // controlMode as 1 and installs DefaultControlListener.
        super(container, adInfo, adSlot);
        notifyAdShown();
    }

    private void notifyAdShown() {
        switch (controlMode) {
            case 2:
                controlListener = new ClickOnlyListener();
                break;
            case 3:
                controlListener = new PlayControlListener();
                break;
            case 1:
            default:
                controlListener = new DefaultControlListener();
                break;
        }
    }

    @Override
    protected String getBuiltInTemplate() {
        // Reads the template HTML bundled in the SDK assets; processTemplate later fills in its
        // placeholders.
        return FileUtils.readAssetText(KlevinRuntime.getInstance().getContext(), "klevin.nativeexpress/index.html");
    }

    @Override
    protected int getAdHeight() {
        // Takes the ad's size from the container's current layout size, which is 0 when there is
        // no container or before layout.
        return container != null ? container.getHeight() : 0;
    }

    @Override
    protected int getAdWidth() {
        return container != null ? container.getWidth() : 0;
    }

    private VideoTemplate fetchTemplate() {
        // The template is owned by the web view, so this returns null until a web view has been
        // set.
        return webView != null ? webView.getVideoTemplate() : null;
    }

    @Override
    protected long getPlayDuration() {
        VideoTemplate template = fetchTemplate();
        // Reports the current playback position as the play duration, or 0 without a template; the
        // close and click tracking macros use this value.
        return template != null? template.getCurrentPosition(): 0;
    }

    @Override
    public boolean prepare() {
        // The mute button is added after the base preparation, whatever that returns.
        boolean result = super.prepare();
        trackExposure();
        return result;
    }

    @Override
    protected void onViewCreated() {
        // Builds a 24dp close icon with 8dp top and left margins. A tap sends tracking event 5
        // with skip type 1 and the play position cast to int, then closes the ad. Errors are
        // reported rather than thrown.
        imageView = new ImageView(container.getContext());
        int iconSize = DisplayUtils.dp2px(container.getContext(), 24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.topMargin = DisplayUtils.dp2px(container.getContext(), 8);
        params.leftMargin = DisplayUtils.dp2px(container.getContext(), 8);
        imageView.setImageResource(R.mipmap.klevin_nativeexpress_close);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int duration = (int) getPlayDuration();
                    Map<String, Object> macros = new HashMap<>(2);
                    macros.put("{SKIP_EVENT_TYPE}", 1);
                    macros.put("{PLAY_DURATION}", duration);
                    adInfo.trackingEvent(5, macros);
                    notifyAdClose();
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }
            }
        });
        container.addView(imageView, params);
        // Keeps the close icon above any views the container already holds.
        imageView.bringToFront();
    }

    @Override
    protected void resumeAd() {
        // Resuming follows the same path as a default click: startAreaCheck, then reportClick.
        unregisterCloseReceiver();
    }

    @Override
    protected void pauseAd() {
        VideoTemplate template = fetchTemplate();
        if (template != null) {
            // Pauses without setting the user-paused flag, unlike the click-driven pauses.
            template.pause();
        }
    }

    /**
     * This returns the template's mute state. Before a template exists, it falls back to the
     * mute flag.
     */
    public boolean loadCachedCreative() {
        // Used by updateMuteIcon to choose between the mute-on and mute-off icons.
        VideoTemplate template = fetchTemplate();
        if (template != null) {
            return template.isMute();
        } else {
            return mute;
        }
    }

    @Override
    protected boolean shouldCache(int autoPlay) {
        // Out-of-range values fall back to 0. For example, 2 becomes 0 and autoplay is allowed on
        // any network, while 1 allows it only when NetworkUtils reports type 1.
        if (autoPlay < 0 || autoPlay > 1) {
            autoPlay = 0;
        }
        autoPlayAllowed = autoPlay == 0 || NetworkUtils.getNetworkType(KlevinRuntime.getInstance().getContext()) == 1;
        return autoPlayAllowed;
    }

    @Override
    protected String processTemplate(String template) {
        // A null or empty template yields an empty string with no substitution.
        if (TextUtils.isEmpty(template)) {
            return "";
        }
        Map<String, String> macros = new HashMap<>(5);
        if (adInfo != null) {
            // The cover URL and card texts are added only when that info exists, so their
            // placeholders are otherwise left for TemplateMacros to handle; the app icon URL is
            // always put as returned.
            AdVideoInfo.CoverInfo coverInfo = adInfo.getVideoInfo().getCoverInfo();
            if (coverInfo != null) {
                macros.put("{IMAGE_URL}", coverInfo.getUrl());
            }
            macros.put("{APP_ICON_URL}", adInfo.getAppIconUrl());
            AdICardInfo iCardInfo = adInfo.getICardInfo();
            if (iCardInfo != null) {
                macros.put("{TITLE}", iCardInfo.getTitle());
                macros.put("{DESCRIPTION}", iCardInfo.getDesc());
                macros.put("{BTN_LABEL}", iCardInfo.getBtnLabel());
            }
        }
        return TemplateMacros.replace(template, macros);
    }

    @Override
    protected void onAdEvent(int event) {
        // Base handling runs first, then the same event code is passed on to the template, if one
        // exists.
        super.onAdEvent(event);
        VideoTemplate template = fetchTemplate();
        if (template != null) {
            template.dispatchEvent(event);
        }
    }

    @Override
    public void render() {
        super.render();
        // notifyReady is called after the base render, without any check of its outcome.
        notifyReady();
    }

    @Override
    protected void setVideoListener(ExpressAdHost.RenderEventListener listener) {
        // The host listener for all video callbacks and for the single onVideoCached call; it may
        // stay null.
        adListener2 = listener;
    }

    @Override
    protected void setWebView(TemplateWebView webView) {
        // The base setter must run first so that fetchTemplate can reach the new web view's
        // template.
        super.setWebView(webView);
        VideoTemplate template = fetchTemplate();
        if (template != null) {
            // Play-while-downloading is enabled only on API level 23 and above, and only when the
            // ad allows it.
            template.setPlayWithDownload(Build.VERSION.SDK_INT >= 23 && adInfo.enablePlayWithDownload());
            template.setAutoPlayProvider(this);
            template.setExposureListener(new CardActionListener());
            videoPlayerListener = new VideoPlayerListener();
            template.setPlayerListener((VideoPlayerCore.PlayerListener)videoPlayerListener);
            template.setVideoStateListener((VideoTemplate.VideoStateListener)videoPlayerListener);
            // controlListener is null after destroy, so a later web view gets no click routing.
            if (controlListener != null) {
                template.setControlListener(controlListener);
            }
        }
    }

    @Override
    protected void onCreativeLoaded(String filePath) {
        super.onCreativeLoaded(filePath);
        VideoTemplate template = fetchTemplate();
        // A missing file shows AD_FILE_NOT_EXIST in the template and leaves localVideoPath empty,
        // so a later tryShowEndCard may fetch again.
        if (!FileUtils.fileExists(filePath)) {
            Logger2.error("KLEVINSDK_nativeAd", "handleAdLoaded file not exist, url: " + filePath);
            if (template != null) {
                template.showError(AdError.AD_FILE_NOT_EXIST.code, AdError.AD_FILE_NOT_EXIST.message);
            }
        } else {
            localVideoPath = filePath;
            if (template != null) {
                template.setVideoPath(filePath);
            }
            // Despite its name, this only posts the one-time onVideoCached notification to the
            // main thread.
            stopAreaCheck();
        }
    }

    @Override
    public boolean isAutoPlayAllowed() {
        return autoPlayAllowed;
    }

    @Override
    protected void renderCreative(String filePath) {
        // An empty path defers loading, and the flag lets the next click or resume start cacheAd.
        if (!TextUtils.isEmpty(filePath)) {
            onCreativeLoaded(filePath);
        } else {
            emptyVideoLoaded = true;
        }
    }

    @Override
    protected void onLoadFailed(int errCode, String errMsg) {
        Logger2.error("KLEVINSDK_nativeAd", "handleAdLoadError err: " + errCode + ", msg: " + errMsg);
        super.onLoadFailed(errCode, errMsg);
        VideoTemplate template = fetchTemplate();
        if (template != null) {
            template.showError(errCode, errMsg);
        }
        // Render failure is sent to the host only when play-while-downloading is off; otherwise
        // only the template shows the error.
        if (!adInfo.enablePlayWithDownload()) {
            notifyRenderFailed(errCode, errMsg);
        }
    }

    @Override
    public void setMute(boolean autoPlay) {
        // The template's mute follows the flag, and the icon is refreshed even when no template
        // exists yet.
        super.setMute(autoPlay);
        VideoTemplate template = fetchTemplate();
        if (template != null) {
            template.setMute(autoPlay);
        }
        updateMuteIcon();
    }

    @Override
    public void destroy() {
        // Detaches every listener from the template and drops this view's references, so template
        // callbacks no longer reach it.
        VideoTemplate template = fetchTemplate();
        if (template != null) {
            template.setExposureListener((VideoTemplate.ExposureListener) null);
            template.setPlayerListener((VideoPlayerCore.PlayerListener) null);
            template.setVideoStateListener((VideoTemplate.VideoStateListener) null);
            template.setControlListener((VideoTemplate.ControlListener) null);
        }
        if (videoPlayerListener != null) {
            videoPlayerListener = null;
        }
        if (controlListener != null) {
            controlListener = null;
        }
        // Removes the mute button from whatever parent currently holds it, then forgets it.
        if (muteButton != null) {
            ViewParent parent = muteButton.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(muteButton);;
            }
            muteButton = null;
        }
        // The receiver is released before the base teardown, which runs last.
        unregisterCloseReceiver2();
        super.destroy();
    }

    private void checkVisibility() {
        // Sends tracking event 2 with click type ad_click and the raw long play position, then
        // runs the shared click handler and registers the base close receiver.
        HashMap<String, Object> macroMap2 = new HashMap(2);
        macroMap2.put("{CLICK_EVENT_TYPE}", "ad_click");
        macroMap2.put("{PLAY_DURATION}", getPlayDuration());
        adInfo.trackingEvent(2, macroMap2);
        AdClickHandler.handleClick(adInfo, null, null);
        registerCloseReceiver();
    }

    private void trackExposure() {
        // Builds a 24dp mute toggle with 8dp top and right margins. A tap flips the template's
        // mute through createTemplateView. The icon is set before the button is added.
        muteButton = new ImageView(container.getContext());
        muteButton.setVisibility(View.VISIBLE);
        int iconSize = DisplayUtils.dp2px(container.getContext(), 24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = params.rightMargin = DisplayUtils.dp2px(container.getContext(), 8);
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    createTemplateView();
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }
            }
        });
        updateMuteIcon();
        container.addView(muteButton, params);
    }

    @Override
    protected boolean isVisible() {
        // Exposure is decided from the container against the base class's area and alpha
        // thresholds.
        return ViewVisibilityUtil.isViewExposed(KlevinRuntime.getInstance().getContext(), container, exposureArea, exposureAlpha, true);
    }

    private void startAreaCheck() {
        // For direct-action ads, the creative is fetched lazily only when autoplay was not
        // allowed, and no detail-page handling follows.
        if (AdClickChecker.isDirectAction(KlevinRuntime.getInstance().getContext(), adInfo)) {
            if (!autoPlayAllowed) {
                tryShowEndCard();
            }
            return;
        }
        // While another ad's detail page is pending, the click is ignored and logged as too quick.
        if (NativeAdDetailHelper.getPendingAd() != null) {
            Logger2.debug("KLEVINSDK_nativeAd", "click video too quick");
            return;
        }

        tryShowEndCard();
        TemplateWebView webView = this.webView;
        // The close receiver is registered only when the template reports that its detail page is
        // open, so notifyDetailClosed fires when that page closes.
        if (webView != null && webView.isDetailPageOpened()) {
            registerCloseReceiver2();
        }
    }

    private void stopAreaCheck() {
        // Notify the listener at most once that the video file is ready.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is set only after a successful callback, so a listener attached
                    // later can still receive it once.
                    if (adListener2 != null && !impressionReported) {
                        adListener2.onVideoCached();
                        impressionReported = true;
                    }
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }
            }
        });
    }

    private void unregisterCloseReceiver() {
        // Despite its name, this unregisters nothing: it runs the detail/download handling and
        // then reports the click.
        startAreaCheck();
        reportClick();
    }

    private void registerCloseReceiver2() {
        // Returns early while already registered, so repeated clicks never add a second receiver.
        if (closeReceiver2 != null) {
            return;
        }
        closeReceiver2 = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Unregisters itself before notifying, so one close broadcast yields exactly
                    // one notifyDetailClosed(3).
                    unregisterCloseReceiver2();
                    notifyDetailClosed(3);
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }
            }
        };
        // Listens through the SDK's local broadcast helper for the detail activity's close action.
        LocalBroadcastHelper.getInstance(KlevinRuntime.getInstance().getContext()).registerReceiver(closeReceiver2, new IntentFilter("com.tencent.klevin.ads.nativ.view.NativeAdDetailActivity.ACTION_CLOSE"));
    }

    private void tryShowEndCard() {
        // Acts only when no file was stored and renderCreative got an empty path. It shows the
        // template's loading state and starts caching, and once onCreativeLoaded stores a path
        // later calls do nothing.
        if (TextUtils.isEmpty(localVideoPath) && emptyVideoLoaded) {
            VideoTemplate template = fetchTemplate();
            if (template != null) {
                template.showLoading();
            }
            cacheAd();
        }
    }

    private void unregisterCloseReceiver2() {
        // Does nothing when not registered; clearing the field allows a later registration.
        if (closeReceiver2 == null) {
            return;
        }
        LocalBroadcastHelper broadcastHelper = LocalBroadcastHelper.getInstance(KlevinRuntime.getInstance().getContext());
        broadcastHelper.unregisterReceiver(closeReceiver2);
        closeReceiver2 = null;
    }

    private void updateMuteIcon() {
        // Takes the state from the template, or from the base mute flag before a template exists.
        boolean mute = loadCachedCreative();
        if (muteButton != null) {
            muteButton.setImageResource(mute ? R.mipmap.klevin_mute_on : R.mipmap.klevin_mute_off);
        }
    }

    private void createTemplateView() {
        VideoTemplate template = fetchTemplate();
        if (template != null) {
            // Toggles only the template's mute, leaving the base flag unchanged; without a
            // template nothing toggles, but the icon is still refreshed.
            if (template.isMute()) {
                template.setMute(false);
            } else {
                template.setMute(true);
            }
        }
        updateMuteIcon();
    }
}
