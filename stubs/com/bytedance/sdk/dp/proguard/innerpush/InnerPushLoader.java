// Stand-in for the content SDK's InnerPushLoader (its own code is not in the tree; no caller in the app):
// the component is not rebuilt, so every load answers with an error.
package com.bytedance.sdk.dp.proguard.innerpush;

import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class InnerPushLoader {
    private static final InnerPushLoader INSTANCE = new InnerPushLoader();

    public static InnerPushLoader getInstance() {
        return INSTANCE;
    }

    public void load(DPWidgetInnerPushParams params, IDPWidgetFactory.Callback callback) {
        if (callback != null) callback.onError(-1, "暂不支持");
    }
}
