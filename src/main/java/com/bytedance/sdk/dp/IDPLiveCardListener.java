/*
 * Extends IDPDrawListener with a scroll-to-top callback; the four overrides below keep the
 * parent's empty bodies.
 */
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public abstract class IDPLiveCardListener extends IDPDrawListener {

    /**
     * Each of these overrides does nothing, exactly like the inherited method it replaces.
     */
    @Override
    public void onDPRequestStart(Map<String, Object> extraMap) {
    }

    @Override
    public void onDPRequestSuccess(List<Map<String, Object>> videoList) {
    }

    @Override
    public void onDPRequestFail(int code, String msg, Map<String, Object> extraMap) {
    }

    @Override
    public void onDPRefreshFinish() {
    }

    /**
     * on scroll to top
     *
     * @param extraMap data
     */
    public void onDPLiveCardScrollTop(Map<String, Object> extraMap) {

    }

}
