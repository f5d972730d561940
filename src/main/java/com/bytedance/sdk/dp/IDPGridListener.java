package com.bytedance.sdk.dp;

import java.util.Map;

/**
 * Callback of grid
 */
public abstract class IDPGridListener extends IDPDrawListener {

    /**
     * on refresh finish
     */
    @Override
    public void onDPRefreshFinish() {

    }

    /**
     * on item click
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPGridItemClick(Map<String, Object> extraMap) {

    }

    /**
     * onDPClientShow
     *
     * @param extraMap extra data, such as groupId, position, group_source, ad
     */
    public void onDPClientShow(Map<String, Object> extraMap) {

    }

}
