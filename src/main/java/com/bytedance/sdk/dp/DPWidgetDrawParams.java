/*
 * Collects the options for the draw video feed widget as public mutable fields, filled through a
 * chain of setters that each assign one or a few fields and return the same instance. Instances
 * come only from obtain(), since the constructor is private. Call order matters: drawContentType
 * reads the privacy controller's teenager mode at call time, and quizMode(1) overwrites content
 * type, channel type and two hide flags, so any of those setters called after it replace the
 * preset again. toString dumps the fields for logging.
 */
package com.bytedance.sdk.dp;

import android.view.View;

import com.bytedance.sdk.dp.core.DevInfo;

public final class DPWidgetDrawParams {

    /**
     * Channel type codes stored in mDrawChannelType; the default is ALL (1), and quizMode(1)
     * forces RECOMMEND (2).
     */
    public static final int DRAW_CHANNEL_TYPE_ALL = 1;
    public static final int DRAW_CHANNEL_TYPE_RECOMMEND = 2;
    public static final int DRAW_CHANNEL_TYPE_FOLLOW = 3;

    /**
     * Content type codes are numbered apart from the channel codes: ALL is 3, not 1, so 1 here
     * means video only, which is also the initial value of mDrawContentType.
     */
    public static final int DRAW_CONTENT_TYPE_ALL = 3;
    public static final int DRAW_CONTENT_TYPE_ONLY_VIDEO = 1;
    public static final int DRAW_CONTENT_TYPE_ONLY_LIVE = 2;

    public static final int PROGRESS_BAR_STYLE_LIGHT = 1;
    public static final int PROGRESS_BAR_STYLE_DARK = 2;

    /**
     * Value that quizMode compares against, as the literal 1, to apply its preset fields.
     */
    public static final int QUIZ_MODE_ON = 1;

    public static final int REFRESH = 1;
    public static final int APPEND = 2;

    /**
     * Starting value of mReportTopPadding, 64, given to each new instance until reportTopPadding
     * replaces it.
     */
    private static final float DEFAULT_REPORT_TOP_PADDING = 64;

    public String mAdCodeId;
    public String mNativeAdCodeId;
    public String mLiveAdCodeId;
    public String mLiveNativeAdCodeId;
    public int mAdOffset;
    public int mBottomOffset;

    /**
     * Margins start at -1, not 0; the two search layout margins have no setter in this class and
     * stay -1 unless the public fields are assigned directly.
     */
    public int mTitleTopMargin = -1;
    public int mTitleLeftMargin = -1;
    public int mTitleRightMargin = -1;
    public int mSearchLayoutTopMargin = -1;
    public int mSearchLayoutLeftMargin = -1;
    public int mDrawContentType = DRAW_CONTENT_TYPE_ONLY_VIDEO;
    public boolean mDisableLuckView = false;

    public int mDrawChannelType = DRAW_CHANNEL_TYPE_ALL;
    public boolean mIsHideFollow = false;
    public boolean mIsHideChannelName = false;
    /**
     * Stays -1 until hostGroupId is called; any long, negative ones included, is stored unchanged.
     */
    public long mHostGroupId = -1;

    public DPRole mRole = DPRole.NONE;

    public boolean mEnableRefresh = true;
    public boolean mIsHideClose = false;
    public boolean mIsShowGuide = true;
    public View.OnClickListener mCloseListener;
    public IDPDrawListener mListener;
    public IDPAdListener mAdListener;
    public String mScene;
    public String mCustomCategory;
    public int mProgressBarStyle = PROGRESS_BAR_STYLE_LIGHT;
    public float mReportTopPadding = DEFAULT_REPORT_TOP_PADDING;

    /**
     * -1 means quizMode was never called; only quizMode writes this field, and only the value 1
     * triggers the preset fields.
     */
    public int mQuizMode = -1;

    private DPWidgetDrawParams() {
    }

    /**
     * Each call returns a fresh object with every field at its declared default, so two callers
     * never share one instance through this method.
     */
    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    /**
     * 信息流广告代码位ID
     */
    @Deprecated
    public DPWidgetDrawParams adCodeId(String adCodeId) {
        mAdCodeId = adCodeId;
        return this;
    }

    /**
     * 信息流原生广告代码位ID
     */
    @Deprecated
    public DPWidgetDrawParams nativeAdCodeId(String nativeAdCodeId) {
        mNativeAdCodeId = nativeAdCodeId;
        return this;
    }

    /**
     * 直播广告代码位ID
     */
    @Deprecated
    public DPWidgetDrawParams liveAdCodeId(String adCodeId) {
        mLiveAdCodeId = adCodeId;
        return this;
    }

    /**
     * 直播原生广告代码位ID
     */
    @Deprecated
    public DPWidgetDrawParams liveNativeAdCodeId(String nativeAdCodeId) {
        mLiveNativeAdCodeId = nativeAdCodeId;
        return this;
    }

    /**
     * 广告偏移
     */
    public DPWidgetDrawParams adOffset(int offset) {
        mAdOffset = offset;
        return this;
    }

    /**
     * Sets the flag and the listener together, so calling it with a null listener clears any
     * listener stored by an earlier call, whatever the flag.
     */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
        mIsHideClose = hide;
        mCloseListener = listener;
        return this;
    }

    public DPWidgetDrawParams showGuide(boolean showGuide) {
        mIsShowGuide = showGuide;
        return this;
    }

    public DPWidgetDrawParams enableRefresh(boolean enableRefresh) {
        mEnableRefresh = enableRefresh;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        mListener = listener;
        return this;
    }

    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        mAdListener = adListener;
        return this;
    }

    public DPWidgetDrawParams scene(String scene) {
        mScene = scene;
        return this;
    }

    /**
     * 自定义频道名称
     */
    public DPWidgetDrawParams customCategory(String customCategory) {
        mCustomCategory = customCategory;
        return this;
    }

    /**
     * @param style 默认亮色
     */
    public DPWidgetDrawParams progressBarStyle(int style) {
        mProgressBarStyle = style;
        return this;
    }

    /**
     * 举报最新top间距
     */
    @Deprecated
    public DPWidgetDrawParams reportTopPadding(float padding) {
        mReportTopPadding = padding;
        return this;
    }

    /**
     * 底部偏移
     */
    public DPWidgetDrawParams bottomOffset(int offset) {
        mBottomOffset = offset;
        return this;
    }

    /**
     * title top margin
     */
    public DPWidgetDrawParams titleTopMargin(int margin) {
        mTitleTopMargin = margin;
        return this;
    }

    /**
     * title left margin
     */
    public DPWidgetDrawParams titleLeftMargin(int margin) {
        mTitleLeftMargin = margin;
        return this;
    }

    /**
     * title right margin
     */
    public DPWidgetDrawParams titleRightMargin(int margin) {
        mTitleRightMargin = margin;
        return this;
    }

    /**
     * draw content type, ignored in teenager mode
     */
    public DPWidgetDrawParams drawContentType(int type) {
        // Teenager mode is read once, at this call: while it is on, the requested type is dropped
        // and the field keeps its current value, by default ONLY_VIDEO (1); a later change of the
        // mode does not revisit this choice.
        if (!DevInfo.getPrivacyController().isTeenagerMode()) {
            mDrawContentType = type;
        }
        return this;
    }

    public DPWidgetDrawParams setDisableLuckView(boolean disabled) {
        mDisableLuckView = disabled;
        return this;
    }

    /**
     * 关注和推荐分离（支持仅查看关注And仅查看推荐视频）
     */
    public DPWidgetDrawParams drawChannelType(int drawChannelType) {
        mDrawChannelType = drawChannelType;
        return this;
    }

    public DPWidgetDrawParams hideFollow(boolean hide) {
        mIsHideFollow = hide;
        return this;
    }

    /**
     * 隐藏Top名称
     */
    public DPWidgetDrawParams hideChannelName(boolean isHide) {
        mIsHideChannelName = isHide;
        return this;
    }

    /**
     * role类型
     */
    public DPWidgetDrawParams role(DPRole role) {
        mRole = role;
        return this;
    }

    /**
     * 宿主会话id
     */
    public DPWidgetDrawParams hostGroupId(long gid) {
        mHostGroupId = gid;
        return this;
    }

    public DPWidgetDrawParams quizMode(int quizMode) {
        mQuizMode = quizMode;
        // Only 1 applies presets: quizMode(1) leaves content type 1, channel type 2 and both hide
        // flags true, while quizMode(0) stores 0 and changes nothing else. The content type is
        // written directly, without the teenager-mode check that drawContentType makes, and any of
        // these four setters called afterwards overrides the preset.
        if (quizMode == 1) {
            mDrawContentType = DRAW_CONTENT_TYPE_ONLY_VIDEO;
            mDrawChannelType = DRAW_CHANNEL_TYPE_RECOMMEND;
            mIsHideChannelName = true;
            mIsHideFollow = true;
        }
        return this;
    }

    @Override
    public String toString() {
        // Concatenates the fields for logging; string fields are wrapped in single quotes, and
        // listeners print through their own toString.
        return "DPWidgetDrawParams{" +
                "mAdOffset=" + mAdOffset +
                ", mAdCodeId='" + mAdCodeId + '\'' +
                ", mNativeAdCodeId='" + mNativeAdCodeId + '\'' +
                ", mLiveAdCodeId='" + mLiveAdCodeId + '\'' +
                ", mLiveNativeAdCodeId='" + mLiveNativeAdCodeId + '\'' +
                ", mBottomOffset=" + mBottomOffset +
                ", mTitleTopMargin=" + mTitleTopMargin +
                ", mTitleLeftMargin=" + mTitleLeftMargin +
                ", mTitleRightMargin=" + mTitleRightMargin +
                ", mSearchLayoutTopMargin=" + mSearchLayoutTopMargin +
                ", mSearchLayoutLeftMargin=" + mSearchLayoutLeftMargin +
                ", mDrawContentType=" + mDrawContentType +
                ", mDisableLuckView=" + mDisableLuckView +
                ", mDrawChannelType=" + mDrawChannelType +
                ", mIsHideFollow=" + mIsHideFollow +
                ", mIsHideChannelName=" + mIsHideChannelName +
                ", mHostGroupId=" + mHostGroupId +
                ", mRole=" + mRole +
                ", mEnableRefresh=" + mEnableRefresh +
                ", mIsHideClose=" + mIsHideClose +
                ", mIsShowGuide=" + mIsShowGuide +
                ", mCloseListener=" + mCloseListener +
                ", mListener=" + mListener +
                ", mAdListener=" + mAdListener +
                ", mScene='" + mScene + '\'' +
                ", mCustomCategory='" + mCustomCategory + '\'' +
                ", mProgressBarStyle=" + mProgressBarStyle +
                ", mReportTopPadding=" + mReportTopPadding +
                ", mReportTopPadding=" + mReportTopPadding +
                ", quizMode=" + mQuizMode +
                '}';
    }
}
