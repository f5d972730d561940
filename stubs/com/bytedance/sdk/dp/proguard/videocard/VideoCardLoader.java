// Stand-in for the content SDK's VideoCardLoader (its own code is not in the tree; no caller in the app):
// the component is not rebuilt, so every load answers with an error.
package com.bytedance.sdk.dp.proguard.videocard;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class VideoCardLoader {
    private static final VideoCardLoader INSTANCE = new VideoCardLoader();

    public static VideoCardLoader getInstance() {
        return INSTANCE;
    }

    public void load(DPWidgetVideoCardParams params, IDPWidgetFactory.Callback callback, int type) {
        if (callback != null) callback.onError(-1, "暂不支持");
    }
}
