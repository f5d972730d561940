// Stand-in for the content SDK's video preload switch (its own code is not in the tree): the
// stand-in player has nothing to preload.
package com.bytedance.sdk.dp.utils;

public final class PreloadUtils {
    public static boolean isPreloadAvailable() {
        return false;
    }

    public static boolean isPreloadLimited() {
        return true;
    }
}
