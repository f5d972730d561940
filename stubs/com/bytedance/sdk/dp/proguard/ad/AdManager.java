// Stand-in for the content SDK's ad manager (no ad network is rebuilt): a request with a code id
// fills at once, reported to the owner's IDPAdListener and on DPBus; one without gets "no fill".
package com.bytedance.sdk.dp.proguard.ad;

import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.proguard.bus.DPBus;
import com.bytedance.sdk.dp.proguard.common.AdLogParams;
import com.bytedance.sdk.dp.proguard.event.AdLoadedEvent;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    public final Map<Integer, IDPAdListener> listenerMap = new ConcurrentHashMap<>();
    private final Set<String> loaded = ConcurrentHashMap.newKeySet();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void register(int type, AdRequestInfo request, IDPAdListener listener) {
        if (listener != null) listenerMap.put(request.getHashKey(), listener);
    }

    public void loadAd(AdRequestInfo request, int count) {
        IDPAdListener listener = listenerMap.get(request.getHashKey());
        Map<String, Object> map = new HashMap<>();
        AdLogParams.fillCommon(map, request, null, null);
        if (listener != null) listener.onDPAdRequest(map);
        if (TextUtils.isEmpty(request.getAdKey())) {
            if (listener != null) listener.onDPAdRequestFail(-1, "no fill", map);
            return;
        }
        loaded.add(request.getAdKey());
        if (listener != null) listener.onDPAdRequestSuccess(map);
        DPBus.getInstance().post(new AdLoadedEvent(request.getAdKey()));
    }

    /** A loaded ad for the request, or null when none has been loaded. */
    public LoadedAd getAd(AdRequestInfo request) {
        return loaded.contains(request.getAdKey()) ? new LoadedAd(request) : null;
    }

    public void clear(int hashCode) {
        listenerMap.remove(hashCode);
    }
}
