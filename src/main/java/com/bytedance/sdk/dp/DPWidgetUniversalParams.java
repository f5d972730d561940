/*
 * Holds the options for a universal widget: scene, article level, ad position, news and ad
 * listeners, and a flag that hides the luck view. obtain() is the only way to get an instance, and
 * each setter assigns one field and returns the same object for chaining. The class defines no
 * toString, so printing it uses Object's default.
 */
package com.bytedance.sdk.dp;

public final class DPWidgetUniversalParams {

    public String mScene;
    public DPArticleLevel mArticleLevel = DPArticleLevel.LEVEL_1;
    public DPComponentPosition mComponentPosition = DPComponentPosition.NULL;    // 局部广告样式
    public IDPNewsListener mListener;
    public IDPAdListener mAdListener;
    /**
     * Starts false, so the luck view is shown unless setDisableLuckView(true) is called.
     */
    public boolean mDisableLuckView = false;

    private DPWidgetUniversalParams() {

    }

    public static DPWidgetUniversalParams obtain() {
        return new DPWidgetUniversalParams();
    }

    /**
     * 文章等级
     * see {@link DPArticleLevel } 默认为 1 级
     *
     * @param level 文章等级
     */
    public DPWidgetUniversalParams articleLevel(DPArticleLevel level) {
        this.mArticleLevel = level;
        return this;
    }

    /**
     * 设置局部广告样式
     * 默认为 DPComponentPosition#NULL
     *
     * @param componentPosition 局部广告样式
     */
    public DPWidgetUniversalParams componentPosition(DPComponentPosition componentPosition) {
        this.mComponentPosition = componentPosition;
        return this;
    }

    /**
     * 设置跳转监听器
     *
     * @param listener DPNewsListener 回调
     */
    public DPWidgetUniversalParams listener(IDPNewsListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * 设置广告监听器
     * {@link IDPAdListener}
     */
    public DPWidgetUniversalParams adListener(IDPAdListener listener) {
        this.mAdListener = listener;
        return this;
    }

    /**
     * 场景
     *
     * @param scene 场景：要与其他的有所区别， 如 video_layer
     */
    public DPWidgetUniversalParams scene(String scene) {
        // Stored unchanged; nothing here makes sure the scene differs from those of other widgets.
        this.mScene = scene;
        return this;
    }

    /**
     * 是否显示福袋
     *
     * @param disable true表示不显示，default:false
     */
    public DPWidgetUniversalParams setDisableLuckView(boolean disable) {
        mDisableLuckView = disable;
        return this;
    }
}
