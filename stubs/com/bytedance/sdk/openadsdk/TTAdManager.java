// Stand-in for the Pangle ad SDK's manager (the ad SDK is not rebuilt). No plugin can be had here,
// so a plugin registration is answered at once with "fetch failed" (1001).
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

public class TTAdManager {
    public String getSDKVersion() {
        return "5.0.0.0";
    }

    public void register(TTPluginListener listener) {
        Bundle extra = new Bundle();
        extra.putInt("code", -1);
        listener.onPluginListener(1001, null, null, extra);
    }
}
