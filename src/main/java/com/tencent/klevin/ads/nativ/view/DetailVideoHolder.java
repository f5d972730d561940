/*
 * Keeps one video view, its controller view, the container they came from and their playback
 * settings in static fields, so a detail screen can borrow the views and hand them back.
 * setVideoView also records the video view's layout params, and attachVideoToContainer reuses them
 * to re-add the view to the saved container. attachVideo moves both views into a given container.
 * When either view still has a parent, attachVideo removes it and retries 50 ms later on
 * ThreadUtils. Once the views are back, or when the container is gone, reset clears every field to
 * its default.
 */
package com.tencent.klevin.ads.nativ.view;

import android.view.ViewGroup;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.ads.widget.video.KlevinVideoControllerView;
import com.tencent.klevin.base.videoplayer.TextureVideoView;
import com.tencent.klevin.utils.ThreadUtils;

import java.lang.ref.WeakReference;

public class DetailVideoHolder {
    private static TextureVideoView videoView = null;
    private static ViewGroup.LayoutParams videoLayoutParams = null;
    private static KlevinVideoControllerView controllerView = null;
    private static int videoWidth = 0;
    private static int videoHeight = 0;
    /**
     * Weak, so the holder does not keep the original container alive; getContainer yields null
     * once it is collected, and attachVideoToContainer then only resets.
     */
    private static WeakReference<ViewGroup> containerRef;
    private static boolean autoPlay = true;
    private static int playMode = 1;
    private static KlevinVideoControllerView.ControllerListener controllerListener = null;

    public static void setContainer(ViewGroup container) {
        containerRef = new WeakReference<>(container);
    }

    public static void setVideoView(TextureVideoView view) {
        videoView = view;
        if (videoView != null) {
            // attachVideoToContainer passes these params back when it re-adds the view; a null
            // view leaves the previously saved params in place.
            videoLayoutParams = videoView.getLayoutParams();
        }
    }

    public static KlevinVideoControllerView.ControllerListener getControllerListener() {
        return controllerListener;
    }

    public static KlevinVideoControllerView getControllerView() {
        return controllerView;
    }

    public static ViewGroup getContainer() {
        return containerRef != null ? containerRef.get() : null;
    }

    public static int getVideoHeight() {
        return videoHeight;
    }

    public static TextureVideoView getVideoView() {
        return videoView;
    }

    public static int getVideoWidth() {
        return videoWidth;
    }

    public static boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * The defaults here match the field initializers, so autoPlay is true and playMode is 1 after
     * a reset.
     */
    public static void reset() {
        containerRef = null;
        videoView = null;
        videoLayoutParams = null;
        controllerView = null;
        controllerListener = null;
        videoWidth = 0;
        videoHeight = 0;
        autoPlay = true;
        playMode = 1;
    }

    /**
     * Reverses what NativeAdDetailActivity.initVideo sets: the visibility flag goes back to true,
     * the controller to mode 0, the stored autoplay choice is reapplied and the saved listener
     * replaces the null the activity set. Each view is handled on its own, so either may be null.
     */
    public static void restoreVideoState() {
        if (videoView != null) {
            videoView.setDisableChangeControllerVisibility(true);
            if (isAutoPlay()) {
                videoView.enableAutoPlay();
            } else {
                videoView.disableAutoPlay();
            }
        }
        if (controllerView != null) {
            controllerView.setControlMode(0);
            controllerView.setControllerListener(getControllerListener());
        }
    }

    public static void setControllerView(KlevinVideoControllerView view) {
        controllerView = view;
    }

    public static void setVideoWidth(int width) {
        videoWidth = width;
    }

    public static void setControllerListener(KlevinVideoControllerView.ControllerListener listener) {
        controllerListener = listener;
    }

    public static void setAutoPlay(boolean value) {
        autoPlay = value;
    }

    public static void setVideoHeight(int height) {
        videoHeight = height;
    }

    public static void setPlayMode(int mode) {
        playMode = mode;
    }

    public static int getPlayMode() {
        return playMode;
    }

    /**
     * Compares references, so only the exact instance held here matches; null matches when no view
     * is held.
     */
    public static boolean isVideoView(TextureVideoView view) {
        return view == videoView;
    }

    public interface VideoRestoreCallback {
        void onRestored();
    }

    /**
     * Does nothing unless container, video view and controller are all non-null. The parameters
     * shadow the static fields of the same names, so only what is passed in is used. The
     * controller is added after the video, both at full size, so it comes later in child order;
     * the callback runs only on the pass that actually adds the views.
     */
    public static void attachVideo(final ViewGroup container, final TextureVideoView videoView,
                                   final ViewGroup.LayoutParams layoutParams,
                                   final KlevinVideoControllerView controllerView,
                                   final VideoRestoreCallback callback) {
        if (container != null && videoView != null && controllerView != null) {
            boolean needDelay = false;
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
                needDelay = true;
            }
            if (controllerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) controllerView.getParent()).removeView(controllerView);
                needDelay = true;
            }
            // Views were just detached from their old parents; add them on a later pass
            if (needDelay) {
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The removals above leave both views without a parent, so unless
                            // something re-parents them within the 50 ms this call takes the
                            // adding branch.
                            attachVideo(container, videoView, layoutParams, controllerView, callback);
                        } catch (Throwable e) {
                            KlevinManager.reportException(e);
                        }
                    }
                }, 50L);
            } else {
                // Null params make the video fill the container.
                if (layoutParams != null) {
                    container.addView(videoView, layoutParams);
                } else {
                    container.addView(videoView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                container.addView(controllerView,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                if (callback != null) {
                    callback.onRestored();
                }
            }
        }
    }

    /**
     * reset runs from the callback, so when attachVideo has to defer, the fields stay populated
     * until the delayed pass has added the views.
     */
    public static void attachVideoToContainer() {
        ViewGroup container = getContainer();
        if (container == null) {
            reset();
            return;
        }
        ViewGroup.LayoutParams layoutParams = videoLayoutParams;
        attachVideo(container, getVideoView(), layoutParams, getControllerView(),
                new VideoRestoreCallback() {
                    @Override
                    public void onRestored() {
                        reset();
                    }
                });
    }
}
