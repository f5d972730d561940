/*
 * Adapts the Mimo native load result for MimoATAdapter. On success it wraps the returned ad data,
 * together with the adapter's NativeAd, in a MimoATNativeAd and reports it as loaded. On failure
 * it forwards the numeric code as a string.
 */
package com.anythink.network.mimo;

import android.content.Context;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;

final class NativeAdLoadCallback implements NativeAd.NativeAdLoadListener {
    final MimoATAdapter adapter;
    final Context context;

    NativeAdLoadCallback(MimoATAdapter mimoATAdapter, Context context) {
        this.adapter = mimoATAdapter;
        this.context = context;
    }

    @Override
    public void onAdLoadSuccess(NativeAdData nativeAdData) {
        if (adapter.mLoadListener != null) {
            // adapter.nativeAd is the instance that loadNativeAd assigned before starting this
            // load, so the wrapper gets the NativeAd that produced this data.
            adapter.mLoadListener.onAdCacheLoaded(new MimoATNativeAd(context, nativeAdData, adapter.nativeAd));
        }
    }

    @Override
    public void onAdLoadFailed(int i, String str) {
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdLoadError(String.valueOf(i),str);
        }
    }
}
