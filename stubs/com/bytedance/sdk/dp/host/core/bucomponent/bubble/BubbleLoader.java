// Stand-in for the content SDK's BubbleLoader (its own code is not in the tree; no caller in the app):
// the component is not rebuilt, so every load answers with an error.
package com.bytedance.sdk.dp.host.core.bucomponent.bubble;

import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class BubbleLoader {
    private static final BubbleLoader INSTANCE = new BubbleLoader();

    public static BubbleLoader getInstance() {
        return INSTANCE;
    }

    public void load(DPWidgetBubbleParams params, IDPWidgetFactory.Callback callback) {
        if (callback != null) callback.onError(-1, "暂不支持");
    }
}
