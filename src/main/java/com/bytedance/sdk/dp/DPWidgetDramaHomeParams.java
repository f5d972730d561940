package com.bytedance.sdk.dp;

/**
 * Params of the drama home page (hot, history and feed dramas).
 */
public final class DPWidgetDramaHomeParams {

    public boolean mShowPageTitle = true;
    public boolean mShowBackBtn = true;
    public boolean mShowChangeBtn = true;
    public int mTopDramaId;
    // Below 0 (free) or 1 (lock) the page keeps its own counts.
    public int mFreeSet = -1;
    public int mLockSet = -1;
    public IDPDramaListener mListener;
    public IDPAdListener mAdListener;

    private DPWidgetDramaHomeParams() {
    }

    public static DPWidgetDramaHomeParams obtain() {
        return new DPWidgetDramaHomeParams();
    }
}
