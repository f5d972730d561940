// Stand-in for the video engine's logger (the engine is not bundled).
package com.prirovio.common.utils;

import android.util.Log;

public final class TTVideoLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
