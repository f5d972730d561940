/*
 * Drives one Baidu splash ad through load, show and destroy for the mediation host.
 * loadCustomNetworkAd builds the SplashAd with a listener that maps the SDK's load result to
 * mLoadListener and its show, click and dismiss events to mImpressionListener; the loaded flag
 * records readiness between onADLoaded and show.
 */
package com.anythink.network.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATInitMediation;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.baidu.mobads.sdk.api.SplashAd;

import java.util.Map;

/**
 * Splash adapter for Baidu (the class that BaiduATRequestInfo names for format "4"): loads the
 * server's "ad_place_id" and shows the splash in the host's container.
 */
public class BaiduATSplashAdapter extends CustomSplashAdapter {
    private SplashAd splashAd;
    private boolean loaded;
    private String adPlaceId = "";

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        adPlaceId = ATInitMediation.getStringFromMap(serverExtras, "ad_place_id");
        if (TextUtils.isEmpty(adPlaceId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ad_place_id is empty!");
            }
            return;
        }
        splashAd = new SplashAd(context, adPlaceId, new SplashAd.SplashInteractionListener() {
            @Override
            public void onADLoaded() {
                // Set before the listener call, so isAdReady already answers true inside
                // onAdCacheLoaded.
                loaded = true;
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onAdFailed(String message) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadError("", message);
                }
            }

            @Override
            public void onAdPresent() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                if (mImpressionListener != null) {
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        });
        // The SplashAd is kept in the field before load starts, so destory can release it even if
        // no callback has come yet.
        splashAd.load();
    }

    @Override
    public boolean isAdReady() {
        // Ready needs both a built ad and a finished load; a failed load leaves loaded false.
        return splashAd != null && loaded;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Cleared first so the same load is not reported ready again once shown; show expects
        // loadCustomNetworkAd to have run, since splashAd is used directly.
        loaded = false;
        splashAd.show(container);
    }

    @Override
    public void destory() {
        if (splashAd != null) {
            splashAd.destroy();
        }
        // Nulling the field makes isAdReady answer false after destroy.
        splashAd = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return adPlaceId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return "";
    }

    @Override
    public String getNetworkName() {
        return "Baidu";
    }
}
