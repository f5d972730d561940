// Stand-in for the content SDK's home feed and live card requests (not rebuilt): see NotRebuilt.
package com.bytedance.sdk.dp.proguard.api;

import com.bytedance.sdk.dp.proguard.feed.FeedItem;
import com.bytedance.sdk.dp.proguard.net.ApiCallback;
import com.bytedance.sdk.dp.proguard.response.CardListResult;
import com.bytedance.sdk.dp.proguard.response.HomeFeedResult;

import java.util.List;

public final class CardLoader {
    public static void requestCards(List<FeedItem> items, ApiCallback<CardListResult> callback) {
        NotRebuilt.answer(callback);
    }

    public static void requestFeed(int count, int offset, ApiCallback<HomeFeedResult> callback) {
        NotRebuilt.answer(callback);
    }
}
