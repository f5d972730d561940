/*
 * Page lifecycle states, listed in order from creation to destruction.
 */
package com.bytedance.sdk.dp;

/**
 * 生命周期状态值
 */
public enum DPPageState {
    ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
}
