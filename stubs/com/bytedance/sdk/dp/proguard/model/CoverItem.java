// Stand-in for the content SDK's cover item of its extra feed (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.model;

public class CoverItem {
    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
