/*
 * Bundles the look and callbacks of the in-app push popup: background color and corner radii,
 * image radii, title and continue-watching text styling, how long it stays shown, where it sits
 * and which listeners get events. Values live in public mutable fields with declared defaults, and
 * chained setters each set one field and return the same instance. Only articleLevel and
 * componentPosition ignore null and keep the previous value; every other setter stores its
 * argument as given, null included.
 */
package com.bytedance.sdk.dp;

import android.graphics.Typeface;

import java.util.Arrays;

/**
 * 用来配置内部推送组件的参数
 */
public class DPWidgetInnerPushParams {

    /**
     * 默认背景颜色
     */
    public static final int DEFAULT_BACKGROUND_COLOR = 0xFFF5F5F5;
    /**
     * 默认背景圆角
     */
    public static final float[] DEFAULT_BACKGROUND_RADIUS = new float[]{
            4, 4,
            4, 4,
            4, 4,
            4, 4
    };

    /**
     * 默认文字颜色
     */
    public static final int DEFAULT_TITLE_TEXT_COLOR = 0xFF222222;
    public static final float DEFAULT_TITLE_TEXT_SIZE = 16;

    /**
     * 默认图片圆角
     */
    public static final float[] DEFAULT_IMAGE_RADIUS = new float[]{
            4, 4,
            4, 4,
            4, 4,
            4, 4
    };

    /**
     * 默认继续观看字体
     */
    public static final int DEFAULT_WATCH_TEXT_COLOR = 0xFF222222;
    public static final float DEFAULT_WATCH_TEXT_SIZE = 12;
    /**
     * 默认展示取消时间
     */
    public static final int DEFAULT_SHOW_DURATION = 5_000;
    /**
     * Starts as a reference to the public constant array itself, not a copy, and backgroundRadius
     * likewise stores the caller's array object, so element writes through either reference are
     * seen by every holder of that array.
     */
    public float[] mBackgroundRadius = DEFAULT_BACKGROUND_RADIUS;
    /**
     * Like mBackgroundRadius, refers to the DEFAULT_IMAGE_RADIUS array object until imageRadius
     * assigns another one.
     */
    public float[] mImageRadius = DEFAULT_IMAGE_RADIUS;
    /**
     * Default LEVEL_1; articleLevel(null) leaves whatever level is current.
     */
    public DPArticleLevel mArticleLevel = DPArticleLevel.LEVEL_1;
    public Typeface mTitleTypeface;
    public int mTitleTextColor = DEFAULT_TITLE_TEXT_COLOR;
    public float mTitleTextSize = DEFAULT_TITLE_TEXT_SIZE;
    public boolean mShowWatch = true;
    public Typeface mWatchTypeface;
    public int mWatchTextColor = DEFAULT_WATCH_TEXT_COLOR;
    public float mWatchTextSize = DEFAULT_WATCH_TEXT_SIZE;
    public int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    /**
     * 5_000 is five seconds unless showDuration stores another value; the setter takes a long and
     * keeps zero or negatives unchanged.
     */
    public long mShowDuration = DEFAULT_SHOW_DURATION;//ms
    /**
     * Starts as DPComponentPosition.NULL, an enum constant rather than a null reference;
     * componentPosition(null) keeps the current position.
     */
    public DPComponentPosition mComponentPosition = DPComponentPosition.NULL;


    public String mScene;
    public IDPInnerPushListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetInnerPushParams() {

    }

    /**
     * Only way to create an instance, since the constructor is private; each call returns a new
     * object at the declared defaults.
     */
    public static DPWidgetInnerPushParams obtain() {
        return new DPWidgetInnerPushParams();
    }


    public DPWidgetInnerPushParams articleLevel(DPArticleLevel level) {
        // A null level is ignored, so this setter never makes mArticleLevel null, keeping LEVEL_1
        // or an earlier choice.
        if (level == null) {
            return this;
        }
        mArticleLevel = level;
        return this;
    }

    /**
     * 内部推送弹窗背景颜色
     */
    public DPWidgetInnerPushParams backgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    /**
     * 内部推送弹窗背景圆角
     */
    public DPWidgetInnerPushParams backgroundRadius(float[] radius) {
        // Keeps the caller's array itself rather than copying it, and checks neither its length
        // nor null.
        mBackgroundRadius = radius;
        return this;
    }

    /**
     * 图片圆角
     */
    public DPWidgetInnerPushParams imageRadius(float[] radius) {
        mImageRadius = radius;
        return this;
    }

    /**
     * 设置标题字体
     */
    public DPWidgetInnerPushParams titleTypeface(Typeface type) {
        mTitleTypeface = type;
        return this;
    }

    /**
     * 标题文字颜色
     */
    public DPWidgetInnerPushParams titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    /**
     * 标题文字大小
     */
    public DPWidgetInnerPushParams titleTextSize(float dp) {
        mTitleTextSize = dp;
        return this;
    }

    /**
     * 继续观看箭头
     */
    public DPWidgetInnerPushParams showWatch(boolean show) {
        mShowWatch = show;
        return this;
    }

    /**
     * 继续观看字体设置
     */
    public DPWidgetInnerPushParams watchTypeface(Typeface type) {
        mWatchTypeface = type;
        return this;
    }

    /**
     * 继续观看文字颜色
     */
    public DPWidgetInnerPushParams watchTextColor(int color) {
        mWatchTextColor = color;
        return this;
    }

    /**
     * 继续观看文字大小
     */
    public DPWidgetInnerPushParams watchTextSize(float dp) {
        mWatchTextSize = dp;
        return this;
    }

    /**
     * 展示持续时间
     */
    public DPWidgetInnerPushParams showDuration(long duration) {
        // For example showDuration(3_000) shows the popup for three seconds, in the same unit as
        // the default.
        mShowDuration = duration;
        return this;
    }

    /**
     * 相对位置
     */
    public DPWidgetInnerPushParams componentPosition(DPComponentPosition position) {
        // Null is ignored, so the field keeps NULL or an earlier position.
        if (position == null) {
            return this;
        }
        mComponentPosition = position;
        return this;
    }

    /**
     * @param scene 当前应用场景
     */
    public DPWidgetInnerPushParams scene(String scene) {
        mScene = scene;
        return this;
    }

    public DPWidgetInnerPushParams listener(IDPInnerPushListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 内部推送广告监听
     */
    public DPWidgetInnerPushParams adListener(IDPAdListener adListener) {
        mAdListener = adListener;
        return this;
    }


    @Override
    public String toString() {
        // Prints the radius arrays via Arrays.toString so their elements appear, such as [4.0,
        // 4.0, ...] for the defaults, rather than the array identity.
        return "DPWidgetInnerPushParams{" +
                "mBackgroundRadius=" + Arrays.toString(mBackgroundRadius) +
                ", mImageRadius=" + Arrays.toString(mImageRadius) +
                ", mArticleLevel=" + mArticleLevel +
                ", mTitleTypeface=" + mTitleTypeface +
                ", mTitleTextColor=" + mTitleTextColor +
                ", mTitleTextSize=" + mTitleTextSize +
                ", mShowWatch=" + mShowWatch +
                ", mWatchTypeface=" + mWatchTypeface +
                ", mWatchTextColor=" + mWatchTextColor +
                ", mWatchTextSize=" + mWatchTextSize +
                ", mBackgroundColor=" + mBackgroundColor +
                ", mShowDuration=" + mShowDuration +
                ", mComponentPosition=" + mComponentPosition +
                ", mScene='" + mScene + '\'' +
                ", mListener=" + mListener +
                ", mAdListener=" + mAdListener +
                '}';
    }
}
