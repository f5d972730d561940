// Stand-in for the content SDK's entry into news pages by API (its own code is not in the tree; no
// caller in the app): news pages are not rebuilt, so entering reports failure.
package com.bytedance.sdk.dp.proguard.news;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class ApiEnterLoader {
    private static final ApiEnterLoader INSTANCE = new ApiEnterLoader();

    public static ApiEnterLoader getInstance() {
        return INSTANCE;
    }

    public void enter(DPWidgetNewsParams params, String tabId, IDPWidgetFactory.IEnterListener listener) {
        if (listener != null) listener.onEnterResult(-1, "暂不支持");
    }
}
