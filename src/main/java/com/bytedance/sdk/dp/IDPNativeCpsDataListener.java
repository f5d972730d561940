/*
 * Delivers loaded data as a JSON string, or an error code.
 */
package com.bytedance.sdk.dp;

public interface IDPNativeCpsDataListener {

    void onDPNativeDataLoad(String jsonData);

    void onDPError(int errorCode, String msg);
}
