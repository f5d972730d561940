// Stand-in for the Mimo ad SDK's internals (not served): the part of an ad that a click landed on.
// getTag() is the value the SDK tags a view with.
package com.miui.zeus.mimo.sdk.click;

public enum ClickAreaType {
    TYPE_OTHER,
    TYPE_PICTURE,
    TYPE_VIDEO,
    TYPE_ADMARK,
    TYPE_BUTTON,
    TYPE_SUMMARY,
    TYPE_BRAND,
    TYPE_ICON,
    TYPE_COUNTDOWN;

    public Object getTag() {
        return name();
    }
}
