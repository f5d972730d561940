// Stand-in for the content SDK's log upload (tracking is not rebuilt): logs only.
package com.bytedance.sdk.dp.proguard.log;

import com.bytedance.sdk.dp.utils.LG;

import org.json.JSONObject;

public final class LogUploader {
    private static final LogUploader INSTANCE = new LogUploader();

    public static LogUploader getInstance() {
        return INSTANCE;
    }

    public void upload(String type, String label, JSONObject json) {
        LG.d("LogUploader", type + " " + label + " " + json);
    }
}
