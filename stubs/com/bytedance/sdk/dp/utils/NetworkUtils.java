// Stand-in for the content SDK's network helper (its own code is not in the tree).
// getNetworkType: 0 none, 1 wifi, 2 any other connection.
package com.bytedance.sdk.dp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static boolean isActive(Context context) {
        return getNetworkType(context) != 0;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
