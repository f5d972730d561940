// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): the device and app facts of its
// requests, from Android. d and e (whose names are not given) answer empty.
package com.mbridge.msdk.foundation.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;

public final class v {
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String A() {
        return System.getProperty("http.agent", "");
    }

    public static String A(Context context) {
        return context.getPackageName();
    }

    public static String B() {
        return TimeZone.getDefault().getID();
    }

    /** 0 none, 1 wifi, 2 mobile. */
    public static int D(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        if (network == null || !network.isConnected()) return 0;
        return network.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public static String F() {
        return "";
    }

    public static String a(Context context, int networkType) {
        return networkType == 1 ? "wifi" : networkType == 2 ? "mobile" : "none";
    }

    public static String d(Context context) {
        return "";
    }

    public static String e(Context context) {
        return "";
    }

    public static String j(Context context) {
        return "";
    }

    public static String s(Context context) {
        return Locale.getDefault().getLanguage();
    }

    /** 1 portrait, 2 landscape. */
    public static int t(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static int u(Context context) {
        PackageInfo info = info(context);
        return info != null ? info.versionCode : 0;
    }

    public static String v(Context context) {
        PackageInfo info = info(context);
        return info != null ? info.versionName : "";
    }

    public static String x() {
        return Build.MODEL;
    }

    public static int x(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int y(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String z() {
        return Build.BRAND;
    }
}
