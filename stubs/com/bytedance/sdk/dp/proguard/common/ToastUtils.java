// Stand-in for the content SDK's toasts (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.dp.DPToastType;

public final class ToastUtils {
    public static void show(Context context, String text) {
        if (context != null) Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** The view (a TextView) shows the text. */
    public static void showCustom(Context context, View view, String text) {
        if (context == null) return;
        ((TextView) view).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showWithType(Context context, String text, DPToastType type) {
        show(context, text);
    }
}
