package com.bytedance.sdk.dp;

import android.view.View;

import java.util.Map;

public abstract class IDPBaseListener {

    /**
     * other view of draw page
     *
     * @param type     see {@link DPSecondaryPageType}
     * @param extraMap data
     * @return other view of draw page
     */
    public View onDPOtherView(DPSecondaryPageType type, Map<String, Object> extraMap) {
        // Returning null supplies no replacement view for this page type.
        return null;
    }

}
