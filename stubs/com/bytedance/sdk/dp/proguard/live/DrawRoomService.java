// Stand-in for the content SDK's live room entry (its own code is not in the tree), registered by
// DPSdkImpl.
package com.bytedance.sdk.dp.proguard.live;

public interface DrawRoomService {
    void enterRoomWithDraw();
}
