/*
 * Bridges a Baidu express feed load into the mediation host's native-ad callbacks: it checks the
 * placement id, asks BaiduNativeManager for express ads and wraps each response before passing the
 * batch to the load listener. Failures from the id check or from the SDK both reach onAdLoadError;
 * nothing is kept but the placement id, which getNetworkPlacementId reports.
 */
package com.anythink.network.baidu;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;

import java.util.List;
import java.util.Map;

/**
 * Native adapter for Baidu express feed ads: loads the server's "ad_place_id" and hands each ad over
 * as a BaiduATNativeExpressFeedAd, which renders when the host prepares it.
 */
public class BaiduATAdapter extends CustomNativeAdapter {
    private String adPlaceId = "";

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        // The id is stored before the check, so getNetworkPlacementId reports what the server sent
        // even when the load stops here.
        adPlaceId = ATInitMediation.getStringFromMap(serverExtras, "ad_place_id");
        if (TextUtils.isEmpty(adPlaceId)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError("", "ad_place_id is empty!");
            }
            return;
        }
        new BaiduNativeManager(context, adPlaceId).loadExpressAd(new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeLoad(List<ExpressResponse> ads) {
                // Each response becomes one wrapper in the same order; an empty list hands the
                // listener an empty array.
                BaiduATNativeExpressFeedAd[] feedAds = new BaiduATNativeExpressFeedAd[ads.size()];
                for (int i = 0; i < ads.size(); i++) {
                    feedAds[i] = new BaiduATNativeExpressFeedAd(context, ads.get(i));
                }
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(feedAds);
                }
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                if (mLoadListener != null) {
                    // The SDK's numeric code is turned into text for the listener's string code.
                    mLoadListener.onAdLoadError(String.valueOf(errorCode), message);
                }
            }
        });
    }

    /** The loaded ads belong to the host, which destroys them. */
    @Override
    public void destory() {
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
