/*
 * Declares the remote configuration service that DeviceInfoImpl fetches through ServiceRouter
 * before asking isFlagEnabled about privacy reporting.
 */
package com.tencent.klevin.service;

import android.content.Context;

import com.tencent.klevin.KlevinConfig;

/**
 * ServiceRouter lookups of this type can return null, so DeviceInfoImpl checks for null and treats
 * a missing service as the flag being off.
 */
public interface RemoteConfig {

    void init(Context context, KlevinConfig klevinConfig);

    void setConfig(KlevinConfig klevinConfig);

    boolean isAllowed(String str, long j);

    int getCount(String str, long j);

    /**
     * DeviceInfoImpl returns an empty IMEI when "disable_report_privacy" is enabled here.
     */
    boolean isFlagEnabled(String str);

    int getInt(String str);

    int getInt(String str, long j);

    long getLong(String str);

    String getString(String str, long j);

    String getStringValue(String str);
}
