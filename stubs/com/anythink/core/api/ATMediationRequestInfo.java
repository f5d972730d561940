// Stand-in for the AnyThink/TopOn mediation SDK (not served): what a host needs to request one network's
// ad directly: the network firm id, the adapter class to create and the server extras to hand it.
package com.anythink.core.api;

import java.util.Map;

public abstract class ATMediationRequestInfo {
    protected int networkFirmId;
    protected String className;

    /** Picks the adapter class (className) for an ad format such as "4" (splash). */
    public abstract void setFormat(String format);

    public abstract Map<String, Object> getRequestParamMap();

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getClassName() {
        return className;
    }
}
