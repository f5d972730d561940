// Stand-in for the content SDK's inner context access (its own code is not in the tree).
package com.bytedance.sdk.dp.utils;

import android.content.Context;

public final class InnerManager {
    public static Context getContext() {
        return HostContext.getContext();
    }
}
