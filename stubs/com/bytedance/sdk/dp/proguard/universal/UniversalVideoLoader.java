// Stand-in for the content SDK's UniversalVideoLoader (its own code is not in the tree; no caller in the app):
// the component is not rebuilt, so every load answers with an error.
package com.bytedance.sdk.dp.proguard.universal;

import com.bytedance.sdk.dp.DPWidgetUniversalParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class UniversalVideoLoader {
    private static final UniversalVideoLoader INSTANCE = new UniversalVideoLoader();

    public static UniversalVideoLoader getInstance() {
        return INSTANCE;
    }

    public void load(DPWidgetUniversalParams params, IDPWidgetFactory.Callback callback) {
        if (callback != null) callback.onError(-1, "暂不支持");
    }
}
