// Stand-in for the content SDK's pull-to-refresh indicator (its own code is not in the tree).
package com.bytedance.sdk.dp.host.core.view.refresh;

import android.content.Context;
import android.widget.ProgressBar;

public class DPDmtRefreshView extends ProgressBar {
    public DPDmtRefreshView(Context context) {
        super(context);
    }
}
