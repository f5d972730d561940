// Stand-in for the content SDK's BannerLoader (its own code is not in the tree; no caller in the app):
// the component is not rebuilt, so every load answers with an error.
package com.bytedance.sdk.dp.proguard.banner;

import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class BannerLoader {
    private static final BannerLoader INSTANCE = new BannerLoader();

    public static BannerLoader getInstance() {
        return INSTANCE;
    }

    public void load(DPWidgetBannerParams params, IDPWidgetFactory.Callback callback) {
        if (callback != null) callback.onError(-1, "暂不支持");
    }
}
