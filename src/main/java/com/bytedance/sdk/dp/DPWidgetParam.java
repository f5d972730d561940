/*
 * Empty abstract base type, extended by DPWidgetUserProfileParam.
 */
package com.bytedance.sdk.dp;

public abstract class DPWidgetParam {
}
