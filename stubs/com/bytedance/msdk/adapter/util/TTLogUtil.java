// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): the log tag of an ad slot.
package com.bytedance.msdk.adapter.util;

public final class TTLogUtil {
    public static String getTagThirdLevelById(String rit, String slotId) {
        return "[" + rit + "|" + slotId + "] ";
    }
}
