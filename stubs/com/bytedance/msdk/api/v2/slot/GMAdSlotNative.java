// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host's native ad slot.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private final int adStyleType;
    private final int adCount;
    private final boolean muted;

    /** adStyleType: 1 template (express), 2 self-rendered. */
    public GMAdSlotNative(int adStyleType, int adCount, boolean muted) {
        this.adStyleType = adStyleType;
        this.adCount = adCount;
        this.muted = muted;
    }

    public int getAdStyleType() {
        return adStyleType;
    }

    public int getAdCount() {
        return adCount;
    }

    public boolean isMuted() {
        return muted;
    }
}
