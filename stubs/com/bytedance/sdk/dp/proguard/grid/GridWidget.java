// Stand-in for the content SDK's grid feed widget (its own code is not in the tree; no caller in the
// app): an empty page.
package com.bytedance.sdk.dp.proguard.grid;

import com.bytedance.sdk.dp.DPWidgetGridParams;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;

public class GridWidget extends AbsPresenterFragment {
    public void init(DPWidgetGridParams params) {
    }
}
