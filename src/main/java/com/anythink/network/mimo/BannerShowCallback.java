/*
 * Relays Mimo banner interaction events to the banner adapter's impression listener. It reaches
 * the adapter through the runnable that showed the banner and that runnable's load callback.
 */
package com.anythink.network.mimo;

import com.miui.zeus.mimo.sdk.BannerAd;

final class BannerShowCallback implements BannerAd.BannerInteractionListener {
    final ShowBannerRunnable runnable;

    BannerShowCallback(ShowBannerRunnable showBannerRunnable) {
        this.runnable = showBannerRunnable;
    }

    /**
     * Render success and failure are ignored; only show, click and dismiss reach the impression
     * listener.
     */
    @Override
    public void onRenderSuccess() {

    }

    @Override
    public void onRenderFail(int i, String str) {

    }

    @Override
    public void onAdClick() {
        // Each event is dropped silently when no impression listener is attached.
        if (runnable.loadCallback.adapter.mImpressionEventListener != null) {
            runnable.loadCallback.adapter.mImpressionEventListener.onBannerAdClicked();
        }
    }

    @Override
    public void onAdShow() {
        if (runnable.loadCallback.adapter.mImpressionEventListener != null) {
            runnable.loadCallback.adapter.mImpressionEventListener.onBannerAdShow();
        }
    }

    @Override
    public void onAdDismiss() {
        if (runnable.loadCallback.adapter.mImpressionEventListener != null) {
            runnable.loadCallback.adapter.mImpressionEventListener.onBannerAdClose();
        }
    }
}
