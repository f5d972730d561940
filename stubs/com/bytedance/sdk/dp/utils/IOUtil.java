// Stand-in for the content SDK's IO helper (its own code is not in the tree).
package com.bytedance.sdk.dp.utils;

import java.io.Closeable;

public final class IOUtil {
    public static void closeIOQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
