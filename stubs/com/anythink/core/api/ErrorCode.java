// Stand-in for the AnyThink/TopOn mediation SDK (not served): builds the error that an adapter reports,
// carrying the network's own code and message beside the mediation code.
package com.anythink.core.api;

public class ErrorCode {

    public static AdError getErrorCode(String code, String platformCode, String platformMsg) {
        return new AdError(code, platformMsg, platformCode, platformMsg);
    }
}
