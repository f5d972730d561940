/*
 * Scene constants, each carrying the string code returned by getScene().
 */
package com.bytedance.sdk.dp;

public enum DPApiScene {
    WINDOW(""), API_STREAM("api_stream");


    private final String scene;

    DPApiScene(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}
