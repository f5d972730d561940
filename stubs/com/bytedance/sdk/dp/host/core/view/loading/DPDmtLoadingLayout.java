// Stand-in for the content SDK's loading view (its own code is not in the tree).
package com.bytedance.sdk.dp.host.core.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class DPDmtLoadingLayout extends ProgressBar {
    public DPDmtLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
