// Stand-in for the content SDK's feed item (its own code is not in the tree): a news article or
// video of the content feed.
package com.bytedance.sdk.dp.proguard.feed;

public class FeedItem {
    public long groupId;
    public String title;
    public String content;
    public boolean video;
    public String shareUrl;
    public String imageUrl;
    public String groupSource;
    public boolean audit;
    public boolean hideLinkVideo;

    public long getGroupId() {
        return groupId;
    }

    public boolean isVideo() {
        return video;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGroupSource() {
        return groupSource;
    }

    public boolean isAudit() {
        return audit;
    }

    public boolean isHideLinkVideo() {
        return hideLinkVideo;
    }
}
