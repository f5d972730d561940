// Stand-in for the content SDK's live card widget (its own code is not in the tree; no caller in the
// app): an empty page.
package com.bytedance.sdk.dp.host.core.bulivecard;

import com.bytedance.sdk.dp.DPWidgetLiveCardParams;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;

public class LiveCardWidget extends AbsPresenterFragment {
    public void init(DPWidgetLiveCardParams params) {
    }
}
