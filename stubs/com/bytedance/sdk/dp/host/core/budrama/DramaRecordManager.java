// Stand-in for the content SDK's record of watched dramas and unlocked episodes (its own code is
// not in the tree); kept for the life of the process, the last watched first.
package com.bytedance.sdk.dp.host.core.budrama;

import com.bytedance.sdk.dp.proguard.drama.DramaItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DramaRecordManager {
    private static final DramaRecordManager INSTANCE = new DramaRecordManager();
    private final Map<Long, DramaItem> dramas = new LinkedHashMap<>();

    public static DramaRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveHistory(com.bytedance.sdk.dp.proguard.model.DramaItem drama) {
        DramaItem saved = dramas.remove(drama.id);
        DramaItem item = DramaItem.from(drama);
        if (saved != null) {
            item.unlockIndex = Math.max(item.unlockIndex, saved.unlockIndex);
            if (!(drama instanceof DramaItem)) {
                item.a = saved.a;
                item.b = saved.b;
            }
        }
        dramas.put(drama.id, item);
    }

    public synchronized void saveUnlock(com.bytedance.sdk.dp.proguard.model.DramaItem drama) {
        DramaItem saved = dramas.get(drama.id);
        DramaItem item = DramaItem.from(drama);
        if (saved != null && !(drama instanceof DramaItem)) {
            item.a = saved.a;
            item.b = saved.b;
        }
        dramas.put(drama.id, item);
    }

    public synchronized DramaItem getDrama(long id) {
        DramaItem saved = dramas.get(id);
        return saved == null ? null : DramaItem.from(saved);
    }

    public synchronized int getUnlockIndex(long id) {
        DramaItem saved = dramas.get(id);
        return saved == null ? 0 : saved.unlockIndex;
    }

    /** The last watched dramas, at most count, the latest first. */
    public synchronized List<DramaItem> getRecentDramas(int count) {
        List<DramaItem> recent = new ArrayList<>();
        List<DramaItem> all = new ArrayList<>(dramas.values());
        for (int i = all.size() - 1; i >= 0 && recent.size() < count; i--) recent.add(DramaItem.from(all.get(i)));
        return recent;
    }
}
