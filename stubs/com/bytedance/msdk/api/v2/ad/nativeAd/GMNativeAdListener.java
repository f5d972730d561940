// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host's listener of a native ad.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
