/*
 * Renders a feed video ad card and ties its playback to how much of the card is on screen.
 * initView inflates the layout, looks up each region, wires tap handling, and registers this view
 * for scroll changes and video callbacks. configByAdInfo then styles the card from the ad's
 * VideoTemplate and hands the ad to the base class. While the view is attached, a scroll change
 * resumes playback when enough of the card is visible and pauses it otherwise, and detaching
 * pauses it. pausedTimeMillis and videoStarted are shared between the video callbacks and
 * resetPlaybackIfIdle, and user taps reach the host through FeedInteractionListener.
 */
package com.miui.zeus.mimo.sdk.video.feed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mimo.sdk.internal.core.impl.utils.screen.DimenUtils;
import mimo.sdk.internal.core.lib.util.AdLogger;
import mimo.sdk.internal.core.impl.utils.ResourceUtils;
import sdk.ads.core.base.internal.util.Constants;
import mimo.sdk.internal.core.lib.util.ViewUtils;
import sdk.ads.core.base.internal.video.BaseVideoView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import java.util.Locale;

public class FeedVideoView extends BaseVideoView implements ViewTreeObserver.OnScrollChangedListener,
    BaseVideoView.OnVideoAdListener {
    private static final String TAG = "FeedVideoView";
    /**
     * Threshold handed to ViewUtils.isVisible in onScrollChanged; the result decides between
     * resuming and pausing.
     */
    public static final float VISIBLE_RATIO = 0.51F;
    /**
     * Wall-clock time of the latest onVideoPause. It starts at 0, so before any pause the idle gap
     * measured in resetPlaybackIfIdle is the whole epoch time.
     */
    private long pausedTimeMillis;
    private FeedInteractionListener interactionListener;
    private TextureVideoView videoView;
    private ProgressBar progressBar;
    private ImageView volumeButton;
    private ImageView closeButton;
    private TextView titleView;
    private TextView downloadButton;
    private View adContainer;
    private TextView adMarkView;
    private ImageView backgroundImageView;
    /**
     * Set by onVideoStart and cleared on detach, so onVideoResume is forwarded only after a start
     * seen since the last attach.
     */
    private boolean videoStarted = false;
    private TextView timerView;

    public FeedVideoView(Context context) {
        this(context, null);
    }

    public FeedVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedVideoView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies the ad's VideoTemplate to the inflated views. A non-video ad only hides the video
     * surface, and styling continues. A null template is logged and returns early, leaving the
     * rest as inflated. Color.parseColor throws on a malformed color, and intValue or floatValue
     * throws on a null margin or font size. Either exception ends styling midway and is caught in
     * configByAdInfo. Margins go to setMargins unconverted, so they are pixel values.
     */
    private void bindTemplate(BaseAdInfo adInfo) {
        if (!adInfo.isVideoAd()) {
            videoView.setVisibility(View.GONE);
        }
        final BaseAdInfo.VideoTemplate template = adInfo.getVideoTemplate();
        if (null == template) {
            AdLogger.error(TAG, "videoTemplate is null");
            return;
        }

        if (0 == template.hasButton) {
            downloadButton.setVisibility(View.GONE);
        } else {
            // Rounded background with a 10dp radius. The fill is set only when btnColor is given;
            // otherwise the drawable has no color.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(DimenUtils.dp2px(getContext(), 10));
            if (!TextUtils.isEmpty(template.btnColor)) {
                drawable.setColor(Color.parseColor(template.btnColor));
            }
            downloadButton.setBackground(drawable);
            if (!TextUtils.isEmpty(template.btnTextColor)) {
                downloadButton.setTextColor(Color.parseColor(template.btnTextColor));
            }
            downloadButton.setText(adInfo.getButtonName());
            ViewUtils.applyButtonStyle(downloadButton);
            // The cast holds only while the button's parent in the inflated layout is a
            // RelativeLayout.
            RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) downloadButton.getLayoutParams();
            btnLayoutParams.setMargins(template.btnMarginLeft.intValue(), template.btnMarginTop.intValue(), template.btnMarginRight.intValue(), template.btnMarginBottom.intValue());
            downloadButton.setLayoutParams(btnLayoutParams);

        }

        if (0 == template.hasCloseButton){
            // 关闭按钮
            closeButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(template.bgColor)) {
            adContainer.setBackgroundColor(Color.parseColor(template.bgColor));
        }
        if (!TextUtils.isEmpty(template.titleFontColor)) {
            titleView.setTextColor(Color.parseColor(template.titleFontColor));
        }
        // setTextSize(float) reads the value as scaled pixels (sp).
        titleView.setTextSize(template.titleFontSize.floatValue());
        titleView.setText(adInfo.getTitle());
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        titleLayoutParams.setMargins(template.titleMarginLeft.intValue(), template.titleMarginTop.intValue(), template.titleMarginRight.intValue(), template.titleMarginBottom.intValue());
        titleView.setLayoutParams(titleLayoutParams);
        //设置素材的边距
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) backgroundImageView.getLayoutParams();
        imgLayoutParams.setMargins(template.imgMarginLeft.intValue(), template.imgMarginTop.intValue(), template.imgMarginRight.intValue(), template.imgMarginBottom.intValue());
        backgroundImageView.setLayoutParams(imgLayoutParams);
    }

    /**
     * 未在播放且暂停已超过间隔时从头开始，然后开始播放
     */
    private void resetPlaybackIfIdle() {
        // A playing video is left where it is. A paused one restarts from 0 once it has been idle
        // longer than VIDEO_RESET_INTERVAL_MILLIS, and otherwise resumes at its position.
        // startPlay runs in every case, with no visibility check of its own.
        if(!videoView.isPlaying()) {
            if(System.currentTimeMillis() - pausedTimeMillis > Constants.VIDEO_RESET_INTERVAL_MILLIS) {
                videoView.seekTo(0);
            }
        }
        startPlay();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a single registration, since initView already added this listener
        // and each re-attach would otherwise add it again.
        getViewTreeObserver().removeOnScrollChangedListener(this);
        getViewTreeObserver().addOnScrollChangedListener(this);
        // Posted so playback restarts on a later pass of the message queue rather than inside the
        // attach callback.
        post(new Runnable() {
            @Override
            public void run() {
                restartPlayback(FeedVideoView.this);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pausePlay();
        // Reset so the next onVideoResume is not forwarded until playback starts again.
        videoStarted = false;
        getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    @Override
    public void onScrollChanged() {
        // Runs on every scroll event of the window's view tree, so the same branch usually repeats
        // many times in a row.
        if(ViewUtils.isVisible(this, VISIBLE_RATIO)) {
            resetPlaybackIfIdle();
        } else {
            pausePlay();
        }
    }

    @Override
    public void onVideoStart() {
        if (null != interactionListener) {
            interactionListener.onVideoStart();
        }
        videoStarted = true;
    }

    @Override
    public void onVideoPause() {
        // Recorded before notifying, so resetPlaybackIfIdle can measure how long playback has been
        // idle.
        pausedTimeMillis = System.currentTimeMillis();
        if (null != interactionListener) {
            interactionListener.onVideoPause();
        }
    }

    @Override
    public void onVideoResume() {
        // A resume is forwarded only when a start has been seen since the last attach.
        if (null != interactionListener && videoStarted) {
            interactionListener.onVideoResume();
        }
    }

    @Override
    public void onVideoEnd() {
    }

    @Override
    public void onVideoError() {
    }

    @Override
    public void onVideoBufferingStart() {
    }

    @Override
    public void onVideoBufferingEnd() {
    }

    @Override
    public void onVideoRenderStart() {
    }

    @Override
    public void onVideoReplay() {
    }

    @Override
    public void onVideoPrepared() {
        // Reapplies the current mute flag once the player is prepared and syncs the volume icon to
        // it.
        setMute(isMuted);
        updateMuteView(isMuted);
    }

    @Override
    public void updateMuteView(boolean mute) {
        // Selected means sound on: the icon is selected when not muted.
        volumeButton.setSelected(!mute);
    }

    @Override
    public void onMuteChanged(boolean mute) {
        setVideoMute(mute);
    }

    @Override
    public void onVideoProgress(int currentPosition, int duration) {
        // Percent played; for example, 75400 ms of 150000 ms gives 50. With a duration of 0 the
        // float division gives NaN or infinity, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        int progress = (int) (currentPosition * 100f / duration);
        if(null != timerView) {
            // Rounds to whole seconds first, then splits into minutes and seconds. For example,
            // 75400 ms rounds to 75 s, giving 1 minute and 15 seconds, shown as 01:15. Minutes are
            // not capped, so one hour shows as 60:00.
            double precise = Math.round(currentPosition / 1000.0);
            long m = (long) Math.floor(precise / 60.0);
            long s = Math.round(precise % 60.0);
            String time = String.format(Locale.ENGLISH, "%02d", m) + ":"
                + String.format(Locale.ENGLISH, "%02d", s);
            timerView.setText(time);
        }
        if (null != progressBar) {
            progressBar.setProgress(progress);
        }
    }

    /**
     * Static entry used by the runnable posted in onAttachedToWindow.
     */
    public static void restartPlayback(FeedVideoView view) {
        view.resetPlaybackIfIdle();
    }

    public static ImageView getVolumeButton(FeedVideoView view) {
        return view.volumeButton;
    }

    public static FeedInteractionListener getInteractionListener(FeedVideoView view) {
        return view.interactionListener;
    }

    public void setInteractionListener(FeedInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    /**
     * Callbacks to the host. onAdClick fires for taps on any ad region, and the three playback
     * events are forwarded from the video callbacks. onClose fires after the close button has
     * stopped playback.
     */
    public interface FeedInteractionListener {

        void onAdClick(View view);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onClose();
    }

    /**
     * Replaces the view's touch handling with a tap detector. onClickListener fires on ACTION_UP
     * only when the finger moved less than the scaled touch slop on both axes and stayed down for
     * less than the tap timeout. Other actions such as MOVE or CANCEL are ignored. Each call
     * creates a detector with its own down state.
     */
    public void bindTapListener(View view, View.OnClickListener onClickListener) {
        if(null != view) {
            view.setOnTouchListener(new OnTouchListener() {

                private float downX;
                private float downY;
                private long downTime;
                private int touchSlop = -1;

                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // The slop is fetched lazily on the first event from the touched view's
                    // context; -1 marks it as unset.
                    if (touchSlop < 0) {
                        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = event.getRawX();
                        downY = event.getRawY();
                        downTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        float upX = event.getRawX();
                        float upY = event.getRawY();
                        long upTime = System.currentTimeMillis();
                        float moveX = Math.abs(upX - downX);
                        float moveY = Math.abs(upY - downY);
                        float moveTime = Math.abs(upTime - downTime);
                        // Example: with a slop of 16 px, a release 10 px right and 5 px down
                        // inside the timeout counts as a tap, while a 20 px drift on either axis
                        // does not.
                        if (moveX < touchSlop && moveY < touchSlop && moveTime < ViewConfiguration.getTapTimeout()) {
                            if (null != onClickListener) {
                                onClickListener.onClick(view);
                            }
                        }
                    }
                    // It also means the view's own onTouchEvent never runs, so ordinary click
                    // listeners and pressed states on these views have no effect.
                    return true; //返回true，view会一直触发OnTouchListener.
                }
            });
        }
    }

    /**
     * Returns a new listener on each call. It reads interactionListener at tap time, so a listener
     * set after initView still receives clicks.
     */
    public View.OnClickListener getAdClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != interactionListener) {
                    interactionListener.onAdClick(v);
                }
            }
        };
    }

    @Override
    public void initView(Context context) {

        // Inflates into this view. Every field below stays null until this runs, and each
        // clickable region is looked up with its own ClickAreaType.
        View container = ViewUtils.inflate(context,
                ResourceUtils.getLayoutId("mimo_feed_video_ad"), this);
        progressBar = (ProgressBar) ViewUtils.findView(container,
                ResourceUtils.getId("mimo_feed_progressbar"));
        volumeButton = (ImageView) ViewUtils.findView(container,
                ResourceUtils.getId("mimo_feed_volume_button"));
        closeButton = (ImageView) ViewUtils.findView(container,
                ResourceUtils.getId("mimo_feed_iv_close"));
        adContainer = ViewUtils.findClickableView(container,
                ResourceUtils.getId("mimo_feed_erlayout"), ClickAreaType.TYPE_OTHER);
        backgroundImageView = (ImageView) ViewUtils.findClickableView(container,
                ResourceUtils.getId("mimo_feed_view_background_image"), ClickAreaType.TYPE_PICTURE);
        timerView = (TextView) ViewUtils.findClickableView(container,
                ResourceUtils.getId("mimo_feed_timer"), ClickAreaType.TYPE_COUNTDOWN);

        videoView = (TextureVideoView) ViewUtils.findClickableView(container, ResourceUtils.getId("mimo_feed_view_video"), ClickAreaType.TYPE_VIDEO);
        videoView.setLooping(true);

        downloadButton = (TextView) ViewUtils.findClickableView(container, ResourceUtils.getId("mimo_feed_download_btn"), ClickAreaType.TYPE_BUTTON);
        titleView = (TextView) ViewUtils.findClickableView(container, ResourceUtils.getId("mimo_feed_title"), ClickAreaType.TYPE_SUMMARY);
        adMarkView = (TextView) ViewUtils.findClickableView(container, ResourceUtils.getId("mimo_feed_sdp"), ClickAreaType.TYPE_ADMARK);

        bindTapListener(volumeButton, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isMuted is read again after setMute, so the icon matches whatever state setMute
                // leaves behind.
                setMute(!isMuted);
                volumeButton.setSelected(!isMuted);
            }
        });

        bindTapListener(closeButton, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops before the host is told, so onClose sees the video already
                // stopped.
                stopPlay();
                if(null != getInteractionListener(FeedVideoView.this)) {
                    getInteractionListener(FeedVideoView.this).onClose();
                }
            }
        });

        // Every ad region gets its own detector instance, and all of them forward to onAdClick.
        bindTapListener(adContainer, getAdClickListener());
        bindTapListener(videoView, getAdClickListener());
        bindTapListener(timerView, getAdClickListener());
        bindTapListener(downloadButton, getAdClickListener());
        bindTapListener(titleView, getAdClickListener());
        bindTapListener(adMarkView, getAdClickListener());
        bindTapListener(backgroundImageView, getAdClickListener());

        // onAttachedToWindow removes and re-adds this same listener, which keeps it registered
        // once.
        getViewTreeObserver().addOnScrollChangedListener(this);

        // Routes the base class's playback callbacks to the on* methods of this class.
        setOnVideoAdListener(this);

    }

    /**
     * Styles before setAdInfo. An exception in bindTemplate, such as one from a malformed color
     * string, is logged and also skips setAdInfo.
     */
    public void configByAdInfo(BaseAdInfo adInfo) {
        try {
            bindTemplate(adInfo);
            setAdInfo(adInfo);
        } catch (Exception e) {
            AdLogger.errorWithCause(TAG, "configByAdInfo e:", e);
        }
    }

    /**
     * Public mute setter that also syncs the volume icon; onMuteChanged funnels through it.
     */
    public void setVideoMute(boolean mute) {
        setMute(mute);
        volumeButton.setSelected(!mute);
    }

    /**
     * Returns the view found in initView, or null before initView runs.
     */
    @Override
    public ImageView getBackgroundImageView() {
        return backgroundImageView;
    }

    @Override
    public TextureVideoView getTextureVideoView() {
        return videoView;
    }
}
