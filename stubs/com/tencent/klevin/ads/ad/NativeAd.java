// Stand-in for the Klevin ad SDK's self-rendered native ad (not served; no ad network is rebuilt):
// load() fills from the stand-in ad service with video ads, reported once their videos are downloaded.
// getAdView() is the SDK's NativeMediaView with the stand-in video and its controls (it plays while on
// screen). Once the host registers its views, the ad counts as shown when the host's view is attached,
// and a tap on a click view reports the click and opens the ad's detail page, lending it the video.
package com.tencent.klevin.ads.ad;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.klevin.KlevinRuntime;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.ads.nativ.view.DetailVideoHolder;
import com.tencent.klevin.ads.nativ.view.MediaClickListener;
import com.tencent.klevin.ads.nativ.view.NativeAdDetailHelper;
import com.tencent.klevin.ads.nativ.view.NativeMediaView;
import com.tencent.klevin.ads.widget.template.AppDownloadController;
import com.tencent.klevin.ads.widget.video.KlevinVideoControllerView;
import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.base.videoplayer.TextureVideoView;
import com.tencent.klevin.base.videoplayer.VideoPlayerCore;
import com.tencent.klevin.core.error.AdError;
import com.tencent.klevin.download.apkdownloader.ApkDownloader;
import com.tencent.klevin.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoaded(List<NativeAd> ads);

        void onAdLoadError(int errorCode, String message);
    }

    public interface VideoAdListener {
        void onVideoLoad(NativeAd ad);

        void onVideoStartPlay(NativeAd ad);

        void onVideoPaused(NativeAd ad);

        void onVideoComplete(NativeAd ad);

        void onVideoError(int errorCode, int extra);

        void onProgressUpdate(long current, long duration);

        void onVideoCached(NativeAd ad);
    }

    public interface AdInteractionListener {
        void onAdShow(NativeAd ad);

        void onAdClick(NativeAd ad, View view);

        void onAdError(NativeAd ad, int errorCode, String message);

        void onDetailClick(NativeAd ad, View view);

        void onAdDetailClosed(NativeAd ad, int closeType);
    }

    public interface AdDislikeListener {
        void onAdDislike(View view);
    }

    private final AdInfo adInfo;
    private NativeMediaView mediaView;
    private TextureVideoView videoView;
    private KlevinVideoControllerView controllerView;
    private VideoAdListener videoAdListener;
    private AppDownloadController downloadController;
    private boolean mute = true;
    private boolean shown;

    private NativeAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public static void load(NativeAdRequest request, final NativeAdLoadListener listener) {
        StandInAdService.request(request.posId, request.adCount, true, new StandInAdService.Callback() {
            @Override
            public void onFilled(final List<AdInfo> infos) {
                final List<NativeAd> ads = Collections.synchronizedList(new ArrayList<NativeAd>());
                for (AdInfo info : infos) {
                    info.cacheAd(new AdInfo.SimpleCacheMaterialCallback() {
                        @Override
                        public void onCached(AdInfo cached) {
                            done(new NativeAd(cached));
                        }

                        @Override
                        public void onFailed() {
                            done(null);
                        }

                        private void done(final NativeAd ad) {
                            ThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    ads.add(ad);
                                    if (ads.size() < infos.size()) {
                                        return;
                                    }
                                    ads.removeAll(Collections.singleton(null));
                                    if (ads.isEmpty()) {
                                        listener.onAdLoadError(AdError.AD_VIDEO_DOWNLOAD_ERROR.code, AdError.AD_VIDEO_DOWNLOAD_ERROR.message);
                                    } else {
                                        listener.onAdLoaded(ads);
                                    }
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public String getIcon() {
        return adInfo.getAppIconUrl();
    }

    public String getTitle() {
        return adInfo.getICardInfo().getTitle();
    }

    public String getDescription() {
        return adInfo.getICardInfo().getDesc();
    }

    public String getDownloadButtonLabel() {
        return adInfo.getICardInfo().getBtnLabel();
    }

    /** The app's compliance details (name, version, developer, permission and privacy pages). */
    public AdInfo getComplianceInfo() {
        return adInfo;
    }

    /** 1001 image, 1002 video. */
    public int getMediaMode() {
        return adInfo.getVideoInfo() != null ? 1002 : 1001;
    }

    public List<NativeImage> getImageList() {
        String url = adInfo.getVideoInfo() != null ? adInfo.getVideoInfo().getCoverInfo().getUrl() : adInfo.getImageUrl();
        return Collections.singletonList(new NativeImage(url));
    }

    /** The stand-in ads carry no network logo. */
    public Bitmap getAdLogo() {
        return null;
    }

    public View getAdView() {
        if (mediaView == null) {
            mediaView = new NativeMediaView(KlevinRuntime.getInstance().getContext());
            videoView = new TextureVideoView(mediaView.getContext());
            videoView.setMute(mute);
            videoView.setPlayerListener(new VideoPlayerCore.PlayerListener() {
                @Override
                public void onVideoPrepared() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoLoad(NativeAd.this);
                    }
                }

                @Override
                public void onVideoStart() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoStartPlay(NativeAd.this);
                    }
                }

                @Override
                public void onVideoResume() {
                    onVideoStart();
                }

                @Override
                public void onVideoPause() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoPaused(NativeAd.this);
                    }
                }

                @Override
                public void onProgressUpdate(long position, long duration) {
                    if (videoAdListener != null) {
                        videoAdListener.onProgressUpdate(position, duration);
                    }
                }

                @Override
                public void onVideoComplete() {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoComplete(NativeAd.this);
                    }
                }

                @Override
                public void onVideoError(int what, int extra) {
                    if (videoAdListener != null) {
                        videoAdListener.onVideoError(what, extra);
                    }
                }
            });
            videoView.setVideoPath(adInfo.getCreativeLocalFile(), adInfo.getVideoInfo().getDuration());
            controllerView = new KlevinVideoControllerView(mediaView.getContext(), videoView);
            mediaView.setVideoSize(adInfo.getVideoInfo().getWidth(), adInfo.getVideoInfo().getHeight());
            mediaView.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mediaView.addView(controllerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return mediaView;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    public void setDownloadListener(AppDownloadListener listener) {
        if (downloadController != null) {
            downloadController.release();
            downloadController = null;
        }
        if (listener != null) {
            downloadController = new AppDownloadController(adInfo, null, ServiceRouter.getInstance().getService(ApkDownloader.class));
            downloadController.setDownloadListener(listener);
            downloadController.start();
        }
    }

    public void registerAdInteractionViews(View container, List<View> clickViews, List<View> excludedViews,
                                           final AdInteractionListener listener) {
        MediaClickListener click = new MediaClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> macros = new HashMap<>(2);
                macros.put("{CLICK_EVENT_TYPE}", "ad_click");
                adInfo.trackingEvent(2, macros);
                listener.onAdClick(NativeAd.this, v);
                if (videoView != null) {
                    DetailVideoHolder.setContainer(mediaView);
                    DetailVideoHolder.setVideoView(videoView);
                    DetailVideoHolder.setControllerView(controllerView);
                    DetailVideoHolder.setVideoWidth(adInfo.getVideoInfo().getWidth());
                    DetailVideoHolder.setVideoHeight(adInfo.getVideoInfo().getHeight());
                }
                NativeAdDetailHelper.open(v.getContext(), adInfo);
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(click);
        }
        if (container.isAttachedToWindow()) {
            reportShown(listener);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    reportShown(listener);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }

    private void reportShown(AdInteractionListener listener) {
        if (shown) {
            return;
        }
        shown = true;
        Map<String, Object> macros = new HashMap<>(2);
        macros.put("{IMP_EVENT_TYPE}", "ad_imp");
        adInfo.trackingEvent(1, macros);
        listener.onAdShow(this);
    }

    public void registerAdDislikeViews(List<View> views, final AdDislikeListener listener) {
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdDislike(v);
                }
            });
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (videoView != null) {
            videoView.setMute(mute);
        }
    }

    public void destroy() {
        if (videoView != null) {
            videoView.release();
        }
        setDownloadListener(null);
    }
}
