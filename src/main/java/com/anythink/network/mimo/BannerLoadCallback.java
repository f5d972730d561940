/*
 * Forwards the Mimo banner load result to the MimoATBannerAdapter. On success it posts a
 * ShowBannerRunnable to the main thread, and on failure it reports the SDK's numeric code as a
 * string.
 */
package com.anythink.network.mimo;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.BannerAd;

final class BannerLoadCallback implements BannerAd.BannerLoadListener  {
    final MimoATBannerAdapter adapter;
    final Activity activity;

    BannerLoadCallback(MimoATBannerAdapter bannerAdapter, Activity activity2) {
        this.adapter = bannerAdapter;
        this.activity = activity2;
    }

    @Override
    public void onBannerAdLoadSuccess() {
        // Nothing is posted without a load listener, so the banner is then neither shown nor
        // reported.
        if (adapter.mLoadListener != null) {
            adapter.postOnMainThread(new ShowBannerRunnable(this));
        }
    }

    @Override
    public void onAdLoadFailed(int i, String str) {
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdLoadError(String.valueOf(i), str);
        }
    }

}
