// Stand-in for the AnyThink/TopOn mediation SDK (not served): how a network's init manager reports that
// its SDK is ready or failed to start.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String message);
}
