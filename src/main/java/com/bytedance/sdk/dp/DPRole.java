/*
 * Three roles: none, host and user.
 */
package com.bytedance.sdk.dp;

public enum DPRole {

    NONE, HOST, USER;

}
