// Stand-in for the content SDK's "ad loaded" event (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.event;

import com.bytedance.sdk.dp.proguard.bus.BusEvent;

public class AdLoadedEvent extends BusEvent {
    private final String adKey;

    public AdLoadedEvent(String adKey) {
        this.adKey = adKey;
    }

    public String getAdKey() {
        return adKey;
    }
}
