// Stand-in for the content SDK's news detail parameters (its own code is not in the tree): the
// item (mFeed), or only its group id (mGroupId, as a push gives it), whose detail is then requested.
package com.bytedance.sdk.dp.host.core.bunewsdetail;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.IDPNewsListener;
import com.bytedance.sdk.dp.proguard.feed.FeedItem;

import java.util.HashMap;
import java.util.Map;

public class NewsDetailParams {
    public FeedItem mFeed;
    public long mGroupId;
    public DPWidgetNewsParams mWidgetParams;
    public String mCategory;
    public long mFromGid;
    public String mEnterFrom;
    private final Map<String, Object> commonParams = new HashMap<>();

    public boolean needRequestDetail() {
        return mFeed == null;
    }

    public boolean isValid() {
        return mFeed != null || mGroupId > 0;
    }

    public IDPNewsListener getListener() {
        return mWidgetParams != null ? mWidgetParams.mListener : null;
    }

    public String getScene() {
        return mWidgetParams != null ? mWidgetParams.mScene : null;
    }

    public Map<String, Object> getCommonParams() {
        return commonParams;
    }

    public void setFeed(FeedItem feed) {
        mFeed = feed;
    }

    public void setEnterFrom(String enterFrom) {
        mEnterFrom = enterFrom;
    }
}
