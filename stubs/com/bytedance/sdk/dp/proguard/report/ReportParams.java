// Stand-in for the content SDK's report parameters (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.report;

import com.bytedance.sdk.dp.host.core.base.BaseWidget;
import com.bytedance.sdk.dp.proguard.feed.FeedItem;

import java.util.Map;

public class ReportParams {
    public interface Listener {
        void onReportResult(boolean success, Map<String, Object> feedBack);

        void onWidgetCreate(BaseWidget widget);

        void onWidgetDestroy(BaseWidget widget);
    }

    public String mCategory;
    public FeedItem mFeed;
    public String mSource;
    public float mDimAmount = 0.5f;
    public Listener mListener;

    public static ReportParams create() {
        return new ReportParams();
    }

    public static ReportParams from(ReportParams params) {
        ReportParams copy = new ReportParams();
        copy.mCategory = params.mCategory;
        copy.mFeed = params.mFeed;
        copy.mSource = params.mSource;
        copy.mDimAmount = params.mDimAmount;
        copy.mListener = params.mListener;
        return copy;
    }

    public ReportParams setCategory(String category) {
        mCategory = category;
        return this;
    }

    public ReportParams setFeed(FeedItem feed) {
        mFeed = feed;
        return this;
    }

    public ReportParams setSource(String source) {
        mSource = source;
        return this;
    }

    public ReportParams setListener(Listener listener) {
        mListener = listener;
        return this;
    }
}
