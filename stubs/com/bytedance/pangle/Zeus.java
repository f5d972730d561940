// Stand-in for the plugin framework (not rebuilt): no plugin is installed; the host application is
// the content SDK's host context.
package com.bytedance.pangle;

import android.app.Application;

import com.bytedance.pangle.plugin.Plugin;
import com.bytedance.sdk.dp.utils.HostContext;

public final class Zeus {
    public static boolean isPluginInstalled(String packageName) {
        return false;
    }

    public static Plugin getPlugin(String packageName) {
        return null;
    }

    public static Application getAppApplication() {
        return (Application) HostContext.getContext();
    }
}
