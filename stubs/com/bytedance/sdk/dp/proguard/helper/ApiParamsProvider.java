// Stand-in for the content SDK's API parameter string (its own code is not in the tree): the
// scene and the SDK version as a query string.
package com.bytedance.sdk.dp.proguard.helper;

import com.bytedance.sdk.dp.DPApiScene;
import com.bytedance.sdk.dp.DPSdk;

public final class ApiParamsProvider {
    private static final ApiParamsProvider INSTANCE = new ApiParamsProvider();

    public static ApiParamsProvider getInstance() {
        return INSTANCE;
    }

    public String getApiParams(DPApiScene scene) {
        return "scene=" + scene + "&sdk_version=" + DPSdk.getVersion();
    }
}
