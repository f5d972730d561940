// Stand-in for the Klevin ad SDK's click helper (not served): a click within 500 ms of the last one is
// a fast (repeated) click.
package com.tencent.klevin.utils;

import android.os.SystemClock;

public class ClickUtils {
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClick != 0 && now - lastClick < 500;
        lastClick = now;
        return fast;
    }
}
