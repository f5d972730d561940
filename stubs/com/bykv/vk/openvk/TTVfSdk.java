// Stand-in for the entry of the ad SDK's other flavour, which is not bundled: no manager.
package com.bykv.vk.openvk;

public final class TTVfSdk {
    public static TTVfManager getVfManager() {
        return null;
    }
}
