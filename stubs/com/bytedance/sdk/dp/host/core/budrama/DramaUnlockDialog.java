// Stand-in for the content SDK's unlock prompt (its own code is not in the tree): watch an ad to
// unlock the next episodes, or quit.
package com.bytedance.sdk.dp.host.core.budrama;

import android.app.Activity;
import android.app.AlertDialog;

public class DramaUnlockDialog {
    public interface Listener {
        void onUnlock();

        void onQuit();
    }

    private final Activity activity;
    private final int step;
    private final boolean jumped;
    private Listener listener;
    private AlertDialog dialog;

    public DramaUnlockDialog(Activity activity, int step, boolean jumped) {
        this.activity = activity;
        this.step = step;
        this.jumped = jumped;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog = new AlertDialog.Builder(activity)
                .setMessage((jumped ? "已跳到第一个未解锁的剧集\n" : "") + "看一段广告，解锁后续" + step + "集")
                .setCancelable(false)
                .setPositiveButton("解锁", (d, which) -> listener.onUnlock())
                .setNegativeButton("退出", (d, which) -> listener.onQuit())
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
