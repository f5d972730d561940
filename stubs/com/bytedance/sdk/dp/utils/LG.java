// Stand-in for the content SDK's logger (its own code is not in the tree).
package com.bytedance.sdk.dp.utils;

import android.util.Log;

public final class LG {
    public static boolean DEBUG = false;
    private static final String TAG = "DPSdk";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
