// Stand-in for the content SDK's live preview cover contract (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.liveapi;

import android.view.View;

public interface PreviewCoverView {
    View getView();

    void onShow();

    void release();

    void stream(String status);

    void setOnDislikeCallback(ValueCallback<Void> callback);
}
