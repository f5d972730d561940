/*
 * Runs one template-based native express ad from view creation to teardown. prepare builds a
 * TemplateWebLayout in the container and registers this object as its template and layout
 * listener. load then fetches an online template, falls back to the built-in one on failure, and
 * loads it on the main thread with a five-second render timeout. Once the template reports
 * success, render lets a subclass announce readiness, while exposure tracking polls isVisible,
 * reports one impression and then polls for loss of visibility. Listener callbacks are posted to
 * the main thread with their exceptions reported rather than thrown, and destroy releases the
 * views, both polls, the tracker and the close receiver.
 */
package com.tencent.klevin.ads.nativ.express;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.ad.AdSize;
import com.tencent.klevin.ads.ad.AppDownloadListener;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.widget.template.AppDownloadController;
import com.tencent.klevin.ads.widget.template.TemplateErrorInfo;
import com.tencent.klevin.ads.widget.template.TemplateWebLayout;
import com.tencent.klevin.ads.widget.template.TemplateWebView;
import com.tencent.klevin.ads.widget.web.RenderTimeoutListener;
import com.tencent.klevin.base.log.Logger2;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.core.action.AdClickHandler;
import com.tencent.klevin.core.error.AdError;
import com.tencent.klevin.core.template.WebTemplateManager;
import com.tencent.klevin.extension.report.EventReporter;
import com.tencent.klevin.extension.web.bridge.WebBridge;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.service.RemoteConfig;
import com.tencent.klevin.utils.ClickUtils;
import com.tencent.klevin.utils.LocalBroadcastHelper;
import com.tencent.klevin.utils.ThreadUtils;
import com.tencent.klevin.utils.VisibilityTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply the built-in template, template processing, visibility, size, play duration
 * and pause/resume; this base class owns template loading, exposure and click reporting, and
 * listener dispatch.
 */
public abstract class AbstractNativeExpressAd implements ExpressAdHost,
        TemplateWebView.TemplateListener, TemplateWebView.LayoutListener {
    protected FrameLayout container;
    protected AdInfo adInfo;
    protected AdSize adSize;
    protected Sspservice.Position position = new Sspservice.Position();
    /**
     * Delay handed to postOnMainThread for both the exposure poll and the visibility-loss poll;
     * replaced by the remote "ad_exposure_interval" value whenever the config service is
     * available.
     */
    protected long exposureInterval = 200;
    /**
     * Percentage defaults; exposureAlpha is turned into a fraction at the end of the constructor,
     * exposureArea is not.
     */
    protected int exposureArea = 50;
    protected double exposureAlpha = 90D;
    protected int downloadPolicy = 0;
    protected boolean mute = true;
    protected TemplateWebView webView;
    protected ImageView imageView;
    /**
     * Created lazily on the first click and kept, so at most one receiver is registered per ad.
     */
    private BroadcastReceiver closeReceiver;
    private AppDownloadListener downloadListener;
    private AdStateListener adListener;
    private TemplateWebView.LayoutListener webViewListener;
    private VisibilityTracker visibilityChecker;
    private AppDownloadController adView;
    /**
     * Result of prepare; false means no web view or download controller was created.
     */
    private boolean templateReady;
    /**
     * exposurePending and checkPending stop the same runnable from being posted twice; exposed
     * makes the impression fire at most once.
     */
    private boolean exposurePending;
    private boolean exposed;
    private boolean checkPending;
    /**
     * Hold a creative download failure until a listener is attached, where setAdListener replays
     * and clears it.
     */
    private int errorCode;
    private String errorMessage;

    public AbstractNativeExpressAd(FrameLayout container, AdInfo adInfo, Sspservice.Position pos) {
        this.container = container;
        this.adInfo = adInfo;
        this.position = pos;
        // One tracker per ad; it is started at the first impression and stopped when visibility is
        // lost or on destroy.
        visibilityChecker = new VisibilityTracker(adInfo);
        RemoteConfig config = ServiceRouter.getInstance().getService(RemoteConfig.class);
        if (config != null) {
            exposureInterval = config.getLong("ad_exposure_interval");
            exposureArea = config.getInt("exposure_area_prop",
                    this.adInfo.getTemplate());
            exposureAlpha =
                    config.getInt("exposure_alpha_prop", this.adInfo.getTemplate());

            // A negative remote value is treated as unusable and replaced by the same default the
            // field started with.
            if (exposureArea < 0) {
                exposureArea = 50;
            }
            if (exposureAlpha < 0) {
                exposureAlpha = 90;
            }
        }
        // Runs with or without the config service, so the value always ends as a fraction: the
        // default 90 becomes 0.9, a remote 80 becomes 0.8.
        exposureAlpha = exposureAlpha / 100f;
    }

    public boolean prepare() {
        templateReady = createTemplateView();
        // Called even when the template view could not be built, so subclass code here must handle
        // a null webView.
        onViewCreated();
        if (!templateReady) {
            return false;
        }
        return true;
    }

    protected abstract String getBuiltInTemplate();

    protected abstract void onViewCreated();

    private void loadWebTemplate(String template, String processedTemplate) {
        // Returns quietly when prepare failed or destroy already ran, so a template fetched late
        // is simply dropped.
        if (webView == null) {
            return;
        }
        // If rendering does not finish within 5000 ms, the listener routes into
        // onWebRenderTimeout, which reports and notifies a render failure.
        webView.setRenderTimeout(5000L);
        webView.setRenderTimeoutListener(new RenderTimeoutListener() {
            @Override
            public void onTimeout(long startTime, long endTime, long duration, int errorCode,
                                  String errorMessage) {
                onWebRenderTimeout(startTime, endTime, duration, errorCode, errorMessage);
            }
        });
        // Processed data is set before the raw template, and load starts the page only after both
        // are in place.
        webView.setTemplateData(processedTemplate);
        webView.setTemplate(template);
        webView.load();
        EventReporter.report("TemplateAD", adInfo.getRequestId(), "load_url_web", 0, "",
                "", 0, adInfo.getWebTemplateUrl(), "start", position, 0);
    }

    protected abstract String processTemplate(String template);

    private void onWebRenderTimeout(long startTime, long endTime, long duration, int errorCode,
                                    String errorMessage) {
        // The logged delay is the fixed timeout; the measured duration goes into the report below,
        // narrowed to int.
        Logger2.error("KLEVINSDK_nativeAd", "webview render timeout, delay: " + 5000);
        String ext = TemplateErrorInfo.build(adInfo).toString();
        EventReporter.report("TemplateAD", adInfo.getRequestId(), "ad_fail_web", errorCode,
                errorMessage, ext, 0, adInfo.getWebTemplateUrl(), "error",
                position, (int) duration);
        notifyRenderFailed(errorCode, errorMessage);
    }

    private void notifyAdShown() {
        if (adListener != null) {
            // Posted to the main thread and wrapped so an exception from the host's listener is
            // reported instead of crashing the callback.
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onAdShow();
                    } catch (Throwable t) {
                        KlevinManager.reportException(t);
                    }
                }
            });
        }
    }

    private void fetchTemplate() {
        // Both outcomes process the template on the callback's thread and only post
        // loadWebTemplate to the main thread, since the WebView must be driven from there.
        WebTemplateManager.getInstance().fetchTemplate(adInfo, new WebTemplateManager.TemplateCallback() {
            @Override
            public void onFailed() {
                Logger2.warn("KLEVINSDK_nativeAd", "failed to get online web " +
                        "template, use built in native express template");
                // Fallback path: the subclass's built-in template goes through the same processing
                // as an online one.
                final String template = getBuiltInTemplate();
                final String processed = processTemplate(template);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadWebTemplate(template, processed);
                        } catch (Throwable t) {
                            KlevinManager.reportException(t);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String template) {
                final String templateStr = template;
                final String processed = processTemplate(templateStr);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadWebTemplate(templateStr, processed);
                        } catch (Throwable t) {
                            KlevinManager.reportException(t);
                        }
                    }
                });
            }
        });
    }

    /**
     * Must follow a successful prepare; otherwise loadWebTemplate finds webView null and the
     * fetched template is ignored.
     */
    public void load() {
        fetchTemplate();
    }

    protected abstract boolean isVisible();

    private void checkVisibility() {
        // Once the ad leaves view this stops the tracker and its own poll; because exposed stays
        // true, trackExposure never restarts the area check.
        if (!isVisible()) {
            visibilityChecker.stop();
            stopAreaCheck();
        }
    }

    private final Runnable exposureTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Reposting before the work matters: stopExposureTrack inside trackExposure then
                // removes the copy just posted, while the reverse order would repost after the
                // stop and keep polling forever.
                ThreadUtils.postOnMainThread(exposureTask, exposureInterval);
                trackExposure();
            } catch (Throwable t) {
                KlevinManager.reportException(t);
            }
        }
    };
    private final Runnable areaCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Same ordering as exposureTask, so stopAreaCheck inside checkVisibility cancels
                // the copy posted here.
                ThreadUtils.postOnMainThread(areaCheckTask, exposureInterval);
                checkVisibility();
            } catch (Throwable t) {
                KlevinManager.reportException(t);
            }
        }
    };

    protected abstract long getPlayDuration();

    private void trackExposure() {
        // A tick that arrives after the impression just ends the poll.
        if (exposed) {
            stopExposureTrack();
            return;
        }
        // While the ad is not visible nothing happens and the already reposted task tries again
        // one interval later.
        if (isVisible()) {
            reportExposure(getAdWidth(), getAdHeight());
            // Set even when reportExposure returned early because the ad expired, so an expired ad
            // never retries its impression.
            exposed = true;
            stopExposureTrack();
            // Hands over from waiting for visibility to watching for its loss.
            startAreaCheck();
        }
    }

    protected abstract int getAdWidth();

    protected abstract int getAdHeight();

    private void startAreaCheck() {
        // Guards against two copies of areaCheckTask running when this is reached twice.
        if (checkPending) {
            return;
        }
        checkPending = true;
        ThreadUtils.postOnMainThread(areaCheckTask, exposureInterval);
    }

    private void stopAreaCheck() {
        ThreadUtils.removeFromMainThread(areaCheckTask);
        checkPending = false;
    }

    private void unregisterCloseReceiver() {
        // No-op when no click ever registered the receiver.
        if (closeReceiver == null) {
            return;
        }
        LocalBroadcastHelper.getInstance(KlevinRuntime.getInstance().getContext())
                .unregisterReceiver(closeReceiver);
    }

    private void loadCachedCreative() {
        // A cached creative is rendered from its local file; on failure the subclass gets an empty
        // path and must render without one.
        adInfo.checkAdCache(new AdInfo.SimpleCacheMaterialCallback() {
            @Override
            public void onCached(AdInfo info) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            renderCreative(adInfo.getCreativeLocalFile());
                        } catch (Throwable t) {
                            KlevinManager.reportException(t);
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            renderCreative("");
                        } catch (Throwable t) {
                            KlevinManager.reportException(t);
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses whatever adSize was stored before prepare; NativeExpressAdView calls prepare in its
     * constructor, so it is null there and arrives later through setAdSize.
     */
    private boolean createTemplateView() {
        TemplateWebLayout templateWebView = new TemplateWebLayout(
                KlevinRuntime.getInstance().getContext(), container, adInfo, adSize, "");
        // Failure returns before any field is set, leaving webView and adView null for the rest of
        // the ad's life.
        if (!templateWebView.isInitSuccess()) {
            return false;
        }
        if (templateWebView.getWebView() != null) {
            // Clears both the color and the background drawable's alpha so the container shows
            // through the page.
            templateWebView.getWebView().setBackgroundColor(0);
            Drawable background = templateWebView.getWebView().getBackground();
            if (background != null) {
                background.setAlpha(0);
            }
        }
        templateWebView.setExpressMode(true);
        templateWebView.setAdScene("TemplateAD");
        WebBridge bridge = templateWebView.getWebBridge();
        if (bridge != null) {
            // The download controller exists only when the layout has a bridge;
            // setDownloadListener, onLoadSuccess and destroy all skip it when it is null.
            adView = new AppDownloadController(adInfo, null, bridge.getDownloadHandler());
            adView.start();
        }
        this.webView = templateWebView;
        // Registers this object for template events (load, render error, close, actions) and
        // layout sizes.
        templateWebView.setTemplateListener(this);
        webView.setLayoutListener(this);
        setWebView(templateWebView);
        return true;
    }

    protected void renderCreative(String localFile) {
    }

    protected void cacheAd() {
        // Downloads the creative: success hands the local file to onCreativeLoaded, failure
        // reports an image or video download error.
        adInfo.cacheAd(new AdInfo.SimpleCacheMaterialCallback() {
            @Override
            public void onCached(AdInfo info) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            onCreativeLoaded(info.getCreativeLocalFile());
                        } catch (Throwable t) {
                            KlevinManager.reportException(t);
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdError error;
                            // An ad with image info is treated as an image creative; anything else
                            // gets the video download error.
                            if (adInfo.getImageInfo() != null) {
                                error = AdError.AD_IMAGE_DOWNLOAD_ERROR;
                            } else {
                                error = AdError.AD_VIDEO_DOWNLOAD_ERROR;
                            }
                            onLoadFailed(error.code, error.message);
                            // Stored after onLoadFailed so setAdListener can replay the error to a
                            // listener attached later.
                            errorCode = error.code;
                            errorMessage = error.message;
                        } catch (Throwable t) {
                            KlevinManager.reportException(t);
                        }
                    }
                });
            }
        });
    }

    protected void onCreativeLoaded(String creativeFile) {

    }

    protected void onLoadFailed(int errorCode, String errorMessage) {

    }

    protected void handleClick() {
        // Opens the click target first, then listens for the landing page closing, then reports
        // the click.
        AdClickHandler.handleClick(adInfo, null, null);
        registerCloseReceiver();
        reportClick();
    }

    protected abstract boolean shouldCache(int downloadPolicy);

    protected boolean isExpired() {
        // A null adInfo counts as not expired.
        return adInfo != null && adInfo.isExpire();
    }

    protected void reportClick() {
        if (adListener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Checked again on the main thread because the listener may have been
                        // cleared between posting and running.
                        if (adListener != null) {
                            adListener.onAdClick();
                        }
                    } catch (Throwable t) {
                        KlevinManager.reportException(t);
                    }
                }
            });
        }

        // Macros filled into the click tracking URLs; the play duration comes from the subclass.
        Map<String, Object> macroData = new HashMap<>(2);
        macroData.put("{CLICK_EVENT_TYPE}", "ad_click");
        macroData.put("{PLAY_DURATION}", getPlayDuration());
        // Tracking type 2 is used here for clicks, type 1 in reportExposure for impressions.
        adInfo.trackingEvent(2, macroData);
        EventReporter.report("TemplateAD", adInfo.getRequestId(), "click_ad", 0, "", "",
                0, "", "success", position, 0);
    }

    protected void notifyAdClose() {
        if (adListener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onAdClosed();
                    } catch (Throwable t) {
                        KlevinManager.reportException(t);
                    }
                }
            });
        }
    }

    protected void notifyReady() {
        if (adListener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onRenderReady();
                    } catch (Throwable t) {
                        KlevinManager.reportException(t);
                    }
                }
            });
        }
    }

    protected void registerCloseReceiver() {
        // Repeated clicks reuse the first receiver rather than registering another.
        if (closeReceiver != null) {
            return;
        }
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (adListener != null) {
                        // Unlike the notify methods, this calls the listener directly from the
                        // broadcast callback with detail-closed type 1.
                        adListener.onAdDetailClosed(1);
                    }
                } catch (Throwable t) {
                    KlevinManager.reportException(t);
                }
            }
        };
        LocalBroadcastHelper.getInstance(KlevinRuntime.getInstance().getContext()).registerReceiver(closeReceiver,
                new IntentFilter("com.tencent.klevin.ads.view.LandingPageActivity.ACTION_CLOSE"));
    }

    protected void startExposureTrack() {
        // Ignored while a poll is already pending; the first check runs one interval after this
        // call.
        if (exposurePending) {
            return;
        }
        exposurePending = true;
        ThreadUtils.postOnMainThread(exposureTask, exposureInterval);
    }

    protected void stopExposureTrack() {
        // Also fine when nothing is posted; it just clears the flag so the poll can be started
        // again.
        ThreadUtils.removeFromMainThread(exposureTask);
        exposurePending = false;
    }

    protected void reportExposure(int adWidth, int adHeight) {
        // An expired ad sends no tracking, starts no tracker, reports nothing and never calls
        // onAdShow.
        if (isExpired()) {
            Logger2.debug("KLEVINSDK_nativeAd", "doReportExposureEvent, expire");
            return;
        }

        // Macros for the impression tracking URLs, with the size supplied by the caller from
        // getAdWidth and getAdHeight.
        Map<String, Object> macros = new HashMap<>(4);
        macros.put("{IMP_EVENT_TYPE}", "ad_imp");
        macros.put("{AD_WIDTH}", adWidth);
        macros.put("{AD_HEIGHT}", adHeight);
        adInfo.trackingEvent(1, macros);

        // The tracker begins at the first impression and on each tick records the current play
        // duration.
        visibilityChecker.start(new VisibilityTracker.Callback() {
            @Override
            public void onTick() {
                visibilityChecker.update(getPlayDuration());
            }
        });

        EventReporter.report("TemplateAD", adInfo.getRequestId(), "show_success", 0, "", "",
                0, "", "success", position, 0);
        notifyAdShown();
    }

    public void destroy() {
        // Releases the download controller before the web view it was built from is destroyed.
        if (adView != null) {
            adView.release();
            adView = null;
        }

        if (imageView != null) {
            ViewParent parent = imageView.getParent();
            // Detaches the image from whatever parent holds it so the view tree keeps no
            // reference.
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(imageView);
            }
            imageView = null;
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        // Removes both pending runnables; each one references this object and would otherwise keep
        // polling after teardown.
        stopExposureTrack();
        stopAreaCheck();
        visibilityChecker.stop();
        unregisterCloseReceiver();
    }

    protected void setDownloadPolicy(int downloadPolicy) {
        this.downloadPolicy = downloadPolicy;
        // The subclass decides from the policy whether to download now or only use a creative that
        // is already cached.
        if (shouldCache(downloadPolicy)) {
            cacheAd();
        } else {
            loadCachedCreative();
        }
    }

    protected void setAutoPlayPolicy(int autoPlayPolicy) {

    }

    @Override
    public void onCloseClick() {
        notifyAdClose();
    }

    @Override
    public void onLoadSuccess() {
        // Load cost comes from the template stats and is narrowed to int for the report.
        int duration = (int) adInfo.getAdStat().getTemplateStat().getLoadCost();
        EventReporter.report("TemplateAD", adInfo.getRequestId(), "ad_success_web", 0, "", "", 0,
                adInfo.getWebTemplateUrl(), "success", position, duration);
        if (adView != null) {
            // The download controller learns the template is up before render lets the subclass
            // report readiness.
            adView.onTemplateLoaded();
        }
        render();
    }

    /** Runs once the template has loaded; a subclass reports itself ready here. */
    public void render() {
    }

    protected void onAdEvent(int event) {
    }

    protected void setWebView(TemplateWebView webView) {

    }

    public void setAdListener(AdStateListener listener) {
        this.adListener = listener;
        // Deliver a download error that happened before the listener was attached.
        if (listener != null && (errorCode != 0 || !TextUtils.isEmpty(errorMessage))) {
            notifyRenderFailed(errorCode, errorMessage);
            // Cleared after replay so the stored error reaches a listener only once.
            errorCode = 0;
            errorMessage = null;
        }
    }

    protected void setDownloadListener(AppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        // Forwarded only when the controller already exists, that is after a prepare whose layout
        // had a bridge.
        if (adView != null) {
            adView.setDownloadListener(downloadListener);
        }
    }

    protected void setWebViewListener(TemplateWebView.LayoutListener listener) {
        this.webViewListener = listener;
    }

    protected void setVideoListener(RenderEventListener listener) {

    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    protected abstract void resumeAd();

    protected abstract void pauseAd();

    protected void notifyRenderFailed(final int errorCode, final String errorMessage) {
        // With no listener attached the failure is dropped; only the cacheAd path keeps an error
        // for later replay.
        if (adListener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onRenderFailed(errorCode, errorMessage);
                    } catch (Throwable t) {
                        KlevinManager.reportException(t);
                    }
                }
            });
        }
    }

    protected void notifyDetailClosed(final int type) {
        if (adListener != null) {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        adListener.onAdDetailClosed(type);
                    } catch (Throwable t) {
                        KlevinManager.reportException(t);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadStart() {

    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        // Before prepare the size is only stored; afterwards it is pushed to the live web view as
        // well.
        if (webView != null) {
            webView.setAdSize(adSize);
        }
    }

    @Override
    public void onRenderError(int errorCode, String errorMsg) {
        // Same report as a render timeout but with zero duration, followed by the same failure
        // notice.
        String ext = TemplateErrorInfo.build(adInfo).toString();
        EventReporter.report("TemplateAD", adInfo.getRequestId(), "ad_fail_web", errorCode,
                errorMsg, ext, 0, adInfo.getWebTemplateUrl(), "error", position, 0);
        notifyRenderFailed(errorCode, errorMsg);
    }

    @Override
    public void onLayout(int width, int height) {
        // Passes the template's measured size to the host, which resizes its view.
        if (webViewListener != null) {
            webViewListener.onLayout(width, height);
        }
    }

    @Override
    public void onAction(int action) {
        // Actions arriving too quickly after the previous one are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Action 0 pauses and 1 resumes; any other value is ignored.
        if (action == 0) {
            pauseAd();
        } else if (action == 1) {
            resumeAd();
        }
    }
}
