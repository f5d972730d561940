package com.bytedance.sdk.dp;

import java.util.Map;

/**
 * Adds item-click, client-show and swipe hooks to the inherited draw callbacks.
 */
public abstract class IDPVideoCardListener extends IDPDrawListener {

    /**
     * on item click
     *
     * @param extraMap extra data
     */
    public void onDPItemClick(Map<String, Object> extraMap) {

    }

    /**
     * onDPClientShow
     *
     * @param extraMap extra data, such as groupId, position, group_source, ad
     */
    public void onDPClientShow(Map<String, Object> extraMap) {

    }

    /**
     * 获取dislike视图，用于点击dislike视图弹框展示
     *
     * @return {@link DPVideoCardDislikeView}
     */
    public DPVideoCardDislikeView getVideoCardDislikeView() {
        // Returning null supplies no custom dislike view.
        return null;
    }

    /**
     * 左滑动进入剧场
     */
    public void onDPLSwipeEnter() {
    }
}
