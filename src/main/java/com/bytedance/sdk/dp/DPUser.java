/*
 * A mutable user record with an id, a name and an avatar URL. Each setter returns this, so calls
 * can be chained.
 */
package com.bytedance.sdk.dp;

public class DPUser {
    private long mUserId;
    private String mName;
    private String mAvatarUrl;

    public long getUserId() {
        return mUserId;
    }

    public DPUser setUserId(long userId) {
        mUserId = userId;
        return this;
    }

    public String getName() {
        return mName;
    }

    public DPUser setName(String name) {
        mName = name;
        return this;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public DPUser setAvatarUrl(String avatarUrl) {
        mAvatarUrl = avatarUrl;
        return this;
    }

    /**
     * The numeric id is printed between apostrophes like the strings, and unset strings print as
     * "null".
     */
    @Override
    public String toString() {
        return "DPUser{" +
                "mUserId='" + mUserId + '\'' +
                ", mName='" + mName + '\'' +
                ", mAvatarUrl='" + mAvatarUrl + '\'' +
                '}';
    }
}
