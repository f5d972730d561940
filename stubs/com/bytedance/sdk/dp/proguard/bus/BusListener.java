// Stand-in for the content SDK's in-process event listener (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.bus;

public interface BusListener {
    void onBusEvent(BusEvent event);
}
