package cn.zenbedex.android.bugly.util;

import android.util.Base64;

/**
 * Turns a report body into text that survives a form field.
 */
public class Encoder {
    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
