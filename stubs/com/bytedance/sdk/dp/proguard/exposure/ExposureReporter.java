// Stand-in for the content SDK's exposure reports (tracking is not rebuilt): logs only.
package com.bytedance.sdk.dp.proguard.exposure;

import com.bytedance.sdk.dp.proguard.drama.DramaItem;
import com.bytedance.sdk.dp.utils.LG;

public final class ExposureReporter {
    private static final String TAG = "ExposureReporter";

    public static void reportItemShow(String category, String channel, long freeDuration, long lockDuration,
                                      DramaItem drama, int freeSet, int lockSet) {
        LG.d(TAG, "item show " + category + " " + channel + " " + drama.id + " " + freeDuration + "ms");
    }

    public static void reportPageShow(String category, String scene) {
        LG.d(TAG, "page show " + category + " " + scene);
    }

    public static void reportPageStay(String category, String scene, long duration) {
        LG.d(TAG, "page stay " + category + " " + scene + " " + duration + "ms");
    }
}
