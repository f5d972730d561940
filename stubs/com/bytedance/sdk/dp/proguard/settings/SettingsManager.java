// Stand-in for the content SDK's settings, which come from its settings server (not rebuilt):
// the defaults.
package com.bytedance.sdk.dp.proguard.settings;

public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public boolean isAutoPlayNext() {
        return true;
    }

    public int getMinFlingDistance() {
        return 25;
    }

    public int getMinFlingVelocity() {
        return 400;
    }

    public int getMinScrollDistance() {
        return 10;
    }

    /** 0: the drama player's own page size. */
    public int getDramaPageSize() {
        return 0;
    }

    /** Reward features on items under audit. */
    public boolean isAuditLuckEnabled() {
        return false;
    }

    /** The host's own view on detail pages. */
    public boolean isOtherViewEnabled() {
        return true;
    }
}
