// Stand-in for the AnyThink/TopOn SDK (not served): an interstitial that reports show, video start,
// video end and close in that order.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATStandInAd;
import com.anythink.core.api.AdError;

/**
 * The context and activity arguments are ignored here.
 */
public class ATInterstitial extends ATStandInAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    public void show(Activity activity) {
        if (!takeForShow()) {
            listener.onInterstitialAdVideoError(new AdError("4003", "ad not ready"));
            return;
        }
        // Close follows at once here, not when the user dismisses the ad.
        MAIN.post(() -> {
            listener.onInterstitialAdShow(info());
            listener.onInterstitialAdVideoStart(info());
            listener.onInterstitialAdVideoEnd(info());
            listener.onInterstitialAdClose(info());
        });
    }

    @Override
    protected void onLoaded() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFail(AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }
}
