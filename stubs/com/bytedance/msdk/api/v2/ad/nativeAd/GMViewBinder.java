// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): where the host's native ad layout puts the media and the network logo.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public class GMViewBinder {
    public final int mediaViewId;
    public final int logoLayoutId;

    public GMViewBinder(int mediaViewId, int logoLayoutId) {
        this.mediaViewId = mediaViewId;
        this.logoLayoutId = logoLayoutId;
    }
}
