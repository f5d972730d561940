// Stand-in for the manager of the ad SDK's other flavour (not bundled; never reached).
package com.bykv.vk.openvk;

public class TTVfManager {
    public void register(TTPluginListener listener) {
    }
}
