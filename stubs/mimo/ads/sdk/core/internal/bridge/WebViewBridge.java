// Stand-in for the Mimo ad SDK's internals (not served): reports the landing page's events under the
// feedback store that the screen was started with. No ad server is rebuilt; events are logged.
package mimo.ads.sdk.core.internal.bridge;

import android.app.Activity;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import mimo.sdk.internal.core.lib.util.AdLogger;

public class WebViewBridge {
    private final String config;

    public WebViewBridge(Activity activity, String config) {
        this.config = config;
    }

    public void trackEvent(AdEvent event, String passBack) {
        AdLogger.info(String.valueOf(config), event.value(), " ", passBack);
    }
}
