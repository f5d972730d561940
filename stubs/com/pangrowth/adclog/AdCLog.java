// Stand-in for the ad log library (not bundled; AdCLogUtils.canInit keeps it off).
package com.pangrowth.adclog;

import android.content.Context;

public final class AdCLog {
    public static void initAdCLog(Context context) {
    }

    public static void initCloudMessage(Context context, String did) {
    }
}
