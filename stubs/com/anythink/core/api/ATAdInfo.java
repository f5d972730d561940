// Stand-in for the AnyThink/TopOn SDK (not served): what an ad reports about itself once it is shown.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final double ecpm;

    public ATAdInfo(String placementId, double ecpm) {
        this.placementId = placementId;
        this.ecpm = ecpm;
    }

    public String getTopOnPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", ecpm=" + ecpm + "}";
    }
}
