// Stand-in for the content SDK's episode menu (its own code is not in the tree): a list dialog of
// the episodes, locked ones marked.
package com.bytedance.sdk.dp.host.core.budrama;

import android.app.Activity;
import android.app.AlertDialog;

import com.bytedance.sdk.dp.DPDrama;

public class DramaMenuDialog {
    public interface Listener {
        void onSelect(int index);

        boolean isLocked(Episode episode);
    }

    public static class Episode {
        public final int index;

        Episode(int index) {
            this.index = index;
        }
    }

    private final Activity activity;
    private DPDrama drama;
    private int currentIndex;
    private Listener listener;
    private AlertDialog dialog;

    public DramaMenuDialog(Activity activity) {
        this.activity = activity;
    }

    public void setDrama(DPDrama drama) {
        this.drama = drama;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] names = new String[drama.total];
        for (int i = 1; i <= drama.total; i++) {
            names[i - 1] = "第" + i + "集" + (i == currentIndex ? "（当前）" : listener.isLocked(new Episode(i)) ? "（未解锁）" : "");
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(drama.title)
                .setItems(names, (d, which) -> listener.onSelect(which + 1))
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
