// Stand-in for the content SDK's extra feed requests (not rebuilt): see NotRebuilt.
package com.bytedance.sdk.dp.proguard.api;

import com.bytedance.sdk.dp.proguard.net.ApiCallback;
import com.bytedance.sdk.dp.proguard.response.ExtraFeedResult;

public final class FeedRequester {
    public static void request(FeedRequestBuilder builder, ApiCallback<ExtraFeedResult> callback) {
        NotRebuilt.answer(callback);
    }
}
