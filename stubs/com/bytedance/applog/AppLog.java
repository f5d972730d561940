// Stand-in for the analytics SDK (not rebuilt): no device id is ever issued.
package com.bytedance.applog;

public final class AppLog {
    public static String getDid() {
        return "";
    }

    public static void addDataObserver(IDataObserver observer) {
    }
}
