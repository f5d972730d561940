// Stand-in for the network-config SDK's default store (its core is not bundled): the values live
// in the app's TNCSharedProvider; the default comes back when it cannot be reached.
package com.bytedance.sdk.adtnc.core;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.sdk.adtnc.sdk.inter.TNCProvider;

import java.util.Map;

public class DefaultTNCProvider implements TNCProvider {
    private static Uri uri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".TNCSharedProvider");
    }

    @Override
    public String getValue(Context context, String key, String defaultValue) {
        Bundle extras = new Bundle();
        extras.putString("default", defaultValue);
        try {
            Bundle answer = context.getContentResolver().call(uri(context), "get", key, extras);
            return answer != null ? answer.getString("value", defaultValue) : defaultValue;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    @Override
    public void putValues(Context context, Map<String, ?> valuesMap) {
        Bundle values = new Bundle();
        for (Map.Entry<String, ?> entry : valuesMap.entrySet()) values.putString(entry.getKey(), String.valueOf(entry.getValue()));
        try {
            context.getContentResolver().call(uri(context), "put", null, values);
        } catch (RuntimeException ignored) {
        }
    }
}
