// Stand-in for the content SDK's record of watched dramas and unlocked episodes (its own code is
// not in the tree); kept for the life of the process.
package com.bytedance.sdk.dp.host.core.budrama;

import com.bytedance.sdk.dp.proguard.model.DramaItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DramaRecordManager {
    private static final DramaRecordManager INSTANCE = new DramaRecordManager();
    private final Map<Long, DramaItem> dramas = new ConcurrentHashMap<>();

    public static DramaRecordManager getInstance() {
        return INSTANCE;
    }

    public void saveHistory(DramaItem drama) {
        DramaItem saved = dramas.get(drama.id);
        if (saved != null) drama.unlockIndex = Math.max(drama.unlockIndex, saved.unlockIndex);
        dramas.put(drama.id, drama);
    }

    public void saveUnlock(DramaItem drama) {
        dramas.put(drama.id, drama);
    }

    public DramaItem getDrama(long id) {
        DramaItem saved = dramas.get(id);
        return saved == null ? null : DramaItem.from(saved);
    }

    public int getUnlockIndex(long id) {
        DramaItem saved = dramas.get(id);
        return saved == null ? 0 : saved.unlockIndex;
    }
}
