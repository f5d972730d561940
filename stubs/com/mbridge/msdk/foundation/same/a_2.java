// Stand-in for the Mintegral ad SDK (not bundled; no ad network is rebuilt): its switches.
package com.mbridge.msdk.foundation.same;

public final class a_2 {
    public static String l = "";
}
