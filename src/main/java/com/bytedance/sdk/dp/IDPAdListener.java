package com.bytedance.sdk.dp;

import java.util.Map;

/**
 * Every callback has an empty body, so a subclass overrides only the events it needs and the rest
 * do nothing. onDPAdRequestFail is the only one that also carries an error code and message.
 */
public abstract class IDPAdListener {

    /**
     * 广告开始播放回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdPlayStart(Map<String, Object> extraMap) {
    }

    /**
     * 广告继续播放回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdPlayContinue(Map<String, Object> extraMap) {
    }

    /**
     * 广告暂停回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdPlayPause(Map<String, Object> extraMap) {
    }

    /**
     * 广告播放完成回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdPlayComplete(Map<String, Object> extraMap) {
    }

    /**
     * 激励视频广告请求回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdRequest(Map<String, Object> extraMap) {
    }

    /**
     * 激励视频广告请求成功回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdRequestSuccess(Map<String, Object> extraMap) {
    }

    /**
     * 激励视频广告填充失败回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdFillFail(Map<String, Object> extraMap) {
    }

    /**
     * 激励视频广告请求失败回调
     *
     * @param code     错误码
     * @param msg      描述
     * @param extraMap 额外参数信息
     */
    public void onDPAdRequestFail(int code, String msg, Map<String, Object> extraMap) {
    }

    /**
     * 广告显示时回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdShow(Map<String, Object> extraMap) {
    }

    /**
     * 广告点击时回调
     *
     * @param extraMap 额外参数信息
     */
    public void onDPAdClicked(Map<String, Object> extraMap) {
    }
}
