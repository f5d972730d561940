// Stand-in for Tencent TGPA-lite's privacy callback (not served): the device facts the host hands in.
package com.tencent.tgpa.lite;

public interface PrivacyDataCallback {
    String getPrivacyData(String key);

    boolean canReadPrivacyDataBySelf();
}
