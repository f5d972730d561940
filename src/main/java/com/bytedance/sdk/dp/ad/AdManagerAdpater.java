/*
 * Chooses between two ad SDK managers, TTVfSdk when AdSdkUtils.isOppo() is true and TTAdSdk
 * otherwise, and registers a caller's IPluginListener with the chosen one. check() only reports
 * whether that manager exists. register() stores the listener in the matching singleton adapter
 * and hands the adapter to the manager; it returns false, storing nothing, when the manager is
 * null.
 */
package com.bytedance.sdk.dp.ad;

import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfSdk;
import com.bytedance.sdk.dp.utils.AdSdkUtils;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class AdManagerAdpater {

    /**
     * Returns a new object on each call; the class has no fields, so any instance behaves the
     * same.
     */
    public static AdManagerAdpater getInstance(){
        return new AdManagerAdpater();
    }

    public static boolean check() {
        if (AdSdkUtils.isOppo()) {
            return TTVfSdk.getVfManager() != null;
        } else {
            return TTAdSdk.getAdManager() != null;
        }
    }

    public boolean register(IPluginListener listener) {
        if (AdSdkUtils.isOppo()) {
            return registerOppo(listener);
        } else {
            return registerOpen(listener);
        }
    }

    private boolean registerOppo(IPluginListener listener) {
        TTVfManager adManager = TTVfSdk.getVfManager();
        if (adManager != null) {
            OppoPluginListener.INSTANCE.setPluginListener(listener);
            adManager.register(OppoPluginListener.INSTANCE);
            return true;
        }
        return false;
    }

    private boolean registerOpen(IPluginListener listener) {
        TTAdManager adManager = TTAdSdk.getAdManager();
        if (adManager != null) {
            OpenPluginListener.INSTANCE.setPluginListener(listener);
            adManager.register(OpenPluginListener.INSTANCE);
            return true;
        }
        return false;
    }
}
