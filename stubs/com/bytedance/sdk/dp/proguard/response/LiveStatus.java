// Stand-in for the content SDK's live status answer (not rebuilt).
package com.bytedance.sdk.dp.proguard.response;

public class LiveStatus {
    public boolean isValid() {
        return false;
    }
}
