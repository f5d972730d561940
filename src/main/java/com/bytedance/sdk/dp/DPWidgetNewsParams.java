/*
 * Holds the options for a news list widget as a mutable set of public fields. A caller gets a
 * fresh instance from obtain(), since the constructor is private, then chains the setters. Each
 * setter stores its argument in one field and returns the same instance. No setter checks or
 * converts its value, so whatever the caller passes, including null, is what later readers of the
 * public fields see. Fields that no setter touches keep the initial values declared below, and
 * toString prints every field for logging.
 */
package com.bytedance.sdk.dp;

import java.util.List;

public final class DPWidgetNewsParams {

    /**
     * Initial value for mReportTopPadding; being private, it cannot be read from outside, so a
     * caller resetting the field passes the number itself.
     */
    private static final float DEFAULT_REPORT_TOP_PADDING = 64f;
    /**
     * The nine ad code id fields start as null and are written only by their matching setters;
     * nothing in this class checks that any of them is set.
     */
    public String mNewsListAdCodeId;
    public String mNewsFirstAdCodeId;
    public String mNewsSecondAdCodeId;
    public String mVideoFirstAdCodeId;
    public String mVideoSecondAdCodeId;
    public String mRelatedAdCodeId;
    public String mNewsDrawAdCodeId;
    public String mNewsDrawNativeAdCodeId;
    public String mNewsInterstitialAdCodeId;
    public boolean mDisableLuckView = false;
    /**
     * Stays null unless bannerDatas is called; the list is held by reference, so later changes the
     * caller makes to that same list show through this field.
     */
    public List<IDPNativeData> mBannerDatas = null;
    public String mPushGroupId;
    public boolean mAllowDetailScreenOn = true;
    public boolean mAllowDetailShowLock = false;
    public boolean mShowRefreshAnim = true;
    /**
     * No initializer, so it is 0 until offscreenPageLimit is called; negative values are kept as
     * given.
     */
    public int mOffscreenPageLimit;
    /**
     * Starts as the recommended-channel category; channelCategory(null) replaces it with null
     * rather than restoring this value.
     */
    public String mChannelCategory = "__all__";
    /**
     * Stored as a raw int with no unit conversion; 0 unless padding is called.
     */
    public int mPadding = 0;
    public String mScene;
    public boolean mIsOutside = false;
    public boolean mVideoJumpDraw = false;
    public IDPNewsListener mListener;
    public IDPAdListener mAdListener;
    public float mReportTopPadding = DEFAULT_REPORT_TOP_PADDING;
    public boolean mFromShare = false;
    public boolean mRoundCornerStyle = false;
    /**
     * -1 is the initial value, so a caller-supplied id of -1 cannot be told apart from an id that
     * was never set.
     */
    public long mBannerFromGroupId = -1;
    public boolean mInterceptEvent = false;


    /**
     * Private, so obtain() is the only way to create an instance from outside the class.
     */
    private DPWidgetNewsParams() {

    }

    /**
     * Returns a new instance on every call; instances are never pooled or reused here.
     */
    public static DPWidgetNewsParams obtain() {
        return new DPWidgetNewsParams();
    }

    /**
     * 信息流广告代码位
     *
     * @param codeId 广告代码位
     */
    @Deprecated
    public DPWidgetNewsParams adNewsListCodeId(String codeId) {
        // Every setter in this class follows this pattern: assign one field, return this for
        // chaining; a repeated call keeps only the last value.
        mNewsListAdCodeId = codeId;
        return this;
    }

    /**
     * 推荐流第一个位置的广告代码位
     *
     * @param codeId 广告代码位
     */
    @Deprecated
    public DPWidgetNewsParams adNewsFirstCodeId(String codeId) {
        mNewsFirstAdCodeId = codeId;
        return this;
    }

    /**
     * 推荐流第二个位置的广告代码位
     *
     * @param codeId 广告代码位
     */
    @Deprecated
    public DPWidgetNewsParams adNewsSecondCodeId(String codeId) {
        mNewsSecondAdCodeId = codeId;
        return this;
    }

    /**
     * 视频流第一个位置的广告代码位
     *
     * @param codeId 广告代码位
     */
    @Deprecated
    public DPWidgetNewsParams adVideoFirstCodeId(String codeId) {
        mVideoFirstAdCodeId = codeId;
        return this;
    }

    /**
     * 视频流第二个位置的广告代码位
     *
     * @param codeId 广告代码位
     */
    @Deprecated
    public DPWidgetNewsParams adVideoSecondCodeId(String codeId) {
        mVideoSecondAdCodeId = codeId;
        return this;
    }

    /**
     * 相关位置广告代码位
     *
     * @param codeId 广告代码位
     */
    @Deprecated
    public DPWidgetNewsParams adRelatedCodeId(String codeId) {
        mRelatedAdCodeId = codeId;
        return this;
    }

    /**
     * draw广告代码位
     */
    @Deprecated
    public DPWidgetNewsParams adNewsDrawCodeId(String codeId) {
        this.mNewsDrawAdCodeId = codeId;
        return this;
    }

    /**
     * draw自渲染广告代码位
     */
    @Deprecated
    public DPWidgetNewsParams adNewsDrawNativeCodeId(String codeId) {
        this.mNewsDrawNativeAdCodeId = codeId;
        return this;
    }

    /**
     * 插页广告代码位
     *
     * */
    @Deprecated
    public DPWidgetNewsParams adNewsInterstitialAdCodeId(String codeId) {
        this.mNewsInterstitialAdCodeId = codeId;
        return this;
    }

    /**
     * The id is kept as an unparsed string, unlike mBannerFromGroupId, which is a long.
     */
    public DPWidgetNewsParams pushGroupId(String pushGroupId) {
        this.mPushGroupId = pushGroupId;
        return this;
    }

    /**
     * 设置监听器
     *
     * @param listener DPNewsListener 回调
     */
    public DPWidgetNewsParams listener(IDPNewsListener listener) {
        // Only one listener is held; a second call replaces the first, and null clears it.
        this.mListener = listener;
        return this;
    }

    /**
     * 设置广告监听器
     * {@link IDPAdListener}
     *
     * */
    public DPWidgetNewsParams adListener(IDPAdListener listener) {
        // Replaces any earlier ad listener; news and ad callbacks live in separate fields, so
        // setting one leaves the other alone.
        this.mAdListener = listener;
        return this;
    }

    public DPWidgetNewsParams allowDetailScreenOn(boolean allow) {
        // Defaults to true, so callers pass false to turn it off.
        this.mAllowDetailScreenOn = allow;
        return this;
    }

    public DPWidgetNewsParams allowDetailShowLock(boolean allow) {
        // Defaults to false, the opposite starting value to mAllowDetailScreenOn.
        this.mAllowDetailShowLock = allow;
        return this;
    }

    /**
     * 是否显示刷新动画
     *
     * @param showRefreshAnim true是显示，false是不显示。默认值是true
     */
    public DPWidgetNewsParams showRefreshAnim(boolean showRefreshAnim) {
        mShowRefreshAnim = showRefreshAnim;
        return this;
    }

    /**
     * 预加载的频道数量
     *
     * @param pageLimit 需要预加载的频道数量
     */
    public DPWidgetNewsParams offscreenPageLimit(int pageLimit) {
        // Any int is stored, including zero and negatives; this class does not interpret the
        // count.
        this.mOffscreenPageLimit = pageLimit;
        return this;
    }

    /**
     * 频道类型
     * "__all__"          // 推荐频道，默认值
     *
     * @param channelCategory 分类
     */
    public DPWidgetNewsParams channelCategory(String channelCategory) {
        this.mChannelCategory = channelCategory;
        return this;
    }

    /**
     * 文章列表左右边距
     *
     * @param padding 左右边距
     */
    public DPWidgetNewsParams padding(int padding) {
        mPadding = padding;
        return this;
    }

    /**
     * 场景
     *
     * @param scene 场景：user_center、related_info、webview
     */
    public DPWidgetNewsParams scene(String scene) {
        // Free-form string; values other than those listed are accepted unchanged.
        this.mScene = scene;
        return this;
    }

    /**
     * 是否显示福袋
     *
     * @param disable true表示不显示，default:false
     */
    public DPWidgetNewsParams setDisableLuckView(boolean disable) {
        mDisableLuckView = disable;
        return this;
    }

    /**
     * 设置举报弹框的 top padding，默认 64
     *
     * @param reportTopPadding 举报 dialog top padding
     */
    @Deprecated
    public DPWidgetNewsParams reportTopPadding(float reportTopPadding) {
        // Overwrites the 64 from DEFAULT_REPORT_TOP_PADDING; no unit conversion is applied here.
        this.mReportTopPadding = reportTopPadding;
        return this;
    }

    /**
     * 是否从外部进入
     */
    public DPWidgetNewsParams outside(boolean isOutside) {
        this.mIsOutside = isOutside;
        return this;
    }

    /**
     * 视频是否跳转到 draw，默认是false
     */
    public DPWidgetNewsParams videoJumpDraw(boolean videoJumpDraw) {
        this.mVideoJumpDraw = videoJumpDraw;
        return this;
    }


    /**
     * 文章列表 banner 数据
     */
    public DPWidgetNewsParams bannerDatas(List<IDPNativeData> banners) {
        this.mBannerDatas = banners;
        return this;
    }

    /**
     * 是否从分享进入，默认是false
     */
    public DPWidgetNewsParams fromShare(boolean fromShare) {
        this.mFromShare = fromShare;
        return this;
    }

    /**
     * 设置 banner 的来源 groupId，默认 -1
     */
    public DPWidgetNewsParams bannerFromGroupId(long id) {
        // Passing -1 returns the field to its initial value.
        this.mBannerFromGroupId = id;
        return this;
    }


    public DPWidgetNewsParams roundCornerStyle(boolean round) {
        this.mRoundCornerStyle = round;
        return this;
    }

    /**
     * 是否拦截事件，默认是false
     */
    public DPWidgetNewsParams interceptEvent(boolean interceptEvent) {
        this.mInterceptEvent = interceptEvent;
        return this;
    }

    @Override
    public String toString() {
        // Builds one line from all 28 instance fields in declaration order. String fields are
        // wrapped in single quotes, so a null one prints as 'null'. The banner list and the
        // listeners print through their own toString.
        return "DPWidgetNewsParams{" +
                "mNewsListAdCodeId='" + mNewsListAdCodeId + '\'' +
                ", mNewsFirstAdCodeId='" + mNewsFirstAdCodeId + '\'' +
                ", mNewsSecondAdCodeId='" + mNewsSecondAdCodeId + '\'' +
                ", mVideoFirstAdCodeId='" + mVideoFirstAdCodeId + '\'' +
                ", mVideoSecondAdCodeId='" + mVideoSecondAdCodeId + '\'' +
                ", mRelatedAdCodeId='" + mRelatedAdCodeId + '\'' +
                ", mNewsDrawAdCodeId='" + mNewsDrawAdCodeId + '\'' +
                ", mNewsDrawNativeAdCodeId='" + mNewsDrawNativeAdCodeId + '\'' +
                ", mNewsInterstitialAdCodeId='" + mNewsInterstitialAdCodeId + '\'' +
                ", mDisableLuckView=" + mDisableLuckView +
                ", mBannerDatas=" + mBannerDatas +
                ", mPushGroupId='" + mPushGroupId + '\'' +
                ", mAllowDetailScreenOn=" + mAllowDetailScreenOn +
                ", mAllowDetailShowLock=" + mAllowDetailShowLock +
                ", mShowRefreshAnim=" + mShowRefreshAnim +
                ", mOffscreenPageLimit=" + mOffscreenPageLimit +
                ", mChannelCategory='" + mChannelCategory + '\'' +
                ", mPadding=" + mPadding +
                ", mScene='" + mScene + '\'' +
                ", mIsOutside=" + mIsOutside +
                ", mVideoJumpDraw=" + mVideoJumpDraw +
                ", mListener=" + mListener +
                ", mAdListener=" + mAdListener +
                ", mReportTopPadding=" + mReportTopPadding +
                ", mFromShare=" + mFromShare +
                ", mRoundCornerStyle=" + mRoundCornerStyle +
                ", mBannerFromGroupId=" + mBannerFromGroupId +
                ", mInterceptEvent=" + mInterceptEvent +
                '}';
    }
}
