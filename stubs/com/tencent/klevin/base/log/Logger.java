// Stand-in for the Klevin ad SDK's logger (not served): android.util.Log.
package com.tencent.klevin.base.log;

import android.util.Log;

public class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void i(String tag, String message, Throwable t) {
        Log.i(tag, message, t);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
