// Stand-in for the content SDK's error view (its own code is not in the tree): a text that retries
// on click.
package com.bytedance.sdk.dp.host.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class DPErrorView extends TextView {
    public DPErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRetryListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public void setTipText(String text) {
        setText(text);
    }
}
