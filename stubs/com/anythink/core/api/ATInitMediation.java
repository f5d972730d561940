// Stand-in for the AnyThink/TopOn mediation SDK (not served): the base of a network's init manager, and the
// helpers that read the server and local extras handed to a custom adapter.
package com.anythink.core.api;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public abstract class ATInitMediation {

    public abstract void initSDK(Context context, Map<String, Object> serverExtra, MediationInitCallback callback);

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    /** Class name of the network SDK's entry point; empty when the network names none. */
    public String getNetworkSDKClass() {
        return "";
    }

    /** Extra libraries the network needs, each with whether it is present; none by default. */
    public Map<String, Boolean> getPluginClassStatus() {
        return Collections.emptyMap();
    }

    /** The value under key as text; "" when the map or the key is missing. */
    public static String getStringFromMap(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /** The value under key as an int (a number or decimal text); defaultValue otherwise. */
    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        Object value = map == null ? null : map.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
