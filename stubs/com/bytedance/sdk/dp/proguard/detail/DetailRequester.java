// Stand-in for the content SDK's news detail request (the news component is not rebuilt): no detail
// can be had; the callback gets null on the main thread unless destroyed first.
package com.bytedance.sdk.dp.proguard.detail;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.dp.host.core.bunewsdetail.NewsDetailParams;
import com.bytedance.sdk.dp.proguard.feed.FeedItem;

public class DetailRequester {
    public interface Callback {
        void onDetailLoaded(FeedItem feedItem);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Callback callback;

    public DetailRequester(NewsDetailParams params, Callback callback) {
        this.callback = callback;
    }

    public void start() {
        handler.post(() -> callback.onDetailLoaded(null));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
