// Stand-in for the content SDK's holder of the host's context (its own code is not in the tree).
package com.bytedance.sdk.dp.utils;

import android.content.Context;

public final class HostContext {
    private static Context context;

    public static void setContext(Context context) {
        HostContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
