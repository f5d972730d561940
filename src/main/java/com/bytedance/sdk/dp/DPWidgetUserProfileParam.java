/*
 * Configures a user profile page: which page type to open, its size, whether to hide the close
 * icon, a scene, a draw listener and a luck view flag. Unlike the other params in these files, it
 * extends DPWidgetParam and its factory is get() rather than obtain(). Each setter still returns
 * the same instance for chaining.
 */
package com.bytedance.sdk.dp;

public class DPWidgetUserProfileParam extends DPWidgetParam {

    public IDPDrawListener mIDPDrawListener;
    public String mScene;
    public enum PageType{
        USER_HOME_PAGE,
        USER_FAVORITE_VIDEO_PAGE,
        USER_FOCUS_PAGE
    }

    public PageType mPageType = PageType.USER_HOME_PAGE;
    public boolean mHideCloseIcon = false;
    /**
     * Width and height have no initializer, so both stay 0 until width() and height() are called.
     */
    public int mWidth;
    public int mHeight;

    public boolean mDisableLuckView = false;

    private DPWidgetUserProfileParam() {

    }

    public static DPWidgetUserProfileParam get() {
        return new DPWidgetUserProfileParam();
    }

    /**
     * 是否隐藏关闭按钮
     */
    public DPWidgetUserProfileParam hideCloseIcon(boolean hide) {
        this.mHideCloseIcon = hide;
        return this;
    }

    /**
     * 设置容器高度
     */
    public DPWidgetUserProfileParam height(int height) {
        this.mHeight = height;
        return this;
    }


    /**
     * 页面展示的场景
     * @param scene such as ：profile_template
     */
    public DPWidgetUserProfileParam scene(String scene) {
        this.mScene = scene;
        return this;
    }

    /**
     * 设置监听
     */
    public DPWidgetUserProfileParam listener(IDPDrawListener listener) {
        this.mIDPDrawListener = listener;
        return this;
    }

    /**
     * 设置用户的页面类型：主页、收藏页、关注页
     */
    public DPWidgetUserProfileParam pageType(PageType pageType) {
        this.mPageType = pageType;
        return this;
    }


    /**
     * 设置用户的页面宽度
     */
    public DPWidgetUserProfileParam width(int width) {
        this.mWidth = width;
        return this;
    }


    /**
     * 是否显示福袋
     */
    public DPWidgetUserProfileParam setDisableLuckView(boolean disable){
        mDisableLuckView = disable;
        return this;
    }

    @Override
    public String toString() {
        // Prints only the close-icon flag, page type, width and height; scene, listener and luck
        // view flag are left out.
        return "mHideCloseIcon = " + mHideCloseIcon + ", mPageType = " + mPageType + ", mWidth = " + mWidth + ", mHeight = " + mHeight;
    }
}
