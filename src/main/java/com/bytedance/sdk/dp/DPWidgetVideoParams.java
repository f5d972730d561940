/*
 * Holds the options for the deprecated video widget: channel, article level, ad position, scene
 * and two listeners. An instance is made only through obtain() and configured with chained setters
 * that each set one field and return this. The three CHANNEL_ constants at the end are the channel
 * names the javadoc points to, but channel() accepts any string, including null.
 */
package com.bytedance.sdk.dp;

/**
 * 已废弃
 */
@Deprecated
public final class DPWidgetVideoParams {
    /**
     * Null until channel() is called; no default channel is set.
     */
    public String mChannel;
    public DPArticleLevel mArticleLevel = DPArticleLevel.LEVEL_1;
    public DPComponentPosition mComponentPosition = DPComponentPosition.NULL;
    public String mScene;
    public IDPNewsListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetVideoParams() {

    }

    public static DPWidgetVideoParams obtain() {
        return new DPWidgetVideoParams();
    }

    /**
     * 视频频道：
     * -{@link #CHANNEL_TEXT_CHAIN}， 文字链频道
     * -{@link #CHANNEL_BANNER}, Banner 频道
     * -{@link #CHANNEL_INNER_PUSH}, Inner-Push 频道
     */
    public DPWidgetVideoParams channel(String channel) {
        this.mChannel = channel;
        return this;
    }

    /**
     * 文章等级
     * see {@link DPArticleLevel } 默认为 1 级
     *
     * @param level 文章等级
     */
    public DPWidgetVideoParams articleLevel(DPArticleLevel level) {
        this.mArticleLevel = level;
        return this;
    }

    /**
     * 设置局部广告样式
     * 默认为 DPComponentPosition#NULL
     *
     * @param componentPosition 局部广告样式
     */
    public DPWidgetVideoParams componentPosition(DPComponentPosition componentPosition) {
        this.mComponentPosition = componentPosition;
        return this;
    }

    /**
     * 设置跳转监听器
     *
     * @param listener DPNewsListener 回调
     */
    public DPWidgetVideoParams listener(IDPNewsListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Replaces any earlier ad listener; null clears it.
     */
    public DPWidgetVideoParams adListener(IDPAdListener listener) {
        this.mAdListener = listener;
        return this;
    }

    /**
     * 场景
     *
     * @param scene 场景：user_center、related_info、webview
     */
    public DPWidgetVideoParams scene(String scene) {
        this.mScene = scene;
        return this;
    }

    /**
     * Declared after the methods, but as static final constants they are usable before any
     * instance exists.
     */
    public static final String CHANNEL_TEXT_CHAIN = "channel_text_chain";
    public static final String CHANNEL_BANNER = "channel_banner";
    public static final String CHANNEL_INNER_PUSH = "channel_inner_push";
}
