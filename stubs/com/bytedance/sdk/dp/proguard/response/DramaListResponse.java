// Stand-in for the content SDK's drama list answer (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.response;

import com.bytedance.sdk.dp.proguard.model.DramaItem;

import java.util.List;

public class DramaListResponse {
    private final List<DramaItem> data;
    private final boolean hasMore;

    public DramaListResponse(List<DramaItem> data, boolean hasMore) {
        this.data = data;
        this.hasMore = hasMore;
    }

    public List<DramaItem> getData() {
        return data;
    }

    /** The same dramas; those of the drama home are proguard.drama.DramaItem. */
    public List<?> getDramaList() {
        return data;
    }

    public boolean hasMore() {
        return hasMore;
    }
}
