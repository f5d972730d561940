// Stand-in for the Klevin ad SDK's viewability tracker (not served): once started it ticks every second
// and keeps the play time that the ad reports at each tick, until stopped.
package com.tencent.klevin.utils;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.log.Logger2;

public class VisibilityTracker {
    public interface Callback {
        void onTick();
    }

    private final AdInfo adInfo;
    private Callback callback;
    private long playDuration;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ThreadUtils.postOnMainThread(this, 1000);
            callback.onTick();
        }
    };

    public VisibilityTracker(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void start(Callback callback) {
        this.callback = callback;
        ThreadUtils.removeFromMainThread(tick);
        ThreadUtils.postOnMainThread(tick, 1000);
    }

    public void update(long playDuration) {
        this.playDuration = playDuration;
    }

    public void stop() {
        ThreadUtils.removeFromMainThread(tick);
        if (callback != null && adInfo != null) {
            Logger2.debug("KLEVINSDK_visibility", adInfo.getRequestId() + " seen, played " + playDuration + " ms");
        }
    }
}
