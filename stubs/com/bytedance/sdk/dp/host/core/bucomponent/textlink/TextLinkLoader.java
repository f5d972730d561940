// Stand-in for the content SDK's TextLinkLoader (its own code is not in the tree; no caller in the app):
// the component is not rebuilt, so every load answers with an error.
package com.bytedance.sdk.dp.host.core.bucomponent.textlink;

import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class TextLinkLoader {
    private static final TextLinkLoader INSTANCE = new TextLinkLoader();

    public static TextLinkLoader getInstance() {
        return INSTANCE;
    }

    public void load(DPWidgetTextChainParams params, IDPWidgetFactory.Callback callback) {
        if (callback != null) callback.onError(-1, "暂不支持");
    }
}
