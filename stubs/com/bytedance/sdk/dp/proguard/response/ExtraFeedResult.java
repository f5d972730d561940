// Stand-in for the content SDK's feed answer of its home page (not rebuilt).
package com.bytedance.sdk.dp.proguard.response;

import com.bytedance.sdk.dp.proguard.model.CoverItem;

import java.util.List;

public class ExtraFeedResult {
    private List<CoverItem> data;
    private int offset;
    private boolean hasMore;

    public List<CoverItem> getData() {
        return data;
    }

    public int getOffset() {
        return offset;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
