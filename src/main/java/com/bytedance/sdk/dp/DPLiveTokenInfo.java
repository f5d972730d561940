/*
 * Plain holder for a live-service access token, its open id, expiry time and display name, all set
 * through the single constructor and publicly mutable afterwards.
 */
package com.bytedance.sdk.dp;

public class DPLiveTokenInfo {

    /**
     * 访问token
     */
    public String accessToken;

    /**
     * 唯一标识
     */
    public String openId;

    /**
     * 过期时间
     */
    public long expireAt;

    /**
     * 昵称
     */
    public String name;

    public DPLiveTokenInfo(String accessToken, String openId, long expireAt, String name) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.expireAt = expireAt;
        this.name = name;
    }
}
