/*
 * Adapts the Mimo RewardVideoAd to the framework's rewarded-video contract. loadCustomNetworkAd
 * reads unit_id from serverExtra and initializes the SDK through the shared MimoATInitManager. On
 * success it calls loadRewardVideo, whose load listener sets adReady and reports to mLoadListener.
 * show plays the loaded ad with the interaction listener, which maps playback, reward, click,
 * close and failure events onto mImpressionListener. adReady is the state these paths share: it is
 * true from load success until the video starts.
 */
package com.anythink.network.mimo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.miui.zeus.mimo.sdk.RewardVideoAd;

import java.util.Map;

public class MimoATRewardVideoAdapter extends CustomRewardVideoAdapter {
    private final String logTag = getClass().getSimpleName();

    /**
     * Starts empty, so getNetworkPlacementId returns "" until a load has read unit_id.
     */
    private String placementId = "";

    private RewardVideoAd rewardVideoAd;
    private boolean adReady = false;

    private void loadRewardVideo() {

        // Reset before requesting, so isAdReady reports false while a load is pending; an existing
        // RewardVideoAd is reused across loads.
        adReady = false;
        if (rewardVideoAd == null) {
            rewardVideoAd = new RewardVideoAd();
        }
        if (!adReady) {

            rewardVideoAd.loadAd(placementId, rewardLoadListener);
        }


    }

    @Override
    public void show(Activity activity) {
        try {
            // Any exception from showAd, including the one raised when no load has created
            // rewardVideoAd yet, is caught and only printed; no failure callback is sent from
            // here.
            rewardVideoAd.showAd(activity, rewardInteractionListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RewardVideoAd.RewardVideoLoadListener rewardLoadListener = new RewardVideoAd.RewardVideoLoadListener() {
        @Override
        public void onAdRequestSuccess() {

        }

        @Override
        public void onAdLoadSuccess() {
            adReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {
            if (mLoadListener != null) {
                // The integer code becomes a string by concatenation, for example 300 becomes
                // "300".
                mLoadListener.onAdLoadError(code + "", msg);
            }
        }
    };

    private RewardVideoAd.RewardVideoInteractionListener rewardInteractionListener = new RewardVideoAd.RewardVideoInteractionListener() {
        @Override
        public void onAdPresent() {
        }

        @Override
        public void onPicAdEnd() {

        }

        @Override
        public void onVideoStart() {
            // Clearing readiness at playback start means a played ad is no longer reported ready,
            // so another load is needed before the next show.
            adReady = false;
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoSkip() {
            // A skip only records 2 in the framework's mDismissType field; no callback is sent
            // here.
            mDismissType = 2;
        }

        @Override
        public void onVideoComplete() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onReward() {
            if (mImpressionListener != null) {
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onAdClick() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            if (mImpressionListener != null) {
                // The SDK gives no code for this failure, so an empty code string is passed.
                mImpressionListener.onRewardedVideoAdPlayFailed("", msg);
            }
        }
    };

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        placementId = ATInitMediation.getStringFromMap(serverExtra, "unit_id");

        // A missing or empty unit_id ends the load before any SDK initialization, with an error to
        // the load listener.
        if (TextUtils.isEmpty(placementId)) {

            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_id is empty!");
            }
            return;
        }
        MimoATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                Log.e(logTag, "initSDK onSuccess");

                // Throwable is caught so that a failure while creating or loading the ad reaches
                // the load listener instead of escaping the init callback.
                try {

                    loadRewardVideo();

                } catch (Throwable e) {
                    e.printStackTrace();

                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "Mimo: startLoadAd error, " + e.getMessage());
                    }

                }
            }

            @Override
            public void onFail(String error) {
                if (mLoadListener != null) {

                    mLoadListener.onAdLoadError("", error);
                }
            }
        });
    }

    @Override
    public void destory() {
        // recycle is followed by clearing the field, so a repeat call does nothing and a later
        // load creates a fresh RewardVideoAd.
        if (rewardVideoAd != null) {
            rewardVideoAd.recycle();
            rewardVideoAd = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MimoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return MimoATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        return adReady;
    }
}
