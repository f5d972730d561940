/*
 * Builds request parameters for a Baidu placement under network firm id 22, storing the app id and
 * ad place id under fixed keys.
 */
package com.anythink.network.baidu;

import com.anythink.core.api.ATMediationRequestInfo;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class BaiduATRequestInfo extends ATMediationRequestInfo {
    HashMap<String, Object> requestParams;

    public BaiduATRequestInfo(String appId, String adPlaceId) {
        this.networkFirmId = 22;
        requestParams = new HashMap<>();
        requestParams.put("app_id", appId);
        requestParams.put("ad_place_id", adPlaceId);
    }

    @Override
    public void setFormat(String adFormat) {
        // Only format "4" sets the splash adapter's class name; any other format leaves className
        // untouched.
        switch (adFormat) {
            case "4":
                className = BaiduATSplashAdapter.class.getName();
                break;
        }
    }

    @Override
    public Map<String, Object> getRequestParamMap() {
        // Returns the stored map itself, so caller edits change it.
        return requestParams;
    }
}
