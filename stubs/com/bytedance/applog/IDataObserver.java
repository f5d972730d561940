// Stand-in for the analytics SDK's id observer (the analytics SDK is not rebuilt).
package com.bytedance.applog;

import org.json.JSONObject;

public interface IDataObserver {
    void onIdLoaded(String did, String iid, String ssid);

    void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String ssid, String oldSsid);

    void onRemoteConfigGet(boolean changed, JSONObject config);

    void onAbVidsChange(String vids, String extvids);

    void onRemoteAbConfigGet(boolean changed, JSONObject abConfig);
}
