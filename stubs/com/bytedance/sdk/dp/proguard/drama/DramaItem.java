// Stand-in for the content SDK's drama of its drama home page (its own code is not in the tree): a
// drama with its free episodes (a) and the episodes that one unlock opens (b), as the content
// server gives them.
package com.bytedance.sdk.dp.proguard.drama;

import com.bytedance.sdk.dp.DPDrama;

public class DramaItem extends com.bytedance.sdk.dp.proguard.model.DramaItem {
    public int a;
    public int b;

    /** A copy of the drama; a and b come along when it has them. */
    public static DramaItem from(DPDrama drama) {
        DramaItem item = new DramaItem();
        copy(drama, item);
        if (drama instanceof DramaItem) {
            item.a = ((DramaItem) drama).a;
            item.b = ((DramaItem) drama).b;
        }
        return item;
    }
}
