/*
 * Implements IDPWidgetFactory with no behaviour. Every create method and both getApiParams
 * overloads return null. Every load, enter, push, request, upload and notify method returns at
 * once without reading its arguments or calling the listener or callback it was given. Code using
 * this factory must treat a null widget as a normal result and must not block waiting for a
 * callback.
 */
package com.bytedance.sdk.dp.core;

import com.bytedance.sdk.dp.DPApiScene;
import com.bytedance.sdk.dp.DPUser;
import com.bytedance.sdk.dp.DPWidgetBannerParams;
import com.bytedance.sdk.dp.DPWidgetBubbleParams;
import com.bytedance.sdk.dp.DPWidgetCpsParams;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.DPWidgetDramaHomeParams;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.DPWidgetInnerPushParams;
import com.bytedance.sdk.dp.DPWidgetLiveCardParams;
import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.DPWidgetParam;
import com.bytedance.sdk.dp.DPWidgetTextChainParams;
import com.bytedance.sdk.dp.DPWidgetUniversalParams;
import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.DPWidgetVideoParams;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPNativeCpsDataListener;
import com.bytedance.sdk.dp.IDPNativeData;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.List;

import org.json.JSONObject;

/**
 * 接口默认实现
 */
public class DefaultDPWidgetFactory implements IDPWidgetFactory {

    @Override
    public <Param extends DPWidgetParam> IDPWidget create(Param param) {
        // Returns null for every Param subtype; no dispatch on the parameter type takes place.
        return null;
    }

    @Override
    public IDPWidget createNewsTabs(DPWidgetNewsParams params) {
        // Both news widget variants return null whatever params holds, including null.
        return null;
    }

    @Override
    public IDPWidget createNewsOneTab(DPWidgetNewsParams params) {
        return null;
    }

    @Override
    public IDPWidget createDraw(DPWidgetDrawParams params) {
        // Draw, grid and double-feed widgets are all null, even though grid and double feed share
        // DPWidgetGridParams.
        return null;
    }

    @Override
    public IDPWidget createGrid(DPWidgetGridParams params) {
        return null;
    }

    @Override
    public IDPWidget createDoubleFeed(DPWidgetGridParams params) {
        return null;
    }

    @Override
    public IDPWidget createLiveCard(DPWidgetLiveCardParams params) {
        // Live card, CPS tabs and drama widgets follow the same rule and return null.
        return null;
    }

    @Override
    public IDPWidget createCpsTabs(DPWidgetCpsParams params) {
        return null;
    }

    @Override
    public IDPWidget createDramaHome(DPWidgetDramaHomeParams params) {
        return null;
    }

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return null;
    }

    /**
     * The listener is never called, so the caller gets neither data nor an error for native news.
     */
    @Override
    public void loadNativeNews(DPWidgetNewsParams params, IDPNativeData.DPNativeDataListener listener) {
    }

    @Override
    public void loadNativeVideo(DPWidgetVideoParams params, IDPNativeData.DPNativeDataListener listener) {
    }

    /**
     * requestInfo is never parsed, so a malformed or empty JSONObject raises no error here.
     */
    @Override
    public void loadNativeCpsProducts(JSONObject requestInfo, IDPNativeCpsDataListener listener) {
    }

    /**
     * The callback is dropped; no card result or failure ever reaches it.
     */
    @Override
    public void loadVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    @Override
    public void loadVideoSingleCard(DPWidgetVideoSingleCardParams params, Callback callback) {

    }

    @Override
    public void loadVideoSingleCard4News(DPWidgetVideoSingleCardParams params, Callback callback) {

    }

    @Override
    public void loadUniversalVideo(DPWidgetUniversalParams params, Callback callback) {

    }

    @Override
    public void loadCustomVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    @Override
    public void loadSmallVideoCard(DPWidgetVideoCardParams params, Callback callback) {
    }

    @Override
    public void loadTextChain(DPWidgetTextChainParams params, Callback callback) {
    }

    /**
     * Takes only a callback and drops it, so no profile result ever arrives.
     */
    @Override
    public void loadUserProfile(Callback callback) {
    }

    @Override
    public void loadInnerPush(DPWidgetInnerPushParams params, Callback callback) {

    }

    @Override
    public void loadBanner(DPWidgetBannerParams params, Callback callback) {

    }

    @Override
    public void loadBubble(DPWidgetBubbleParams params, Callback callback) {

    }

    @Override
    public void pushNews(DPWidgetNewsParams params) {
    }

    /**
     * No navigation happens; itemId and api are ignored, so any value, including zero or null, is
     * accepted.
     */
    @Override
    public void enterNewsDetail(DPWidgetNewsParams params, long itemId, String api) {
    }

    @Override
    public void enterVideoDetail(DPWidgetVideoParams params, long itemId, String api) {
    }

    @Override
    public void enterByApi(DPWidgetNewsParams params, String channel, IEnterListener listener) {
    }

    /**
     * Returns null rather than an empty string, so concatenating the result yields the text
     * "null".
     */
    @Override
    public String getApiParams() {
        return null;
    }

    /**
     * Returns the same null for every DPApiScene, including a null scene.
     */
    @Override
    public String getApiParams(DPApiScene scene) {
        return null;
    }

    /**
     * A null or empty ids list is accepted because it is never read, and callback is never
     * invoked.
     */
    @Override
    public void requestDrama(List<Long> ids, DramaCallback callback) {
    }

    @Override
    public void requestAllDrama(int platformId, int videoStatus, DramaCallback callback) {

    }

    /**
     * tag, message and data are discarded; nothing is logged or sent.
     */
    @Override
    public void uploadLog(String tag, String message, JSONObject data) {

    }

    @Override
    public void enterCpsProductPage(JSONObject requestInfo, IEnterListener listener) {
    }

    @Override
    public void enterRoomWithDraw() {
    }

    /**
     * The user is not stored, so this call has no effect on later calls.
     */
    @Override
    public void notifyUserInfo(DPUser user) {
    }
}
