// Stand-in for Tencent TGPA-lite's init config (not served).
package com.tencent.tgpa.lite;

import android.content.Context;

public class InitConfig {
    final String appId;
    final Context context;
    Callback callback;
    PrivacyDataCallback privacyDataCallback;

    public InitConfig(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setPrivacyDataCallback(PrivacyDataCallback privacyDataCallback) {
        this.privacyDataCallback = privacyDataCallback;
    }
}
