// Stand-in for the Mimo ad SDK's internals (not served): the ad events the SDK reports, with the
// value it reports each under.
package com.miui.zeus.mimo.sdk.utils.analytics;

public enum AdEvent {
    VIEW("view"),
    CLICK("click"),
    CLOSE("close"),
    APP_H5_LAUNCH_FAIL("app_h5_launch_fail");

    private final String value;

    AdEvent(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
