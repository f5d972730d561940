// Stand-in for the content SDK's ad event parameters (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.common;

import com.bytedance.sdk.dp.proguard.ad.AdRequestInfo;
import com.bytedance.sdk.dp.proguard.ad.LoadedAd;

import java.util.Map;

public final class AdLogParams {
    public static void fillCommon(Map<String, Object> map, AdRequestInfo request, LoadedAd ad, Object extra) {
        map.put("ad_id", request.getAdKey());
        map.put("ad_owner", request.getHashKey());
    }

    @SuppressWarnings("unchecked")
    public static void appendMediaParams(Object mediaExtra, Map<String, Object> map) {
        if (mediaExtra instanceof Map) map.putAll((Map<String, Object>) mediaExtra);
    }
}
