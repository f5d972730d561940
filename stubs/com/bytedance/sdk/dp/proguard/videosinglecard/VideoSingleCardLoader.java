// Stand-in for the content SDK's VideoSingleCardLoader (its own code is not in the tree; no caller in the app):
// the component is not rebuilt, so every load answers with an error.
package com.bytedance.sdk.dp.proguard.videosinglecard;

import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;

public final class VideoSingleCardLoader {
    private static final VideoSingleCardLoader INSTANCE = new VideoSingleCardLoader();

    public static VideoSingleCardLoader getInstance() {
        return INSTANCE;
    }

    public void load(DPWidgetVideoSingleCardParams params, IDPWidgetFactory.Callback callback, int type) {
        if (callback != null) callback.onError(-1, "暂不支持");
    }
}
