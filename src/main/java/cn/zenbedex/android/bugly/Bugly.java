/*
 * Starts crash reporting once per process. It stores the application context, initializes AppInfo
 * and report storage, and installs CrashHandler ahead of any existing default handler. It then
 * starts the native layer with the storage directory and uploads reports already on disk.
 * setCustomHost changes where later uploads are sent.
 */
package cn.zenbedex.android.bugly;

import android.content.Context;

import cn.zenbedex.android.bugly.CrashLogger.Storage;
import cn.zenbedex.android.bugly.info.AppInfo;

/**
 * "Deal with crash"
 */
public class Bugly {
    private static volatile boolean isInit = false;

    public static void initWithNative(Context context, String appId, String appVersion) {
        if (!isInit) {
            Context appContext = context.getApplicationContext();
            AppContext.setContext(appContext);
            AppInfo.init(appContext, appId, appVersion);
            Storage.prepare(appContext);
            replaceExceptionHandler();
            NativeBugly.init(context, appId, Storage.getDir(appContext));
            ReportUploader.upload(appContext, appId);
            // Set only after every step returns, so an exception earlier leaves it false and a
            // later call repeats the setup.
            isInit = true;
        }
    }

    private static void replaceExceptionHandler() {
        Thread.UncaughtExceptionHandler eh = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(eh));
    }

    public static void setCustomHost(String host) {
        ReportUploader.host = host;
    }
}
