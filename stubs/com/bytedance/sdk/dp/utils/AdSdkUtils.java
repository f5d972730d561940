// Stand-in for the content SDK's view of the ad SDK it runs on (its own code is not in the tree).
// The ad SDK here is the open flavour's stand-in (com.bytedance.sdk.openadsdk), never the other.
package com.bytedance.sdk.dp.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class AdSdkUtils {
    public static boolean isOppo() {
        return false;
    }

    public static boolean isInitSuccess() {
        return TTAdSdk.getAdManager() != null;
    }

    public static String getVersion() {
        TTAdManager manager = TTAdSdk.getAdManager();
        return manager == null ? "" : manager.getSDKVersion();
    }
}
