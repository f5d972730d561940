// Stand-in for the content SDK's link shortener (its service is not rebuilt): the link comes back
// as it is, as the one link of the answer, on the main thread.
package com.bytedance.sdk.dp.proguard.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.proguard.model.ShortLinkResponse;
import com.bytedance.sdk.dp.proguard.net.NetCallback;

import java.util.Collections;

public final class ShortLinkApi {
    public static void request(String url, NetCallback<ShortLinkResponse> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onSuccess(new ShortLinkResponse(Collections.singletonList(new ShortLinkResponse.Link(url)))));
    }
}
