// Stand-in for the content SDK's drama list answer (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.response;

import com.bytedance.sdk.dp.proguard.model.DramaItem;

import java.util.List;

public class DramaListResponse {
    private final List<DramaItem> data;

    public DramaListResponse(List<DramaItem> data) {
        this.data = data;
    }

    public List<DramaItem> getData() {
        return data;
    }
}
