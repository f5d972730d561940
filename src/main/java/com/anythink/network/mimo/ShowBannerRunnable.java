/*
 * Runs on the main thread after a banner load succeeds. It reuses the adapter's container or
 * builds a full-width FrameLayout, reports the load, then shows the BannerAd into that container
 * with a BannerShowCallback.
 */
package com.anythink.network.mimo;

import android.view.ViewGroup;
import android.widget.FrameLayout;

final class ShowBannerRunnable implements Runnable {
    final BannerLoadCallback loadCallback;

    ShowBannerRunnable(BannerLoadCallback bannerLoadCallback) {
        this.loadCallback = bannerLoadCallback;
    }

    @Override
    public void run() {
        // The container is created once per adapter and sized full width with height following its
        // content.
        if (loadCallback.adapter.bannerContainer == null) {
            loadCallback.adapter.bannerContainer = new FrameLayout(loadCallback.activity);
            loadCallback.adapter.bannerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // BannerLoadCallback posts this only when mLoadListener was non-null, and the load is
        // reported before showAd is called.
        loadCallback.adapter.mLoadListener.onAdCacheLoaded();
        loadCallback.adapter.bannerAd.showAd(loadCallback.activity, loadCallback.adapter.bannerContainer, new BannerShowCallback(this));
    }
}
