/*
 * Key-value storage contract: read one value with a fallback default, or write many entries at
 * once.
 */
package com.bytedance.sdk.adtnc.sdk.inter;

import android.content.Context;

import java.util.Map;

public interface TNCProvider {

    /**
     * 获取对应的TNC value值
     */
    String getValue(Context context, String key, String defaultValue);

    /**
     * 保存数据源到 TNC value
     */
    void putValues(Context context, Map<String, ?> valuesMap);
}
