/*
 * Declares nothing of its own; every callback comes from IDPDrawListener unchanged.
 */
package com.bytedance.sdk.dp;

public abstract class IDPInnerPushListener extends IDPDrawListener {

}
