/*
 * Static SDK entry point. init passes the context to AppContext and records success in a static
 * flag, while the debug, staging and personalized-ad setters forward straight to AppContext. After
 * one successful init, later calls skip AppContext and report success again. A null context
 * reports code 5000 and an exception from AppContext.init reports 4000; both leave the flag false,
 * so init can be retried.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

import mimo.internal.sdk.core.impl.utils.AppContext;
import mimo.sdk.internal.core.lib.util.AdLogger;

/**
 * 类描述：MIMO广告SDK入口
 */
public class MimoSdk {

    private static final String TAG = "MimoSdk";
    // 判断SDK是否初始化成功
    private static boolean initSuccess = false;

    public static boolean isDebugOn() {
        return AppContext.isDebugOn();
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static boolean isStagingOn() {
        return AppContext.isStagingOn();
    }

    public static void setDebugOn(boolean on) {
        Log.i(TAG, "setDebugOn : " + on);
        AppContext.setDebugOn(on);
    }

    public static void setStagingOn(boolean on) {
        Log.i(TAG, "setStagingOn : " + on);
        AppContext.setStagingOn(on);
    }

    /**
     * 是否允许个性化推荐。
     */
    public static void setPersonalizedAdEnabled(boolean enable) {
        AppContext.setPersonalizedAdEnabled(enable);
    }

    /**
     * 初始化SDK
     *
     * @param context  建议使用ApplicationContext
     * @param callback 初始化结果监听
     */
    public static void init(Context context, InitCallback callback) {
        Log.i(TAG, "VersionName = " + "5.2.1");

        // Runs before the context check, so once initialized even a call with a null context
        // reports success.
        if (isInitSuccess()) {
            if (callback != null) {
                callback.success();
            }
            AdLogger.info(TAG, "MiMoSdk init success");
            return;
        }

        if (context == null) {
            if (callback != null) {
                callback.fail(5000, "context is null");
            }
            AdLogger.error(TAG, "MiMoSdk init failed : context is null");
            return;
        }

        try {
            AppContext.init(context);
            // Set only after AppContext.init returns normally; a thrown exception jumps to the
            // catch with the flag still false.
            initSuccess = true;
            if (callback != null) {
                callback.success();
            }
            AdLogger.info(TAG, "MiMoSdk init success");
        } catch (Exception e) {
            if (callback != null) {
                // e.getMessage() may be null and is passed to the callback unchanged.
                callback.fail(4000, e.getMessage());
            }
            AdLogger.error(TAG, "MiMoSdk init failed : ", e);
        }
    }

    public static void init(Context context) {
        // Same path as the two-argument init, but with no callback the outcome is visible only in
        // the log.
        init(context, null);
    }

    public interface InitCallback {

        void success();

        void fail(int code, String msg);
    }

}
