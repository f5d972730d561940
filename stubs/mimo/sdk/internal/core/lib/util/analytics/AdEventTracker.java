// Stand-in for the Mimo ad SDK's internals (not served): its analytics. No analytics server is
// rebuilt; each event is logged.
package mimo.sdk.internal.core.lib.util.analytics;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import mimo.sdk.internal.core.lib.util.AdLogger;

public class AdEventTracker {

    public static void track(String upId, BaseAdInfo adInfo, String category, String action, long time, String extra) {
        AdLogger.info("AdEventTracker", category, " ", action, " upId=", upId, " id=", adInfo.getId(), " time=", time, " ", extra);
    }
}
