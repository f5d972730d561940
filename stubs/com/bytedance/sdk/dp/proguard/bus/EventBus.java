// Stand-in for the content SDK's event bus under its other name (its own code is not in the tree):
// DPBus.
package com.bytedance.sdk.dp.proguard.bus;

public final class EventBus {
    public static DPBus getInstance() {
        return DPBus.getInstance();
    }
}
