// Stand-in for the content SDK's grid spacing (its own code is not in the tree): spacing (dp)
// between the columns and edge (dp) below each row.
package com.bytedance.sdk.dp.host.core.budrama;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.dp.utils.UIUtils;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int edge;

    public GridSpacingDecoration(int spanCount, int spacing, int edge) {
        this.spanCount = spanCount;
        this.spacing = UIUtils.dp2px(spacing);
        this.edge = UIUtils.dp2px(edge);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int column = parent.getChildAdapterPosition(view) % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.bottom = edge;
    }
}
