// Stand-in for the content SDK's event log (tracking is not rebuilt): logs only.
package com.bytedance.sdk.dp.proguard.log;

import com.bytedance.sdk.dp.utils.LG;

import java.util.HashMap;
import java.util.Map;

public final class LogBuilder {
    private final String event;
    private final Map<String, Object> params = new HashMap<>();

    private LogBuilder(String event) {
        this.event = event;
    }

    public static LogBuilder create(String category, String event, String scene, Map<String, Object> commonParams) {
        LogBuilder builder = new LogBuilder(event);
        if (commonParams != null) builder.params.putAll(commonParams);
        builder.params.put("category", category);
        builder.params.put("scene", scene);
        return builder;
    }

    public LogBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void send() {
        LG.d("LogBuilder", event + " " + params);
    }
}
