/*
 * Reports a token refresh outcome: the new token info, or the failure cause.
 */
package com.bytedance.sdk.dp;

public interface DPLiveTokenRefreshCallback {

    /**
     * 刷新成功
     */
    void onSuccess(DPLiveTokenInfo tokenInfo);

    /**
     * 刷新失败
     */
    void onFailed(Throwable error);

}
