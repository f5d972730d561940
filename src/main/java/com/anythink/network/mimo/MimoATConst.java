/*
 * Holds the native unit_type codes switched on by MimoATAdapter, the network firm id, and the
 * reported SDK version.
 */
package com.anythink.network.mimo;

public class MimoATConst {

    public static final int NATIVE_TYPE_NATIVE_EXPRESS = 1;
    public static final int NATIVE_TYPE_SELF_RENDERING = 2;

    public static final int NETWORK_FIRM_ID = 49;

    public static String getNetworkVersion() {
        return "5.2.1";
    }

    public static class DEBUGGER_CONFIG {
        public static final int Mimo_NETWORK = 49;
    }
}
