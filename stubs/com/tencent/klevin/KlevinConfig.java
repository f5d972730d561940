// Stand-in for the Klevin ad SDK's init config (not served): the app id and the host's privacy controls.
package com.tencent.klevin;

public class KlevinConfig {
    private final String appId;
    private final KlevinCustomController customController;

    public KlevinConfig(String appId, KlevinCustomController customController) {
        this.appId = appId;
        this.customController = customController;
    }

    public String getAppId() {
        return appId;
    }

    public KlevinCustomController getCustomController() {
        return customController;
    }
}
