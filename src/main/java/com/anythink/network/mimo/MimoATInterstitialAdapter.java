/*
 * Loads and shows Mimo interstitial ads for the mediation layer. After validating unit_id and
 * initialising the SDK, loadAd requests an ad with adLoadListener, which sets adReady and reports
 * the cached load. show passes adInteractionListener, which forwards clicks, impressions, closes,
 * render failures and video progress to the impression listener. adReady is cleared whenever a
 * load starts and again once the ad is shown.
 */
package com.anythink.network.mimo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.miui.zeus.mimo.sdk.InterstitialAd;

import java.util.Map;

public class MimoATInterstitialAdapter extends CustomInterstitialAdapter {
    private final String tag = this.getClass().getSimpleName();

    private InterstitialAd interstitialAd;

    private String unitId = "";
    /**
     * Becomes true only on onAdLoadSuccess, and is cleared by loadAd and onAdShow.
     */
    private boolean adReady = false;

    /**
     * Forwards SDK load results to the mediation load listener, with the numeric failure code
     * turned into a string.
     */
    private InterstitialAd.InterstitialAdLoadListener adLoadListener = new InterstitialAd.InterstitialAdLoadListener() {

        @Override
        public void onAdLoadSuccess() {
            adReady = true;
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }

        // A successful request alone does not make the ad ready; only onAdLoadSuccess does.
        @Override
        public void onAdRequestSuccess() {

        }

        @Override
        public void onAdLoadFailed(int i, String str) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(i), str);
            }

        }
    };

    @Override
    public boolean isAdReady() {
        return adReady;
    }

    /**
     * Precondition: a load must have created interstitialAd and destory must not have cleared it.
     * Callers check isAdReady first.
     */
    @Override
    public void show(Activity activity) {
        interstitialAd.show(activity, adInteractionListener);

    }

    /**
     * Maps SDK interaction events to the mediation impression listener; pause and resume are only
     * logged.
     */
    private InterstitialAd.InterstitialAdInteractionListener adInteractionListener = new InterstitialAd.InterstitialAdInteractionListener() {

        @Override
        public void onAdClick() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClicked();
            }
        }

        @Override
        public void onAdShow() {
            // Clears readiness at impression, so the same ad is not reported ready for a second
            // show.
            adReady = false;

            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdShow();
            }
        }

        @Override
        public void onAdClosed() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdClose();
            }
        }

        @Override
        public void onRenderFail(int i, String str) {
            // Sets the inherited dismiss type to 99 before reporting the render failure as a video
            // error.
            mDismissType = 99;

            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoError(String.valueOf(i), str);
            }

        }

        @Override
        public void onVideoStart() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoStart();
            }
        }

        // Pause and resume have no mediation counterpart here, so they are only logged.
        @Override
        public void onVideoPause() {
            Log.e(tag, "onVideoPause");
        }

        @Override
        public void onVideoResume() {
            Log.e(tag, "onVideoResume");

        }

        @Override
        public void onVideoEnd() {
            if (mImpressListener != null) {
                mImpressListener.onInterstitialAdVideoEnd();
            }
        }
    };

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras) {
        unitId = ATInitMediation.getStringFromMap(serviceExtras, "unit_id");
        if (TextUtils.isEmpty(unitId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "unit_id is empty!");
            }

            return;
        }

        MimoATInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                try {
                    loadAd();
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (mLoadListener != null) {
                        mLoadListener.onAdLoadError("", "Mimo: startLoadAd error, " + e.getMessage());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", message);
                }
            }
        });

    }


    /**
     * Readiness is reset before requesting, so isAdReady reads false while a reload is in flight.
     * The InterstitialAd instance is reused across loads and created only when absent.
     */
    private void loadAd() {
        adReady = false;
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd();
        }

        if (!adReady) {
            interstitialAd.loadAd(unitId, adLoadListener);
        }
    }

    /**
     * Destroys and nulls the SDK ad; a later show would need a new load first.
     */
    @Override
    public void destory() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }

    }

    @Override
    public String getNetworkPlacementId() {
        return unitId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return MimoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return MimoATInitManager.getInstance().getNetworkName();
    }
}
