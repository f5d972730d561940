// Stand-in for the Mimo ad SDK's internals (not served): reports an ad's view, click and close events
// (with the touch details of a click). No ad server is rebuilt; the events are logged.
package mimo.sdk.internal.core.lib.feedback;

import android.content.Context;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import adsdk.internal.common.core.base.event.ViewEventInfo;
import mimo.sdk.internal.core.lib.util.AdLogger;

public class AdFeedbackStore<T> {
    private final String storeName;

    public AdFeedbackStore(Context context, String storeName) {
        this.storeName = storeName;
    }

    public void trackEvent(AdEvent event, T adInfo) {
        AdLogger.info(storeName, event.value());
    }

    public void trackEvent(AdEvent event, T adInfo, ViewEventInfo info) {
        AdLogger.info(storeName, event.value(), info == null ? "" : " at " + info.upX + "," + info.upY);
    }

    public void trackEventWithViewInfo(AdEvent event, T adInfo, ViewEventInfo info) {
        trackEvent(event, adInfo, info);
    }

    public void track(AdEvent event, T adInfo) {
        trackEvent(event, adInfo);
    }

    public void track(AdEvent event, T adInfo, ViewEventInfo info) {
        trackEvent(event, adInfo, info);
    }
}
