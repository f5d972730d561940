/*
 * Loads and shows Mimo banner ads for the mediation layer. After validating unit_id and
 * initialising the SDK, it creates a BannerAd whose load callback posts a ShowBannerRunnable. That
 * runnable builds the FrameLayout container on first use, reports the load, and shows the banner
 * into it. getBannerView returns that container, so it is null until a load has succeeded.
 */
package com.anythink.network.mimo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.miui.zeus.mimo.sdk.BannerAd;

import java.util.Map;

public class MimoATBannerAdapter extends CustomBannerAdapter {
    private final String tag = getClass().getSimpleName();

    BannerAd bannerAd;
    private String unitId = "";
    /**
     * Created lazily by ShowBannerRunnable and reused across loads until destory clears it.
     */
    FrameLayout bannerContainer;

    @Override
    public View getBannerView() {
        return bannerContainer;
    }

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
                    // If the context is not an Activity, the cast throws here and the catch turns
                    // it into a load error.
                    loadBannerAd((Activity) context);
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

    private void loadBannerAd(Activity context) {
        // A reload destroys the previous banner before replacing it, so only one BannerAd is live
        // per adapter.
        if (bannerAd != null) {
            bannerAd.destroy();
        }

        bannerAd = new BannerAd();
        bannerAd.loadAd(unitId, new BannerLoadCallback(this, context));
    }

    @Override
    public void destory() {
        if (bannerAd != null) {
            // Clearing the container makes the next successful load build a fresh FrameLayout.
            bannerContainer = null;
            bannerAd.destroy();
            bannerAd = null;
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
