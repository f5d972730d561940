package com.anythink.network.klevin;

import com.tencent.klevin.ads.ad.RewardAd;

/**
 * Bridges Klevin rewarded load callbacks to the adapter's mLoadListener. onAdLoaded reports the
 * data load and onVideoPrepared reports the cached ad, ready to show.
 */
final class KlevinATRewardedLoadListener implements RewardAd.RewardAdLoadListener {
    final KlevinATRewardedVideoAdapter adapter;

    KlevinATRewardedLoadListener(KlevinATRewardedVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdLoaded(RewardAd rewardAd) {
        // Stored here, so the ad is in place when onAdCacheLoaded follows once the video is prepared.
        adapter.rewardAd = rewardAd;
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdDataLoaded();
        }
    }

    @Override
    public void onAdLoadError(int i, String s) {
        if (adapter.mLoadListener != null) {
            // The int error code is passed on as text, so 3 becomes "3".
            adapter.mLoadListener.onAdLoadError(String.valueOf(i), s);
        }
    }

    @Override
    public void onVideoPrepared(RewardAd rewardAd) {
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdCacheLoaded();
        }
    }
}
