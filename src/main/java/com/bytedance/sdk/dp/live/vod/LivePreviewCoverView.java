/*
 * Adapts the live plugin's preview cover view to the PreviewCoverView interface, forwarding show,
 * release, stream status and dislike registration to the wrapped object unchanged.
 */
package com.bytedance.sdk.dp.live.vod;

import android.view.View;

import com.bytedance.android.live.base.api.ILiveOuterPreviewCoverView;
import com.bytedance.android.live.base.api.callback.EmptyCallback;
import com.bytedance.sdk.dp.proguard.liveapi.PreviewCoverView;
import com.bytedance.sdk.dp.proguard.liveapi.ValueCallback;

public final class LivePreviewCoverView implements PreviewCoverView {

    private final ILiveOuterPreviewCoverView coverView;

    public LivePreviewCoverView(ILiveOuterPreviewCoverView coverView) {
        this.coverView = coverView;
    }

    @Override
    public View getView() {
        // The wrapped plugin object must itself be a View; otherwise this cast throws
        // ClassCastException.
        return (View) coverView;
    }

    @Override
    public void onShow() {
        coverView.onShow();
    }

    @Override
    public void release() {
        coverView.release();
    }

    @Override
    public void stream(String status) {
        coverView.stream(status);
    }

    @Override
    public void setOnDislikeCallback(final ValueCallback<Void> callback) {
        // The plugin's no-argument callback is bridged to ValueCallback<Void> by reporting a null
        // result.
        this.coverView.setOnDislikeCallback(new EmptyCallback() {
            @Override
            public void invoke() {
                callback.onResult(null);
            }
        });

    }

}
