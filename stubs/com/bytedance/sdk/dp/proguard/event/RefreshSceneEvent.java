// Stand-in for the content SDK's "reset the tracking scene" event (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.event;

import com.bytedance.sdk.dp.proguard.bus.BusEvent;

public class RefreshSceneEvent extends BusEvent {
}
