/*
 * Thin wrapper over one NativeAdImpl created in the constructor: load forwards an id and
 * NativeAdLoadListener, registerAdView forwards the container and NativeAdInteractionListener, and
 * destroy releases resources. Loaded content reaches the caller only as the NativeAdData passed to
 * onAdLoadSuccess.
 */
package com.miui.zeus.mimo.sdk;

import android.view.View;

import mimo.internal.sdk.core.impl.ad.nativead.NativeAdImpl;

/**
 * 类描述：Mimo原生广告（内容流广告）类
 */
public class NativeAd {

    private NativeAdImpl mNativeAdImpl;

    public NativeAd() {
        mNativeAdImpl = new NativeAdImpl();
    }

    /**
     * 释放资源
     */
    public void destroy() {
        if (mNativeAdImpl != null) {
            mNativeAdImpl.destroy();
        }
    }

    /**
     * 请求广告素材
     */

    public void load(String appId, final NativeAdLoadListener nativeAdLoadListener) {

        // The parameter is named appId but is passed to NativeAdImpl.load unchanged, with no null
        // check on the field.
        mNativeAdImpl.load(appId, nativeAdLoadListener);
    }

    /**
     * 注册原生广告视图
     *
     * @param container View容器，用于展示广告
     */

    public void registerAdView(final View container, final NativeAdInteractionListener nativeAdInteractionListener) {
        // The field is set only in the constructor, so in this class the check always passes.
        if (mNativeAdImpl != null) {
            mNativeAdImpl.registerAdView(container, nativeAdInteractionListener);
        }
    }

    /**
     * 注册视图时的回调，开发者可在各回调中自定义行为
     */
    public interface NativeAdInteractionListener {

        /**
         * 广告被点击
         */
        void onAdClick();

        /**
         * 广告被展现
         */
        void onAdShow();

    }

    /**
     * 请求广告时的回调，开发者可在各回调中自定义行为
     */
    public interface NativeAdLoadListener {

        /**
         * 广告获取数据成功，可准备渲染广告
         *
         * @param data 广告内容
         */

        void onAdLoadSuccess(NativeAdData data);

        /**
         * 广告获取数据失败
         */

        void onAdLoadFailed(int retCode, String msg);

    }

}
