// Stand-in for the content SDK's ad code settings, which come from its settings server (not
// rebuilt): one code id for each unlock mode.
package com.bytedance.sdk.dp.proguard.adconfig;

public final class AdCodeConfig {
    private static final AdCodeConfig INSTANCE = new AdCodeConfig();

    public static AdCodeConfig getInstance() {
        return INSTANCE;
    }

    public String getCommonDramaCodeId() {
        return "drama_common";
    }

    public String getSpecificDramaCodeId() {
        return "drama_specific";
    }
}
