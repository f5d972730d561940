/*
 * Loads a native library once when the class initializes and forwards setup to it. init rejects a
 * null or empty crash path, and returns false when loading failed or the native call returns zero
 * or less.
 */
package cn.zenbedex.android.bugly;

import android.content.Context;
import android.text.TextUtils;

public class NativeBugly {
    private static boolean soLoaded = false;
    static {
        try {
            System.loadLibrary(decode("1456405154535153595b40", 106));
            soLoaded = true;
        } catch (Throwable e) {}
    }

    public static boolean init(Context context, String appVersion, String crashPath) {
        if (TextUtils.isEmpty(crashPath)) {
            throw new IllegalArgumentException(decode("401c494045081e575d511d11420b1d50455c550f",116));
        }
        return soLoaded && nativeInit(context, appVersion, crashPath) > 0;
    }

    private static native int nativeInit(Context ctx, String appVersion, String crashPath);

    // Decodes a hex string whose bytes are XOR-chained with a key derived from mask.
    private static String decode(String input, int mask) {
        try {
            // Two hex characters make one byte, so an odd trailing character is ignored; uppercase
            // digits are not in the table, so indexOf yields -1 for them.
            byte [] dec = new byte[input.length() / 2];
            char [] chars = input.toCharArray();
            String dicT = "0123456789abcdef";
            byte pre = (byte) 0x60;
            mask ^= 0x2c;
            for (int i = 0; i < dec.length; i++) {
                dec[i] = (byte) ((dicT.indexOf(chars[i * 2]) << 4 | dicT.indexOf(chars[i * 2 + 1])));
                if (i == 0) dec[0] = (byte) (pre ^ dec[0]);
                else dec[i] = (byte) (pre ^ dec[i] ^ mask);
                // Each output byte feeds the next step, so one wrong input byte changes every byte
                // after it.
                pre = dec[i];
            }
            return new String(dec,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when decoding throws.
        return "";
    }

}
