/*
 * Settings for a short drama detail page, made through obtain() and chained setters that store
 * values as given and return this. The close button's hidden flag and its click listener are set
 * together by one method.
 */
package com.bytedance.sdk.dp;

import android.view.View;

public final class DPWidgetDramaDetailParams {

    public DPDrama mDrama;
    public boolean mIsHideClose = false;
    /**
     * -1 is the value when scriptTipsTopMargin has not been called.
     */
    public int mScriptTipsTopMargin = -1;
    public View.OnClickListener mCloseListener;
    public int mBottomOffset;
    public IDPDramaListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetDramaDetailParams() {
    }

    public static DPWidgetDramaDetailParams obtain() {
        return new DPWidgetDramaDetailParams();
    }

    /**
     * 剧代码位 -- 设置短剧信息
     */
    public DPWidgetDramaDetailParams drama(DPDrama drama) {
        mDrama = drama;
        return this;
    }

    /**
     * 设置是否隐藏关闭按钮，默认显示
     */
    public DPWidgetDramaDetailParams hideClose(boolean isHide, View.OnClickListener closeListener) {
        // Sets the hidden flag and the close listener together, so calling this again replaces
        // both.
        mIsHideClose = isHide;
        mCloseListener = closeListener;
        return this;
    }

    /**
     * 快捷设置剧代码位监听器
     */
    public DPWidgetDramaDetailParams listener(IDPDramaListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 设置剧广告监听器
     */
    public DPWidgetDramaDetailParams adListener(IDPAdListener adListener) {
        mAdListener = adListener;
        return this;
    }

    /**
     * 剧代码位 -- 设置底部 offset margin
     */
    public DPWidgetDramaDetailParams bottomOffset(int offset) {
        mBottomOffset = offset;
        return this;
    }

    /**
     * 剧代码位 -- 设置脚本提示 margin-top 高度
     */
    public DPWidgetDramaDetailParams scriptTipsTopMargin(int margin) {
        mScriptTipsTopMargin = margin;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the drama, bottom offset and two listeners; the close-button fields and
        // script tips margin are left out.
        return "DPWidgetDramaDetailParams{"
                + "mDrama=" + mDrama
                + ", mBottomOffset=" + mBottomOffset
                + ", mListener=" + mListener
                + ", mAdListener=" + mAdListener
                + '}';
    }
}
