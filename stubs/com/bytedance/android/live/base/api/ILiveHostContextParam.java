// Stand-in for the live plugin's API (the live plugin is not bundled and is never installed).
package com.bytedance.android.live.base.api;

public interface ILiveHostContextParam {
    class Builder {
    }
}
