// Stand-in for the content SDK's access to the ad SDK's manager (its own code is not in the tree):
// null when the ad SDK has no manager.
package com.bytedance.sdk.dp.ad;

public final class AdSdkAdapter {
    public static AdManagerAdpater getAdManager() {
        return AdManagerAdpater.check() ? AdManagerAdpater.getInstance() : null;
    }
}
