/*
 * Shows an interstitial ad as a full-screen popup over an activity's content view and reports its
 * life to an InterstitialAdInteractionListener. show() picks a template from the ad info, builds
 * the popup and template view, and binds either image content or a video binder on the UI thread
 * before showing the popup. Clicks from any bound view go through onAdClicked, which checks and
 * records them with a ClickHandler and logs them to an AdFeedbackStore that shares the same store
 * name. Callbacks registered on the Application pause, resume or tear down the ad when an activity
 * of the showing class changes state. destroy() releases the video, popup, click handler and
 * pending delayed work, and undoes any full-screen flag this controller set.
 */
package com.miui.zeus.mimo.sdk.ad.interstitial;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import mimo.sdk.internal.core.lib.click.ClickHandler;
import mimo.sdk.internal.core.lib.ad.template.render.TemplateView;
import mimo.sdk.internal.core.lib.ad.template.render.TemplateActionListener;
import mimo.sdk.internal.core.lib.ad.template.render.VideoPlayer;
import mimo.sdk.internal.core.lib.ad.template.render.VideoTemplateBinder;
import mimo.sdk.internal.core.impl.animator.TipWindow;
import mimo.sdk.internal.core.lib.cache.AdCache;
import mimo.sdk.internal.core.lib.feedback.AdFeedbackStore;
import mimo.sdk.internal.core.lib.util.AdLogger;
import mimo.internal.sdk.core.impl.utils.AppContext;
import mimo.sdk.internal.core.impl.utils.ImageUtils;
import mimo.sdk.internal.core.lib.util.ThreadUtils2;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.lib.util.bitmap.BitmapOptionsFactory;
import mimo.sdk.internal.core.lib.util.analytics.AdEventTracker;
import mimo.sdk.internal.core.lib.widget.window.AdPopupWindow;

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
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppIconView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

/**
 * Description 插屏广告窗口数据展示
 * <p/>
 */
public class InterstitialUIControllerNew {

    private static final String TAG = "InterstitialUIController";
    /**
     * Milliseconds between icon flips in setAppIcons, so the two icon copies alternate every three
     * seconds.
     */
    private static final int FLIP_INTERVAL = 3000;

    // UI 结构
    private Activity activity;

    /**
     * Set by show() and read by nearly every handler, including the lifecycle callbacks, which run
     * after show() returns.
     */
    private BaseAdInfo adInfo;
    /**
     * Read only when handleVideoAd builds its VideoTemplateBinder, so a cover set after that
     * binder is built is not used.
     */
    private Bitmap coverImage;

    //广告交互接口
    private InterstitialAd.InterstitialAdInteractionListener interactionListener;

    //view
    private InterstitialTemplateType templateType;
    /**
     * Stays null if the template type yields no view, and handleImageAd sets it to null when there
     * is no local image path; show() treats null as a render failure.
     */
    private TemplateView adView;
    /**
     * Built once by initPopupWindow and reused by later shows; its window listener sends the show
     * and close events.
     */
    private AdPopupWindow popupWindow;
    /**
     * Assigned only inside the UI-thread runnables of handleImageAd and handleVideoAd;
     * trackAdEvent reads its view event info for CLICK events.
     */
    private EventRecordRelativeLayout adContainer;
    /**
     * Set only for video ads. The lifecycle callbacks pause and resume it, and destroy releases
     * it.
     */
    private VideoPlayer videoView;
    private View rootView;
    /**
     * Created lazily by showButtonTip and re-anchored on later calls instead of being rebuilt.
     */
    private TipWindow tipWindow;

    // 状态
    private boolean videoPlaying = false;
    /**
     * True only when handleVideoAd added FLAG_FULLSCREEN itself, so destroy clears the flag only
     * when this controller set it; show() resets it for each ad.
     */
    private boolean fullScreenSet = false;

    //点击处理
    private final ClickHandler<BaseAdInfo> clickRecorder;

    //事件记录
    private final AdFeedbackStore<BaseAdInfo> adFeedback;

    /**
     * Bound to the main looper; carries the delayed close-button reveal, and destroy removes
     * everything still pending on it.
     */
    private final Handler mainHandler;

    //addActivityLifecycleCallbacks
    private boolean lifecycleRegistered = false;
    /**
     * Held so the same instance can later be passed to unregisterActivityLifecycleCallbacks.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    /**
     * Canonical class name of the activity from the latest show. Callbacks match on class name, so
     * any instance of that activity class matches, not only the one passed to show().
     */
    private String activityName;

    /**
     * The click handler is given the feedback store so clicks and feedback events use one store;
     * startWebActivity passes the same store name to the web page as its config extra.
     */
    public InterstitialUIControllerNew() {
        Context context = AppContext.getContext();

        adFeedback = new AdFeedbackStore<>(context, "mimosdk_adfeedback");
        clickRecorder = new ClickHandler<>(context, adFeedback);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Order matters: check the inputs, store state, register lifecycle callbacks, pick the
     * template, build views, then show the popup. Every failure after registration unregisters the
     * callbacks before onCreateFailed reports a render failure.
     */
    public void show(Activity activity, BaseAdInfo adInfo, InterstitialAd.InterstitialAdInteractionListener clickListener) {
        // Stored before the null check so onCreateFailed can still report a failure when the
        // activity or ad info is missing.
        interactionListener = clickListener;
        if (adInfo == null || activity == null) {
            AdLogger.error(TAG, "adinfo is null = " + (adInfo == null) + ", activity is null = " + (activity == null));
            onCreateFailed();
            return;
        }

        AdLogger.debug(TAG, "show adInfo.upId=", adInfo == null ? "" : adInfo.getUpId());

        this.activity = activity;
        this.adInfo = adInfo;
        this.fullScreenSet = false;

        // Registered before views are built, which is why both failure paths below must unregister
        // again.
        registerLifecycleCallbacks();
        adInfo.setLaunchActivity(activity);

        templateType = InterstitialTemplateType.typeOf(adInfo);

        try {
            initViews();

            // The activity's content view serves as the popup anchor.
            rootView = activity.findViewById(android.R.id.content);

            // adView can be null here because the template type produced none or because
            // handleImageAd found no local image path.
            if (rootView == null || adView == null || adView.get() == null) {
                unregisterLifecycleCallbacks();
                onCreateFailed();
                return;
            }

            popupWindow.setContentView(adView.get());
            // Showing the popup fires onWindowShow, which leads to onAdShow and the VIEW tracking.
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            // Any exception while building or showing views is reported as the same render failure
            // as the null checks above.
            unregisterLifecycleCallbacks();
            onCreateFailed();

            AdLogger.error(TAG, "onCreateFailed", e);
        }
    }

    public void setCoverImage(Bitmap coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * The popup is built first because the video path calls popupWindow.onVideoAdReady from its UI
     * runnable.
     */
    private void initViews() {
        initPopupWindow();
        loadTemplateView();
    }

    /**
     * 加载view
     */
    private void loadTemplateView() {
        // Built with the application context, not the showing activity.
        this.adView = templateType.newTemplateView(AppContext.getContext());

        if (adView == null) {
            return;
        }

        // Orientation follows the ad's vertical flag, not the device's current orientation.
        adView.setScreenOrientation(adInfo.isVerticalAd() ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE);

        if (adInfo.isVideoAd()) {
            handleVideoAd();
        } else {
            handleImageAd();
        }
    }

    /**
     * 初始化弹窗
     */
    private void initPopupWindow() {
        // The null guard makes the popup and its listener one-time setup for this controller.
        if (popupWindow == null) {
            popupWindow = new AdPopupWindow(AppContext.getContext());

            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setOutsideDismiss(false);
            // Dismissal unregisters the lifecycle callbacks before reporting the close, so a later
            // show registers them again.
            popupWindow.setOnWindowListener(new AdPopupWindow.WindowListener() {
                @Override
                public void onWindowDismiss(AdPopupWindow window) {
                    unregisterLifecycleCallbacks();
                    onAdDismiss();
                }

                @Override
                public void onWindowShow(AdPopupWindow window) {
                    onAdShow();
                }
            });
        }
    }

    /**
     * Fills the flipper with two views of the same icon so it has something to alternate between.
     * removeAllViews runs first so repeated calls never stack up icons. Needs adInfo to be set,
     * because the icon path is read from it.
     */
    public void setAppIcons(ViewFlipper viewFlipper, int iconRoudingRadius, View.OnClickListener clickListener) {
        if (viewFlipper == null) {
            return;
        }

        viewFlipper.setOnClickListener(clickListener);
        viewFlipper.removeAllViews();
        for (int i = 0; i < 2; ++i) {
            MimoTemplateAppIconView appIconView = MimoTemplateAppIconView.fromGroup(viewFlipper);

            appIconView.loadIcon(adInfo.getIconLocalPath(), iconRoudingRadius);
            viewFlipper.addView(appIconView);
        }

        viewFlipper.setFlipInterval(FLIP_INTERVAL);
        viewFlipper.startFlipping();
    }

    /**
     * Also called from onActivityDestroyed when an activity of the showing class is destroyed. The
     * video is released and the popup dismissed before the activity reference is dropped.
     */
    public void destroy() {
        AdLogger.debug(TAG, "destroy");

        videoPlaying = false;

        if (videoView != null) {
            videoView.release();
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (clickRecorder != null) {
            clickRecorder.release();
        }

        // Drops the pending close-button reveal so it cannot touch views after teardown.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        // Runs before activity is set to null, because clearing the flag needs the activity's
        // window.
        if (fullScreenSet && activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        activity = null;
    }

    /**
     * Reached from the image close button and from the video template's close action; cancels the
     * popup only while it is showing.
     */
    private void closeAd() {
        AdLogger.debug(TAG, "closeAd");

        AdPopupWindow temp = popupWindow;

        if (temp != null && temp.isShowing()) {
            popupWindow.cancel();
        }
    }

    /**
     * Bitmask test on the window flags. It needs a non-null activity, so it is only valid between
     * show() and destroy().
     */
    private boolean isFullScreen() {
        int flag = activity.getWindow().getAttributes().flags;

        return (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * An empty image path nulls adView so show() fails. Otherwise the views are bound on the UI
     * thread, and the close button is revealed later by a delayed task on mainHandler.
     */
    private void handleImageAd() {
        AdLogger.debug(TAG, "handleImageAd");

        final String imagePath = adInfo.getImgLocalPath();

        if (TextUtils.isEmpty(imagePath)) {
            adView = null;
            return;
        }

        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer = adView.getAdContainer();

                FrameLayout videoContainer = adView.getImageVideoContainer();
                ImageView mImageView = adView.getImageView();
                ViewFlipper appIconView = adView.getAppIconView();
                TextView markView = adView.getDspView();
                TextView downloadView = adView.getDownloadView();
                TextView summaryView = adView.getSummaryView();
                TextView appNameView = adView.getBrandView();
                MimoTemplateMarkView templateMarkView = adView.getMarkView();
                MimoTemplateScoreView scoreView = adView.getScoreView();
                MimoTemplateAppInfoView appInfoView = adView.getAppInfoView();
                MimoTemplateFiveElementsView fiveElementsView = adView.getFiveElementsView();
                ImageView volumeBtnView = adView.getVolumeBtnView();
                ProgressBar videoProgressView = adView.getVideoProgressView();
                ImageView videoBackgroundView = adView.getVideoBackgroundView();
                ImageView closeBtnView = adView.getCloseBtnView();
                LinearLayout skipCountDownView = adView.getSkipCountDownView();

                // The background is built from the full decoded image file through
                // ImageUtils.toBackgroundImage before Glide puts it into the view.
                if (videoBackgroundView != null) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(imagePath, BitmapOptionsFactory.create());

                    Glide.with(activity).load(ImageUtils.toBackgroundImage(myBitmap)).into(videoBackgroundView);
                }

                // The whole ad view stays invisible until the main image either loads or fails;
                // both listener methods below make it visible again.
                if (mImageView != null) {
                    if (adView != null) {
                        adView.get().setVisibility(View.INVISIBLE);
                    }

                    // Memory and disk caching are both off, so the picture is read from the local
                    // file on every load.
                    Glide.with(activity).load(imagePath).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).listener(
                            new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object o,
                                                            Target<Drawable> target, boolean b) {
                                    try {
                                        if (adView != null) {
                                            adView.get().setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception ex) {
                                    }
                                    // Returning false leaves Glide's own handling in place, so the
                                    // target is still updated as usual.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o,
                                                               Target<Drawable> target,
                                                               DataSource dataSource, boolean b) {
                                    try {
                                        if (adView != null) {
                                            adView.get().setVisibility(View.VISIBLE);
                                        }
                                    } catch (Exception ex) {

                                    }
                                    // Returning false here too lets Glide set the loaded drawable
                                    // on mImageView itself.
                                    return false;
                                }
                            }).into(mImageView);
                }

                // Video-only controls are hidden for image ads. The close button is hidden at
                // first and shown later by the delayed task.
                if (skipCountDownView != null) {
                    skipCountDownView.setVisibility(View.GONE);
                }

                if (appIconView != null) {
                    setAppIcons(appIconView, adView.getAppIconRoundingRadius(), getAdClickListener());
                }

                if (markView != null) {
                    markView.setText(adInfo.getAdMarkSpannable());
                }

                if (downloadView != null) {
                    downloadView.setText(adInfo.getButtonName());
                    showButtonTip(downloadView);
                }

                if (summaryView != null) {
                    // A view with empty text is collapsed with GONE rather than shown blank.
                    summaryView.setVisibility(TextUtils.isEmpty(adInfo.getSummary()) ? View.GONE : View.VISIBLE);
                    summaryView.setText(adInfo.getSummary());
                }

                if (appNameView != null) {
                    appNameView.setVisibility(TextUtils.isEmpty(adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
                    appNameView.setText(adInfo.getTemplateAppName());
                }

                if (appInfoView != null) {
                    appInfoView.setAppInfo(adInfo.getTotalDownloadNum(), adInfo.getApkSize());
                }

                if (templateMarkView != null) {
                    templateMarkView.setVisibility(adInfo.getAppTags().isEmpty() ? View.GONE : View.VISIBLE);
                    templateMarkView.setMark(adInfo.getAppTags());
                }

                if (scoreView != null) {
                    double score = adInfo.getAppRatingScore();
                    String commentNum = null;

                    // The horizontal TEMPLATE_8 layout passes a null comment count, so only the
                    // score is shown there.
                    if (templateType != InterstitialTemplateType.TEMPLATE_8_HORIZONTAL) {
                        commentNum = adInfo.getAppCommentNum();
                    }
                    scoreView.setScore(score, commentNum);
                }

                if (fiveElementsView != null) {
                    boolean isEvents = adInfo.isUseAppElements();
                    fiveElementsView.setVisibility(isEvents ? View.VISIBLE : View.GONE);

                    String version = adInfo.getAppVersion();
                    String developer = adInfo.getAppDeveloper();
                    String privacy = adInfo.getAppPrivacy();
                    String permission = adInfo.getAppPermission();

                    // The first element is always passed as null. The boolean arguments turn on
                    // the GH style for TEMPLATE_GH and ask the template whether to use a shadow,
                    // given landscape as the negation of isVerticalAd.
                    fiveElementsView.setElements(null, developer, version, privacy, permission, templateType == InterstitialTemplateType.TEMPLATE_GH, templateType.isFiveElementsHasShadowLayer(!adInfo.isVerticalAd()));
                    fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.OnElementClickListener() {
                        @Override
                        public void onPermissionClick(View view, String url) {
                            openPermissionPage(view, url);
                        }

                        @Override
                        public void onPrivacyClick(View view, String url) {
                            openPrivacyPage(view, url);
                        }
                    });
                }

                if (volumeBtnView != null) {
                    volumeBtnView.setVisibility(View.GONE);
                }

                if (videoProgressView != null) {
                    videoProgressView.setVisibility(View.GONE);
                }

                if (closeBtnView != null) {
                    closeBtnView.setVisibility(View.GONE);
                }

                // Every content view sends clicks to onAdClicked. Each call makes a new listener
                // object, and null views are skipped by setClickListener.
                setClickListener(adContainer, getAdClickListener());

                setClickListener(videoContainer, getAdClickListener());

                setClickListener(mImageView, getAdClickListener());

                setClickListener(markView, getAdClickListener());

                setClickListener(downloadView, getAdClickListener());

                setClickListener(summaryView, getAdClickListener());

                setClickListener(appNameView, getAdClickListener());

                setClickListener(videoBackgroundView, getAdClickListener());
            }
        });

        // The delay comes in seconds and is turned into milliseconds, for example 3 becomes 3000
        // ms. The task checks adView again because show() may have failed or been torn down by
        // then.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adView == null) {
                    return;
                }

                ImageView closeBtn = adView.getCloseBtnView();
                if (closeBtn == null) {
                    return;
                }
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeAd();
                    }
                });
            }
        }, adInfo.getInterstitialAdCloseButtonDelay() * 1000);
    }

    /**
     * Switches the activity to full screen if it is not already, then lets a VideoTemplateBinder
     * fill the template and report events back here. onVideoAdReady runs only after bind().
     */
    private void handleVideoAd() {
        AdLogger.debug(TAG, "handleVideoAd");

        ThreadUtils2.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer = adView.getAdContainer();
                videoView = adView.getVideoView();

                // 当前窗口未全屏时设为全屏，销毁时恢复
                if (!isFullScreen()) {
                    // Set before the window flag changes, so destroy knows it has to clear the
                    // flag.
                    fullScreenSet = true;
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }

                VideoTemplateBinder binder = new VideoTemplateBinder();

                binder.setCoverImage(coverImage);
                binder.setTemplateView(adView);
                binder.setAdInfo(adInfo);
                // Template clicks go to onAdClicked and close goes to closeAd. Video events update
                // videoPlaying, which the lifecycle callbacks read to decide between pause and
                // resume, and are then forwarded to the interaction listener.
                binder.setActionListener(new TemplateActionListener() {
                    @Override
                    public void onAdClick(View view) {
                        InterstitialUIControllerNew.this.onAdClicked(view);
                    }

                    @Override
                    public void onCloseClick() {
                        InterstitialUIControllerNew.this.closeAd();
                    }

                    @Override
                    public void onVideoStart() {
                        videoPlaying = true;
                        if (InterstitialUIControllerNew.this.interactionListener != null) {
                            InterstitialUIControllerNew.this.interactionListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        videoPlaying = false;
                        if (InterstitialUIControllerNew.this.interactionListener != null) {
                            InterstitialUIControllerNew.this.interactionListener.onVideoPause();
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        videoPlaying = true;
                        if (InterstitialUIControllerNew.this.interactionListener != null) {
                            InterstitialUIControllerNew.this.interactionListener.onVideoResume();
                        }
                    }

                    @Override
                    public void onVideoEnd() {
                        videoPlaying = false;
                        // The popup is told the video ended before the listener hears of it.
                        popupWindow.onVideoAdEnd();
                        if (InterstitialUIControllerNew.this.interactionListener != null) {
                            InterstitialUIControllerNew.this.interactionListener.onVideoEnd();
                        }
                    }

                    @Override
                    public void onPermissionClick(View view, String url) {
                        InterstitialUIControllerNew.this.openPermissionPage(view, url);
                    }

                    @Override
                    public void onPrivacyClick(View view, String url) {
                        InterstitialUIControllerNew.this.openPrivacyPage(view, url);
                    }
                });

                binder.bind();
                popupWindow.onVideoAdReady();
            }
        });
    }

    /**
     * Fired from the popup's dismiss listener; reports the close, then tracks CLOSE.
     */
    private void onAdDismiss() {
        AdLogger.debug(TAG, "onAdDismiss");
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }
        trackAdEvent(AdEvent.CLOSE);
    }

    /**
     * Besides the VIEW event, logs a LOAD "load_success" analytics event stamped with the current
     * time.
     */
    private void onAdShow() {
        AdLogger.debug(TAG, "onAdShow");
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }

        trackAdEvent(AdEvent.VIEW);
        AdEventTracker.track(adInfo.getUpId(), adInfo, "LOAD", "load_success", System.currentTimeMillis(), "");
    }

    /**
     * Every render failure in this class is reported with the single ERROR_3001 code and message.
     */
    private void onCreateFailed() {
        AdLogger.error(TAG, "onCreateFailed");
        if (interactionListener != null) {
            interactionListener.onRenderFail(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    /**
     * 广告的点击事件
     */
    public View.OnClickListener getAdClickListener() {
        // Returns a new listener on each call; all of them funnel into onAdClicked.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialUIControllerNew.this.onAdClicked(v);
            }
        };
    }

    private void setClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }

        view.setOnClickListener(listener);
    }

    /**
     * The click area comes from the clicked view. A click the ClickHandler refuses does nothing at
     * all, with no tracking and no callback. Image ads close the popup on click, video ads stay
     * open, and the listener is told last.
     */
    private void onAdClicked(View view) {
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
        if (!clickRecorder.isClickAllowed(adInfo, clickAreaType)) {
            return;
        }

        AdLogger.debug(TAG, "onAdClicked");

        clickRecorder.recordClick(adInfo, clickAreaType);
        trackAdEvent(AdEvent.CLICK);

        if (popupWindow.isShowing() && !adInfo.isVideoAd()) {
            popupWindow.cancel();
        }

        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Skipped for templates with the big button style. A tip that is already showing is dismissed
     * before it is re-anchored on the new view.
     */
    private void showButtonTip(View view) {
        if (view == null || templateType.isButtonBigStyle()) {
            return;
        }

        if (tipWindow != null && tipWindow.isShowing()) {
            tipWindow.dismiss();
        }

        if (tipWindow == null) {
            tipWindow = new TipWindow(false);
        }

        tipWindow.setAnchorView(view);
        tipWindow.show();
    }

    private void registerLifecycleCallbacks() {
        // Updated before the early return, so callbacks that are already registered compare
        // against the activity of the latest show.
        activityName = activity.getClass().getCanonicalName();
        if (lifecycleRegistered) {
            return;
        }
        this.lifecycleRegistered = true;
        Application applicatioin = AppContext.getApplication();

        if (applicatioin == null) {
            AdLogger.error(TAG, "registerActivityLifecycleCallbacks application == null");
            return;
        }

        // The callbacks object is built once and reused across shows. It reads the activityName
        // set for the latest show.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Resumes only a video ad that is not playing, and only for the activity class
                    // recorded at show().
                    if (videoView != null && adInfo.isVideoAd() && !videoPlaying) {
                        if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            videoView.resume();
                        }
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Pauses only a playing video ad of the recorded activity class; videoPlaying
                    // is then set false by the binder's pause callback.
                    if (videoView != null && adInfo.isVideoAd() && videoPlaying) {
                        if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                            videoView.pause();
                        }
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying any activity of the recorded class tears down the whole ad.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }
        applicatioin.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Also called from show() failures and popup dismissal. The registered flag is cleared only
     * when a callbacks object exists to unregister.
     */
    public void unregisterLifecycleCallbacks() {
        Application applicatioin = AppContext.getApplication();

        if (applicatioin == null) {
            AdLogger.error(TAG, "unRegisterActivityLifecycleCallbacks application == null");
            return;
        }

        if (lifecycleCallbacks != null) {
            applicatioin.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleRegistered = false;
        }
    }

    /**
     * Privacy and permission links both open in the web page activity, started from the activity
     * passed to show().
     */
    private void openPrivacyPage(View view, String url) {
        startWebActivity(activity, url);
    }

    private void openPermissionPage(View view, String url) {
        startWebActivity(activity, url);
    }

    /**
     * CLICK events also carry the view event info gathered by adContainer, so adContainer must
     * have been bound first; other events send only the ad info.
     */
    private void trackAdEvent(AdEvent adEvent) {
        AdLogger.debug(TAG, "trackAdEvent ", adEvent.name(), ",", adEvent.value());

        if (adEvent == AdEvent.CLICK) {
            adFeedback.trackEvent(adEvent, adInfo, adContainer.getViewEventInfo());
        } else {
            adFeedback.trackEvent(adEvent, adInfo);
        }
    }

    /**
     * An empty URL does nothing. The ad info goes into AdCache under the same id that is sent as
     * the "id" extra. FLAG_ACTIVITY_NEW_TASK lets the start succeed from a non-activity context,
     * and any exception is logged rather than thrown.
     */
    private void startWebActivity(Context context, String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }

            AdCache.put(adInfo.getId(), adInfo);

            Intent intent = new Intent(context, WebViewActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("id", adInfo.getId());
            intent.putExtra("load_url", url);
            intent.putExtra("config", "mimosdk_adfeedback");
            context.startActivity(intent);

            AdLogger.info(TAG, "startWebActivity");
        } catch (Exception e) {
            AdLogger.error(TAG, "showWebActivity", e);
        }
    }
}
