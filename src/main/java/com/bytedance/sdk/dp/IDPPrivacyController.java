package com.bytedance.sdk.dp;

public abstract class IDPPrivacyController {

    /**
     * Whether to allow the pangolin to read android id
     *
     * @return true can: can read android id, false: can not
     */
    public boolean isCanUseAndroidId() {
        // By default reading the android id and the phone state are both allowed.
        return true;
    }

    /**
     * Whether to allow the pangolin to read the phone state
     *
     * @return true can: can read phone state, false: can not
     */
    public boolean isCanUsePhoneState() {
        return true;
    }

    /**
     * isTeenagerMode ：是否是青少年模式
     */
    public boolean isTeenagerMode() {
        // Teenager mode is off by default.
        return false;
    }

    /**
     * Get androidId
     *
     * @return android id
     */
    public String getAndroidId() {
        // This and the other identifier getters return null by default, so no identifier is
        // supplied from the host.
        return null;
    }

    /**
     * Get imsi
     *
     * @return imsi
     */
    public String getImsi() {
        return null;
    }

    /**
     * Get imei
     *
     * @return imei
     */
    public String getImei() {
        return null;
    }

}
