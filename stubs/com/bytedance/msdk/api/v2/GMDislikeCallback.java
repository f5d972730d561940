// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the host's dislike callback.
package com.bytedance.msdk.api.v2;

public interface GMDislikeCallback {
    void onSelected(int position, String reason);
}
