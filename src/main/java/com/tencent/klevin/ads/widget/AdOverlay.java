package com.tencent.klevin.ads.widget;

/**
 * Shared contract for the native and web end cards, so callers show, hide and release either one
 * the same way.
 */
public interface AdOverlay {

    /**
     * 广告浮层的回调接口
     */
    interface Listener {
        /**
         * onReady may fire synchronously from bind() or later, once the web view has rendered.
         */
        void onClose();
        void onReady(AdOverlay adOverlay);
        void onError(AdOverlay adOverlay, int code, String message);
        void onClick();
    }

    /**
     * 显示广告浮层
     */
    void show();

    /**
     * 隐藏广告浮层
     */
    void hide();

    /**
     * 广告浮层是否显示
     * @return true: 是显示状态, false: 不显示
     */
    boolean isShowing();

    /**
     * 设置监听器, 监听用户行为
     *
     * @param listener 监听器
     */
    void setListener(Listener listener);

    /**
     * 销毁广告浮层
     */
    void destroy();
}
