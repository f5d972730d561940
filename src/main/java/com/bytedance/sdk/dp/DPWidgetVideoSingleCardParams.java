package com.bytedance.sdk.dp;

/**
 * Params of video card
 */
public final class DPWidgetVideoSingleCardParams {
    /**
     * Set only by the deprecated adVideoCardInnerCodeId setter or by direct field access. It stays
     * null otherwise.
     */
    public String mVideoCardInnerAdCodeId;
    /**
     * Set only by the deprecated nativeAdVideoCardInnerCodeId setter or by direct field access. It
     * stays null otherwise.
     */
    public String mVideoCardInnerNativeAdCodeId;

    /**
     * The three hide flags start as true. A card from obtain() hides the play icon, title and
     * bottom info until the caller passes false.
     */
    public boolean mIsHidePlay = true;
    public boolean mIsHideTitle = true;
    public boolean mIsHideBottomInfo = true;
    /**
     * 默认不隐藏福利视图，设置 mDisableLuckView = true 则隐藏福利视图
     */
    public boolean mDisableLuckView = false;
    /**
     * Both listener fields stay null until set. Nothing here puts a default listener in their
     * place.
     */
    public IDPVideoSingleCardListener mListener;
    public IDPAdListener mAdListener;
    public String mScene;
    /**
     * -1 marks an unset cover size, for width as well as height. The setters store any other value
     * as given, with no range check.
     */
    public float mCoverHeight = -1;
    public float mCoverWidth = -1;
    /**
     * Starts as the NULL enum constant, not a null reference. The field only holds null if
     * componentPosition(null) is called.
     */
    public DPComponentPosition mComponentPosition = DPComponentPosition.NULL;
    /**
     * Starts at 64, the same value as DEFAULT_REPORT_TOP_PADDING. Only the deprecated
     * reportTopPadding setter changes it.
     */
    public float mReportTopPadding = 64;

    private static final float DEFAULT_REPORT_TOP_PADDING = 64F;

    /**
     * Private, so instances come only from obtain().
     */
    private DPWidgetVideoSingleCardParams() {

    }

    /**
     * Each call returns a new object with every default above, so settings never carry over from
     * one card to the next.
     */
    public static DPWidgetVideoSingleCardParams obtain() {
        return new DPWidgetVideoSingleCardParams();
    }

    /**
     * Set inner sdk ad code id
     *
     * @param adCodeId ad code id
     * @return this
     */
    @Deprecated
    public DPWidgetVideoSingleCardParams adVideoCardInnerCodeId(String adCodeId) {
        // Every setter stores its argument as given, null included, and returns this so calls can
        // be chained. The fields are public, so assigning them directly has the same effect.
        this.mVideoCardInnerAdCodeId = adCodeId;
        return this;
    }

    /**
     * Set mobile ad code id
     *
     * @param codeId code id
     * @return this
     */
    @Deprecated
    public DPWidgetVideoSingleCardParams nativeAdVideoCardInnerCodeId(String codeId) {
        this.mVideoCardInnerNativeAdCodeId = codeId;
        return this;
    }

    /**
     * Set whether hide the play icon
     *
     * @param hidePlay true: hide
     * @return this
     */
    public DPWidgetVideoSingleCardParams hidePlay(boolean hidePlay) {
        this.mIsHidePlay = hidePlay;
        return this;
    }

    /**
     * Set whether hide title of video card
     *
     * @param hideTitle true: hide
     * @return this
     */
    public DPWidgetVideoSingleCardParams hideTitle(boolean hideTitle) {
        this.mIsHideTitle = hideTitle;
        return this;
    }

    /**
     * Set whether hide bottom info
     *
     * @param hideBottomInfo true: hide
     * @return this
     */
    public DPWidgetVideoSingleCardParams hideBottomInfo(boolean hideBottomInfo) {
        this.mIsHideBottomInfo = hideBottomInfo;
        return this;
    }

    /**
     * Set component position
     *
     * @param position component position
     * @return this
     */
    public DPWidgetVideoSingleCardParams componentPosition(DPComponentPosition position) {
        this.mComponentPosition = position;
        return this;
    }

    /**
     * Set video card listener
     *
     * @param listener see {@link IDPVideoSingleCardListener}
     * @return this
     */
    public DPWidgetVideoSingleCardParams listener(IDPVideoSingleCardListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Set ad listener
     *
     * @param adListener see {@link IDPAdListener}
     * @return this
     */
    public DPWidgetVideoSingleCardParams adListener(IDPAdListener adListener) {
        this.mAdListener = adListener;
        return this;
    }

    /**
     * Set scene
     *
     * @param scene scene
     * @return this
     */
    public DPWidgetVideoSingleCardParams scene(String scene) {
        this.mScene = scene;
        return this;
    }

    /**
     * Set report top padding
     *
     * @param reportTopPadding report top padding
     * @return this
     */
    @Deprecated
    public DPWidgetVideoSingleCardParams reportTopPadding(float reportTopPadding) {
        this.mReportTopPadding = reportTopPadding;
        return this;
    }

    /**
     * Set cover height
     *
     * @param coverHeight cover height
     * @return this
     */
    public DPWidgetVideoSingleCardParams coverHeight(float coverHeight) {
        this.mCoverHeight = coverHeight;
        return this;
    }

    /**
     * Set cover width
     *
     * @param coverWidth cover width
     * @return this
     */
    public DPWidgetVideoSingleCardParams coverWidth(float coverWidth) {
        this.mCoverWidth = coverWidth;
        return this;
    }

    /**
     * set undisplayed luck view
     *
     * @param isDisableLuckView false: display, true: undisplay
     * @return this
     */
    public DPWidgetVideoSingleCardParams setDisableLuckView(boolean isDisableLuckView) {
        this.mDisableLuckView = isDisableLuckView;
        return this;
    }

    @Override
    public String toString() {
        // String concatenation prints null values as "null". An unset code id therefore shows as
        // 'null', inside quotes.
        return "DPWidgetVideoSingleCardParams{" +
                "mVideoCardInnerAdCodeId='" + mVideoCardInnerAdCodeId + '\'' +
                ", mVideoCardInnerNativeAdCodeId='" + mVideoCardInnerNativeAdCodeId + '\'' +
                ", mIsHidePlay=" + mIsHidePlay +
                ", mIsHideTitle=" + mIsHideTitle +
                ", mIsHideBottomInfo=" + mIsHideBottomInfo +
                ", mListener=" + mListener +
                ", mAdListener=" + mAdListener +
                ", mScene='" + mScene + '\'' +
                '}';
    }
}
