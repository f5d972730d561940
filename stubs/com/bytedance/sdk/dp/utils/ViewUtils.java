// Stand-in for the content SDK's view helper (its own code is not in the tree).
package com.bytedance.sdk.dp.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class ViewUtils extends UIUtils {
    /** Lets a tap up to extra pixels around the view reach it. */
    public static void expandTouchArea(View view, int extra) {
        View parent = (View) view.getParent();
        if (parent == null) return;
        parent.post(() -> {
            Rect area = new Rect();
            view.getHitRect(area);
            area.inset(-extra, -extra);
            parent.setTouchDelegate(new TouchDelegate(area, view));
        });
    }
}
