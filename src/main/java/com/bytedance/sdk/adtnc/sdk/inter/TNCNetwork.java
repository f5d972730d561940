package com.bytedance.sdk.adtnc.sdk.inter;

import java.util.Map;

/**
 * 集成方外部网络请求实现
 */
public interface TNCNetwork {

    /**
     * 网络请求，由集成方实现
     *
     * @param url 请求网址
     */
    String request(ITNCDepend tncDepend, String url, Map<String, String> extra);
}
