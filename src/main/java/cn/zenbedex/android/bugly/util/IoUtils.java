/*
 * Closes any Closeable without letting a failure escape, so callers can use it in finally blocks.
 */
package cn.zenbedex.android.bugly.util;

import java.io.Closeable;

public class IoUtils {
    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
