// Stand-in for the AnyThink/TopOn publisher SDK (not served): extra data handed along with each
// ad callback; here the placement that the ad came from.
package com.anythink.publish.core.api;

public class APExtraInfo {
    private final String placementId;

    public APExtraInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
