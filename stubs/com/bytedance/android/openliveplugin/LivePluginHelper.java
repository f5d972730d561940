// Stand-in for the live plugin's entry (the live plugin is not bundled and is never installed):
// its init reports failure on the main thread; there is no room service.
package com.bytedance.android.openliveplugin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;
import com.bytedance.android.live.base.api.IOuterLiveRoomService;

public final class LivePluginHelper {
    public static void initLive(Application application, String sign, ILiveHostContextParam.Builder params, ILiveInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onLiveInitFinish(false));
    }

    public static IOuterLiveRoomService getLiveRoomService() {
        return null;
    }
}
