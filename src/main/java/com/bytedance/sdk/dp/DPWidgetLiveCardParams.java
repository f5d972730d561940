/*
 * Carries the live card widget's code ID, refresh animation flag, padding, scene and listeners in
 * public mutable fields, set through chained setters that each assign one field and return the
 * same instance; obtain() is the only way to create one because the constructor is private.
 */
package com.bytedance.sdk.dp;

/**
 * 直播卡片组件所需要的配置项。
 */
public class DPWidgetLiveCardParams {
    public String mLiveCardCodeId;
    /**
     * The refresh animation shows by default, and padding starts at 0.
     */
    public boolean mShowRefreshAnim = true;
    public int mPadding = 0;
    public String mScene;
    public IDPLiveCardListener mListener;

    public IDPAdListener mAdListener;

    private DPWidgetLiveCardParams() {
    }

    public static DPWidgetLiveCardParams obtain() {
        return new DPWidgetLiveCardParams();
    }

    /**
     * 代码位ID
     */
    public DPWidgetLiveCardParams liveCardCodeId(String liveCardCodeId) {
        mLiveCardCodeId = liveCardCodeId;
        return this;
    }

    /**
     * 是否显示刷新动画
     */
    public DPWidgetLiveCardParams showRefreshAnim(boolean show) {
        mShowRefreshAnim = show;
        return this;
    }

    /**
     * Stores the value unchecked, so a negative number is kept as given.
     */
    public DPWidgetLiveCardParams padding(int dp) {
        mPadding = dp;
        return this;
    }

    /**
     * 场景值
     */
    public DPWidgetLiveCardParams scene(String scene) {
        mScene = scene;
        return this;
    }

    public DPWidgetLiveCardParams listener(IDPLiveCardListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 广告事件监听
     */
    public DPWidgetLiveCardParams adListener(IDPAdListener adListener) {
        mAdListener = adListener;
        return this;
    }

    @Override
    public String toString() {
        // Quotes the code ID and scene, so a null one prints as 'null' inside the quotes.
        return "DPWidgetLiveCardParams{" +
                "mLiveCardCodeId='" + mLiveCardCodeId + '\'' +
                ", mShowRefreshAnim=" + mShowRefreshAnim +
                ", mPadding=" + mPadding +
                ", mScene='" + mScene + '\'' +
                ", mListener=" + mListener +
                ", mAdListener=" + mAdListener +
                '}';
    }
}
