// Stand-in for the Mimo ad SDK's internals (not served): the base of the SDK's video ad views and the
// listener they report playback to. setAdInfo binds the ad; resumeVideo starts or resumes it (a
// picture ad runs its display time the same way), pauseVideo pauses, closeVideo ends it for good.
// The listener's older names (…2, onVideoProgress) are reported beside the newer ones, so either
// reward screen hears its own.
package mimo.sdk.internal.core.impl.video;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import mimo.sdk.internal.core.lib.util.bitmap.BitmapOptionsFactory;

public abstract class VideoController extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_ENDED = 3;

    public interface VideoPlayerListener {
        default void onCreateViewSuccess() {
        }

        default void onCreateViewFailed() {
        }

        default void onVideoStart() {
        }

        default void onVideoPause() {
        }

        default void onVideoResume() {
        }

        default void onVideoEnd() {
        }

        default void onVideoError() {
        }

        default void onProgress(int currentPosition, int duration) {
        }

        default void onPicMode() {
        }

        default void onPicEnd() {
        }

        default void onVolumeChanged(boolean mute) {
        }

        default void onCreateViewSuccess2() {
        }

        default void onCreateViewFailed2() {
        }

        default void onVideoError2() {
        }

        default void onVideoProgress(int currentPosition, int duration) {
        }

        default void onPicMode2() {
        }

        default void onPicEnd2() {
        }

        default void onVolumeChanged2(boolean mute) {
        }
    }

    protected int viewState = STATE_IDLE;
    private VideoPlayerListener listener = new VideoPlayerListener() {
    };
    private BaseAdInfo adInfo;
    private boolean started;
    private ImageView backgroundView;
    private TextureVideoView playerView;

    public VideoController(Context context) {
        this(context, null);
    }

    public VideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /** Builds the view's children; by default a background image under the player. */
    public void initView(Context context) {
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView = new TextureVideoView(context);
        addView(playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public TextureVideoView getTextureVideoView() {
        return playerView;
    }

    public ImageView getBackgroundImageView() {
        return backgroundView;
    }

    /** Called whenever viewState changes or the position moves. */
    public void updateViewState(boolean changed) {
    }

    public void setOnVideoAdListener(VideoPlayerListener listener) {
        this.listener = listener;
    }

    /** The stand-in player draws no picture, so the orientation changes nothing here. */
    public void setScreenOrientation(int screenOrientation) {
    }

    private boolean isVideo() {
        return adInfo.isVideoAd();
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        TextureVideoView player = getTextureVideoView();
        if (player == null) {
            listener.onCreateViewFailed();
            listener.onCreateViewFailed2();
            return;
        }
        ImageView background = getBackgroundImageView();
        if (background != null && adInfo.getImgLocalPath() != null) {
            background.setImageBitmap(BitmapFactory.decodeFile(adInfo.getImgLocalPath(), BitmapOptionsFactory.create()));
        }
        player.setVisibility(isVideo() ? VISIBLE : GONE);
        player.setPlaybackListener(new TextureVideoView.PlaybackListener() {
            @Override
            public void onProgress(int positionMs, int durationMs) {
                listener.onProgress(positionMs, durationMs);
                listener.onVideoProgress(positionMs, durationMs);
                updateViewState(false);
            }

            @Override
            public void onCompletion() {
                setViewState(STATE_ENDED);
                if (isVideo()) {
                    listener.onVideoEnd();
                } else {
                    listener.onPicEnd();
                    listener.onPicEnd2();
                }
            }
        });
        listener.onCreateViewSuccess();
        listener.onCreateViewSuccess2();
    }

    public void resumeVideo() {
        if (adInfo == null || viewState == STATE_PLAYING || viewState == STATE_ENDED) {
            return;
        }
        if (!started) {
            started = true;
            if (isVideo()) {
                listener.onVideoStart();
            } else {
                listener.onPicMode();
                listener.onPicMode2();
            }
        } else if (isVideo()) {
            listener.onVideoResume();
        }
        getTextureVideoView().start();
        setViewState(STATE_PLAYING);
    }

    public void pauseVideo() {
        if (viewState != STATE_PLAYING) {
            return;
        }
        getTextureVideoView().pause();
        setViewState(STATE_PAUSED);
        if (isVideo()) {
            listener.onVideoPause();
        }
    }

    public void closeVideo() {
        if (getTextureVideoView() != null) {
            getTextureVideoView().stopPlayback();
        }
        setViewState(STATE_ENDED);
    }

    private void setViewState(int state) {
        viewState = state;
        updateViewState(true);
    }
}
