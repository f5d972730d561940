// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): reports of a video that the host plays itself.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeCustomVideoReporter {
    void reportVideoStart();

    void reportVideoFinish();
}
