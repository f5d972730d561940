/*
 * Holds the options for the grid widget as public mutable fields, set through chained setters that
 * each assign one field and return the same instance. The private constructor leaves obtain() as
 * the only way to create one, and each call yields a new object at its declared defaults. No
 * setter checks its argument, so cardStyle stores any int, not just the two style constants.
 */
package com.bytedance.sdk.dp;

public final class DPWidgetGridParams {

    /**
     * Card style codes for mCardStyle; the default is CARD_NORMAL_STYLE (1).
     */
    public static final int CARD_NORMAL_STYLE = 1;
    public static final int CARD_STAGGERED_STYLE = 2;

    private static final float DEFAULT_REPORT_TOP_PADDING = 64;

    public String mGridAdCodeId;
    public String mDrawAdCodeId;
    public String mDrawNativeAdCodeId;

    public boolean mDisableLuckView = false;
    public int mCardStyle = CARD_NORMAL_STYLE;

    public boolean mEnableRefresh = true;
    public IDPGridListener mListener;

    public IDPAdListener mAdListener;
    public String mScene;
    /**
     * Starts at DEFAULT_REPORT_TOP_PADDING, 64, until reportTopPadding replaces it.
     */
    public float mReportTopPadding = DEFAULT_REPORT_TOP_PADDING;

    private DPWidgetGridParams() {

    }

    public static DPWidgetGridParams obtain() {
        return new DPWidgetGridParams();
    }

    /**
     * 宫格广告代码位ID
     */
    @Deprecated
    public DPWidgetGridParams adGridCodeId(String gridAdCodeId) {
        mGridAdCodeId = gridAdCodeId;
        return this;
    }

    /**
     * 视频流广告代码位ID
     */
    @Deprecated
    public DPWidgetGridParams adDrawCodeId(String drawAdCodeId) {
        mDrawAdCodeId = drawAdCodeId;
        return this;
    }

    /**
     * 视频流广告原生代码位ID
     */
    @Deprecated
    public DPWidgetGridParams nativeAdDrawCodeId(String drawNativeAdCodeId) {
        mDrawNativeAdCodeId = drawNativeAdCodeId;
        return this;
    }

    public DPWidgetGridParams listener(IDPGridListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Stores the value without comparing it to CARD_NORMAL_STYLE or CARD_STAGGERED_STYLE; for
     * example cardStyle(5) keeps 5.
     */
    public DPWidgetGridParams cardStyle(int style) {
        mCardStyle = style;
        return this;
    }

    public DPWidgetGridParams adListener(IDPAdListener adListener) {
        mAdListener = adListener;
        return this;
    }

    public DPWidgetGridParams scene(String scene) {
        mScene = scene;
        return this;
    }

    /**
     * 举报最新top间距
     */
    @Deprecated
    public DPWidgetGridParams reportTopPadding(float padding) {
        mReportTopPadding = padding;
        return this;
    }

    public DPWidgetGridParams setDisableLuckView(boolean disabled) {
        mDisableLuckView = disabled;
        return this;
    }

    public DPWidgetGridParams enableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public String toString() {
        // Lists every field for logging, wrapping the three code IDs and the scene in single
        // quotes, so a null one prints as 'null'.
        return "DPWidgetGridParams{" +
                "mGridAdCodeId='" + mGridAdCodeId + '\'' +
                ", mDrawAdCodeId='" + mDrawAdCodeId + '\'' +
                ", mDrawNativeAdCodeId='" + mDrawNativeAdCodeId + '\'' +
                ", mDisableLuckView=" + mDisableLuckView +
                ", mCardStyle=" + mCardStyle +
                ", mEnableRefresh=" + mEnableRefresh +
                ", mListener=" + mListener +
                ", mAdListener=" + mAdListener +
                ", mScene='" + mScene + '\'' +
                ", mReportTopPadding=" + mReportTopPadding +
                '}';
    }
}
