/*
 * Loads and shows a Klevin rewarded video for the mediation layer. loadCustomNetworkAd checks
 * pos_id, reads the mute and reward settings into fields, initialises the SDK and then requests an
 * ad. KlevinATRewardedLoadListener stores the returned RewardAd in rewardAd and reports load
 * progress. isAdReady, show and destory all work on that shared rewardAd, and show forwards the
 * SDK's playback events to mImpressionListener.
 */
package com.anythink.network.klevin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.ad.RewardAdRequest;

import java.util.Map;

public class KlevinATRewardedVideoAdapter extends CustomRewardVideoAdapter {


    /**
     * Package-visible so the load listener can assign it; it is set in onAdLoaded and cleared by
     * destory.
     */
    RewardAd rewardAd;

    private long posId;

    /**
     * These defaults match the fallbacks read in loadCustomNetworkAd, which overwrites them on
     * each load before the request is built.
     */
    private int rewardTrigger = 5;
    private int rewardTime = -1;
    private int muteMode = 0;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        String posId = ATInitMediation.getStringFromMap(serverExtras, "pos_id");

        // An absent or empty pos_id fails the load at once with an empty code, before any SDK
        // init.
        if (TextUtils.isEmpty(posId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "PosId is empty!");
            }
            return;
        }

        try {
            // The id must parse as a long: "123456" works, while "12ab" or a value beyond the long
            // range throws and is reported as invalid.
            this.posId = Long.parseLong(posId);
        } catch (NumberFormatException e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "PosId is invalid!");
            }
            return;
        }

        // v_m comes from the server config, while reward time and trigger come from the local
        // extras; a missing key yields the default shown.
        muteMode = ATInitMediation.getIntFromMap(serverExtras, "v_m", 0);
        rewardTime = ATInitMediation.getIntFromMap(localExtras, "klevinreward_time", -1);
        rewardTrigger = ATInitMediation.getIntFromMap(localExtras, "klevinreward_trigger", 5);


        // The request runs only after the SDK reports init success; an init failure goes to
        // mLoadListener with an empty code.
        KlevinATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
                // A v_m of 0, which is also the default, turns autoMute on; any other value leaves
                // it off.
                builder.autoMute(muteMode == 0).setRewardTrigger(rewardTrigger).setPosId(KlevinATRewardedVideoAdapter.this.posId);
                int rewardTime = KlevinATRewardedVideoAdapter.this.rewardTime;
                // Reward time is applied only above 3: the default -1 or 0 skips it, 3 logs a
                // warning and is dropped, and 10 is passed to the builder.
                if (rewardTime > 0) {
                    if (rewardTime <= 3) {
                        Log.w("anythink", "Klevin reward time must > 3");
                    } else {
                        builder.setRewardTime(rewardTime);
                    }
                }

                RewardAd.load(builder.build(), new KlevinATRewardedLoadListener(KlevinATRewardedVideoAdapter.this));
            }

            @Override
            public void onFail(String errorMsg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", errorMsg);
                }
            }
        });
    }


    private void requestAd() {

        RewardAdRequest.Builder builder = new RewardAdRequest.Builder();
        builder.autoMute(muteMode == 0).setRewardTrigger(rewardTrigger).setPosId(posId);
        if (rewardTime > 0) {
            if (rewardTime <= 3) {
                Log.w("anythink", "Klevin reward time must > 3");
            } else {
                builder.setRewardTime(rewardTime);
            }
        }

        RewardAd.load(builder.build(), new KlevinATRewardedLoadListener(this));
    }

    @Override
    public boolean isAdReady() {
        // Ready only after onAdLoaded has stored an ad and the SDK still reports it valid, so a
        // cleared or expired ad gives false.
        return rewardAd != null && rewardAd.isValid();
    }

    @Override
    public void show(final Activity activity) {

        // The listener is attached just before showing, so playback events from the first
        // impression on reach mImpressionListener.
        rewardAd.setListener(new RewardAd.RewardAdListener() {

            @Override
            public void onAdShow() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onAdClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onAdError(int i, String s) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(i), s);
                }
            }

            @Override
            public void onReward() {
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onVideoComplete() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onAdClosed() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onAdDetailClosed(int i) {

            }

            @Override
            public void onAdSkip() {
                // dismissed by skipping
                mDismissType = 2;
            }
        });
        rewardAd.show();
    }

    @Override
    public String getNetworkName() {
        return KlevinATInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destory() {
        // Dropping the reference makes isAdReady return false; no SDK teardown call is made for
        // the rewarded ad.
        rewardAd = null;
    }

    @Override
    public String getNetworkPlacementId() {
        // Turns the parsed long back into text; before a successful parse the field is 0, which
        // gives "0".
        return posId + "";
    }

    @Override
    public String getNetworkSDKVersion() {
        return KlevinATInitManager.getInstance().getNetworkVersion();
    }
}
