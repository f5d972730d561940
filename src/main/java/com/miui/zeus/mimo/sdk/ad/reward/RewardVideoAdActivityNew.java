/*
 * Runs a full-screen rewarded ad. onCreate reads the ad info from AdCache using the intent's id,
 * builds a template view chosen from that info, and binds its texts, icons and click targets. The
 * video view reports back through the VideoPlayerListener callbacks. Its progress drives the
 * skip/countdown view, the progress bar, a delayed banner slide-in and a one-time shake overlay.
 * When playback ends, is skipped, or a picture ad ends, handleAdEnd either finishes or replaces
 * the main page with an end page whose screenshot cards auto-swipe on a timer. Every bound click
 * goes through handleClick, and lifecycle methods pause, resume and time out playback.
 */
package com.miui.zeus.mimo.sdk.ad.reward;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mimo.sdk.internal.core.impl.activity.BaseActivity2;
import mimo.sdk.internal.core.impl.ad.reward.InteractionListenerRegistry;
import mimo.sdk.internal.core.impl.ad.reward.recycler.ScreenshotAdapter;
import mimo.sdk.internal.core.impl.ad.reward.recycler.ScreenshotItemDecoration;
import mimo.sdk.internal.core.impl.ad.reward.template.EndPageView;
import mimo.sdk.internal.core.impl.ad.reward.template.TemplateVideoView;
import mimo.sdk.internal.core.impl.ad.reward.template.TemplateView;
import mimo.sdk.internal.core.impl.animator.TipWindow;
import mimo.sdk.internal.core.lib.click.ClickHandler;
import mimo.sdk.internal.core.lib.cache.AdCache;
import mimo.sdk.internal.core.impl.helper.ClickBinder;
import mimo.sdk.internal.core.impl.helper.RepeatTimer;
import mimo.sdk.internal.core.impl.helper.ShakeHelper;
import mimo.sdk.internal.core.lib.feedback.AdFeedbackStore;
import mimo.internal.sdk.core.impl.utils.AppContext;
import mimo.sdk.internal.core.lib.util.AdLogger;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import mimo.sdk.internal.core.impl.utils.ImageUtils;
import mimo.sdk.internal.core.lib.util.bitmap.BitmapOptionsFactory;
import mimo.sdk.internal.core.lib.util.analytics.AdEventTracker;
import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;
import mimo.sdk.internal.core.impl.video.VideoController;
import mimo.sdk.internal.core.impl.widget.card.CardConfig;
import mimo.sdk.internal.core.impl.widget.card.CardSwipeListener;
import mimo.sdk.internal.core.impl.widget.card.CardTouchCallback;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.recycler.RewardTemplateRecyclerItemView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardSkipCountDownView;
import com.miui.zeus.mimo.sdk.ad.reward.view.RewardVideoTipsView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.HandGuideBtn;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppIconView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplatePagerIndicatorView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import com.miui.zeus.mimo.sdk.view.card.CardLayoutManager;

import java.util.List;

/**
 * Implements VideoPlayerListener because onCreate registers this activity with
 * videoView.setOnVideoAdListener, so playback events arrive as the callbacks near the end of the
 * class.
 */
public class RewardVideoAdActivityNew extends BaseActivity2 implements VideoController.VideoPlayerListener {
    private static final String TAG = "RewardVideoAdActivityNew";
    /**
     * Bundle key for the exposed flag. onSaveInstanceState writes it, and both onCreate and
     * onRestoreInstanceState read it back.
     */
    private static final String KEY_EXPOSURE = "key_exposure";
    /**
     * Milliseconds. onResume finishes the ad when more than 60000 ms (one minute) have passed
     * since the last onPause.
     */
    private static final long BACKGROUND_TIMEOUT = 60000L;
    /**
     * Milliseconds between flips of the app icon ViewFlipper, used only when bindAppIcons is asked
     * to auto-scroll.
     */
    private static final int FLIP_INTERVAL = 3000;

    /**
     * Starts as portrait. onCreate switches it to landscape for non-vertical ads, and
     * onConfigurationChanged keeps it current. Dialog width, guide layout choice, screenshot
     * adapter mode and card offset all branch on it.
     */
    private int screenOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * Derived from adInfo in onCreate. Its flags decide banner slide-in, download button style,
     * frame blurring and which overlay runs: anim type 1 shows the shake overlay and anim type 2
     * shows the guide overlay.
     */
    private RewardTemplateType templateType;
    /**
     * The skip confirmation dialog. Every dismiss path sets it back to null, so showTipsDialog,
     * finishAd, onDestroy and onResume can test it.
     */
    private Dialog dialog;

    private BaseAdInfo adInfo;
    /**
     * Captured when the activity object is constructed and passed as the time argument to the LOAD
     * and popup tracking calls.
     */
    private long createTime = System.currentTimeMillis();
    private RewardVideoAd.RewardVideoInteractionListener interactionListener;
    private AdFeedbackStore<BaseAdInfo> feedbackHelper;
    /**
     * Becomes true on the first onResume, right after VIEW is tracked. It survives recreation
     * through the saved state, so neither VIEW nor LOAD is tracked a second time.
     */
    private boolean exposed;

    private TemplateView templateView;
    private ViewGroup containerView;
    private ViewGroup mainPageView;
    private View volumeBtnView;
    private TemplateVideoView videoView;
    private ViewGroup bottomContentView;
    private RewardSkipCountDownView skipCountDownView;
    private ProgressBar videoProgressView;
    private EndPageView endPageView;
    private RelativeLayout animLayout;
    private HandGuideBtn handGuideBtn;

    /**
     * Repeating timer that drives the automatic card swipes. scheduleAutoSwipe replaces it;
     * stopCountDownTimer and onDestroy cancel it.
     */
    private RepeatTimer countDownTimer;
    /**
     * Created on first use by bindDownloadButton and reused afterwards. It is stopped before being
     * attached again.
     */
    private TipWindow downloadButtonHelper;
    /**
     * Non-null only while the shake overlay is listening. The overlay's 6-second teardown and
     * handleAdEnd both stop it and clear it.
     */
    private ShakeHelper shakeAnimation;
    private ClickHandler<BaseAdInfo> clickHandler;

    /**
     * Last position and duration reported by onProgress, in milliseconds, as the 1000, 15000 and
     * 30000 thresholds in the code show.
     */
    private long currentPosition;
    private long videoDuration;
    /**
     * Set by onVideoEnd and cleared by onVideoStart. While it is true, isSkipAllowed returns true
     * whatever the position.
     */
    private boolean videoEnded;
    /**
     * Guards the shake overlay so it is shown at most once per activity, even though onProgress
     * fires repeatedly past 15 s.
     */
    private boolean shakeShown;

    /**
     * Seeded from InteractionListenerRegistry in onCreate. If that gives null,
     * loadVideoFrameBitmap decodes the ad's local image file and caches the result here.
     */
    private Bitmap videoFrameBitmap;

    /**
     * First RewardTemplateRecyclerItemView found under the end page's recycler.
     * performSwipeGesture takes its width and height to size the fake drag.
     */
    private RewardTemplateRecyclerItemView templateItemView;

    /**
     * Initialised to construction time so the first onResume, which follows onCreate directly,
     * never trips the background timeout.
     */
    private long lastPauseTime = System.currentTimeMillis();

    /**
     * Sizes the tips dialog to the screen side that lies across the window, minus a 20 dp margin
     * on each side, with height left to wrap content.
     */
    private void adjustDialogSize(Dialog dialog) {
        Window window = dialog.getWindow();
        // Without a window or its attributes there is nothing to size, so the dialog keeps its
        // style's defaults.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (params == null) {
            return;
        }
        int screenWH;
        // In landscape the screen height is used, and in portrait the width, per the orientation
        // this activity has locked itself to.
        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWH = DimenUtils.getScreenHeight(AppContext.getContext());
        } else {
            screenWH = DimenUtils.getScreenWidth(AppContext.getContext());
        }
        // For example, a 1080 px wide portrait screen where 20 dp converts to 60 px gives 1080 −
        // 120 = 960 px.
        params.width = screenWH - DimenUtils.dpToPx(AppContext.getContext(), 20.0f) * 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Slides a view up from one full height below its place to its final spot in 330 ms. It does
     * this only for popup banner layouts; other layouts return without changing the view.
     */
    private void animateBannerIn(View view) {
        if (view == null || !templateType.isPopupBannerLayout()) {
            return;
        }
        // The Y delta runs from 1.0 to 0.0 of the view's own height, so the view starts just below
        // its resting position and rises into place.
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                1.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f);
        anim.setDuration(330L);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // onCreate stops the hand guide for popup banner layouts, so it restarts only once
                // the banner has finished sliding in.
                if (handGuideBtn != null) {
                    handGuideBtn.startHandGuide();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Making the view visible here is also what stops onProgress from calling this again,
        // because onProgress only animates a bottom view that is still GONE.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(anim);
    }

    /**
     * Depth-first search for the first recycler item view. Only the top-level call passes first =
     * true to clear the previous result; recursive calls pass false so a match found deeper is not
     * wiped.
     */
    private void findTemplateItemView(ViewGroup vg, boolean first) {
        if (first) {
            templateItemView = null;
        }
        if (vg == null) {
            return;
        }
        for (int i = 0; i < vg.getChildCount(); i++) {
            View child = vg.getChildAt(i);
            if (child != null) {
                if (child instanceof RewardTemplateRecyclerItemView) {
                    templateItemView = (RewardTemplateRecyclerItemView) child;
                    // Stops scanning this group's remaining children once a direct match is found.
                    break;
                } else if (child instanceof ViewGroup) {
                    findTemplateItemView((ViewGroup) child, false);
                }
            }
        }
    }

    /**
     * Fills the flipper with two copies of the ad icon, so flipping has two children to alternate
     * between. onCreate passes autoScroll true for the main page; the end page passes false.
     */
    private void bindAppIcons(ViewFlipper container, int radius, boolean autoScroll, View.OnClickListener listener) {
        if (container == null) {
            return;
        }
        container.setOnClickListener(listener);
        container.removeAllViews();
        for (int i = 0; i < 2; i++) {
            MimoTemplateAppIconView itemView = MimoTemplateAppIconView.fromGroup(container);
            // Reads adInfo, so this requires onCreate to have loaded the ad first.
            itemView.loadIcon(adInfo.getIconLocalPath(), radius);
            container.addView(itemView);
        }
        if (autoScroll) {
            container.setFlipInterval(FLIP_INTERVAL);
            container.startFlipping();
        } else {
            container.stopFlipping();
        }
    }

    /**
     * Fakes a user drag across the card stack. It sends DOWN at x = item width and half the item
     * height, MOVE events sweeping x to −width over 500 ms, then UP. The ItemTouchHelper attached
     * in setupScreenshots receives these. For example, a 900 px item sweeps x from 900 to −900.
     */
    private void performSwipeGesture(RecyclerView rv) {
        // Does nothing until handleAdEnd's posted search has located an item view.
        if (templateItemView == null) {
            return;
        }
        int width = templateItemView.getWidth();
        int height = templateItemView.getHeight() / 2;
        // One MotionEvent is reused for every MOVE and the final UP, and it is recycled only after
        // the UP in onAnimationEnd.
        final MotionEvent event = MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, width, height, 0);
        rv.dispatchTouchEvent(event);
        ValueAnimator animator = ValueAnimator.ofInt(width, -width);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int x = (int) animation.getAnimatedValue();
                event.setLocation(x, height);
                event.setAction(MotionEvent.ACTION_MOVE);
                rv.dispatchTouchEvent(event);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                event.setAction(MotionEvent.ACTION_UP);
                rv.dispatchTouchEvent(event);
                event.recycle();
            }
        });
        animator.setDuration(500);
        // The accelerating interpolator makes the drag start slowly and end fast, much like a
        // flick.
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();
    }

    /**
     * Three cases. No screenshots hides the recycler's parent. One screenshot gets a plain linear
     * list. Two or more become a swipeable card stack with a page indicator.
     */
    private void setupScreenshots(EndPageView endPageView, List<String> urls) {
        final RecyclerView recyclerView = endPageView.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        if (urls == null || urls.isEmpty()) {
            ((ViewGroup) recyclerView.getParent()).setVisibility(View.GONE);
            return;
        }

        final MimoTemplatePagerIndicatorView pageIndicatorView = endPageView.getPagerIndicatorView();
        if (pageIndicatorView != null) {
            pageIndicatorView.setVisibility(View.VISIBLE);
            pageIndicatorView.setCount(urls.size(), 0);
        }

        ScreenshotAdapter adapter = new ScreenshotAdapter(
                recyclerView.getContext(), urls, screenOrientation == Configuration.ORIENTATION_LANDSCAPE);
        // A single screenshot needs no swiping, so it gets a linear layout, item decoration and a
        // click binding, and no touch helper.
        if (urls.size() == 1) {
            LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(
                    new ScreenshotItemDecoration(screenOrientation == Configuration.ORIENTATION_LANDSCAPE));
            recyclerView.setAdapter(adapter);
            ClickBinder.bind(recyclerView, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v);
                }
            });
            return;
        }

        CardConfig cardConfig = new CardConfig();
        // Three cards are stacked visibly. The offset depends on orientation: for example, a 2340
        // px landscape width gives 2340 / 13 = 180 px. A 1080 px portrait width gives 270 px plus
        // 3 dp, or 279 px at 3 px per dp.
        cardConfig.visibleCount = 3;
        cardConfig.offset = screenOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                DimenUtils.getScreenWidth(this) / 13 :
                (int) (DimenUtils.getScreenWidth(this) * 0.25f) + DimenUtils.dpToPx(this, 3.0f);
        CardTouchCallback callback = new CardTouchCallback<>(adapter, urls, cardConfig);
        // Swipe start cancels the auto-swipe timer, so a tick cannot fire in the middle of a drag.
        // Swipe end schedules a fresh timer, which restarts the 2-second wait.
        callback.setListener(new CardSwipeListener() {
            @Override
            public void onDragStart() {
            }

            @Override
            public void onSwipeStart() {
                stopCountDownTimer();
            }

            @Override
            public void onSwipeEnd() {
                scheduleAutoSwipe(recyclerView);
            }

            @Override
            public void onSwipeCancel() {
            }

            @Override
            public void onPageChanged(int index) {
                // Keeps the indicator dot in step with the card on top after each change.
                if (pageIndicatorView != null) {
                    pageIndicatorView.setCurrentPosition(index);
                }
            }
        });
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The card layout manager is given the same touch helper and config as the callback, so
        // both work from the same visible count and offset.
        recyclerView.setLayoutManager(new CardLayoutManager(recyclerView, helper, cardConfig));
        helper.attachToRecyclerView(recyclerView);

        ClickBinder.bind(recyclerView, false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
    }

    /**
     * Logs the event, then records it in the feedback store. CLICK events also carry the template
     * container's view event info; all other events carry only the ad.
     */
    private void trackAdEvent(AdEvent event) {
        AdLogger.info(TAG, "trackAdEvent ", event.name(), ",", event.value());
        if (event == AdEvent.CLICK) {
            // Requires templateView and feedbackHelper, both of which onCreate sets.
            feedbackHelper.track(event, adInfo, templateView.getAdContainer().getViewEventInfo());
        } else {
            feedbackHelper.track(event, adInfo);
        }
    }

    /**
     * Opens a URL in WebViewActivity. Empty URLs are ignored, and any exception is logged rather
     * than thrown.
     */
    private void openWebPage(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Stores adInfo in AdCache under its id and passes the same id in the intent. This
            // matches how onCreate here reads its own ad back from AdCache by id.
            AdCache.put(adInfo.getId(), adInfo);
            Intent intent = new Intent(this, WebViewActivity.class);
            // NEW_TASK is set on the intent before it is launched.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", adInfo.getId());
            intent.putExtra("load_url", url);
            intent.putExtra("config", "mimosdk_adfeedback");
            startActivity(intent);
            AdLogger.debug(TAG, "startWebActivity");
        } catch (Exception ex) {
            AdLogger.error(TAG, "showWebActivity", ex);
        }
    }

    /**
     * Applies mute to the video and mirrors it on the volume button, where the selected state
     * means sound is on.
     */
    private void applyMute(boolean mute) {
        if (videoView != null) {
            videoView.setMute(mute);
        }
        if (volumeBtnView != null) {
            volumeBtnView.setSelected(!mute);
        }
    }

    /**
     * Routes both the video ending and skip clicks according to the ad's skip mode. Mode 0
     * finishes the activity at once, paying the reward only if isComplete. Mode 2 with a skip
     * click before completion asks for confirmation. Every other case reports reward or skip and
     * then shows the end page.
     */
    private void dispatchSkipModeAction(boolean isClickEvent, boolean isComplete) {
        AdLogger.info(TAG, "dispatchSkipModeAction, isClickEvent = " + isClickEvent);
        // The skip mode comes from BaseAdInfo for this ad, with 30 passed as the second argument.
        int skipMode = BaseAdInfo.getSkipMode(adInfo, 30);
        if (skipMode == 0) {
            // In mode 0 a skip without completion reports neither onVideoSkip nor onReward before
            // closing.
            if (interactionListener != null && isComplete) {
                interactionListener.onVideoComplete();
                interactionListener.onReward();
            }
            finishAd();
            return;
        }
        // For example, a skip click at 12 s has isComplete false, because isSkipAllowed is false,
        // so mode 2 shows the dialog. A click at 31 s has isComplete true and goes straight to the
        // reward.
        if (skipMode == 2 && isClickEvent && !isComplete) {
            showTipsDialog();
        } else {
            if (interactionListener != null) {
                if (isComplete) {
                    interactionListener.onVideoComplete();
                    interactionListener.onReward();
                } else {
                    interactionListener.onVideoSkip();
                }
            }
            if (videoView != null) {
                // Tells the video view the ad was closed before handleAdEnd tears down the main
                // page.
                videoView.notifyAdClosed();
            }
            handleAdEnd();
        }
    }

    /**
     * Attaches the TipWindow effect to the download button, except for templates using the big
     * button style. Any running instance is stopped first so only one effect runs.
     */
    private void bindDownloadButton(View view) {
        if (view != null && !templateType.isButtonBigStyle()) {
            if (downloadButtonHelper != null && downloadButtonHelper.isRunning()) {
                downloadButtonHelper.stop();
            }
            if (downloadButtonHelper == null) {
                downloadButtonHelper = new TipWindow(false);
            }
            downloadButtonHelper.attachTo(view);
            downloadButtonHelper.start();
        }
    }

    /**
     * Starts a timer that fires performSwipeGesture after 2000 ms and then every 2000 ms, and
     * stores it so it can be cancelled later.
     */
    private void scheduleAutoSwipe(final RecyclerView recyclerView) {
        countDownTimer = new RepeatTimer();
        countDownTimer.schedule(2000, 2000, new Runnable() {
            @Override
            public void run() {
                performSwipeGesture(recyclerView);
            }
        });
    }

    /**
     * Single path for every ad click. The click area comes from the view, and a rejected click
     * does nothing, so it is neither tracked nor reported. Shake detection and handleAdEnd pass
     * null for v.
     */
    private void handleClick(View v) {
        ClickAreaType clickAreaType = ViewUtils.getClickAreaType(v);
        if (!clickHandler.canHandleClick(adInfo, clickAreaType)) {
            return;
        }
        AdLogger.info(TAG, "handleClick");
        // The ordering is: perform the click action, track CLICK, then notify the app listener.
        clickHandler.handleClick(adInfo, clickAreaType);
        trackAdEvent(AdEvent.CLICK);
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    /**
     * Locks the activity to screenOrientation and pushes the same value into the template, video
     * and end page views, so they lay out for it.
     */
    private void applyOrientation() {
        AdLogger.info(TAG, "orientation=" + adInfo.isVerticalAd());
        setRequestedOrientation(
                screenOrientation == Configuration.ORIENTATION_LANDSCAPE ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (templateView != null) {
            templateView.setScreenOrientation(screenOrientation);
        }
        if (videoView != null) {
            videoView.setScreenOrientation(screenOrientation);
        }
        if (endPageView != null) {
            endPageView.setScreenOrientation(screenOrientation);
        }
    }

    /**
     * Fades a black backdrop to alpha 128 of 255, about half opacity, then inflates the portrait
     * or horizontal guide layout over it. It is called only from handleAdEnd, 2 s after the end
     * page appears, when the anim type is 2.
     */
    private void showGuideAnimation() {
        if (animLayout == null) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofInt(0, 128);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animLayout != null) {
                    int alpha = (int) animation.getAnimatedValue();
                    animLayout.getBackground().setAlpha(alpha);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The black background is set in onAnimationStart, which runs before the first
                // value update, so getBackground has a drawable when the updates set its alpha.
                animLayout.setBackgroundColor(Color.BLACK);
                animLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                View guideLayout = ViewUtils.inflate(animLayout,
                        ResourceUtils.getLayoutId(screenOrientation == Configuration.ORIENTATION_PORTRAIT ?
                                "mimo_reward_template_guide" :
                                "mimo_reward_template_guide_horizontal"));
                // The whole guide layout is a click target for the ad.
                guideLayout.setOnClickListener(createClickListener());
                ImageView guideIconView = guideLayout.findViewById(ResourceUtils.getViewId(
                        "mimo_reward_template_guide_image"));
                ImageView closeBtnView = guideLayout.findViewById(ResourceUtils.getViewId(
                        "mimo_reward_close_img"));
                if (guideIconView != null) {
                    guideIconView.setImageResource(ResourceUtils.getDrawableId("mimo_reward_guide"));
                    Drawable drawable = guideIconView.getDrawable();
                    // Only a frame-animation drawable is started; any other drawable is shown as a
                    // still image.
                    if (drawable instanceof AnimationDrawable) {
                        ((AnimationDrawable) drawable).start();
                    }
                }
                if (endPageView != null) {
                    ImageView btnView = endPageView.getCloseBtnView();
                    if (btnView != null) {
                        // The end page's own close button is hidden while the guide is up, leaving
                        // the guide's close button as the way out.
                        btnView.setVisibility(View.GONE);
                    }
                }
                if (closeBtnView != null) {
                    closeBtnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackAdEvent(AdEvent.CLOSE);
                            finishAd();
                        }
                    });
                }

                // Clearing first ensures the backdrop holds only this one guide layout.
                animLayout.removeAllViews();
                animLayout.addView(guideLayout);
            }
        });
        animator.start();
    }

    /**
     * Dims the screen to alpha 102 of 255 over 500 ms and shows an animated shake prompt, and a
     * detected shake counts as an ad click. The overlay tears itself down after 6 s. onProgress
     * calls this once, at 15 s, when the anim type is 1.
     */
    private void showShakeAnimation() {
        if (animLayout == null) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofInt(0, 102);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animLayout != null) {
                    int alpha = (int) animation.getAnimatedValue();
                    animLayout.getBackground().setAlpha(alpha);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (handGuideBtn != null) {
                    // The hand guide is paused while the overlay covers the screen and restarted
                    // when the overlay is removed.
                    handGuideBtn.stopHandGuide();
                }
                animLayout.setBackgroundColor(Color.BLACK);
                animLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animLayout.removeAllViews();
                View shakeLayout = ViewUtils.inflate(animLayout,
                        ResourceUtils.getLayoutId("mimo_reward_template_shake"));
                animLayout.addView(shakeLayout);
                ImageView shakeIconView = animLayout.findViewById(
                        ResourceUtils.getViewId("mimo_reward_template_shake_image"));
                shakeIconView.setImageResource(ResourceUtils.getDrawableId("mimo_reward_shake"));
                Drawable drawable = shakeIconView.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
                // A new ShakeHelper is created for each showing. handleClick(null) is called on
                // detection because no view was tapped.
                shakeAnimation = new ShakeHelper();
                shakeAnimation.setListener(new ShakeHelper.ShakeListener() {
                    @Override
                    public void onShakeDetected() {
                        handleClick(null);
                    }
                });
                shakeAnimation.start();

                // 摇一摇动效展示6秒后关闭
                animLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The null check matters because handleAdEnd may have already stopped and
                        // cleared the helper before the 6 s elapse.
                        if (shakeAnimation != null) {
                            shakeAnimation.stop();
                            shakeAnimation = null;
                        }
                        if (animLayout != null) {
                            animLayout.setVisibility(View.GONE);
                            animLayout.removeAllViews();
                        }
                        if (handGuideBtn != null) {
                            handGuideBtn.startHandGuide();
                        }
                    }
                }, 6000);
            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Binds the end page, which starts hidden, with the same ad data and click routing as the main
     * page. The differences are: the background shows the video frame, app icons do not auto-flip,
     * screenshots are set up, and the close button tracks CLOSE and finishes. onCreate runs this
     * before the page is ever shown.
     */
    private void bindTemplateViews() {
        if (endPageView == null) {
            return;
        }

        ViewGroup contentInfoView = endPageView.getContentInfoView();
        if (contentInfoView != null) {
            contentInfoView.setOnClickListener(createClickListener());
        }
        ImageView videoBackgroundView = endPageView.getVideoBackgroundView();
        if (videoBackgroundView != null) {
            // Glide loads the Bitmap returned by loadVideoFrameBitmap, which may be blurred, with
            // the default icon as placeholder and error image.
            Glide.with(this).
                    load(loadVideoFrameBitmap())
                    .error(ResourceUtils.getDrawableId("mimo_icon_default"))
                    .placeholder(ResourceUtils.getDrawableId("mimo_icon_default"))
                    .into(videoBackgroundView);
            videoBackgroundView.setOnClickListener(createClickListener());
        }
        ViewFlipper appIconView = endPageView.getAppIconView();
        if (appIconView != null) {
            bindAppIcons(appIconView, endPageView.getAppIconRoundingRadius(), false, createClickListener());
        }
        TextView brandView = endPageView.getBrandView();
        if (brandView != null) {
            brandView.setVisibility(TextUtils.isEmpty(adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            brandView.setText(adInfo.getTemplateAppName());
            brandView.setOnClickListener(createClickListener());
        }
        TextView downloadView = endPageView.getDownloadView();
        if (downloadView != null) {
            downloadView.setText(adInfo.getButtonName());
            downloadView.setOnClickListener(createClickListener());
        }
        TextView summaryView = endPageView.getSummaryView();
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            summaryView.setText(adInfo.getSummary());
            summaryView.setOnClickListener(createClickListener());
        }
        TextView dspView = endPageView.getDspView();
        if (dspView != null) {
            dspView.setText(adInfo.getAdMarkSpannable());
            dspView.setOnClickListener(createClickListener());
        }
        MimoTemplateMarkView markView = endPageView.getMarkView();
        if (markView != null) {
            // Requires getAppTags to return a list, not null, since isEmpty is called on it
            // directly.
            markView.setVisibility(adInfo.getAppTags().isEmpty() ? View.GONE : View.VISIBLE);
            markView.setMark(adInfo.getAppTags());
        }
        MimoTemplateScoreView scoreView = endPageView.getScoreView();
        if (scoreView != null) {
            scoreView.setScore(adInfo.getAppRatingScore(), adInfo.getAppCommentNum());
        }
        if (endPageView.getRecyclerView() != null) {
            // Only end pages that have a recycler get the screenshot list.
            setupScreenshots(endPageView, adInfo.getAppScreenshotsLocalPath());
        }
        ImageView closeBtnView = endPageView.getCloseBtnView();
        if (closeBtnView != null) {
            closeBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackAdEvent(AdEvent.CLOSE);
                    finishAd();
                }
            });
        }
    }

    /**
     * Common exit from close buttons, errors, back, background timeout and skip mode 0. The dialog
     * is dismissed before finishing so its window does not outlive the activity, then the app
     * listener is told the ad was dismissed.
     */
    private void finishAd() {
        AdLogger.info(TAG, "finishAd");
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (interactionListener != null) {
            interactionListener.onAdDismissed();
        }
        finish();
    }

    /**
     * Returns a new listener on each call. Every one routes to handleClick with the tapped view.
     */
    private View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        };
    }

    /**
     * Decodes the ad's local image once and caches it; a decode failure is swallowed, leaving the
     * field null. Blurring is applied to the returned value on each call, so the cached bitmap
     * itself stays unblurred.
     */
    private Bitmap loadVideoFrameBitmap() {
        if (videoFrameBitmap == null) {
            try {
                videoFrameBitmap = BitmapFactory.decodeFile(adInfo.getImgLocalPath(), BitmapOptionsFactory.create());
            } catch (Exception ex) {
                /* IGNORE */
            }
        }
        return templateType.isBlurVideoFrameBitmap() ? ImageUtils.blur(videoFrameBitmap) : videoFrameBitmap;
    }

    /**
     * With auto-skip on, the ad click is performed first, and the activity finishes if the ad has
     * a landing page URL. Otherwise the main page is removed and the end page shown, the guide
     * overlay and card auto-swipe are scheduled, and END_PAGE_VIEW is tracked. With auto-skip on
     * but no landing URL, the click still happens and the end page still appears.
     */
    private void handleAdEnd() {
        AdLogger.info(TAG, "handleAdEnd");
        boolean hasLandingPageUrl = false;
        if (adInfo.rewardAutoSkip()) {
            handleClick(null);
            hasLandingPageUrl = !TextUtils.isEmpty(adInfo.getLandingPageUrl());
        }
        if (hasLandingPageUrl) {
            finishAd();
        } else {
            // Stops shake listening so a shake on the end page is no longer treated as a click.
            if (shakeAnimation != null) {
                shakeAnimation.stop();
                shakeAnimation = null;
            }
            if (animLayout != null) {
                animLayout.setVisibility(View.GONE);
            }
            if (mainPageView != null) {
                mainPageView.setVisibility(View.GONE);
            }
            // Removes the main page from the container, so only the end page remains.
            if (containerView != null && mainPageView != null) {
                containerView.removeView(mainPageView);
            }
            if (endPageView != null) {
                endPageView.getAdContainer().setVisibility(View.VISIBLE);
                endPageView.getAdContainer().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checks for anim type 2 inside the 2 s delay, so the guide appears over
                        // the end page after it has been visible briefly.
                        if (templateType.getAnimType() == 2) {
                            showGuideAnimation();
                        }
                    }
                }, 2000);
                final RecyclerView recyclerView = endPageView.getRecyclerView();
                if (recyclerView != null) {
                    // Posting defers the search until the newly visible end page can lay out its
                    // items. Before that the recycler may have no children and the swipe size
                    // would be zero.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            findTemplateItemView(recyclerView,true);
                            scheduleAutoSwipe(recyclerView);
                        }
                    });
                }
            }
            AdEventTracker.track(
                    adInfo.getUpId(),
                    adInfo,
                    "END_PAGE_VIEW",
                    "load_success",
                    0L,
                    "");
        }
    }

    /**
     * Without a video view there is nothing to skip. Otherwise adInfo decides, given the current
     * position, the duration, the two constants 30 and 30, and false.
     */
    private boolean shouldShowSkipButton() {
        if (videoView == null) {
            return false;
        }
        return adInfo.isShowSkipButton(
                currentPosition,
                videoDuration,
                30L,
                30L,
                false);
    }

    /**
     * True once the video has ended or playback has reached 30000 ms. A skip click uses this as
     * isComplete, so from 30 s on, skipping still earns the reward.
     */
    private boolean isSkipAllowed() {
        return videoEnded || currentPosition >= 30000;
    }

    /**
     * onBackPressed uses this to block closing while the video is on screen. It requires videoView
     * to be set.
     */
    private boolean isVideoVisible() {
        return videoView.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows a non-cancelable confirmation before an early skip, and does nothing if one is already
     * showing. Abandoning reports a skip and moves to the end page. Continuing only closes the
     * dialog. Playback pauses when it shows and resumes when it is dismissed.
     */
    private void showTipsDialog() {
        AdLogger.info(TAG, "showTipsDialog");
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        RewardVideoTipsView view = RewardVideoTipsView.inflate(this);
        view.setClickAbandonBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventTracker.track(
                        adInfo.getUpId(),
                        adInfo,
                        "POPUP_WINDOW",
                        "popup_reward_quit",
                        createTime,
                        "");
                // The dialog is dismissed before handleAdEnd, so the dismiss listener resumes the
                // video before the end page takes over.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (interactionListener != null) {
                    interactionListener.onVideoSkip();
                }
                if (videoView != null) {
                    videoView.notifyAdClosed();
                }
                handleAdEnd();
            }
        });
        view.setContinueCancelBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventTracker.track(
                        adInfo.getUpId(),
                        adInfo,
                        "POPUP_WINDOW",
                        "popup_reward_continue",
                        createTime,
                        "");
                // Dismissing triggers the dismiss listener, which resumes the paused video.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });

        dialog = new Dialog(this, ResourceUtils.getStyleId("MimoDialogStyle"));
        dialog.setContentView(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (videoView != null) {
                    videoView.pause();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (videoView != null) {
                    videoView.resume();
                }
            }
        });

        // Sizing runs before show so the window attributes are in place when the dialog first
        // appears.
        adjustDialogSize(dialog);
        dialog.setCanceledOnTouchOutside(false);
        // Back and outside taps are disabled, so only the two buttons can close the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Cancels the auto-swipe timer and drops it. Calling this when no timer exists does nothing.
     */
    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * A playback error closes the whole ad, with no end page and no reward.
     */
    @Override
    public void onVideoError() {
        AdLogger.error(TAG, "onVideoError()");
        finishAd();
    }

    /**
     * Called repeatedly during playback. For example, with a duration of 30000 and a position of
     * 12400, 17600 ms remain, which is 17.6 s and rounds to "18". The bar is set to 12400 × 100 /
     * 30000 = 41 in integer math.
     */
    @Override
    public void onProgress(int currentPosition, int duration) {
        AdLogger.info(TAG, "currentPosition=", currentPosition + ",duration=", duration);
        this.currentPosition = currentPosition;
        this.videoDuration = duration;

        // Math.max clamps the remainder at zero, so the countdown never shows a negative number if
        // the position passes the duration.
        int sec = (int) Math.round(Math.max(duration - currentPosition, 0) / 1000.0);
        int secRound = (int) Math.round(sec);
        String countDownCopy = String.valueOf(secRound);

        if (skipCountDownView != null) {
            // Skip visibility is re-evaluated on every tick, because adInfo's rule depends on the
            // current position.
            if (shouldShowSkipButton()) {
                skipCountDownView.showSkip();
            } else {
                skipCountDownView.hideSkip();
            }
            skipCountDownView.setCountDown(countDownCopy);
            skipCountDownView.setVisibility(View.VISIBLE);
        }
        if (videoProgressView != null) {
            videoProgressView.setProgress(currentPosition * 100 / duration);
        }
        // From 1 s, a bottom view that is still GONE slides in. Only popup banner layouts start it
        // GONE, and animateBannerIn makes it visible, so this fires once.
        if (currentPosition >= 1000 && bottomContentView != null && bottomContentView.getVisibility() == View.GONE) {
            animateBannerIn(bottomContentView);
        }
        // 视频播放15s时显示摇一摇动效
        if (currentPosition >= 15000 && templateType.getAnimType() == 1 && !shakeShown) {
            // The flag is set before showing, so later ticks past 15 s do not start a second
            // overlay.
            shakeShown = true;
            showShakeAnimation();
        }
    }

    /**
     * A picture ad's end is reported and rewarded directly, then the end page is shown, bypassing
     * skip mode handling.
     */
    @Override
    public void onPicEnd() {
        AdLogger.info(TAG, "onPicEnd()");
        if (interactionListener != null) {
            interactionListener.onPicAdEnd();
            interactionListener.onReward();
        }
        handleAdEnd();
    }

    /**
     * Keeps the video and volume button in sync when the player itself changes mute.
     */
    @Override
    public void onVolumeChanged(boolean mute) {
        AdLogger.info(TAG, "onVolumeChanged() mute=", mute);
        applyMute(mute);
    }

    @Override
    public void onCreateViewSuccess() {
        AdLogger.info(TAG, "onCreateViewSuccess()");
    }

    @Override
    public void onCreateViewFailed() {
        AdLogger.error(TAG, "onCreateViewFailed()");
        // Without a template view there is nothing to show, so the ad closes.
        finishAd();
    }

    /**
     * Picture ads have no sound, so the volume button is hidden. The ad is reported as presented
     * here, whereas videos report it in onVideoStart.
     */
    @Override
    public void onPicMode() {
        if (volumeBtnView != null) {
            volumeBtnView.setVisibility(View.GONE);
        }
        AdLogger.info(TAG, "onPicMode()");
        if (interactionListener != null) {
            interactionListener.onAdPresent();
        }
    }

    /**
     * Back is blocked with a toast while the video is visible. Otherwise the video view is
     * notified, with any exception logged, CLOSE is tracked and the ad finishes.
     */
    @Override
    public void onBackPressed() {
        AdLogger.info(TAG, "onBackPressed");
        if (isVideoVisible()) {
            Toast.makeText(
                    this,
                    getResources().getString(ResourceUtils.getStringId("mimo_reward_video_press_back_msg")),
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            try {
                videoView.notifyAdClosed();
            } catch (Exception ex) {
                AdLogger.error(TAG, "notify onAdClosed exception: ", ex);
            }
            trackAdEvent(AdEvent.CLOSE);
            finishAd();
            super.onBackPressed();
        }
    }

    /**
     * Forwards the new orientation to the three views and records it, so later layout choices,
     * such as the guide layout or dialog width, use it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (templateView != null) {
            templateView.setScreenOrientation(newConfig.orientation);
        }
        if (videoView != null) {
            videoView.setScreenOrientation(newConfig.orientation);
        }
        if (endPageView != null) {
            endPageView.setScreenOrientation(newConfig.orientation);
        }
        screenOrientation = newConfig.orientation;
    }

    /**
     * Loads the ad, or finishes if it is missing, then picks orientation and template and binds
     * the main page. The end page starts hidden, and the skip view stays hidden until the first
     * progress tick. LOAD is tracked unless the restored state says the ad was already exposed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdLogger.info(TAG, "onCreate");

        if (getIntent() != null) {
            // The ad is looked up in AdCache by the intent's "id" extra, which defaults to 0 when
            // absent.
            adInfo = AdCache.get(getIntent().getLongExtra("id", 0L));
        } else {
            AdLogger.error(TAG, "Intent is null");
            finishAd();
        }
        if (adInfo == null) {
            AdLogger.error(TAG, "BaseAdInfo is null");
            finish();
            return;
        }
        if (savedInstanceState != null) {
            exposed = savedInstanceState.getBoolean(KEY_EXPOSURE);
        }
        // Non-vertical ads run in landscape. applyOrientation later locks the activity to this
        // choice.
        if (!adInfo.isVerticalAd()) {
            screenOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }

        templateType = RewardTemplateType.typeOf(adInfo);
        templateView = templateType.newTemplateView(this);
        containerView = templateView.getAdContainer();
        setContentView(containerView);

        // The frame bitmap and app listener are both fetched from InteractionListenerRegistry by
        // the ad's id.
        videoFrameBitmap = InteractionListenerRegistry.getInstance().getBitmap(adInfo.getId());
        interactionListener = InteractionListenerRegistry.getInstance().getListener(adInfo.getId());
        feedbackHelper = new AdFeedbackStore<BaseAdInfo>(this, "mimosdk_adfeedback");
        clickHandler = new ClickHandler<>(this, feedbackHelper);

        endPageView = templateView.getEndPageView();
        if (endPageView != null) {
            // The end page stays GONE until handleAdEnd makes it visible.
            endPageView.getAdContainer().setVisibility(View.GONE);
            endPageView.getAdContainer().setOnClickListener(createClickListener());
        }

        ViewGroup imageAndVideoContainer = templateView.getImageVideoContainer();
        if (imageAndVideoContainer != null) {
            imageAndVideoContainer.setOnClickListener(createClickListener());
        }
        ViewFlipper appIconView = templateView.getAppIconView();
        if (appIconView != null) {
            bindAppIcons(appIconView, templateView.getAppIconRoundingRadius(), true, createClickListener());
        }
        TextView brandView = templateView.getBrandView();
        if (brandView != null) {
            brandView.setVisibility(TextUtils.isEmpty(adInfo.getTemplateAppName()) ? View.GONE : View.VISIBLE);
            brandView.setText(adInfo.getTemplateAppName());
            brandView.setOnClickListener(createClickListener());
        }
        TextView downloadView = templateView.getDownloadView();
        if (downloadView != null) {
            bindDownloadButton(downloadView);
            downloadView.setText(adInfo.getButtonName());
            downloadView.setOnClickListener(createClickListener());
        }
        TextView summaryView = templateView.getSummaryView();
        if (summaryView != null) {
            summaryView.setVisibility(TextUtils.isEmpty(adInfo.getSummary()) ? View.GONE : View.VISIBLE);
            summaryView.setText(adInfo.getSummary());
            summaryView.setOnClickListener(createClickListener());
        }
        TextView dspView = templateView.getDspView();
        if (dspView != null) {
            dspView.setText(adInfo.getAdMarkSpannable());
            dspView.setOnClickListener(createClickListener());
        }
        MimoTemplateMarkView markView = templateView.getMarkView();
        if (markView != null) {
            markView.setVisibility(adInfo.getAppTags().isEmpty() ? View.GONE : View.VISIBLE);
            markView.setMark(adInfo.getAppTags());
        }
        MimoTemplateScoreView scoreView = templateView.getScoreView();
        if (scoreView != null) {
            scoreView.setScore(adInfo.getAppRatingScore(), adInfo.getAppCommentNum());
        }
        MimoTemplateAppInfoView appInfoView = templateView.getAppInfoView();
        if (appInfoView != null) {
            appInfoView.setAppInfo(adInfo.getTotalDownloadNum(), adInfo.getApkSize());
        }
        MimoTemplateFiveElementsView fiveElementsView = templateView.getFiveElementsView();
        if (fiveElementsView != null) {
            fiveElementsView.setTexts(
                    adInfo.getAppDeveloper(),
                    adInfo.getAppVersion(),
                    adInfo.getAppPrivacy(),
                    adInfo.getAppPermission());
            fiveElementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.INVISIBLE);
            fiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.OnElementClickListener() {
                @Override
                public void onPermissionClick(View v, String url) {
                    openWebPage(url);
                }

                @Override
                public void onPrivacyClick(View v, String url) {
                    openWebPage(url);
                }
            });
        }

        mainPageView = templateView.getMainPageView();
        if (mainPageView != null) {
            mainPageView.setVisibility(View.VISIBLE);
            mainPageView.setOnClickListener(createClickListener());
        }

        handGuideBtn = templateView.getHandGuideView();
        if (handGuideBtn != null) {
            // In popup banner layouts the hand guide waits for the banner slide-in to finish;
            // other layouts start it at once.
            if (templateType.isPopupBannerLayout()) {
                handGuideBtn.stopHandGuide();
            } else {
                handGuideBtn.startHandGuide();
            }
            handGuideBtn.setVisibility(View.VISIBLE);
        }
        animLayout = templateView.getAnimView();
        if (animLayout != null) {
            animLayout.setVisibility(View.GONE);
            animLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleClick(v);
                }
            });
        }

        volumeBtnView = templateView.getVolumeBtnView();
        if (volumeBtnView != null) {
            volumeBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView != null) {
                        // Toggles relative to the video view's current mute state, so the button
                        // always flips whatever state it shows.
                        applyMute(!videoView.mute);
                    }
                }
            });
        }
        videoView = templateView.getVideoView();
        if (videoView != null) {
            videoView.setTemplateVideoListener(new TemplateVideoView.TemplateVideoListener() {
                @Override
                public void onTemplateClick(View v) {
                    handleClick(v);
                }

                @Override
                public void onTemplateMute(boolean mute) {
                    applyMute(mute);
                }
            });
            videoView.setOnVideoAdListener(this);
            videoView.setAdInfo(adInfo);
        }

        videoProgressView = templateView.getVideoProgressView();
        if (videoProgressView != null) {
            videoProgressView.setProgress(0);
        }

        bottomContentView = templateView.getBottomContentView();
        if (bottomContentView != null) {
            // Popup banner layouts start the bottom view GONE, so onProgress can slide it in after
            // 1 s.
            bottomContentView.setVisibility(templateType.isPopupBannerLayout() ? View.GONE : View.VISIBLE);
            bottomContentView.setOnClickListener(createClickListener());
        }

        skipCountDownView = templateView.getSkipCountDownView();
        if (skipCountDownView != null) {
            skipCountDownView.setVisibility(View.GONE);
            skipCountDownView.setOnItemClickListener(new RewardSkipCountDownView.CountDownClickListener() {
                @Override
                public void onCountDownClick(View v) {
                    // A tap on the countdown is treated as an ad click.
                    createClickListener().onClick(v);
                }

                @Override
                public void onSkipClick(View v) {
                    // When the skip button is showing, a tap dispatches the skip, complete if
                    // isSkipAllowed, and tracks the jump. When it is hidden, the same tap is just
                    // an ad click.
                    if (shouldShowSkipButton()) {
                        dispatchSkipModeAction(true, isSkipAllowed());
                        AdEventTracker.track(
                                adInfo.getUpId(),
                                adInfo,
                                "POPUP_WINDOW",
                                "popup_reward_jump",
                                createTime,
                                "");
                    } else {
                        handleClick(v);
                    }
                }
            });
        }

        // The end page is bound now, while hidden, so it is ready when handleAdEnd reveals it.
        bindTemplateViews();
        applyOrientation();

        if (!exposed) {
            AdEventTracker.track(
                    adInfo.getUpId(),
                    adInfo,
                    "LOAD",
                    "load_success",
                    createTime,
                    "");
        }
    }

    /**
     * Releases the click handler, cancels the auto-swipe timer and dismisses any open dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        AdLogger.info(TAG, "onDestroy");

        if (clickHandler != null) {
            clickHandler.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Pauses playback and records the time, which onResume compares against the one-minute limit.
     */
    @Override
    public void onPause() {
        super.onPause();

        AdLogger.info(TAG, "onPause");

        if (videoView != null) {
            videoView.pause();
        }

        lastPauseTime = System.currentTimeMillis();
    }

    /**
     * Restores the exposed flag here as well; onCreate already reads it from the same bundle.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        AdLogger.info(TAG, "onRestoreInstanceState");

        exposed = savedInstanceState.getBoolean(KEY_EXPOSURE);
    }

    /**
     * For example, resuming 61000 ms after onPause exceeds 60000, so the ad finishes. Otherwise
     * playback resumes unless the tips dialog is showing, since its dismiss listener does the
     * resuming. VIEW is tracked on the first resume only.
     */
    @Override
    public void onResume() {
        super.onResume();

        AdLogger.info(TAG, "onResume");

        if ((System.currentTimeMillis() - lastPauseTime) > BACKGROUND_TIMEOUT) {
            finishAd();
            return;
        }
        if (videoView != null && (dialog == null || (!dialog.isShowing()))) {
            videoView.resume();
        }
        if (!exposed) {
            exposed = true;
            trackAdEvent(AdEvent.VIEW);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        AdLogger.info(TAG, "onSaveInstanceState");

        // Persists the exposure flag so a recreated activity neither re-tracks LOAD in onCreate
        // nor VIEW in onResume.
        outState.putBoolean(KEY_EXPOSURE, exposed);
    }

    @Override
    public void onVideoEnd() {
        AdLogger.info(TAG, "onVideoEnd()");
        // The flag is set before dispatching, so isSkipAllowed reports true from here on.
        videoEnded = true;
        dispatchSkipModeAction(false, true);
    }

    @Override
    public void onVideoPause() {
        AdLogger.info(TAG, "onVideoPause()");
        if (interactionListener != null) {
            interactionListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        AdLogger.info(TAG, "onVideoResume()");
    }

    /**
     * Clears the ended flag and reports both presentation and video start to the app listener.
     */
    @Override
    public void onVideoStart() {
        AdLogger.info(TAG, "onVideoStart()");
        videoEnded = false;
        if (interactionListener != null) {
            interactionListener.onAdPresent();
            interactionListener.onVideoStart();
        }
    }
}
