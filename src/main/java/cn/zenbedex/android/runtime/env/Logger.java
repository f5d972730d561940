/*
 * Writes shell messages to the Android log at warning level under one tag.
 */
package cn.zenbedex.android.runtime.env;

import android.util.Log;

public class Logger {
    private static final String TAG = "Shell";

    public static void log(String message) {
        Log.w(TAG, message);
    }
}
