// Stand-in for the content SDK's menu factory (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.menu;

import android.app.Activity;

public final class MoreMenuFactory {
    public static MoreMenuDialog create(Activity activity) {
        return new MoreMenuDialog(activity);
    }
}
