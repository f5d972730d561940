// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the keys of the extras that the host hands to a show.
package com.bytedance.msdk.api;

public final class TTAdConstant {
    public enum GroMoreExtraKey {
        AD_SCENE
    }
}
