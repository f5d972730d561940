/*
 * Keeps a static parameter map and reflectively fetches an info string from a class loaded by the
 * running class loader.
 */
package com.bytedance.sdk.dp;

import com.bytedance.sdk.dp.impl.DPSdkInstance;
import com.bytedance.sdk.dp.utils.Reflector;

import java.util.HashMap;
import java.util.Map;

public class DPCave {

    private static final String CLASS_IMPL = "com.bytedance.sdk.dp.sdk_init.DPCaveImpl";

    public static Map<String, String> params = new HashMap<>();

    public static String fetchCaveInfo() {
        try {
            return Reflector.on(CLASS_IMPL, true, DPSdkInstance.getRunningClassLoader()).method("a").call();
        } catch (Exception e) {
            return "";
        }
    }

    public static void setParams(Map<String, String> map) {
        params = map;
    }

}
