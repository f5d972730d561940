// Stand-in for the content SDK's drama history as its drama home page names it (its own code is not
// in the tree): the same record that the drama player keeps (DramaRecordManager).
package com.bytedance.sdk.dp.host.core.budrama;

public final class DramaHistoryManager {
    public static DramaRecordManager getInstance() {
        return DramaRecordManager.getInstance();
    }
}
