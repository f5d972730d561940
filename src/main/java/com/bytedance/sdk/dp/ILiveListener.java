package com.bytedance.sdk.dp;

/**
 * Registered through IDPLiveService.registerLiveListener. Create live widgets only after this
 * callback reports true.
 */
public interface ILiveListener {

    /**
     * 直播初始化结果回调
     * @param isSuccess true 成功，false 失败
     */
    void onLiveInitResult(boolean isSuccess);
}
