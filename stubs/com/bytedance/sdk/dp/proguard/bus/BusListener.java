// Stand-in for the content SDK's in-process event listener (its own code is not in the tree). A
// listener overrides onBusEvent or onEvent (the name that some pages use); the bus calls
// onBusEvent, which goes on to onEvent.
package com.bytedance.sdk.dp.proguard.bus;

public interface BusListener {
    default void onBusEvent(BusEvent event) {
        onEvent(event);
    }

    default void onEvent(BusEvent event) {
    }
}
