// Stand-in for the content SDK's page-stay tracking (tracking is not rebuilt): nothing to record.
package com.bytedance.sdk.dp.host.core.budrama;

public class DrawPageTracker {
    public void reset() {
    }

    public void init(String requestId, String scene, Object extra, String category) {
    }
}
