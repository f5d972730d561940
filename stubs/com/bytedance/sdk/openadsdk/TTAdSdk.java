// Stand-in for the Pangle ad SDK's entry (the ad SDK is not rebuilt): the stand-in is always there.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
