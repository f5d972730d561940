// Stand-in for the content SDK's live room manager (its own code is not in the tree): init starts
// the live plugin (TTLiveCardHelper) with the live config's app id; its result goes to every
// listener, those registered later too.
package com.bytedance.sdk.dp.proguard.liveroom;

import android.content.Context;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.sdk.dp.ILiveListener;
import com.bytedance.sdk.dp.core.DevInfo;
import com.bytedance.sdk.dp.live.vod.TTLiveCardHelper;
import com.bytedance.sdk.dp.live.vod.TTLiveHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LiveRoomManager {
    public static final LiveRoomManager INSTANCE = new LiveRoomManager();
    private final Map<ILiveListener, String> listeners = new ConcurrentHashMap<>();
    private volatile Boolean result;
    private volatile boolean firstLaunch = true;
    private volatile boolean personalRec = true;

    public void init(Context context) {
        String appId = DevInfo.sLiveConfig != null ? DevInfo.sLiveConfig.generalAppId : null;
        TTLiveCardHelper.initLive(appId, new ILiveHostContextParam.Builder(), success -> {
            result = success;
            for (ILiveListener listener : listeners.keySet()) listener.onLiveInitResult(success);
        });
    }

    public boolean isInitialized() {
        return Boolean.TRUE.equals(result);
    }

    public void registerListener(ILiveListener listener, String tag) {
        listeners.put(listener, tag);
        if (result != null) listener.onLiveInitResult(result);
    }

    public void enterRoomWithDraw() {
        firstLaunch = false;
        TTLiveHelper.enterRoomWithDraw();
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setPersonalRec(boolean personalRec) {
        this.personalRec = personalRec;
    }
}
