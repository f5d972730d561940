/*
 * Banner card settings built through obtain() and chained setters. Each setter stores its argument
 * as given, with no checks or copies, and returns this. The public fields keep the defaults below
 * until a setter overwrites them. toString prints every field, with the radius array written out
 * element by element.
 */
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.graphics.Typeface;

import java.util.Arrays;

public class DPWidgetBannerParams {

    /**
     * Default left and right title margins; the unit is not set here.
     */
    public static final int DEFAULT_LEFT_MARGIN = 12;
    public static final int DEFAULT_RIGHT_MARGIN = 12;
    public static final int DEFAULT_TITLE_TEXT_COLOR = Color.WHITE;
    public static final float DEFAULT_TITLE_TEXT_SIZE = 14;
    /**
     * Read as ARGB, as the setters' docs state, this has alpha byte 0x80 over white, so the Up
     * label text is partly transparent by default.
     */
    public static final int DEFAULT_UP_TEXT_COLOR = 0x80FFFFFF;
    public static final float DEFAULT_UP_TEXT_SIZE = 12;
    /**
     * Eight radius values, all 4 by default. The array is public and mutable, and every new
     * instance's mRadius refers to this same array object.
     */
    public static final float[] DEFAULT_RADIUS = new float[]{4, 4, 4, 4, 4, 4, 4, 4};

    /**
     * The only two values defined for mTitleGravity. titleGravity still accepts any int.
     */
    public static final int TOP_TITLE = 1;
    public static final int BOTTOM_TITLE = 2;

    /**
     * Until radius() is called, this refers to the shared DEFAULT_RADIUS array, so writing into
     * its elements changes the default for every instance.
     */
    public float[] mRadius = DEFAULT_RADIUS;
    public Typeface mTitleTypeface;
    public int mTitleTextColor = DEFAULT_TITLE_TEXT_COLOR;
    public float mTitleTextSize = DEFAULT_TITLE_TEXT_SIZE;
    public boolean mShowUp = true;
    public Typeface mUpTypeface;
    public int mUpTextColor = DEFAULT_UP_TEXT_COLOR;
    public float mUpTextSize = DEFAULT_UP_TEXT_SIZE;
    public int mTitleGravity = BOTTOM_TITLE;
    public int mTitleLeftMargin = DEFAULT_LEFT_MARGIN;
    public int mTitleRightMargin = DEFAULT_RIGHT_MARGIN;
    public DPComponentPosition mComponentPosition = DPComponentPosition.NULL;
    /**
     * -1 marks a size that was never set; height() and width() accept any float.
     */
    public float mHeight = -1;
    public float mWidth = -1;
    public String mScene;
    public IDPBannerListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetBannerParams() {
    }

    /**
     * The constructor is private, so this is the only way to make an instance; each call returns a
     * new object with default values.
     */
    public static DPWidgetBannerParams obtain() {
        return new DPWidgetBannerParams();
    }

    /**
     * Banner 卡片圆角设置，数组大小为 8
     * <p>
     * example: new float[] { 4, 4, 4, 4, 4, 4, 4, 4 }
     */
    public DPWidgetBannerParams radius(float[] radius) {
        // Stores the caller's array itself, with no length check against the documented size of 8.
        // Later changes the caller makes to that array show through mRadius.
        mRadius = radius;
        return this;
    }

    /**
     * 设置标题字体
     */
    public DPWidgetBannerParams titleTypeface(Typeface typeface) {
        mTitleTypeface = typeface;
        return this;
    }

    /**
     * 设置标题字体颜色(ARGB)
     */
    public DPWidgetBannerParams titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    /**
     * 设置标题字体大小
     */
    public DPWidgetBannerParams titleTextSize(float size) {
        mTitleTextSize = size;
        return this;
    }

    /**
     * 是否显示 Up 主标签
     */
    public DPWidgetBannerParams showUp(boolean isShow) {
        mShowUp = isShow;
        return this;
    }

    /**
     * 设置 Up 字体
     */
    public DPWidgetBannerParams upTypeface(Typeface typeface) {
        mUpTypeface = typeface;
        return this;
    }

    /**
     * 设置 Up 字体颜色(ARGB)
     */
    public DPWidgetBannerParams upTextColor(int color) {
        mUpTextColor = color;
        return this;
    }

    /**
     * 设置 Up 字体大小
     */
    public DPWidgetBannerParams upTextSize(float size) {
        mUpTextSize = size;
        return this;
    }

    /**
     * 设置标题位置：{@link #TOP_TITLE} 或 {@link #BOTTOM_TITLE}
     */
    public DPWidgetBannerParams titleGravity(int titleGravity) {
        mTitleGravity = titleGravity;
        return this;
    }

    /**
     * 标题距离左边位置
     */
    public DPWidgetBannerParams titleLeftMargin(int margin) {
        mTitleLeftMargin = margin;
        return this;
    }

    /**
     * 标题距离右边位置
     */
    public DPWidgetBannerParams titleRightMargin(int margin) {
        mTitleRightMargin = margin;
        return this;
    }

    /**
     * 设置卡片组件位置
     */
    public DPWidgetBannerParams componentPosition(DPComponentPosition position) {
        mComponentPosition = position;
        return this;
    }

    /**
     * 设置高度，默认为 -1
     */
    public DPWidgetBannerParams height(float height) {
        mHeight = height;
        return this;
    }

    /**
     * 设置宽度，默认为 -1
     */
    public DPWidgetBannerParams width(float width) {
        mWidth = width;
        return this;
    }

    /**
     * Banner 监听器
     *
     * @param listener 监听回调
     */
    public DPWidgetBannerParams listener(IDPBannerListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Banner 场景标识
     *
     * @param scene 场景标识
     */
    public DPWidgetBannerParams scene(String scene) {
        mScene = scene;
        return this;
    }

    public DPWidgetBannerParams adListener(IDPAdListener adListener) {
        mAdListener = adListener;
        return this;
    }

    @Override
    public String toString() {
        return "DPWidgetBannerParams{"
                + "mRadius=" + Arrays.toString(mRadius)
                + ", mTitleTypeface=" + mTitleTypeface
                + ", mTitleTextColor=" + mTitleTextColor
                + ", mTitleTextSize=" + mTitleTextSize
                + ", mShowUp=" + mShowUp
                + ", mUpTypeface=" + mUpTypeface
                + ", mUpTextColor=" + mUpTextColor
                + ", mUpTextSize=" + mUpTextSize
                + ", mTitleGravity=" + mTitleGravity
                + ", mTitleLeftMargin=" + mTitleLeftMargin
                + ", mTitleRightMargin=" + mTitleRightMargin
                + ", mComponentPosition=" + mComponentPosition
                + ", mHeight=" + mHeight
                + ", mWidth=" + mWidth
                + ", mScene='" + mScene + '\''
                + ", mListener=" + mListener
                + ", mAdListener=" + mAdListener
                + '}';
    }
}
