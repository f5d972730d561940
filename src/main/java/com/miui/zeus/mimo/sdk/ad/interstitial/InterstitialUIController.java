/*
 * Shows an interstitial ad in a full-screen popup anchored to an activity's content view,
 * rendering either an image template or a video template depending on the ad info. show() records
 * the host activity, registers application-wide lifecycle callbacks, builds the popup once per
 * controller, inflates the template and anchors the popup; the popup's show and dismiss callbacks
 * notify the caller's listener and record view and close events. Clicks pass through a shared
 * click handler that may reject them before a click event is recorded with the container's view
 * event info. The current activity, inflated view, video view and playing flag are shared across
 * these paths, and destroy() releases the video, dismisses the popup and restores the fullscreen
 * flag when this controller set it.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import mimo.sdk.internal.core.lib.click.ClickHandler;
import mimo.sdk.internal.core.lib.feedback.AdFeedbackStore;
import mimo.sdk.internal.core.lib.util.AdLogger;
import mimo.internal.sdk.core.impl.utils.AppContext;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import sdk.ads.core.base.internal.util.TemplateUtils;
import mimo.sdk.internal.core.lib.util.ThreadUtils2;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.lib.util.analytics.AdEventTracker;
import mimo.sdk.internal.core.lib.util.bitmap.BitmapOptionsFactory;
import ads.internal.core.shared.lib.view.popup.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;

import java.io.File;

/**
 * 插屏广告的UI以及视频控制
 */
public class InterstitialUIController {
    private static final String TAG = "InterstitialUIController";
    /**
     * Event store for VIEW, CLICK and CLOSE records; the same instance is handed to clickRecorder
     * so click handling and event tracking share one store.
     */
    private final AdFeedbackStore<BaseAdInfo> adFeedback;
    private BaseAdInfo adInfo;
    private EventRecordRelativeLayout adContainer;
    private InterstitialAd.InterstitialAdInteractionListener interactionListener;
    private InterstitialVideoView videoView;
    private View adView;
    private PopupWindow popupWindow;
    private View rootView;
    private Activity activity;
    /**
     * Kept in sync by the video listener and read by the lifecycle callbacks, so a paused host
     * activity pauses only a playing video and a resumed one resumes only a stopped video.
     */
    private boolean videoPlaying = false;//视频是否在播放
    private boolean fullScreenSet = false;//全屏样式是否修改，退出清除样式
    /**
     * Bound to the main looper, so the delayed close-button reveal runs on the UI thread;
     * destroy() clears it so a pending reveal cannot run after teardown.
     */
    private final Handler mainHandler;
    private final ClickHandler<BaseAdInfo> clickRecorder;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Prevents registering the same callbacks twice across repeated shows; it is reset only when
     * unregisterLifecycleCallbacks actually removes a callbacks object.
     */
    private boolean lifecycleRegistered = false;

    /**
     * The feedback store and click handler are built from the application context, so neither
     * holds a reference to any host activity.
     */
    public InterstitialUIController() {
        Context context = AppContext.getContext();
        adFeedback = new AdFeedbackStore<>(context, "mimosdk_adfeedback");
        clickRecorder = new ClickHandler<>(context, adFeedback);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The listener is stored before validation so that even a null activity or ad info reaches
     * onRenderFail. On success the popup's onShow callback, not this method, reports the show to
     * the listener.
     */
    public void show(Activity activity, BaseAdInfo baseAdInfo, InterstitialAd.InterstitialAdInteractionListener adListener) {
        interactionListener = adListener;
        if (baseAdInfo == null || activity == null) {
            AdLogger.error(TAG, "adinfo is null = " + (baseAdInfo == null) + ", activity is null = " + (activity == null));
            notifyRenderFailed();
            return;
        }
        AdLogger.debug(TAG, "show adInfo.upId=", baseAdInfo == null ? "" : baseAdInfo.getUpId());
        // A fullscreen change left by a previous show is restored, then the flag is reset.
        if (fullScreenSet && this.activity != null) {
            this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        fullScreenSet = false;
        this.activity = activity;
        // Registered before rendering so a video started during rendering can be paused by the
        // host activity's lifecycle.
        registerLifecycleCallbacks();
        adInfo = baseAdInfo;
        adInfo.setLaunchActivity(activity);
        try {
            prepareAd();
            // The activity's content view serves as the popup anchor.
            rootView = activity.findViewById(android.R.id.content);
            // When either view is missing the popup never shows, so its dismiss callback will not
            // unregister the lifecycle callbacks; they are removed here instead.
            if (rootView != null && adView != null) {
                popupWindow.setContent(adView);
                popupWindow.showAt(rootView, Gravity.CENTER, 0, 0);
            } else {
                unregisterLifecycleCallbacks();
                notifyRenderFailed();
            }
        } catch (Exception e) {
            unregisterLifecycleCallbacks();
            notifyRenderFailed();
            AdLogger.error(TAG, "onCreateFailed", e);
        }
    }

    /**
     * Called by the host or by onActivityDestroyed for the host activity class. The activity
     * reference is cleared last so the fullscreen restore can still reach its window;
     * fullScreenSet itself is left for the next show() to reset.
     */
    public void destroy() {
        AdLogger.debug(TAG, "destroy");
        videoPlaying = false;
        if (videoView != null) {
            videoView.releaseVideo();
        }
        if (popupWindow != null && popupWindow.isDisplayed()) {
            popupWindow.dismiss();
        }
        if (clickRecorder != null) {
            clickRecorder.release();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (fullScreenSet && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        activity = null;
    }


    /**
     * The popup must exist before rendering because the video path calls
     * popupWindow.onVideoAdReady from its render task.
     */
    private void prepareAd() {
        initPopup();
        renderTemplate();
    }

    /**
     * Every failure path reports the same error code and message, whatever the cause.
     */
    private void notifyRenderFailed() {
        AdLogger.error(TAG, "onCreateFailed");
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    /**
     * The flag is set before the application check, so with no application later calls return
     * early; unregister also returns early then, leaving the flag set.
     */
    private void registerLifecycleCallbacks() {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        Application applicationContext = AppContext.getApplication();
        if (applicationContext == null) {
            AdLogger.error(TAG, "registerActivityLifecycleCallbacks application == null");
            return;
        }
        // The callbacks object is built once and reused by later shows. Matching is by class name
        // against the current host activity, so any instance of that activity class drives pause,
        // resume and destroy.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Resumes only a video that is not playing, and only for the host activity
                    // class; adInfo is non-null here because show() assigns it before rendering.
                    if (videoView != null && adInfo.isVideoAd() && !videoPlaying
                            && isHostActivity(activity)) {
                        videoView.resumeVideo();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Pauses only while playing, so videoPlaying flips to false through the
                    // onVideoPause callback rather than here.
                    if (videoView != null && adInfo.isVideoAd() && videoPlaying
                            && isHostActivity(activity)) {
                        videoView.pauseVideo();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (isHostActivity(activity)) {
                        destroy();
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }
            };
        }

        applicationContext.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Matching compares canonical class names, not instances, so a second instance of the host
     * activity class also matches; two classes with no canonical name compare equal under
     * TextUtils.equals.
     */
    private boolean isHostActivity(Activity other) {
        return activity != null && other != null
                && TextUtils.equals(activity.getClass().getCanonicalName(), other.getClass().getCanonicalName());
    }

    /**
     * Called on popup dismissal and on render failure. With no application or no callbacks object,
     * lifecycleRegistered keeps its value.
     */
    public void unregisterLifecycleCallbacks() {
        Application applicationContext = AppContext.getApplication();
        if (applicationContext == null) {
            AdLogger.error(TAG, "unRegisterActivityLifecycleCallbacks application == null");
            return;
        }

        if (lifecycleCallbacks != null) {
            applicationContext.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleRegistered = false;
        }
    }

    /**
     * An empty local image path fails before any view work. View binding runs as a main-thread
     * task, while the close-button timer is posted at once and does not wait for the image to
     * load.
     */
    private void showImageAd() {
        AdLogger.debug(TAG, "handleImageAd");
        final String imagePath = adInfo.getImgLocalPath();
        if (TextUtils.isEmpty(imagePath)) {
            notifyRenderFailed();
            return;
        }
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Each view is looked up together with a click area type, and handleAdClick later
                // derives the area type from whichever view was clicked.
                adContainer = (EventRecordRelativeLayout) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_ad_container"), ClickAreaType.TYPE_OTHER);
                final ImageView iaImageView = (ImageView) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_ad_picture_view"), ClickAreaType.TYPE_PICTURE);
                TextView tvAdMark = (TextView) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_tv_adMark"), ClickAreaType.TYPE_ADMARK);
                TextView tvDownload = (TextView) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_download_btn"), ClickAreaType.TYPE_BUTTON);
                TextView tvSummary = (TextView) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_summary"), ClickAreaType.TYPE_SUMMARY);
                TextView tvBand = (TextView) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_brand"), ClickAreaType.TYPE_BRAND);
                if (iaImageView != null) {
                    if (adView != null) {
                        // The ad stays invisible until Glide delivers the image or the fallback
                        // decode succeeds, so no blank frame is shown.
                        adView.setVisibility(View.INVISIBLE);
                    }
                    // Memory and disk caches are bypassed, so the local file is read on every
                    // show.
                    Glide.with(activity)
                            .load(new File(imagePath))
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                    try {
                                        if (iaImageView != null) {
                                            // Fallback when Glide fails: the file is decoded
                                            // directly. If decoding throws, the empty catch below
                                            // leaves the ad view invisible.
                                            iaImageView.setImageBitmap(BitmapFactory.decodeFile(imagePath, BitmapOptionsFactory.create()));
                                        }
                                        if (adView != null) {
                                            adView.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception ex) {

                                    }
                                    // Returning true keeps Glide's failure handling from clearing
                                    // the fallback bitmap.
                                    return true;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        if (adView != null) {
                                            adView.setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception e17) {


                                    }
                                    // Returning false lets Glide set the loaded drawable into the
                                    // image view itself.
                                    return false;
                                }
                            })
                            .into(iaImageView);
                }
                if (tvAdMark != null) {
                    tvAdMark.setText(adInfo.getAdMark());
                }
                if (tvDownload != null) {
                    tvDownload.setText(adInfo.getButtonName());
                    ViewUtils.applyButtonStyle(tvDownload);
                }
                if (tvSummary != null) {
                    tvSummary.setText(adInfo.getSummary());
                }
                if (tvBand != null) {
                    tvBand.setText(adInfo.getBrand());
                }
                // Each view gets its own listener instance, all routing to handleAdClick; views
                // that were not found are skipped by bindClickListener.
                bindClickListener(adContainer, createClickListener());
                bindClickListener(iaImageView, createClickListener());
                bindClickListener(tvAdMark, createClickListener());
                bindClickListener(tvDownload, createClickListener());
                bindClickListener(tvSummary, createClickListener());
                bindClickListener(tvBand, createClickListener());

            }
        });
        // The close button appears only after the configured delay, given in seconds and converted
        // to milliseconds: a delay of 3 posts the reveal for 3000 ms. The adView check covers a
        // run after the view is gone.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adView == null) {
                    return;
                }
                ImageView closeImg = (ImageView) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_close_img"));
                if (closeImg != null) {
                    closeImg.setVisibility(View.VISIBLE);
                    closeImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeAd();
                        }

                    });
                }
            }
        }, adInfo.getInterstitialAdCloseButtonDelay() * 1000);
    }

    /**
     * No close-button timer is set up here; the video view closes the ad through its onClose
     * callback.
     */
    private void showVideoAd() {
        AdLogger.debug(TAG, "handleVideoAd");
        ThreadUtils2.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                adContainer = (EventRecordRelativeLayout) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_ad_container"));
                videoView = (InterstitialVideoView) ViewUtils.findView(adView, ResourceUtils.getId("mimo_interstitial_videoview"));
                // The fullscreen flag is added only when the window lacks it, and fullScreenSet
                // records that so destroy() or the next show() removes only a flag this controller
                // added.
                if (!checkFullScreen()) {
                    fullScreenSet = true;
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                videoView.setAdInfo(adInfo);
                // These callbacks keep videoPlaying current for the lifecycle callbacks and
                // forward each playback event to the caller's listener.
                videoView.setInterstitialMediaController(new InterstitialVideoView.InterstitialInteractionListener() {
                    @Override
                    public void onVideoStart() {
                        videoPlaying = true;
                        if (interactionListener != null) {
                            interactionListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        videoPlaying = true;
                        if (interactionListener != null) {
                            interactionListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        videoPlaying = false;
                        if (interactionListener != null) {
                            interactionListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onClose() {
                        closeAd();
                    }

                    @Override
                    public void onAdClick(View view) {
                        handleAdClick(view);
                    }

                    @Override
                    public void onVideoEnd() {
                        videoPlaying = false;
                        popupWindow.onVideoAdEnd();
                        if (interactionListener != null) {
                            interactionListener.onVideoEnd();
                        }
                    }
                });
                popupWindow.onVideoAdReady();
            }
        });
    }

    /**
     * Tests the single FLAG_FULLSCREEN bit (0x400): flags of 0x480 yield true, flags of 0x80 yield
     * false.
     */
    private boolean checkFullScreen() {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        return (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * Built once per controller with the application context and match-parent size, and touches
     * outside do not dismiss it; later shows reuse it with new content.
     */
    private void initPopup() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(AppContext.getContext());
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideDismiss(false);
            popupWindow.setOnWindowListener(new PopupWindow.OnWindowListener() {
                @Override
                public void onDismiss(PopupWindow window) {
                    // Dismissal unregisters the lifecycle callbacks whichever path closed the
                    // popup: close button, video onClose or an image click.
                    unregisterLifecycleCallbacks();
                    notifyAdDismiss();
                }

                @Override
                public void onShow(PopupWindow window) {
                    notifyAdShow();
                }
            });
        }
    }

    /**
     * The template type selects the layout resource, and the video or image path then binds that
     * inflated view.
     */
    private void renderTemplate() {
        int templateId = TemplateUtils.getLayoutId(adInfo.getTemplateType());
        adView = ViewUtils.inflate(AppContext.getContext(), templateId);
        if (adInfo.isVideoAd()) {
            showVideoAd();
        } else {
            showImageAd();
        }

    }


    /**
     * Returns a new listener on each call; every instance forwards to handleAdClick.
     */
    public View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialUIController.this.handleAdClick(v);
            }
        };
    }

    private void bindClickListener(View view, View.OnClickListener clickListener) {
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Clicks the click handler rejects are dropped before anything is recorded or reported.
     * Accepted clicks are handled, tracked as CLICK, then reported to the listener.
     */
    private void handleAdClick(View view) {
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
        if (!clickRecorder.isClickAllowed(adInfo, clickAreaType)) {
            return;
        }
        AdLogger.debug(TAG, "onAdClicked");
        clickRecorder.handleClick(adInfo, clickAreaType);
        trackAdEvent(AdEvent.CLICK);
        // Video ads stay open when clicked; their popup closes only through the video view's
        // onClose or the close paths.
        if (popupWindow.isDisplayed() && !adInfo.isVideoAd()) {
            //图片广告，点击关闭
            popupWindow.cancel();
        }
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Runs from the popup's onShow callback: it notifies the listener, records a VIEW event and
     * logs a load-success analytics event stamped with the current time.
     */
    private void notifyAdShow() {
        AdLogger.debug(TAG, "onAdShow");
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        trackAdEvent(AdEvent.VIEW);
        AdEventTracker.track(adInfo.getUpId(), adInfo, "LOAD", "load_success",
                System.currentTimeMillis(), "");
    }

    /**
     * Runs from the popup's onDismiss callback, after the lifecycle callbacks have been
     * unregistered.
     */
    private void notifyAdDismiss() {
        AdLogger.debug(TAG, "onAdDismiss");
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        trackAdEvent(AdEvent.CLOSE);
    }


    /**
     * Cancels only a displayed popup, so repeated close requests after dismissal do nothing.
     */
    private void closeAd() {
        AdLogger.debug(TAG, "closeAd");
        if (popupWindow != null && popupWindow.isDisplayed()) {
            popupWindow.cancel();
        }
    }

    /**
     * CLICK events carry the view event info recorded by adContainer, which both render paths look
     * up from the inflated template; other events send only the ad info.
     */
    private void trackAdEvent(AdEvent event) {
        AdLogger.debug(TAG, "trackAdEvent ", event.name(), ",", event.value());
        if (event == AdEvent.CLICK) {
            adFeedback.trackEvent(event, adInfo, adContainer.getViewEventInfo());
        } else {
            adFeedback.trackEvent(event, adInfo);
        }
    }
}
