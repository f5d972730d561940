/*
 * Wraps an HTTP status code and a header map, with a header lookup that tolerates a null map and a
 * success check on the code.
 */
package com.bytedance.sdk.adtnc.sdk.bean;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * TNC网络请求结果
 */
public final class TNCResponse {
    private int httpCode;
    private Map<String, String> headers;

    public TNCResponse(int httpCode, Map<String, String> headers) {
        this.httpCode = httpCode;
        this.headers = headers;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public int getHttpCode() {
        return httpCode;
    }

    /**
     * A null map and a missing key both give defaultValue.
     */
    public String header(String key, String defaultValue) {
        if (headers == null) {
            return defaultValue;
        }
        String value = headers.get(key);
        return value != null ? value : defaultValue;
    }

    public boolean isHttpRespCodeOk() {
        // Accepts 200 to 399 inclusive, so a 304 counts as OK while 199 or 404 do not.
        return httpCode >= HttpURLConnection.HTTP_OK
                && httpCode < HttpURLConnection.HTTP_BAD_REQUEST;
    }
}
