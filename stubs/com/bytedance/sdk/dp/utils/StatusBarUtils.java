// Stand-in for the content SDK's status bar helper (its own code is not in the tree).
package com.bytedance.sdk.dp.utils;

import android.content.Context;

public final class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        if (context == null) return 0;
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
