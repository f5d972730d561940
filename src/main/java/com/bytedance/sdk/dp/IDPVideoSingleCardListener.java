package com.bytedance.sdk.dp;

import java.util.Map;

/**
 * Callback of video card
 */
public abstract class IDPVideoSingleCardListener extends IDPDrawListener {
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
