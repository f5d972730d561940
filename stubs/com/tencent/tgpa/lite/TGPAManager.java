// Stand-in for Tencent TGPA-lite (not served), which reads the device's OAID from the phone maker's
// ID service. No such service is here, so no OAID is ever known: getOAID() is empty and the callback
// is never told one.
package com.tencent.tgpa.lite;

public class TGPAManager {
    private static InitConfig config;

    public static void init(InitConfig initConfig) {
        config = initConfig;
    }

    public static String getOAID() {
        return "";
    }
}
