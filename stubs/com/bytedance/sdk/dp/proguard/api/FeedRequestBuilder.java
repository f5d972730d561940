// Stand-in for the content SDK's extra feed request (not rebuilt).
package com.bytedance.sdk.dp.proguard.api;

public class FeedRequestBuilder {
    int count;
    int offset;

    public FeedRequestBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public FeedRequestBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }
}
