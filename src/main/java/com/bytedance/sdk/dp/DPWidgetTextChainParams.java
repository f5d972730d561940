/*
 * Collects the look and timing options for a text chain widget: colours, text sizes, an optional
 * icon, a watch count line, animation and show durations, ad position and listeners. Instances
 * come only from obtain(), and each setter writes one public field and returns the same object for
 * chaining. Most fields start from the public DEFAULT_ constants or an enum constant, so a caller
 * can read those constants to restore a default. Values are stored as given, with no range checks
 * or unit conversion.
 */
package com.bytedance.sdk.dp;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class DPWidgetTextChainParams {

    /**
     * Public, so callers can compare against or restore the initial values of the matching fields.
     */
    public static final int DEFAULT_BACKGROUND_COLOR = 0xFFF8F8F8;          // 背景颜色，默认:0xFFF8F8F8
    public static final float DEFAULT_TITLE_TEXT_SIZE = 14f;                // 默认标题文本大小，默认:14sp
    public static final int DEFAULT_TITLE_TEXT_COLOR = 0xFF222222;          // 标题文本颜色，默认:0xFF222222
    public static final int DEFAULT_ICON_HEIGHT = 16;                       // icon 高度，默认:16dp
    public static final int DEFAULT_ICON_WIDTH = 16;                        // icon 宽度，默认:16dp
    public static final float DEFAULT_WATCH_TEXT_SIZE = 12f;                // 圈子观看人数文本大小，默认:12sp
    public static final int DEFAULT_WATCH_TEXT_COLOR = 0xFF999999;          // 圈子观看人数文本颜色，默认 0xFF999999
    public static final long DEFAULT_ANIMATION_DURATION = 3000;             // 默认动画时长，默认: 3000ms
    /**
     * Declared as int but assigned to the long mShowDuration, where Java widens it without loss.
     */
    public static final int DEFUALT_SHOW_DURATION = 3000;                   // 默认显示时长，默认 3000ms

    public int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    /**
     * Null until titleTypeface is called; no default Typeface constant exists.
     */
    public Typeface mTitleTypeface;
    public int mTitleTextColor = DEFAULT_TITLE_TEXT_COLOR;
    public float mTitleTextSize = DEFAULT_TITLE_TEXT_SIZE;
    /**
     * Starts at LEVEL_1; articleLevel(null) stores null instead.
     */
    public DPArticleLevel mArticleLevel = DPArticleLevel.LEVEL_1;
    public boolean mShowIcon = true;
    /**
     * Null unless iconDrawable is called; mShowIcon stays true whether or not a drawable was set.
     */
    public Drawable mIconDrawable;
    public int mIconHeight = DEFAULT_ICON_HEIGHT;
    public int mIconWidth = DEFAULT_ICON_WIDTH;
    public boolean mShowWatch = true;
    public Typeface mWatchTypeface;
    public int mWatchTextColor = DEFAULT_WATCH_TEXT_COLOR;
    public float mWatchTextSize = DEFAULT_WATCH_TEXT_SIZE;
    /**
     * Both durations are longs with no lower bound; zero or negative values are stored unchanged.
     */
    public long mAnimationDuration = DEFAULT_ANIMATION_DURATION;
    public long mShowDuration = DEFUALT_SHOW_DURATION;
    public DPComponentPosition mComponentPosition = DPComponentPosition.NULL;    // 局部广告样式
    public String mScene;
    public IDPTextChainListener mListener;
    public IDPAdListener mAdListener;

    /**
     * Private; the class is not final, but with no accessible constructor it cannot be subclassed
     * outside this class.
     */
    private DPWidgetTextChainParams() {

    }

    /**
     * Each call yields a separate instance, so settings made on one never affect another.
     */
    public static DPWidgetTextChainParams obtain() {
        return new DPWidgetTextChainParams();
    }

    /**
     * 文章等级
     * see {@link DPArticleLevel } 默认为 1 级
     *
     * @param level 文章等级
     */
    public DPWidgetTextChainParams articleLevel(DPArticleLevel level) {
        // Same pattern for every setter: assign one field, return this; repeated calls keep only
        // the last value.
        this.mArticleLevel = level;
        return this;
    }

    /**
     * 设置背景颜色
     *
     * @param backgroundColor 背景颜色，默认:0xFFF8F8F8
     */
    public DPWidgetTextChainParams backgroundColor(int backgroundColor) {
        this.mBackgroundColor = backgroundColor;
        return this;
    }

    /**
     * 设置标题typeface
     *
     * @param typeface 设置自定义 typeface
     */
    public DPWidgetTextChainParams titleTypeface(Typeface typeface) {
        this.mTitleTypeface = typeface;
        return this;
    }

    /**
     * 设置标题文本颜色
     * @param color 设置标题文本颜色
     */
    public DPWidgetTextChainParams titleTextColor(int color) {
        this.mTitleTextColor = color;
        return this;
    }

    /**
     * 标题文本大小
     * @param size 单位：sp
     */
    public DPWidgetTextChainParams titleTextSize(float size) {
        // The float is stored as is; the unit is a convention only, and no conversion happens in
        // this class.
        this.mTitleTextSize = size;
        return this;
    }

    /**
     * 显示 icon
     *
     * @param show 是否显示 icon
     */
    public DPWidgetTextChainParams showIcon(boolean show) {
        this.mShowIcon = show;
        return this;
    }

    /**
     * 设置 icon 图标
     */
    public DPWidgetTextChainParams iconDrawable(Drawable drawable) {
        this.mIconDrawable = drawable;
        return this;
    }

    /**
     * 设置 icon 高度
     * @param height 单位：dp
     */
    public DPWidgetTextChainParams iconHeight(int height) {
        // Height and width are set separately, so changing one leaves the other at its default of
        // 16.
        this.mIconHeight = height;
        return this;
    }

    /**
     * 设置 icon 宽度
     * @param width 单位：dp
     */
    public DPWidgetTextChainParams iconWidth(int width) {
        this.mIconWidth = width;
        return this;
    }

    /**
     * 是否显示观看人数
     */
    public DPWidgetTextChainParams showWatch(boolean show) {
        this.mShowWatch = show;
        return this;
    }

    /**
     * 观看人数 typeface 样式
     */
    public DPWidgetTextChainParams watchTypeface(Typeface typeface) {
        this.mWatchTypeface = typeface;
        return this;
    }

    /**
     * 设置圈子观看人数文本颜色
     */
    public DPWidgetTextChainParams watchTextColor(int color) {
        this.mWatchTextColor = color;
        return this;
    }

    /**
     * 设置圈子观看人数文本大小
     * @param textSize 单位：sp
     */
    public DPWidgetTextChainParams watchTextSize(float textSize) {
        this.mWatchTextSize = textSize;
        return this;
    }

    /**
     * 设置动画时长
     */
    public DPWidgetTextChainParams animationDuration(long duration) {
        this.mAnimationDuration = duration;
        return this;
    }

    /**
     * 设置停留时长
     */
    public DPWidgetTextChainParams showDuration(long duration) {
        this.mShowDuration = duration;
        return this;
    }

    /**
     * 设置局部广告样式
     * 默认为 DPComponentPosition#NULL
     *
     * @param componentPosition 局部广告样式
     */
    public DPWidgetTextChainParams componentPosition(DPComponentPosition componentPosition) {
        // Replaces the NULL enum constant default; passing Java null stores null, which is not the
        // same as DPComponentPosition.NULL.
        this.mComponentPosition = componentPosition;
        return this;
    }

    /**
     * 设置跳转监听器
     *
     * @param listener DPTextChainListener 回调
     */
    public DPWidgetTextChainParams listener(IDPTextChainListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 场景
     *
     * @param scene 场景：user_center、related_info、webview
     */
    public DPWidgetTextChainParams scene(String scene) {
        this.mScene = scene;
        return this;
    }

    /**
     * 设置广告监听器
     * {@link IDPAdListener}
     */
    public DPWidgetTextChainParams adListener(IDPAdListener listener) {
        this.mAdListener = listener;
        return this;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, except mArticleLevel, which is not part of the
        // output.
        return "DPWidgetTextChainParams{" +
                "mBackgroundColor=" + mBackgroundColor +
                ", mTitleTypeface=" + mTitleTypeface +
                ", mTitleTextColor=" + mTitleTextColor +
                ", mTitleTextSize=" + mTitleTextSize +
                ", mShowIcon=" + mShowIcon +
                ", mIconDrawable=" + mIconDrawable +
                ", mIconHeight=" + mIconHeight +
                ", mIconWidth=" + mIconWidth +
                ", mShowWatch=" + mShowWatch +
                ", mWatchTypeface=" + mWatchTypeface +
                ", mWatchTextColor=" + mWatchTextColor +
                ", mWatchTextSize=" + mWatchTextSize +
                ", mAnimationDuration=" + mAnimationDuration +
                ", mShowDuration=" + mShowDuration +
                ", mComponentPosition=" + mComponentPosition +
                ", mScene='" + mScene + '\'' +
                ", mListener=" + mListener +
                ", mAdListener=" + mAdListener +
                '}';
    }
}
