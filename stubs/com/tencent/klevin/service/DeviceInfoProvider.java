// Stand-in for the Klevin ad SDK's device-info service contract (not served): what DeviceInfoImpl serves.
package com.tencent.klevin.service;

import android.content.Context;
import android.location.Location;

import com.tencent.klevin.KlevinCustomController;

public interface DeviceInfoProvider {
    void init(Context context, KlevinCustomController customController);

    void setCustomController(KlevinCustomController customController);

    String getUserAgent();

    String getImei();

    Location getLocation();

    String getOaidMd5();

    String getPlatform();

    String getOsVersion();

    String getDeviceBrand();

    String getDeviceModel();

    String getDeviceId2();
}
