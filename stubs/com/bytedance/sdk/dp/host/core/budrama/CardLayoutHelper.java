// Stand-in for the content SDK's card sizing (its own code is not in the tree): count cards with
// gap (dp) between them share a width; a ratio above 0 sets the height to width / ratio.
package com.bytedance.sdk.dp.host.core.budrama;

import android.view.ViewGroup;

import com.bytedance.sdk.dp.utils.UIUtils;

public final class CardLayoutHelper {
    public static float calcCardWidth(int width, int gap, int count) {
        return count <= 0 ? width : (width - UIUtils.dp2px(gap) * (count - 1)) / (float) count;
    }

    public static ViewGroup.LayoutParams applyCardSize(ViewGroup.LayoutParams params, int width, int gap, int count, float ratio) {
        params.width = count > 0 ? (int) calcCardWidth(width, gap, count) : width;
        if (ratio > 0) params.height = (int) (params.width / ratio);
        return params;
    }
}
