// Stand-in for the content SDK's user profile page (its own code is not in the tree; no caller in
// the app): the page is not rebuilt, so no widget is made.
package com.bytedance.sdk.dp.proguard.profile;

import com.bytedance.sdk.dp.DPWidgetUserProfileParam;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.proguard.creator.ParamWidgetCreator;

public class UserProfileWidgetCreator implements ParamWidgetCreator<DPWidgetUserProfileParam> {
    @Override
    public IDPWidget create(DPWidgetUserProfileParam params) {
        return null;
    }
}
