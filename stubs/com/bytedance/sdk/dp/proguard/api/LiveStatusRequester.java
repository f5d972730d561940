// Stand-in for the content SDK's live status request (the live feature is not rebuilt): see
// NotRebuilt.
package com.bytedance.sdk.dp.proguard.api;

import com.bytedance.sdk.dp.proguard.net.ApiCallback;
import com.bytedance.sdk.dp.proguard.response.LiveStatus;

public final class LiveStatusRequester {
    public static void request(ApiCallback<LiveStatus> callback) {
        NotRebuilt.answer(callback);
    }
}
