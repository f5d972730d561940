/*
 * Holds the options for a video card widget, including ad code ids, title visibility, card height,
 * ad position, three listeners and the Activity used for reporting. Instances come from obtain()
 * and are filled by chained setters that each store their argument and return this.
 * dislikeListener is the one setter that writes two fields at once, and the nested
 * IDislikeListener is the callback type it stores.
 */
package com.bytedance.sdk.dp;

import android.app.Activity;

public final class DPWidgetVideoCardParams {

    /**
     * Same 64 value as in the news params, kept private here, so callers cannot reference it.
     */
    private static final float DEFAULT_REPORT_TOP_PADDING = 64f;
    public String mVideoCardAdCodeId;
    public String mVideoCardInnerAdCodeId;
    public String mVideoCardInnerNativeAdCodeId;
    public boolean mDisableLuckView = false;
    public boolean mIsHideTitle = false;
    /**
     * -1 is the initial value; cardHeight stores whatever int it gets, including -1 again.
     */
    public int mCardHeight = -1;
    public String mScene;
    public DPComponentPosition mComponentPosition = DPComponentPosition.NULL;    // 局部广告样式
    public IDPAdListener mAdListener;
    public IDPVideoCardListener mListener;
    public IDislikeListener mDislikeListener;
    public float mReportTopPadding = DEFAULT_REPORT_TOP_PADDING;
    /**
     * Holds a strong reference to the Activity for as long as this params object is reachable.
     */
    public Activity mActivity;

    private DPWidgetVideoCardParams() {

    }

    public static DPWidgetVideoCardParams obtain() {
        return new DPWidgetVideoCardParams();
    }

    /**
     * 视频卡片广告代码位
     *
     * @param codeId 视频卡片广告代码位
     */
    @Deprecated
    public DPWidgetVideoCardParams adVideoCardCodeId(String codeId) {
        mVideoCardAdCodeId = codeId;
        return this;
    }

    /**
     * 视频卡片内信息流广告代码位
     *
     * @param codeId 广告代码位
     */
    @Deprecated
    public DPWidgetVideoCardParams adVideoCardInnerCodeId(String codeId) {
        mVideoCardInnerAdCodeId = codeId;
        return this;
    }

    /**
     * 视频卡片内信息流广告代码位(自渲染)
     *
     * @param codeId 信息流广告代码位(自渲染)
     */
    @Deprecated
    public DPWidgetVideoCardParams nativeAdVideoCardInnerCodeId(String codeId) {
        mVideoCardInnerNativeAdCodeId = codeId;
        return this;
    }

    /**
     * 是否隐藏视频信息
     *
     * @param isHideTitle true表示不显示，default:false
     */
    public DPWidgetVideoCardParams hideTitle(boolean isHideTitle) {
        mIsHideTitle = isHideTitle;
        return this;
    }

    /**
     * 设置监听
     * {@link IDPVideoCardListener}
     */

    public DPWidgetVideoCardParams listener(IDPVideoCardListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 设置广告监听
     * {@link IDPAdListener}
     */
    public DPWidgetVideoCardParams adListener(IDPAdListener listener) {
        this.mAdListener = listener;
        return this;
    }

    /**
     *
     * 设置举报上下文及关闭卡片回调
     * @param activity Reference of Activity
     * {@link IDislikeListener}
     * @see #reportTopPadding(float)
     *
     */
    public DPWidgetVideoCardParams dislikeListener(Activity activity, IDislikeListener listener) {
        // Activity and listener are set together; null for either clears that field, and a second
        // call replaces both.
        mActivity = activity;
        this.mDislikeListener = listener;
        return this;
    }

    /**
     * 场景
     *
     * @param scene 场景：user_center、related_info、webview
     */
    public DPWidgetVideoCardParams scene(String scene) {
        this.mScene = scene;
        return this;
    }

    /**
     * 设置举报弹框的 top padding，默认 64
     *
     * @param reportTopPadding 举报 dialog top padding
     */
    @Deprecated
    public DPWidgetVideoCardParams reportTopPadding(float reportTopPadding) {
        this.mReportTopPadding = reportTopPadding;
        return this;
    }

    /**
     * 卡片的高度，默认为-1
     *
     * @param cardHeight 卡片高度
     */
    public DPWidgetVideoCardParams cardHeight(int cardHeight) {
        mCardHeight = cardHeight;
        return this;
    }

    /**
     * 设置局部广告样式
     * 默认为 DPComponentPosition#NULL
     *
     * @param componentPosition 局部广告样式
     */
    public DPWidgetVideoCardParams componentPosition(DPComponentPosition componentPosition) {
        this.mComponentPosition = componentPosition;
        return this;
    }

    /**
     * 是否显示福袋
     *
     * @param disable true表示不显示，default:false
     */
    public DPWidgetVideoCardParams setDisableLuckView(boolean disable) {
        mDisableLuckView = disable;
        return this;
    }

    @Override
    public String toString() {
        // Omits mDisableLuckView, mCardHeight, mComponentPosition and mReportTopPadding; the
        // Activity prints through its own toString.
        return "DPWidgetVideoCardParams{" +
                "mVideoCardAdCodeId='" + mVideoCardAdCodeId + '\'' +
                ", mVideoCardInnerAdCodeId='" + mVideoCardInnerAdCodeId + '\'' +
                ", mVideoCardInnerNativeAdCodeId='" + mVideoCardInnerNativeAdCodeId + '\'' +
                ", mIsHideTitle=" + mIsHideTitle +
                ", mListener=" + mListener +
                ", mDislikeListener=" + mDislikeListener +
                ", mAdListener=" + mAdListener +
                ", mActivity=" + mActivity +
                ", mScene='" + mScene + '\'' +
                '}';
    }

    /**
     * Has a single abstract method, so a lambda or method reference can implement it.
     */
    public interface IDislikeListener {
        /**
         * 关闭卡片回调
         */
        void onSelected(String message);
    }
}
