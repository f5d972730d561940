/*
 * Holds the app and device facts in static fields that init fills; every getter that reads the
 * device goes through the stored context, so init must run before any of them, or they fail on a
 * null context. The id and version are returned just as init received them.
 */
package cn.zenbedex.android.bugly.info;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * The app and device facts that go with each crash report.
 */
public class AppInfo {
    private static final String SDK_VERSION = "1.0.0";
    private static Context context;
    private static String appId;
    private static String appVersion;

    public static void init(Context appContext, String id, String version) {
        context = appContext;
        appId = id;
        appVersion = version;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Bytes of memory still available on the device. */
    public static long getFreeMemory() {
        // The system fills the passed MemoryInfo in place, so availMem is only read after
        // getMemoryInfo returns.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    public static boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so null counts as
        // offline.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
