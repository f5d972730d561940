/*
 * Bubble card settings built through obtain() and chained setters. Each setter stores its value
 * without checks and returns this. Until a setter runs, the fields keep the defaults declared
 * below. toString lists every field, with the radius array expanded.
 */
package com.bytedance.sdk.dp;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import java.util.Arrays;

public class DPWidgetBubbleParams {

    /**
     * Read as ARGB, the default background has alpha byte 0x99, so it is partly transparent. The
     * default title color has alpha 0xFF and is fully opaque.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = 0x99F5F5F5;
    public static final int DEFAULT_TITLE_TEXT_COLOR = 0xFF222222;
    public static final float DEFAULT_TITLE_TEXT_SIZE = 14;
    public static final int DEFAULT_ICON_WIDTH = 16;
    public static final int DEFAULT_ICON_HEIGHT = 16;
    /**
     * Eight values: the first two and last two are 8 and the middle four are 0. Every new
     * instance's mRadius shares this mutable array.
     */
    public static final float[] DEFAULT_RADIUS = new float[]{8, 8, 0, 0, 0, 0, 8, 8};

    public int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    public Typeface mTitleTypeface;
    public int mTitleTextColor = DEFAULT_TITLE_TEXT_COLOR;
    public float mTitleTextSize = DEFAULT_TITLE_TEXT_SIZE;
    /**
     * Stays null unless titleText is called.
     */
    public String mTitleText;
    public boolean mShowIcon = true;
    /**
     * Null by default even though mShowIcon starts true, so the icon is on while no custom
     * drawable has been given.
     */
    public Drawable mIconDrawable;
    public int mIconHeight = DEFAULT_ICON_HEIGHT;
    public int mIconWidth = DEFAULT_ICON_WIDTH;
    public float[] mRadius = DEFAULT_RADIUS;
    public DPComponentPosition mComponentPosition = DPComponentPosition.NULL;
    public String mScene;
    public IDPBubbleListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetBubbleParams() {
    }

    /**
     * Only way to create an instance, because the constructor is private. Every call gives a fresh
     * set of defaults.
     */
    public static DPWidgetBubbleParams obtain() {
        return new DPWidgetBubbleParams();
    }

    /**
     * Bubble 卡片背景颜色
     */
    public DPWidgetBubbleParams backgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /**
     * 设置标题字体
     */
    public DPWidgetBubbleParams titleTypeface(Typeface typeface) {
        mTitleTypeface = typeface;
        return this;
    }

    /**
     * 设置标题字体颜色(ARGB)
     */
    public DPWidgetBubbleParams titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    /**
     * 设置标题字体大小
     */
    public DPWidgetBubbleParams titleTextSize(float size) {
        mTitleTextSize = size;
        return this;
    }

    /**
     * 设置标题文字
     */
    public DPWidgetBubbleParams titleText(String text) {
        mTitleText = text;
        return this;
    }

    /**
     * 是否显示图标
     */
    public DPWidgetBubbleParams showIcon(boolean isShow) {
        mShowIcon = isShow;
        return this;
    }

    /**
     * 可设置自己的图标 Drawable 对象
     */
    public DPWidgetBubbleParams iconDrawable(Drawable icon) {
        mIconDrawable = icon;
        return this;
    }

    /**
     * 设置图标高度
     */
    public DPWidgetBubbleParams iconHeight(int height) {
        mIconHeight = height;
        return this;
    }

    /**
     * 设置图标宽度
     */
    public DPWidgetBubbleParams iconWidth(int width) {
        mIconWidth = width;
        return this;
    }

    /**
     * Bubble 卡片圆角设置，数组大小为 8
     * <p>
     * example: new float[] { 8, 8, 0, 0, 0, 0, 8, 8 }
     */
    public DPWidgetBubbleParams radius(float[] radius) {
        // Keeps the caller's array reference without copying or checking its length.
        mRadius = radius;
        return this;
    }

    /**
     * 设置卡片组件位置
     */
    public DPWidgetBubbleParams componentPosition(DPComponentPosition position) {
        mComponentPosition = position;
        return this;
    }

    /**
     * Bubble 监听器
     *
     * @param listener 监听回调
     */
    public DPWidgetBubbleParams listener(IDPBubbleListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Bubble 场景标识
     *
     * @param scene 场景标识
     */
    public DPWidgetBubbleParams scene(String scene) {
        mScene = scene;
        return this;
    }

    public DPWidgetBubbleParams adListener(IDPAdListener adListener) {
        mAdListener = adListener;
        return this;
    }

    @Override
    public String toString() {
        return "DPWidgetBubbleParams{"
                + "mBackgroundColor=" + mBackgroundColor
                + ", mTitleTypeface=" + mTitleTypeface
                + ", mTitleTextColor=" + mTitleTextColor
                + ", mTitleTextSize=" + mTitleTextSize
                + ", mTitleText='" + mTitleText + '\''
                + ", mShowIcon=" + mShowIcon
                + ", mIconDrawable=" + mIconDrawable
                + ", mIconHeight=" + mIconHeight
                + ", mIconWidth=" + mIconWidth
                + ", mRadius=" + Arrays.toString(mRadius)
                + ", mComponentPosition=" + mComponentPosition
                + ", mScene='" + mScene + '\''
                + ", mListener=" + mListener
                + ", mAdListener=" + mAdListener
                + '}';
    }
}
