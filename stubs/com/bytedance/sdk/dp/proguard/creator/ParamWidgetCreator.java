// Stand-in for the content SDK's widget creator by params type (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.creator;

import com.bytedance.sdk.dp.DPWidgetParam;
import com.bytedance.sdk.dp.IDPWidget;

public interface ParamWidgetCreator<P extends DPWidgetParam> {
    IDPWidget create(P params);
}
