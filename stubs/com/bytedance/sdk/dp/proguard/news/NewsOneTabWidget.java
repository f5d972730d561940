// Stand-in for the content SDK's one-tab news feed widget (its own code is not in the tree; no caller in the
// app): an empty page.
package com.bytedance.sdk.dp.proguard.news;

import com.bytedance.sdk.dp.DPWidgetNewsParams;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;

public class NewsOneTabWidget extends AbsPresenterFragment {
    public NewsOneTabWidget(DPWidgetNewsParams params) {
    }
}
