/*
 * Turns Klevin splash load callbacks into mLoadListener calls. A loaded ad is stored on the
 * adapter before onAdCacheLoaded, so isAdReady can already see it. A timeout is reported as a load
 * error with an empty code.
 */
package com.anythink.network.klevin;

import com.tencent.klevin.ads.ad.SplashAd;

final class KlevinATSplashLoadListener implements SplashAd.SplashAdLoadListener {
    final KlevinATSplashAdapter adapter;

    KlevinATSplashLoadListener(KlevinATSplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onTimeOut() {
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdLoadError("", "onTimeout");
        }
    }

    @Override
    public void onAdLoaded(SplashAd ad) {
        adapter.splashAd = ad;
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdCacheLoaded();
        }
    }

    @Override
    public void onAdLoadError(int code, String msg) {
        if (adapter.mLoadListener != null) {
            adapter.mLoadListener.onAdLoadError(String.valueOf(code), msg);
        }
    }
}
