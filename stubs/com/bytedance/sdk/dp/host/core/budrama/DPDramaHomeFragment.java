// Placeholder for the first commit's DPDramaHomeFragment (the drama home page), which stays out of
// the build until its own part of the work: an empty page. Delete this file when that one comes in.
package com.bytedance.sdk.dp.host.core.budrama;

import com.bytedance.sdk.dp.DPWidgetDramaHomeParams;
import com.bytedance.sdk.dp.host.core.base.AbsPresenterFragment;

public class DPDramaHomeFragment extends AbsPresenterFragment {
    public DPDramaHomeFragment(DPWidgetDramaHomeParams params) {
    }
}
