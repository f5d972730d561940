// Stand-in for the content SDK's ad request description (its own code is not in the tree).
package com.bytedance.sdk.dp.proguard.ad;

import java.util.Map;

public class AdRequestInfo {
    final String requestId;
    String codeId;
    String scene;
    String channel;
    Map<String, Object> extras;
    private int hashCode;

    private AdRequestInfo(String requestId) {
        this.requestId = requestId;
    }

    public static AdRequestInfo obtain(String requestId) {
        return new AdRequestInfo(requestId);
    }

    public AdRequestInfo setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public AdRequestInfo setHashCode(int hashCode) {
        this.hashCode = hashCode;
        return this;
    }

    public AdRequestInfo setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public AdRequestInfo setExtras(Map<String, Object> extras) {
        this.extras = extras;
        return this;
    }

    public AdRequestInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /** Which ad: the code id. */
    public String getAdKey() {
        return codeId;
    }

    /** Whose ad: the owner's trace id, under which its listener is kept. */
    public Integer getHashKey() {
        return hashCode;
    }
}
