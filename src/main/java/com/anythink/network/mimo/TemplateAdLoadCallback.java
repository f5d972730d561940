/*
 * Adapts the Mimo template load result for MimoATAdapter. On success it reports a
 * MimoATNativeExpressAd built around the adapter's TemplateAd, and on failure it forwards the
 * numeric code as a string.
 */
package com.anythink.network.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.TemplateAd;

final class TemplateAdLoadCallback implements TemplateAd.TemplateAdLoadListener {
    final MimoATAdapter adapter;
    final Context context;

    TemplateAdLoadCallback(MimoATAdapter mimoATAdapter, Context context) {
        this.adapter = mimoATAdapter;
        this.context = context;
    }

    @Override
    public void onAdLoaded() {
        if (adapter.mLoadListener != null) {
            // adapter.templateAd was assigned in loadTemplateAd before load was called, so it is
            // the ad that just loaded.
            adapter.mLoadListener.onAdCacheLoaded(new MimoATNativeExpressAd(context, adapter.templateAd));
        }
    }

    @Override
    public void onAdLoadFailed(int i, String str) {
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdLoadError(String.valueOf(i),str);
        }
    }

}
