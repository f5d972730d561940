// Stand-in for the live plugin's API (the live plugin is not bundled and is never installed).
package com.bytedance.android.live.base.api;

import com.bytedance.android.live.base.api.callback.EmptyCallback;

public interface ILiveOuterPreviewCoverView {
    void onShow();

    void release();

    void stream(String status);

    void setOnDislikeCallback(EmptyCallback callback);
}
