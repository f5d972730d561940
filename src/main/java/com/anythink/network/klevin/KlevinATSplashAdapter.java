/*
 * Loads a Klevin splash ad and places its view in a container the caller supplies.
 * loadCustomNetworkAd checks pos_id, initialises the SDK, sizes the request from the local extras
 * or the screen, and hands the result to KlevinATSplashLoadListener, which stores the SplashAd in
 * splashAd. show registers an interaction listener that turns SDK events into impression callbacks
 * and dismiss types, then adds the splash view. destory releases the SDK ad.
 */
package com.anythink.network.klevin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.tencent.klevin.ads.ad.SplashAd;
import com.tencent.klevin.ads.ad.SplashAdRequest;

import java.util.Map;

public class KlevinATSplashAdapter extends CustomSplashAdapter {

    /**
     * Guards onSplashAdShow so that repeated SDK show events report a single impression; this
     * adapter does not clear it once set.
     */
    boolean splashShown = false;
    SplashAd splashAd;

    private long posId;

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, final Map<String, Object> localExtras) {

        String posId = ATInitMediation.getStringFromMap(serverExtras, "pos_id");

        // An absent or empty pos_id ends the load before the SDK is initialised.
        if (TextUtils.isEmpty(posId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "PosId is empty!");
            }
            return;
        }

        try {
            // A non-numeric or out-of-range id throws NumberFormatException and is reported as
            // invalid with an empty code.
            this.posId = Long.parseLong(posId);
        } catch (NumberFormatException e) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "PosId is invalid!");
            }
            return;
        }

        // The ad is requested only once the SDK init succeeds; an init failure passes its message
        // on with an empty code.
        KlevinATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                Context applicationContext = context.getApplicationContext();
                // Missing or non-positive sizes fall back to the screen: a key_width of 0 on a
                // display 1080 pixels wide requests a width of 1080.
                int imgWidth = ATInitMediation.getIntFromMap(localExtras, "key_width", 0);
                int imgHeight = ATInitMediation.getIntFromMap(localExtras, "key_height", 0);

                if (imgWidth <= 0) {
                    imgWidth = applicationContext.getResources().getDisplayMetrics().widthPixels;
                }

                if (imgHeight <= 0) {
                    imgHeight = applicationContext.getResources().getDisplayMetrics().heightPixels;
                }

                SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
                // mFetchAdTimeout from the base adapter bounds the fetch and exactly one ad is
                // requested; an expiry arrives as onTimeOut in the load listener.
                builder.setTimeOut(mFetchAdTimeout).setViewSize(imgWidth, imgHeight).setAdCount(1).setPosId(KlevinATSplashAdapter.this.posId);
                SplashAd.load(builder.build(), new KlevinATSplashLoadListener(KlevinATSplashAdapter.this));
            }

            @Override
            public void onFail(String errorMsg) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", errorMsg);
                }
            }
        });

    }


    private void requestAd(Context context, Map localExtras) {
        Context applicationContext = context.getApplicationContext();
        int imgWidth = ATInitMediation.getIntFromMap(localExtras, "key_width", 0);
        int imgHeight = ATInitMediation.getIntFromMap(localExtras, "key_height", 0);

        if (imgWidth <= 0) {
            imgWidth = applicationContext.getResources().getDisplayMetrics().widthPixels;
        }

        if (imgHeight <= 0) {
            imgHeight = applicationContext.getResources().getDisplayMetrics().heightPixels;
        }

        SplashAdRequest.Builder builder = new SplashAdRequest.Builder();
        builder.setTimeOut(mFetchAdTimeout).setViewSize(imgWidth, imgHeight).setAdCount(1).setPosId(posId);
        SplashAd.load(builder.build(), new KlevinATSplashLoadListener(this));
    }

    @Override
    public boolean isAdReady() {
        // True only after the load listener has stored an ad that the SDK still reports as valid.
        return splashAd != null && splashAd.isValid();
    }

    @Override
    public void show(final Activity activity, final ViewGroup parent) {

        // Registered before the view is added to the container, so events raised once it is on
        // screen reach this listener.
        splashAd.registerAdInteractionListener(new SplashAd.SplashAdListener() {

            @Override
            public void onAdShow() {
                if (!splashShown && mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                    splashShown = true;
                }
            }

            @Override
            public void onAdClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onAdError(int i, String s) {
                // dismissed because showing failed
                mDismissType = 99;
                // mDismissType is set even without an impression listener; when one is present,
                // the show failure under code 4006, carrying the SDK's code and message, comes
                // before the dismiss.
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", String.valueOf(i), s));
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdSkip() {
                // dismissed by skipping
                mDismissType = 2;
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdClosed() {
                // dismissed by closing
                mDismissType = 3;
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }

            @Override
            public void onAdDetailClosed(int i) {

            }
        });
        // The SDK view is appended to parent; existing children are not removed first.
        parent.addView(splashAd.getSplashView());
    }

    @Override
    public String getNetworkName() {
        return KlevinATInitManager.getInstance().getNetworkName();
    }

    @Override
    public void destory() {
        if (splashAd != null) {
            // The SDK ad is destroyed before the reference is cleared, after which isAdReady
            // returns false.
            splashAd.destroy();
        }
        splashAd = null;
    }

    @Override
    public String getNetworkPlacementId() {
        // Gives "0" if no pos_id has been parsed yet.
        return posId + "";
    }

    @Override
    public String getNetworkSDKVersion() {
        return KlevinATInitManager.getInstance().getNetworkVersion();
    }
}
