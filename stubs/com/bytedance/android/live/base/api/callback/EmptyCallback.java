// Stand-in for the live plugin's API (the live plugin is not bundled and is never installed).
package com.bytedance.android.live.base.api.callback;

public interface EmptyCallback {
    void invoke();
}
