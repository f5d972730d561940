// Stand-in for the content SDK's drama model (its own code is not in the tree): a DPDrama with the
// episode unlocked up to.
package com.bytedance.sdk.dp.proguard.model;

import com.bytedance.sdk.dp.DPDrama;

public class DramaItem extends DPDrama {
    public int unlockIndex;

    public static DramaItem from(DPDrama drama) {
        return com.bytedance.sdk.dp.proguard.drama.DramaItem.from(drama);
    }

    protected static void copy(DPDrama drama, DramaItem item) {
        item.id = drama.id;
        item.title = drama.title;
        item.coverImage = drama.coverImage;
        item.status = drama.status;
        item.total = drama.total;
        item.current = drama.current;
        item.type = drama.type;
        item.desc = drama.desc;
        item.scriptName = drama.scriptName;
        item.scriptAuthor = drama.scriptAuthor;
        if (drama instanceof DramaItem) item.unlockIndex = ((DramaItem) drama).unlockIndex;
    }

    public String getTitle() {
        return title;
    }
}
