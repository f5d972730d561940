package com.bytedance.sdk.dp;

import android.view.View;

import java.util.Map;

/**
 * Callback of luck
 */
public abstract class IDPLuckListener {

    /**
     * on item click
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPGridItemClick(Map<String, Object> extraMap) {

    }

    /**
     * on video play
     *
     * @param extraMap extra data
     */
    public void onDPVideoPlay(Map<String, Object> extraMap) {

    }

    /**
     * on video pause
     *
     * @param extraMap extra data
     */
    public void onDPVideoPause(Map<String, Object> extraMap) {

    }

    /**
     * on video resume
     *
     * @param extraMap extra data
     */
    public void onDPVideoContinue(Map<String, Object> extraMap) {

    }

    /**
     * on video over
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPVideoOver(Map<String, Object> extraMap) {

    }

    /**
     * on video completion
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPVideoCompletion(Map<String, Object> extraMap) {

    }

    /**
     * onDPNewsDetailLoading
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPNewsDetailLoadingOver(Map<String, Object> extraMap) {
    }

    /**
     * onDPNewsDetailEnter
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPNewsDetailEnter(Map<String, Object> extraMap) {
    }

    /**
     * onDPNewsDetailExit
     *
     * @param extraMap extra data, such as groupId, position, group_source
     */
    public void onDPNewsDetailExit(Map<String, Object> extraMap) {

    }

    /**
     * onDPNewsDetailExit2
     */
    public void onDPNewsDetailExit2() {

    }

    /**
     * onDPNewsDetailScrollChange
     *
     * @param webView scrolled view
     * @param l       horizontal scroll position
     * @param t       vertical scroll position
     * @param oldt    previous vertical scroll position
     */
    public void onDPNewsDetailScrollChange(View webView, int l, int t, int oldt) {

    }


    /**
     * Toast提示
     *
     */
    public void onNotifyToast() {

    }
}
