// Stand-in for the AnyThink/TopOn SDK (not served): a reward video that "plays" at once and reports
// start, end, reward and close in that order.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATStandInAd;
import com.anythink.core.api.AdError;

/**
 * The context and activity arguments are ignored here.
 */
public class ATRewardVideoAd extends ATStandInAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    public void show(Activity activity) {
        if (!takeForShow()) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4003", "ad not ready"), info());
            return;
        }
        MAIN.post(() -> {
            listener.onRewardedVideoAdPlayStart(info());
            listener.onRewardedVideoAdPlayEnd(info());
            // The reward comes at once here; the SDK grants it only after playback.
            listener.onReward(info());
            listener.onRewardedVideoAdClosed(info());
        });
    }

    @Override
    protected void onLoaded() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFail(AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }
}
