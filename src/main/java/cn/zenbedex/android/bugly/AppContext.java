/*
 * Holds one process-wide Context; only a call made while the field is still null stores its
 * argument, and later calls are ignored.
 */
package cn.zenbedex.android.bugly;

import android.content.Context;

public class AppContext {

    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context appCtx) {
        if (appContext == null) {
            AppContext.appContext = appCtx;
        }
    }
}
