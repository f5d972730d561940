// Stand-in for the Mimo ad SDK's internals (not served): whether a click starts an app download.
package com.miui.zeus.mimo.sdk.click;

public enum ClickEventType {
    CLICK_AUTO_DOWNLOAD,
    CLICK_NO_AUTO_DOWNLOAD
}
