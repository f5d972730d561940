// Stand-in for the content SDK's page scroller (its own code is not in the tree): a vertical
// scroll view that reports each scroll and knows when it is at the bottom.
package com.bytedance.sdk.dp.host.core.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class DPScrollerLayout extends NestedScrollView {
    public interface OnVerticalScrollChangeListener {
        void onScrollChange(View view, int scrollY, int oldScrollY, int dy);
    }

    public DPScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) ->
                listener.onScrollChange(v, y, oldY, y - oldY));
    }

    public boolean isBottom() {
        return !canScrollVertically(1);
    }

    /** Measures again after a part of the page changed. */
    public void checkLayoutChange() {
        requestLayout();
    }
}
