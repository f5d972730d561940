// Stand-in for the GroMore mediation SDK (not bundled; no ad network is rebuilt): an ad error.
package com.bytedance.msdk.api;

public class AdError {
    public static final int ERROR_CODE_NO_AD = 20005;
    public final int code;
    public final String message;

    public AdError(String message) {
        this(ERROR_CODE_NO_AD, message);
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }
}
