package com.bytedance.sdk.dp;

import android.app.Activity;

import java.util.Map;

/**
 * 鉴权
 */
public interface IDPLiveTokenInjectionAuth {

    /**
     * 判断用户是否登录
     */
    boolean isLogin();

    /**
     * 获取业务方用户信息，包含 token, openId userId
     */
    DPLiveTokenInfo getTokenInfo();

    /**
     * token 失效时调用
     * @param tokenInfo 当前 token 信息
     * @param callback 返回刷新后的 token 信息
     */
    void onTokenInvalid(DPLiveTokenInfo tokenInfo, DPLiveTokenRefreshCallback callback, Activity activiy, Map<String, String> params);
}
