// Stand-in for the live plugin's API (the live plugin is not bundled and is never installed).
package com.bytedance.android.live.base.api;

import android.view.View;

import com.bytedance.android.live.base.api.callback.Callback;

public interface IBaseHorizontalLiveListView {
    View self();

    void refresh();

    void setEmptyListener(Callback callback);

    void setErrorListener(Callback callback);
}
