// Stand-in for the content SDK's live settings (the live feature is not rebuilt): the defaults.
package com.bytedance.sdk.dp.proguard.config;

public final class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
