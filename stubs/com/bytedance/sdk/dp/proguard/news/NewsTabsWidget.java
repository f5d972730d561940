// Stand-in for the content SDK's news tabs widget (its own code is not in the tree; no caller in the
// app): an empty page.
package com.bytedance.sdk.dp.proguard.news;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;

public class NewsTabsWidget extends AbsPresenterFragment {
    public void init(DPWidgetNewsParams params) {
    }
}
