/*
 * Placement constants for a component, each carrying the lowercase string returned by
 * getPosition(), including the literal text null.
 */
package com.bytedance.sdk.dp;

public enum DPComponentPosition {

    HOME("home"),
    TAB2("tab2"),
    TAB3("tab3"),
    ME("me"),
    OTHER("other"),
    NULL("null");

    private final String position;

    DPComponentPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
