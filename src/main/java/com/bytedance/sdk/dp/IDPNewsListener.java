package com.bytedance.sdk.dp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * news callback
 */
public abstract class IDPNewsListener extends IDPDrawListener {

    /**
     * This and the next four hooks each take an argument map. Each does nothing unless overridden.
     */
    public void onDPNewsOtherA(Map<String, Object> args) {

    }

    public void onDPNewsOtherB(Map<String, Object> args) {

    }

    public void onDPNewsOtherC(Map<String, Object> args) {

    }

    public void onDPNewsOtherD(Map<String, Object> args) {

    }

    public void onDPNewsOtherE(Map<String, Object> args) {

    }

    /**
     * on refresh start
     */
    public void onDPRefreshStart() {

    }

    /**
     * on refresh finish
     */
    @Override
    public void onDPRefreshFinish() {

    }

    /**
     * These four overrides keep the inherited empty bodies.
     */
    @Override
    public void onDPVideoPlay(Map<String, Object> extraMap) {
    }

    @Override
    public void onDPVideoPause(Map<String, Object> extraMap) {
    }

    @Override
    public void onDPVideoContinue(Map<String, Object> extraMap) {
    }

    @Override
    public void onDPVideoOver(Map<String, Object> extraMap) {
    }

    /**
     * on news click
     *
     * @param extraMap extra data(dataExtra, cellType)
     */
    public void onDPNewsItemClick(Map<String, Object> extraMap) {

    }

    /**
     * on share
     *
     * @param extraMap extra data
     * @return true: intercept share view, false: not intercept
     */
    public boolean onDPNewsClickShare(Map<String, Object> extraMap) {
        // Returning false leaves the share view in place. An override returns true to intercept
        // it.
        return false;
    }

    /**
     * on like
     *
     * @param extraMap      extra data
     * @param detailNewsObj news data
     */
    public void onDPNewsLike(Map<String, Object> extraMap, IDPNativeData detailNewsObj) {

    }

    /**
     * on favor
     *
     * @param extraMap      extra data
     * @param detailNewsObj news data
     */
    public void onDPNewsFavor(Map<String, Object> extraMap, IDPNativeData detailNewsObj) {

    }

    /**
     * on related news click
     *
     * @param extraMap data
     */
    public void onDPRelatedNewsClick(Map<String, Object> extraMap) {

    }

    /**
     * on enter detail
     *
     * @param extraMap extra data
     */
    public void onDPNewsDetailEnter(Map<String, Object> extraMap) {

    }

    /**
     * on detail loaded
     */
    public void onDPNewsDetailLoad() {

    }

    /**
     * on exit detail launch from detail
     *
     * @param extraMap data
     */
    public void onDPNewsDetailExit(Map<String, Object> extraMap) {

    }

    /**
     * on exit detail, called once
     *
     * @param extraMap data
     */
    public void onDPNewsDetailExitOnce(Map<String, Object> extraMap) {

    }

    /**
     * on detail channel scroll to top
     *
     * @param extraMap data
     */
    public void onDPNewsScrollTop(Map<String, Object> extraMap) {

    }

    /**
     * news video detail orientation change
     *
     * @param extraMap data
     */
    public void onDPNewsVideoDetailOrientation(Map<String, Object> extraMap) {

    }

    /**
     * filter news list
     *
     * @param listNewsData news data
     * @return ids to filter
     */
    public List<Long> onDPNewsFilter(List<Map<String, Object>> listNewsData) {
        // Returning null gives no ids to filter. An override returns the ids of the entries in
        // listNewsData to drop.
        return null;
    }

    /**
     * 新闻stick顶部提示view
     *
     * @return stick view
     */
    public View onDPStickView(Context context, ViewGroup parent) {
        // Returning null supplies no stick header view.
        return null;
    }

}
