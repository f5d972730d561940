/*
 * Describes a deprecated Klevin mediation request built from an app id and a position id, stored
 * under the app_id and pos_id keys of the map that getRequestParamMap returns.
 */
package com.anythink.network.klevin;

import com.anythink.core.api.ATMediationRequestInfo;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class KlevinATRequestInfo extends ATMediationRequestInfo {
    HashMap<String, Object> requestParams;

    public KlevinATRequestInfo(String appId, String posId) {
        networkFirmId = 51;
        requestParams = new HashMap<>();
        requestParams.put("app_id", appId);
        requestParams.put("pos_id", posId);
    }

    @Override
    public void setFormat(String format) {
        // Only the splash format selects an adapter class; any other format leaves className
        // unchanged.
        switch (format) {
            // splash format
            case "4":
                className = KlevinATSplashAdapter.class.getName();
                break;
        }
    }

    @Override
    public Map<String, Object> getRequestParamMap() {
        return requestParams;
    }
}
