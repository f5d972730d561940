// Stand-in for the content SDK's plugin-load reporting (tracking is not rebuilt): logs only.
package com.bytedance.sdk.dp.impl.plugin;

import com.bytedance.sdk.dp.utils.LG;

public final class DPSdkPluginReporter {
    private static final DPSdkPluginReporter INSTANCE = new DPSdkPluginReporter();

    public static DPSdkPluginReporter getInstance() {
        return INSTANCE;
    }

    public void logEventRegisterStart(boolean installed, String version) {
        LG.d("DPSdkPluginReporter", "register start, installed = " + installed + ", version = " + version);
    }

    /**
     * Only success, code and duration reach the log; installed, version and pluginVersion are
     * ignored here.
     */
    public void logEventRegisterFinish(boolean installed, String version, int success, int code, String pluginVersion, long duration) {
        LG.d("DPSdkPluginReporter", "register finish, success = " + success + ", code = " + code + ", " + duration + " ms");
    }
}
