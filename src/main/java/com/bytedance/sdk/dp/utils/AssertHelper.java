/*
 * Argument checks that throw IllegalArgumentException with the caller's message when their
 * condition fails; throwNow throws unconditionally. throwEmpty rejects null and "" alike, and
 * throwNotActivity also rejects a null context, since instanceof is false for null.
 */
package com.bytedance.sdk.dp.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

public class AssertHelper {

    public static void throwNull(Object obj, String msg) {
        if (obj == null) {
            throwInternal(msg);
        }
    }

    public static void throwEmpty(String obj, String msg) {
        if (TextUtils.isEmpty(obj)) {
            throwInternal(msg);
        }

    }

    public static void throwFalse(boolean obj, String msg) {
        if (!obj) {
            throwInternal(msg);
        }
    }

    public static void throwNow(String msg) {
        throwInternal(msg);
    }

    public static void throwNotActivity(Context context, String msg) {
        if (!(context instanceof Activity)) {
            throwInternal(msg);
        }
    }

    private static void throwInternal(String msg) {
        throw new IllegalArgumentException(msg);
    }
}
