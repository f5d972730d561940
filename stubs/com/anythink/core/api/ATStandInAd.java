// Stand-in for the AnyThink/TopOn SDK (not served; no ad network is rebuilt): the part that every
// ad format shares. A load fills on the main thread unless the placement id is empty, which gives
// the SDK's "no fill" error; a filled ad is shown once.
package com.anythink.core.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public abstract class ATStandInAd {
    /** eCPM that every filled stand-in ad reports. */
    public static final double ECPM = 12.5;
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String placementId;
    private boolean ready;

    protected ATStandInAd(String placementId) {
        this.placementId = placementId;
    }

    protected void request() {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                onLoadFail(new AdError("4001", "no fill: empty placement id"));
            } else {
                ready = true;
                onLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Marks the ad used; false when there is nothing loaded to show. */
    protected boolean takeForShow() {
        boolean was = ready;
        ready = false;
        return was;
    }

    protected ATAdInfo info() {
        return new ATAdInfo(placementId, ECPM);
    }

    protected abstract void onLoaded();

    protected abstract void onLoadFail(AdError error);
}
