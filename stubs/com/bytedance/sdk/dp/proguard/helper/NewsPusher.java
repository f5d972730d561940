// Stand-in for the content SDK's news push (its own code is not in the tree; no caller in the app):
// news is not rebuilt, so there is nothing to push.
package com.bytedance.sdk.dp.proguard.helper;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.utils.LG;

public final class NewsPusher {
    public static void push(DPWidgetNewsParams params) {
        LG.d("NewsPusher", "news push not available");
    }
}
