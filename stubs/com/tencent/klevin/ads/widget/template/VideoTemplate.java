// Stand-in for the Klevin ad SDK's video part of an express template (not served): the stand-in player
// over the template, with loading and error states, and the ad's web end card (WebEndCardView) once
// the video has ended. It plays while attached once its file is set, if auto play is allowed and the
// user did not pause it. A tap goes to the control listener, then opens the ad's detail page.
package com.tencent.klevin.ads.widget.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.widget.AdOverlay;
import com.tencent.klevin.ads.widget.LoadingPanel;
import com.tencent.klevin.ads.widget.WebEndCardView;
import com.tencent.klevin.base.log.Logger2;
import com.tencent.klevin.base.videoplayer.VideoPlayerCore;
import com.tencent.klevin.base.videoplayer.VideoState;
import com.tencent.klevin.core.action.AdClickHandler;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;

public class VideoTemplate extends FrameLayout {
    public interface AutoPlayProvider {
        boolean isAutoPlayAllowed();
    }

    public interface ExposureListener {
        void onExposureStart();

        void onExposureStop();
    }

    public interface ControlListener {
        void onVideoAreaClick();

        void onPlayButtonClick();

        void onActionClick(boolean bClickFullScreen);
    }

    /** Start, pause and resume of the video; its other events go to the PlayerListener. */
    public interface VideoStateListener {
        default void onVideoStart() {
        }

        default void onVideoPause() {
        }

        default void onVideoResume() {
        }
    }

    private final AdInfo adInfo;
    private final VideoPlayerCore player = new VideoPlayerCore();
    private final FrameLayout endCardContainer;
    private View overlay;
    private AutoPlayProvider autoPlayProvider;
    private ExposureListener exposureListener;
    private VideoPlayerCore.PlayerListener playerListener;
    private VideoStateListener stateListener;
    private ControlListener controlListener;
    private boolean userPaused;

    public VideoTemplate(Context context, final AdInfo adInfo) {
        super(context);
        this.adInfo = adInfo;
        setBackgroundColor(Color.BLACK);
        endCardContainer = new FrameLayout(context);
        endCardContainer.setVisibility(GONE);
        addView(endCardContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setPlayerListener(null);
        setVideoStateListener(null);
        player.setListener(new VideoPlayerCore.PlayerListener() {
            @Override
            public void onVideoPrepared() {
                setOverlay(null);
                playerListener.onVideoPrepared();
                maybePlay();
            }

            @Override
            public void onVideoStart() {
                stateListener.onVideoStart();
            }

            @Override
            public void onVideoPause() {
                stateListener.onVideoPause();
            }

            @Override
            public void onVideoResume() {
                stateListener.onVideoResume();
            }

            @Override
            public void onVideoRelease() {
                playerListener.onVideoRelease();
            }

            @Override
            public void onProgressUpdate(long position, long duration) {
                playerListener.onProgressUpdate(position, duration);
            }

            @Override
            public void onVideoComplete() {
                playerListener.onVideoComplete();
                showEndCard();
            }

            @Override
            public void onVideoError(int what, int extra) {
                playerListener.onVideoError(what, extra);
                showError(what, "视频播放失败");
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) {
                    controlListener.onVideoAreaClick();
                }
                AdClickHandler.handleClick(adInfo, getContext(), v);
            }
        });
    }

    private void setOverlay(View view) {
        if (overlay != null) {
            removeView(overlay);
        }
        overlay = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    private void maybePlay() {
        if (isAttachedToWindow() && !userPaused && autoPlayProvider != null && autoPlayProvider.isAutoPlayAllowed()) {
            player.start();
        }
    }

    private void showEndCard() {
        Sspservice.Position position = new Sspservice.Position();
        position.posId = adInfo.getPosId();
        WebEndCardView endCard = new WebEndCardView(getContext(), endCardContainer, adInfo.getPosId(), position);
        endCard.setListener(new AdOverlay.Listener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onReady(AdOverlay adOverlay) {
                adOverlay.show();
            }

            @Override
            public void onError(AdOverlay adOverlay, int code, String message) {
                Logger2.warn("KLEVINSDK_videoTemplate", "end card failed: " + code + " " + message);
            }

            @Override
            public void onClick() {
                AdClickHandler.handleClick(adInfo, getContext(), endCardContainer);
            }
        });
        endCard.bind(adInfo);
    }

    public void setVideoPath(String path) {
        player.setDataSource(path, adInfo.getVideoInfo().getDuration());
    }

    public void showLoading() {
        setOverlay(new LoadingPanel(getContext()));
    }

    public void showError(int code, String message) {
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setText(message + "(" + code + ")");
        setOverlay(text);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public boolean isPaused() {
        return player.getState() == VideoState.PAUSE;
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        userPaused = false;
        player.start();
    }

    public void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public boolean isMute() {
        return player.isMute();
    }

    public void setMute(boolean mute) {
        player.setMute(mute);
    }

    /** An ad event for the template page (no page script runs here). */
    public void dispatchEvent(int event) {
        Logger2.debug("KLEVINSDK_videoTemplate", "event " + event);
    }

    /** The stand-in plays the downloaded file only. */
    public void setPlayWithDownload(boolean playWithDownload) {
    }

    public void setAutoPlayProvider(AutoPlayProvider provider) {
        autoPlayProvider = provider;
    }

    public void setExposureListener(ExposureListener listener) {
        exposureListener = listener;
    }

    public void setPlayerListener(VideoPlayerCore.PlayerListener listener) {
        playerListener = listener != null ? listener : new VideoPlayerCore.PlayerListener() {
        };
    }

    public void setVideoStateListener(VideoStateListener listener) {
        stateListener = listener != null ? listener : new VideoStateListener() {
        };
    }

    public void setControlListener(ControlListener listener) {
        controlListener = listener;
    }

    public void release() {
        player.release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposureListener != null) {
            exposureListener.onExposureStart();
        }
        maybePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposureListener != null) {
            exposureListener.onExposureStop();
        }
        player.pause();
    }
}
