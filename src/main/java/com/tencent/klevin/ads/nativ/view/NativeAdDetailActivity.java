/*
 * Full-screen ad detail page that borrows the video and controller views from DetailVideoHolder,
 * shows them in its media view, and fills app details, protocol links and a download button from
 * adInfo. onCreate builds the screen, sends the impression event, registers a download listener
 * and posts an auto-download check one second later. The video goes back to the holder through
 * releaseVideo, either in onPause once an exit was requested or in onDestroy, and the released
 * flag keeps that to one run. finish and onDestroy both send a local close broadcast, and
 * closeBroadcastSent limits it to one per instance.
 */
package com.tencent.klevin.ads.nativ.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.R;
import com.tencent.klevin.ads.view.BaseActivity;
import com.tencent.klevin.ads.widget.DownloadProgressBar;
import com.tencent.klevin.ads.widget.video.KlevinVideoControllerView;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.base.videoplayer.TextureVideoView;
import com.tencent.klevin.base.videoplayer.VideoState;
import com.tencent.klevin.service.RemoteConfig;
import com.tencent.klevin.core.download.AdDownloadHelper;
import com.tencent.klevin.core.image.CacheStrategy;
import com.tencent.klevin.core.image.ImageLoader;
import com.tencent.klevin.download.apkdownloader.ApkDownloader;
import com.tencent.klevin.download.apkdownloader.DownloadListener;
import com.tencent.klevin.download.apkdownloader.DownloadState;
import com.tencent.klevin.download.apkdownloader.DownloadTask;
import com.tencent.klevin.utils.ConvertUtil;
import com.tencent.klevin.utils.DisplayUtils;
import com.tencent.klevin.utils.LocalBroadcastHelper;
import com.tencent.klevin.utils.NetworkUtils;
import com.tencent.klevin.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class NativeAdDetailActivity extends BaseActivity {

    private DownloadProgressBar downloadButton;
    private NativeMediaView mediaView;
    private TextureVideoView videoView;
    private KlevinVideoControllerView controllerView;
    /**
     * Set only in onPause while not exiting; onResume restarts the video only when this is true.
     */
    private boolean wasPlayingOnPause;
    /**
     * Set by the back button and onBackPressed; it switches onPause from pausing the video to
     * handing it back. A finish from any other path leaves it false, so the hand-back then waits
     * for onDestroy.
     */
    private boolean exitRequested = false;
    private boolean closeBroadcastSent = false;
    private boolean released = false;
    /**
     * Sends the download-start tracking event only for the task whose URL equals this ad's
     * download URL and whose state is NONE; updates for other tasks are ignored.
     */
    private final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadUpdate(DownloadTask downloadInfo) {
            if (downloadInfo.url.equals(adInfo.getDownloadUrl()) && downloadInfo.state == DownloadState.NONE) {
                Map<String, Object> extras = new HashMap<>(2);
                extras.put("{DOWNLOAD_EVENT_TYPE}", "ad_apk_download_start");
                extras.put("{DOWNLOAD_SCENE_TYPE}", "ad_detail_download");
                adInfo.trackingEvent(3, extras);
            }
        }
    };

    /**
     * Only a portrait video, taller than wide, is centred; a square or landscape one keeps its
     * gravity. The gravity is set only when the video view currently holds FrameLayout params.
     */
    private void centerVideoLayout() {
        int videoWidth = DetailVideoHolder.getVideoWidth();
        int videoHeight = DetailVideoHolder.getVideoHeight();
        if (videoHeight > videoWidth) {
            ViewGroup.LayoutParams params = videoView.getLayoutParams();
            if (params instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * Runs at most once per activity. A playing video is paused first when isNetworkAllowed
     * rejects the holder's play mode, e.g. mode 0 while the network type is not 1. Clearing
     * mediaView leaves both views without a parent, so attachVideoToContainer adds them back right
     * away rather than through the 50 ms retry.
     */
    private void releaseVideo() {
        if (released) {
            return;
        }
        if (videoView != null && !isNetworkAllowed(DetailVideoHolder.getPlayMode())
                && videoView.getVideoState() == VideoState.PLAY) {
            videoView.pause();
        }
        if (controllerView != null && videoView != null) {
            // Controls are hidden unless playback has ended; an ended video instead gets its
            // controls refreshed after the holder restores its state.
            if (videoView.getVideoState() != VideoState.END) {
                controllerView.hideControls();
                DetailVideoHolder.restoreVideoState();
            } else {
                DetailVideoHolder.restoreVideoState();
                controllerView.refreshControls();
            }
        }
        if (mediaView != null) {
            mediaView.removeAllViews();
        }
        DetailVideoHolder.attachVideoToContainer();
        released = true;
    }

    private void setupMediaViewSize() {
        int videoWidth = DetailVideoHolder.getVideoWidth();
        int videoHeight = DetailVideoHolder.getVideoHeight();
        // Only a landscape video, wider than tall, hands its size to mediaView, whose onMeasure
        // then keeps that ratio. A portrait, square or unknown (0×0) size instead gets a fixed
        // height of a third of the screen, e.g. 640 px on a 1920 px tall screen, and ACTION_DOWN
        // touches on the area are forwarded to the video view.
        if (videoWidth > videoHeight) {
            mediaView.setVideoSize(videoWidth, videoHeight);
        } else {
            mediaView.getLayoutParams().height = DisplayUtils.getScreenHeight(this) / 3;
            mediaView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && videoView != null) {
                        videoView.dispatchTouchEvent(event);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Takes over the held views for this screen: controller visibility changes enabled, controller
     * listener cleared and control mode 1, the inverse of DetailVideoHolder.restoreVideoState.
     * Autoplay is turned off, then playback starts if the video is not already playing. The media
     * view is sized before the views are added, and centring runs after, on the params the video
     * view then holds.
     */
    private void initVideo() {
        videoView = DetailVideoHolder.getVideoView();
        if (videoView != null) {
            videoView.setDisableChangeControllerVisibility(false);
        }
        controllerView = DetailVideoHolder.getControllerView();
        if (controllerView != null) {
            controllerView.setControllerListener(null);
            controllerView.setControlMode(1);
        }
        mediaView = findViewById(R.id.klevin_media_view);
        setVideoPlaying(false);
        resumeVideoPlayback(false);
        setupMediaViewSize();
        // Null params make the video fill mediaView, and no callback runs after adding.
        DetailVideoHolder.attachVideo(mediaView, videoView, null, controllerView, null);
        centerVideoLayout();
    }

    private void initViews() {
        ImageView iconView = findViewById(R.id.klevin_img_app_icon);
        TextView nameView = findViewById(R.id.klevin_txt_app_name);
        TextView devView = findViewById(R.id.klevin_txt_developer);
        TextView summaryView = findViewById(R.id.klevin_txt_summary);
        TextView timeView = findViewById(R.id.klevin_txt_update_time);
        TextView versionView = findViewById(R.id.klevin_txt_version);
        View userProtocolView = findViewById(R.id.klevin_txt_user_protocol);
        View privacyProtocolView = findViewById(R.id.klevin_txt_privacy_protocol);
        downloadButton = findViewById(R.id.klevin_btn_download);
        View backBtnRl = findViewById(R.id.klevin_btn_back);
        backBtnRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    exitRequested = true;
                    finish();
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }
            }
        });
        // An exception while binding the ad data is only printed; initVideo below still runs
        // because it sits outside this try.
        try {
            downloadButton.bindAd(adInfo);
            downloadButton.setNeedCompliance(false);
            downloadButton.setDownloadSceneType("ad_detail_download");
            if (!TextUtils.isEmpty(adInfo.getICardInfo().getBtnLabel())) {
                downloadButton.setDefaultStatus(adInfo.getICardInfo().getBtnLabel());
            }
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Map<String, Object> extras = new HashMap<>(2);
                        extras.put("{CLICK_EVENT_TYPE}", "ad_detail_click");
                        // The click event, type 2, is sent before handleClick, so it is recorded
                        // even if the click handling throws.
                        adInfo.trackingEvent(2, extras);
                        downloadButton.handleClick();
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
            // The icon bypasses both cache layers and decodes as RGB_565, two bytes per pixel
            // instead of four.
            ImageLoader.getInstance()
                    .load(adInfo.getICardInfo().getIconUrl())
                    .cacheStrategy(CacheStrategy.NO_CACHE, CacheStrategy.NO_STORE)
                    .config(Bitmap.Config.RGB_565)
                    .into(iconView);
            nameView.setText(adInfo.getICardInfo().getTitle());
            devView.setText(adInfo.getDeveloper());
            summaryView.setText(adInfo.getICardInfo().getDesc());
            timeView.setText(adInfo.getAppUpdateTime());
            versionView.setText(adInfo.getAppVersion());
            userProtocolView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openInBrowser(adInfo.getPermissionDescUrl());
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
            privacyProtocolView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        openInBrowser(adInfo.getPrivacyPolicyUrl());
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        initVideo();
    }

    /**
     * Sends the close action through LocalBroadcastHelper at most once per instance, whichever of
     * finish or onDestroy comes first.
     */
    private void sendCloseBroadcast() {
        if (!closeBroadcastSent) {
            LocalBroadcastHelper.getInstance(this)
                    .sendBroadcast(new Intent("com.tencent.klevin.ads.nativ.view.NativeAdDetailActivity.ACTION_CLOSE"));
            closeBroadcastSent = true;
        }
    }

    /**
     * Starts a non-manual download in the detail scene only when remote config is available,
     * allows "auto_download" for the ad's template, and Wi-Fi is connected; if any condition
     * fails, nothing happens.
     */
    private void autoDownloadIfWifi() {
        RemoteConfig remoteConfig = ServiceRouter.getInstance().getService(RemoteConfig.class);
        boolean allowAutoDownload = remoteConfig != null &&
                remoteConfig.isAllowed("auto_download", adInfo.getTemplate());
        if (allowAutoDownload && NetworkUtils.isWifiConnected(this)) {
            AdDownloadHelper.startDownload(ConvertUtil.toDownloadInfo(adInfo)
                            .setDownloadMode(AdDownloadHelper.getDownloadMode(false, adInfo.getTemplate()))
                            .setManual(false)
                            .setDownloadScene("ad_detail_download")
                            .build(),
                    adInfo);
        }
    }

    @Override
    public void finish() {
        sendCloseBroadcast();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        try {
            // Set before calling super so the onPause that follows hands the video back instead of
            // only pausing it.
            exitRequested = true;
            super.onBackPressed();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All steps share one try: if one throws, later steps such as tracking or listener
        // registration are skipped and the error is reported.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.klevin_activity_ad_native_detail);
            initViews();
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        autoDownloadIfWifi();
                    } catch (Throwable e) {
                        KlevinManager.reportException(e);
                    }
                }
            }, 1000L);
            Map<String, Object> extras = new HashMap<>(4);
            extras.put("{IMP_EVENT_TYPE}", "ad_detail_imp");
            adInfo.trackingEvent(1, extras);
            ApkDownloader apkDownloader = ServiceRouter.getInstance().getService(ApkDownloader.class);
            if (apkDownloader != null) {
                apkDownloader.addListener(downloadListener);
            }
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            // releaseVideo does nothing here when onPause already handed the video back.
            releaseVideo();
            sendCloseBroadcast();
            ApkDownloader apkDownloader = ServiceRouter.getInstance().getService(ApkDownloader.class);
            if (apkDownloader != null) {
                apkDownloader.removeListener(downloadListener);
            }
            super.onDestroy();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // While staying on this screen the video is paused and its playing state remembered;
            // once an exit was requested it is handed back here instead, even with a null
            // videoView, since releaseVideo checks each view itself.
            if (!exitRequested && videoView != null) {
                wasPlayingOnPause = videoView.isPlaying();
                videoView.pause();
            } else if (exitRequested) {
                releaseVideo();
            }
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // The flag starts false, so the first onResume starts nothing; playback was already
            // started in initVideo.
            if (videoView != null && wasPlayingOnPause) {
                videoView.start();
            }
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    /**
     * An ended video gets its controls reset before restarting. With replay true, controls are
     * refreshed 100 ms later on ThreadUtils; initVideo passes false, so that refresh is not
     * scheduled from this class. Playback starts only when the video is not already playing.
     */
    private void resumeVideoPlayback(boolean replay) {
        if (videoView != null) {
            if (controllerView != null) {
                if (videoView.getVideoState() == VideoState.END) {
                    controllerView.resetControls();
                }
                if (replay) {
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                controllerView.refreshControls();
                            } catch (Throwable e) {
                                KlevinManager.reportException(e);
                            }
                        }
                    }, 100L);
                }
            }
            if (!videoView.isPlaying()) {
                videoView.start();
            }
        }
    }

    /**
     * Changes only the view's autoplay setting, not current playback.
     */
    private void setVideoPlaying(boolean play) {
        if (videoView != null) {
            if (play) {
                videoView.enableAutoPlay();
            } else {
                videoView.disableAutoPlay();
            }
        }
    }

    private void openInBrowser(String url) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // Any exception from startActivity, for example when no app can open the URL, shows a
        // short toast instead.
        try {
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(
                    this,
                    getResources().getString(R.string.klevin_native_detail_jump_web_error_tips),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // Mode 1 allows any network, mode 0 only network type 1.
    private boolean isNetworkAllowed(int allowedMode) {
        if (allowedMode == 1) {
            return true;
        }
        if (allowedMode == 0) {
            return NetworkUtils.getNetworkType(this) == 1;
        }
        // Any other mode, e.g. 2, is never allowed, so releaseVideo pauses a playing video under
        // it.
        return false;
    }
}
