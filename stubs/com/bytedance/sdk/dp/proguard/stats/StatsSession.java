// Stand-in for the content SDK's page statistics (tracking is not rebuilt): logs only.
package com.bytedance.sdk.dp.proguard.stats;

import com.bytedance.sdk.dp.utils.LG;

import java.util.HashMap;
import java.util.Map;

public class StatsSession {
    private final Map<String, Object> params = new HashMap<>();
    private String scene;

    public StatsSession(String category, String scene, String page, Object extra) {
        this.scene = scene;
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void onPageChange(String requestId) {
        LG.d("StatsSession", "page change " + scene + " " + params);
    }

    public void onShow(String requestId) {
        LG.d("StatsSession", "show " + scene + " " + params);
    }

    public void onHide() {
        LG.d("StatsSession", "hide " + scene);
    }

    public void onScroll(Object extra) {
    }

    public void start(Object extra) {
        LG.d("StatsSession", "start " + scene + " " + params);
    }

    public void stop() {
        LG.d("StatsSession", "stop " + scene);
    }
}
