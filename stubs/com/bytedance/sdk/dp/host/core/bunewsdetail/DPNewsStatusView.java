// Stand-in for the content SDK's news loading state view (its own code is not in the tree): hidden,
// or an error with its tip.
package com.bytedance.sdk.dp.host.core.bunewsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.bytedance.sdk.dp.host.core.view.DPErrorView;

public class DPNewsStatusView extends FrameLayout {
    private final DPErrorView errorView;

    public DPNewsStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorView = new DPErrorView(context, null);
        addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public DPErrorView getErrorView() {
        return errorView;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showError() {
        errorView.show(true);
        setVisibility(VISIBLE);
    }

    /** size in pixels. */
    public void setTextSize(float size) {
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
