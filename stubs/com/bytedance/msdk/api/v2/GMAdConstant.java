// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): constants.
package com.bytedance.msdk.api.v2;

public final class GMAdConstant {
    public enum AdIsReadyStatus {
        AD_IS_READY, AD_IS_NOT_READY
    }
}
