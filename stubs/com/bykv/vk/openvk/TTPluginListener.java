// Stand-in for the plugin callback of the ad SDK's other flavour (not bundled; never reached).
package com.bykv.vk.openvk;

import android.content.res.Resources;
import android.os.Bundle;

public interface TTPluginListener {
    void onPluginListener(int code, ClassLoader loader, Resources resources, Bundle bundle);

    String packageName();

    Bundle config();
}
