// Stand-in for the content SDK's exposure tracking of list items (tracking is not rebuilt): the
// callback is kept; nothing is measured or reported.
package com.bytedance.sdk.dp.proguard.exposure;

import androidx.recyclerview.widget.RecyclerView;

public class ExposureTracker {
    public abstract static class Callback {
        public void onItemExposed(Object item, long freeDuration, long lockDuration) {
        }

        public abstract void onItemShow(Object item, int position);

        public abstract void onItemHide(Object item, int position);
    }

    private Callback callback;

    public void attach(RecyclerView recyclerView, Callback callback) {
        this.callback = callback;
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
