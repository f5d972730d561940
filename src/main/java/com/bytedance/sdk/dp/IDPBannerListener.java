package com.bytedance.sdk.dp;

import java.util.Map;

/**
 * Adds client-show and click hooks to the inherited draw callbacks. Both do nothing unless
 * overridden.
 */
public abstract class IDPBannerListener extends IDPDrawListener {

    /**
     * onDPClientShow
     *
     * @param extraMap extra data, such as groupId, position, group_source, ad
     */
    public void onDPClientShow(Map<String, Object> extraMap) {

    }

    /**
     * onDPClick
     *
     * @param extraMap extra data, such as groupId, position, group_source, ad
     */
    public void onDPClick(Map<String, Object> extraMap) {

    }

}
