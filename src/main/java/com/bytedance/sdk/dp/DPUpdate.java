/*
 * Forwards user and personalization settings to an implementation class that is found by name
 * through the running class loader. Each method looks up the class and method through Reflector,
 * calls it, and swallows any exception. Where a value is expected, a fixed fallback is returned,
 * so lookup or call failures never reach the caller. The methods share no state in this class.
 */
package com.bytedance.sdk.dp;

import android.graphics.Bitmap;

import com.bytedance.sdk.dp.impl.DPSdkInstance;
import com.bytedance.sdk.dp.utils.Reflector;

import java.util.Map;

public class DPUpdate {

    public static void setPersonalRec(boolean personalRec) {
        try {
            Reflector.on("com.bytedance.sdk.dp.sdk_init.DPUpdateImpl", true, DPSdkInstance.getRunningClassLoader())
                    .method("setPersonalRec", boolean.class)
                    .call(personalRec);
        } catch (Exception ignore) {
        }
    }

    /**
     * If the call returns null or a non-Boolean, the cast or unboxing fails inside the try. That
     * failure is caught, so those cases also return the fallback true.
     */
    public static boolean getPersonRec() {
        try {
            return (Boolean) Reflector.on("com.bytedance.sdk.dp.sdk_init.DPUpdateImpl", true, DPSdkInstance.getRunningClassLoader())
                    .method("getPersonRec")
                    .call();
        } catch (Exception ignore) {
        }
        return true;
    }

    /**
     * No lookup happens until DPSdk reports a successful init; before that the result is always
     * "". After init, a failed call also returns "".
     */
    public static String getToken() {
        if (DPSdk.isInitSuccess()) {
            try {
                return (String) Reflector.on("com.bytedance.sdk.dp.sdk_init.DPUpdateImpl", true, DPSdkInstance.getRunningClassLoader())
                        .method("getToken").call();
            } catch (Exception ignore) {
            }
        }
        return "";
    }

    /**
     * Returns true whether or not the forwarded call succeeded. A thrown exception is only
     * printed.
     */
    public static boolean setAvatarAndUserName(final Bitmap icon, final String userName) {
        try {
            Reflector.on("com.bytedance.sdk.dp.sdk_init.DPUpdateImpl", true, DPSdkInstance.getRunningClassLoader())
                    .method("setAvatarAndUserName", Bitmap.class, String.class)
                    .call(icon, userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void clearAvatarAndUserName() {
        try {
            Reflector.on("com.bytedance.sdk.dp.sdk_init.DPUpdateImpl", true, DPSdkInstance.getRunningClassLoader())
                    .method("clearAvatarAndUserName")
                    .call();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * map must be non-null, because map.get runs outside the try. The call is forwarded only when
     * "from_luckycat" maps to exactly "1", and "1".equals lets a missing key (null) pass without
     * throwing. For example, {"from_luckycat":"0"} or an empty map does nothing.
     */
    public static void setExtraFromLuckycat(Map<String, String> map) {
        if ("1".equals(map.get("from_luckycat"))) {
            try {
                Reflector.on("com.bytedance.sdk.dp.sdk_init.DPUpdateImpl", true, DPSdkInstance.getRunningClassLoader())
                        .method("setExtraFromLuckycat", Map.class)
                        .call(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Falls back to false on any failure, unlike getPersonRec, which falls back to true.
     */
    public static boolean getLuckycatInfo() {
        try {
            return (Boolean) Reflector.on("com.bytedance.sdk.dp.sdk_init.DPUpdateImpl", true, DPSdkInstance.getRunningClassLoader())
                    .method("getLuckycatInfo")
                    .call();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setUserLabel(DPUserAge age, DPUserGender gender) {
        try {
            Reflector.on("com.bytedance.sdk.dp.sdk_init.DPUpdateImpl", true, DPSdkInstance.getRunningClassLoader())
                    .method("setUserLabel", DPUserAge.class, DPUserGender.class)
                    .call(age, gender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
