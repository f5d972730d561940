/*
 * Row model for a multi-type list adapter: the adapter reads getItemType to choose a layout, and a
 * row of dramas fills the list that getData exposes.
 */
package com.norretia.look.playlet.bean.video;

import com.bytedance.sdk.dp.DPDrama;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/** A row of the drama list: 0 the history row, 1 a page of dramas, 2 an ad. */
public class HomeVideoBean implements MultiItemEntity {
    private final int itemType;
    /**
     * Final and created empty, so getData never returns null; callers add to it in place.
     */
    private final List<DPDrama> data = new ArrayList<>();
    /**
     * False until set.
     */
    private boolean showAdvert;

    public HomeVideoBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<DPDrama> getData() {
        return data;
    }

    public boolean isShowAdvert() {
        return showAdvert;
    }

    public void setShowAdvert(boolean showAdvert) {
        this.showAdvert = showAdvert;
    }
}
