// Stand-in for the content SDK's check for the ad log library (its own code is not in the tree):
// that library is not bundled, so the ad log is never started.
package com.bytedance.sdk.dp.utils;

public final class AdCLogUtils {
    public static boolean canInit() {
        return false;
    }
}
