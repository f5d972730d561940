// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): its log.
package com.bytedance.msdk.adapter.util;

import android.util.Log;

public final class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
