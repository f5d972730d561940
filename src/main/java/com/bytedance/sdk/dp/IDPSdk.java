package com.bytedance.sdk.dp;

import android.content.Context;

/**
 * Define sdk interface
 */
public interface IDPSdk {

    /**
     * Whether initialize success or not
     *
     * @return true:success,false:fail
     */
    boolean isInitSuccess();

    /**
     * init dp for having a feed to show.
     *
     * @param context Context
     * @param appKey  app key
     * @param config Some extra params, please refer to the introduction of {@link DPSdkConfig}.
     */
    void initDp(Context context, String appKey, DPSdkConfig config);
}
