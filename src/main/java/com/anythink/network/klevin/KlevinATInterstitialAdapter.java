/*
 * Adapts a Klevin interstitial ad to the AnyThink interstitial adapter contract.
 * loadCustomNetworkAd reads the numeric pos_id from the server extras and initializes the SDK
 * through KlevinATInitManager; once that succeeds, loadAd requests an ad, stores it in
 * interstitialAd and reports the outcome to mLoadListener. isAdReady and show both depend on that
 * stored ad. show attaches a listener that forwards impression, click, close and playback errors
 * to mImpressListener before displaying the ad. The parsed posId is kept in a field so that loadAd
 * and getNetworkPlacementId can read it after the asynchronous init.
 */
package com.anythink.network.klevin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.tencent.klevin.ads.ad.InterstitialAd;
import com.tencent.klevin.ads.ad.InterstitialAdRequest;

import java.util.Map;

public class KlevinATInterstitialAdapter extends CustomInterstitialAdapter {
    /**
     * Set only by a successful load callback and cleared by destory; null means nothing is ready
     * to show.
     */
    InterstitialAd interstitialAd;
    /**
     * Holds 0 until a load parses the server value; later read by loadAd after SDK init completes.
     */
    private long posId;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        String posIdStr = ATInitMediation.getStringFromMap(serverExtras, "pos_id");
        // An empty or absent pos_id fails fast with an empty error code, before the SDK is
        // initialized.
        if(TextUtils.isEmpty(posIdStr)){
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "PosId is empty!");
            }
            return;
        }

        // Stored before init because the init callback runs later and loadAd takes the id from
        // this field.
        posId = Long.parseLong(posIdStr);
        KlevinATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadAd();
            }

            @Override
            public void onFail(String msg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", msg);
                }
            }
        });
    }

    private void loadAd() {
        InterstitialAdRequest.Builder builder = new InterstitialAdRequest.Builder();
        builder.setPosId(posId);

        InterstitialAdRequest request = builder.build();

        InterstitialAd.load(request, new InterstitialAd.InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Stored before notifying, so isAdReady already sees the ad when the framework
                // reacts to onAdCacheLoaded.
                interstitialAd = ad;
                if(mLoadListener!=null){
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onAdLoadError(int errorCode, String msg) {
                if(mLoadListener!=null){
                    // The SDK's integer code is passed on as text, e.g. code 5 becomes "5".
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), msg);
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // An ad the SDK no longer reports as valid counts as not ready, even though it is still
        // held.
        return interstitialAd != null && interstitialAd.isValid();
    }

    @Override
    public void show(Activity activity) {
        if (interstitialAd == null) {
            return;
        }
        // The listener is attached at show time, so events reach whichever mImpressListener is set
        // then; onAdDetailClosed is ignored.
        interstitialAd.setListener(new InterstitialAd.InterstitialAdListener() {
            @Override
            public void onAdShow() {
                if(mImpressListener!=null){
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdError(int code, String msg) {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdVideoError(String.valueOf(code), msg);
                }
            }

            @Override
            public void onAdDetailClosed(int productType) {

            }
        });
        interstitialAd.show();
    }

    @Override
    public String getNetworkName() {
        return KlevinATInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destory() {
        interstitialAd = null;
    }

    @Override
    public String getNetworkPlacementId() {
        // Concatenation with an empty string gives the decimal text of the id; before any load
        // this is "0".
        return posId + "";
    }

    @Override
    public String getNetworkSDKVersion() {
        return KlevinATInitManager.getInstance().getNetworkVersion();
    }
}
