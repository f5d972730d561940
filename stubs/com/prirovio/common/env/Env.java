// Stand-in for the video engine's environment (the engine is not bundled): the host app's context,
// id, name and region, set by the one that starts the engine (the content SDK's DPSdkImpl). There is
// no analytics client (AppLog is not bundled).
package com.prirovio.common.env;

import android.content.Context;

import com.prirovio.common.applog.IApplogObserver;

public final class Env {
    public interface AppLogClient {
        String getDeviceID();

        void addDataObserver(IApplogObserver observer);
    }

    private static Context context;
    private static String appId;
    private static String appName;
    private static String appRegion;

    public static void setup(Context context, String appId, String appName, String appRegion) {
        Env.context = context.getApplicationContext();
        Env.appId = appId;
        Env.appName = appName;
        Env.appRegion = appRegion;
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static AppLogClient getAppLogClient() {
        return null;
    }

    public static String getAppID() {
        return appId;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getAppRegion() {
        return appRegion;
    }
}
