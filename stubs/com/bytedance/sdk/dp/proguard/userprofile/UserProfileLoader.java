// Stand-in for the content SDK's user profile loader (its own code is not in the tree; no caller in
// the app): the profile is not rebuilt, so the load answers with an error.
package com.bytedance.sdk.dp.proguard.userprofile;

import com.bytedance.sdk.dp.IDPWidgetFactory;

public class UserProfileLoader {
    private final IDPWidgetFactory.Callback callback;

    public UserProfileLoader(IDPWidgetFactory.Callback callback) {
        this.callback = callback;
    }

    public void load() {
        if (callback != null) callback.onError(-1, "暂不支持");
    }
}
