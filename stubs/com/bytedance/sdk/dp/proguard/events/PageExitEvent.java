// Stand-in for the content SDK's page exit event (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.events;

import com.bytedance.sdk.dp.proguard.bus.BusEvent;

public class PageExitEvent extends BusEvent {
    public static PageExitEvent obtain() {
        return new PageExitEvent();
    }
}
