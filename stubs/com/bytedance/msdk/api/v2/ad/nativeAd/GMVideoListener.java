// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host's listener of a native ad's video.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

public interface GMVideoListener {
    void onVideoStart();

    void onVideoCompleted();

    void onVideoError(AdError error);
}
