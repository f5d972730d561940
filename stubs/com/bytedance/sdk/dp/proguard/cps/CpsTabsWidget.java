// Stand-in for the content SDK's shopping tabs widget (its own code is not in the tree; no caller in the
// app): an empty page.
package com.bytedance.sdk.dp.proguard.cps;

import com.bytedance.sdk.dp.DPWidgetCpsParams;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;

public class CpsTabsWidget extends AbsPresenterFragment {
    public CpsTabsWidget(DPWidgetCpsParams params) {
    }
}
