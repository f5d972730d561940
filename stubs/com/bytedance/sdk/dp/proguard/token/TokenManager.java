// Stand-in for the content SDK's live account token (the live feature is not rebuilt): logs only.
package com.bytedance.sdk.dp.proguard.token;

import com.bytedance.sdk.dp.utils.LG;

public final class TokenManager {
    public static final TokenManager INSTANCE = new TokenManager();

    public void onTokenRefresh() {
        LG.d("TokenManager", "token refresh");
    }
}
