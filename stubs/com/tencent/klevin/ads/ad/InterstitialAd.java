// Stand-in for the Klevin ad SDK's interstitial ad (not served; no ad network is rebuilt): load() fills
// from the stand-in ad service with an image ad; show() (once, after setListener) opens AdActivity.
package com.tencent.klevin.ads.ad;

import com.tencent.klevin.ads.bean.AdInfo;

import java.util.List;

public class InterstitialAd {
    public interface InterstitialAdLoadListener {
        void onAdLoaded(InterstitialAd ad);

        void onAdLoadError(int errorCode, String message);
    }

    public interface InterstitialAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClosed();

        void onAdError(int errorCode, String message);

        void onAdDetailClosed(int closeType);
    }

    final AdInfo adInfo;
    InterstitialAdListener listener;
    private boolean shown;

    private InterstitialAd(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public static void load(InterstitialAdRequest request, final InterstitialAdLoadListener listener) {
        StandInAdService.request(request.posId, 1, false, new StandInAdService.Callback() {
            @Override
            public void onFilled(List<AdInfo> ads) {
                listener.onAdLoaded(new InterstitialAd(ads.get(0)));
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

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        shown = true;
        AdActivity.show(this);
    }
}
