// Stand-in for the Mimo ad SDK's internals (not served): the loaded ads by id, through which a shown
// ad reaches the screens that an Intent starts (extra "id").
package mimo.sdk.internal.core.lib.cache;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCache {
    private static final Map<Long, BaseAdInfo> ADS = new ConcurrentHashMap<>();

    public static void put(long id, BaseAdInfo adInfo) {
        ADS.put(id, adInfo);
    }

    public static BaseAdInfo get(long id) {
        return ADS.get(id);
    }

    public static BaseAdInfo getAdInfo(long id) {
        return get(id);
    }

    public static void remove(long id) {
        ADS.remove(id);
    }
}
