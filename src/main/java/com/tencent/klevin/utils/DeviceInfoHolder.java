/*
 * Holds process-wide device data in static fields. generateUniqueId returns hash IDs that are not
 * repeated within this process, one cached ID string can be set and read, and mergeDeviceComp
 * keeps a stored DeviceComp record and returns only what changed. Every public method is
 * synchronized on the class, so all of this state changes under one lock.
 */
package com.tencent.klevin.utils;

import android.text.TextUtils;

import com.tencent.klevin.base.router.ServiceRouter;
import com.tencent.klevin.protocol.sspservice.nano.Sspservice;
import com.tencent.klevin.service.DeviceInfoProvider;

import java.util.HashSet;
import java.util.Random;

public class DeviceInfoHolder {
    /**
     * Every ID this process has returned. It is never pruned, so it grows by one entry per call.
     */
    private static final HashSet<String> generatedIds = new HashSet<>();
    private static volatile String cachedId = null;
    private static volatile Sspservice.DeviceComp deviceComp = null;

    /**
     * Hashes device ID + current milliseconds + a random number below 1,000,000, then loops until
     * the hash is not in generatedIds. For example, device ID "abc", time 1000 and random 42 give
     * the MD5 of "abc100042".
     */
    public synchronized static String generateUniqueId() {
        String imei = null;
        do {
            long currentTimeMillis = System.currentTimeMillis();
            int nextInt = new Random().nextInt(1000000);
            StringBuilder sb2 = new StringBuilder();
            String deviceId = "";
            DeviceInfoProvider deviceInfoProvider = ServiceRouter.getInstance().getService(DeviceInfoProvider.class);
            // With no provider registered, the device part stays empty and only the time and the
            // random number feed the hash.
            if (deviceInfoProvider != null) {
                deviceId = deviceInfoProvider.getDeviceId2();
            }
            sb2.append(deviceId);
            sb2.append(currentTimeMillis);
            sb2.append(nextInt);

            imei = Md5Utils.md5(sb2.toString());
        } while (generatedIds.contains(imei));

        generatedIds.add(imei);
        return imei;

    }

    public synchronized static String getCachedId() {
        return cachedId;
    }

    public synchronized static void setDeviceComp(Sspservice.DeviceComp deviceComp) {
        DeviceInfoHolder.deviceComp = deviceComp;
    }

    public synchronized static void setCachedId(String id) {
        DeviceInfoHolder.cachedId = id;
    }

    /**
     * Returns a record holding only the changed fields, or null when the input is null or nothing
     * changed. The first non-null input becomes the stored record itself and is returned whole.
     */
    public synchronized static Sspservice.DeviceComp mergeDeviceComp(Sspservice.DeviceComp newDeviceComp) {
        if (newDeviceComp == null) return null;
        Sspservice.DeviceComp mergeDeviceComp = null;
        if (deviceComp == null) {
            // The caller's object is stored by reference, so later merges write into that same
            // object.
            deviceComp = newDeviceComp;
            mergeDeviceComp = deviceComp;
        } else {
            boolean haveChange = false;
            mergeDeviceComp = new Sspservice.DeviceComp();

            // An empty new value never overwrites a stored one. A differing value goes into both
            // the returned delta and the stored record; for example, stored dc15 "a" with new "b"
            // gives delta dc15 "b" and stored "b".
            if(!TextUtils.isEmpty(newDeviceComp.dc15) && !newDeviceComp.dc15.equals(deviceComp.dc15)) {
                mergeDeviceComp.dc15 = newDeviceComp.dc15;
                deviceComp.dc15 = newDeviceComp.dc15;
                haveChange = true;
            }
            if(!TextUtils.isEmpty(newDeviceComp.dc16) && !newDeviceComp.dc16.equals(deviceComp.dc16)) {
                mergeDeviceComp.dc16 = newDeviceComp.dc16;
                deviceComp.dc16 = newDeviceComp.dc16;
                haveChange = true;
            }
            if(!TextUtils.isEmpty(newDeviceComp.dc10) && !newDeviceComp.dc10.equals(deviceComp.dc10)) {
                mergeDeviceComp.dc10 = newDeviceComp.dc10;
                deviceComp.dc10 = newDeviceComp.dc10;
                haveChange = true;
            }
            if(!TextUtils.isEmpty(newDeviceComp.dc11) && !newDeviceComp.dc11.equals(deviceComp.dc11)) {
                mergeDeviceComp.dc11 = newDeviceComp.dc11;
                deviceComp.dc11 = newDeviceComp.dc11;
                haveChange = true;
            }
            // Returns null instead of an empty delta, so callers can treat null as "no change".
            if(!haveChange) {
                mergeDeviceComp = null;
            }
        }
        return mergeDeviceComp;
    }
}
