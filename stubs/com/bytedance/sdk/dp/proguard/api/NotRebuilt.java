// Stand-in for the requests of the content SDK's home page (the news home, its live cards and
// extra feed are not rebuilt): each answers the error "not available" on the main thread.
package com.bytedance.sdk.dp.proguard.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.proguard.net.ApiCallback;

final class NotRebuilt {
    static <T> void answer(ApiCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onError(-3, "not available", null));
    }
}
