// Stand-in for the content SDK's in-process event (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.bus;

public class BusEvent {
}
