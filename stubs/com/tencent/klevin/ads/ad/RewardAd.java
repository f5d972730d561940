// Stand-in for the Klevin ad SDK's reward video ad (not served; no ad network is rebuilt): load() fills
// from the stand-in ad service with a video ad (onAdLoaded), then downloads its video (onVideoPrepared,
// or a load error when the download fails); show() (once, after setListener) opens AdActivity.
package com.tencent.klevin.ads.ad;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.core.error.AdError;
import com.tencent.klevin.utils.ThreadUtils;

import java.util.List;

public class RewardAd {
    public interface RewardAdLoadListener {
        void onAdLoaded(RewardAd ad);

        void onAdLoadError(int errorCode, String message);

        void onVideoPrepared(RewardAd ad);
    }

    public interface RewardAdListener {
        void onAdShow();

        void onAdClick();

        void onAdError(int errorCode, String message);

        void onReward();

        void onVideoComplete();

        void onAdClosed();

        void onAdDetailClosed(int closeType);

        void onAdSkip();
    }

    final AdInfo adInfo;
    final RewardAdRequest request;
    RewardAdListener listener;
    private boolean shown;

    private RewardAd(AdInfo adInfo, RewardAdRequest request) {
        this.adInfo = adInfo;
        this.request = request;
    }

    public static void load(final RewardAdRequest request, final RewardAdLoadListener listener) {
        StandInAdService.request(request.posId, 1, true, new StandInAdService.Callback() {
            @Override
            public void onFilled(List<AdInfo> ads) {
                final RewardAd ad = new RewardAd(ads.get(0), request);
                listener.onAdLoaded(ad);
                ad.adInfo.cacheAd(new AdInfo.SimpleCacheMaterialCallback() {
                    @Override
                    public void onCached(AdInfo info) {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onVideoPrepared(ad);
                            }
                        });
                    }

                    @Override
                    public void onFailed() {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onAdLoadError(AdError.AD_VIDEO_DOWNLOAD_ERROR.code, AdError.AD_VIDEO_DOWNLOAD_ERROR.message);
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                listener.onAdLoadError(code, message);
            }
        });
    }

    public boolean isValid() {
        return !shown && !adInfo.isExpire();
    }

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        shown = true;
        AdActivity.show(this);
    }
}
