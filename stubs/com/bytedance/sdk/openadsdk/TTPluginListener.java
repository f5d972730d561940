// Stand-in for the Pangle ad SDK's plugin callback (the ad SDK is not rebuilt).
package com.bytedance.sdk.openadsdk;

import android.content.res.Resources;
import android.os.Bundle;

public interface TTPluginListener {
    void onPluginListener(int code, ClassLoader loader, Resources resources, Bundle bundle);

    String packageName();

    Bundle config();
}
