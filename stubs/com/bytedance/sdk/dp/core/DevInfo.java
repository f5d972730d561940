// Stand-in for the content SDK's runtime settings from init (its own code is not in the tree).
package com.bytedance.sdk.dp.core;

import com.bytedance.sdk.dp.DPSdkConfig;
import com.bytedance.sdk.dp.DPUser;
import com.bytedance.sdk.dp.IDPPrivacyController;

public final class DevInfo {
    public static DPUser sLuckUser;
    public static DPSdkConfig.ArticleDetailListTextStyle sArticleDetailListFontStyle;
    public static DPSdkConfig.LiveConfig sLiveConfig;
    public static IDPPrivacyController sPrivacyController;
    private static final IDPPrivacyController DEFAULT_PRIVACY = new IDPPrivacyController() {
    };

    public static IDPPrivacyController getPrivacyController() {
        return sPrivacyController != null ? sPrivacyController : DEFAULT_PRIVACY;
    }
}
