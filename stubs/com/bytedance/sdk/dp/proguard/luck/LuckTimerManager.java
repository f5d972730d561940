// Stand-in for the content SDK's reward timer (the reward feature is not rebuilt): logs only.
package com.bytedance.sdk.dp.proguard.luck;

import com.bytedance.sdk.dp.utils.LG;

public final class LuckTimerManager {
    private static final LuckTimerManager INSTANCE = new LuckTimerManager();

    public static LuckTimerManager getInstance() {
        return INSTANCE;
    }

    public void setPageVisible(int page, boolean visible) {
        LG.d("LuckTimerManager", "page " + page + " visible " + visible);
    }
}
