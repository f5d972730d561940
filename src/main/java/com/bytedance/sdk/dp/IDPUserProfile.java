package com.bytedance.sdk.dp;

/**
 * Read-only profile data: name, avatar address and cover address, all as strings.
 */
public interface IDPUserProfile {
    /**
     * 获取用户昵称
     *
     * @return 昵称
     */
    String getName();

    /**
     * 获取用户头像地址
     *
     * @return 头像地址
     */
    String getAvatar();

    /**
     * 获取用户封面地址
     *
     * @return 封面地址
     */
    String getCover();
}
