/*
 * Pairs a request URL with the IP address of its host, resolved once when the object is built.
 */
package com.bytedance.sdk.adtnc.sdk.bean;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.URL;

/**
 * TNC网络请求参数
 */
public final class TNCRequest {
    private String url;
    private String ip;

    public TNCRequest(String url) {
        this.url = url;
        this.ip = resolveHostIp(url);
    }

    /**
     * InetAddress.getByName may do a blocking DNS lookup on the constructing thread; any
     * exception, such as a malformed URL, yields an empty string.
     */
    private String resolveHostIp(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                InetAddress inetAddress = InetAddress.getByName(new URL(url).getHost());
                return inetAddress.getHostAddress();
            } catch (Exception ignored) {
            }
        }
        return "";
    }

    public String getIp() {
        return ip;
    }

    public String getUrl() {
        return url;
    }
}
