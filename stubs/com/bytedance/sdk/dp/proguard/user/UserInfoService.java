// Stand-in for the content SDK's user service (its own code is not in the tree), registered by
// DPSdkImpl.
package com.bytedance.sdk.dp.proguard.user;

public interface UserInfoService {
    void notifyUserChanged();
}
