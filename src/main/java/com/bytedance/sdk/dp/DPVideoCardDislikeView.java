/*
 * Base type for a video card dislike view. By default it reports that no window was shown and
 * returns no view; DislikeCallback carries one onDislike notification.
 */
package com.bytedance.sdk.dp;

import android.view.View;

public abstract class DPVideoCardDislikeView {

    public boolean showDislikeWindow(View parent, DislikeCallback callback) {
        return false;
    }

    public View getDislikeView() {
        return null;
    }

    public interface DislikeCallback {
        void onDislike();
    }
}
