/*
 * Toast choices: show nothing, or show a network error notice.
 */
package com.bytedance.sdk.dp;

public enum DPToastType {

    NONE,
    NETWORK_ERROR,
}
