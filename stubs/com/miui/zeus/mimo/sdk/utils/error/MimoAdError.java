// Stand-in for the Mimo ad SDK's internals (not served): the SDK's error codes with their messages.
package com.miui.zeus.mimo.sdk.utils.error;

public enum MimoAdError {
    ERROR_3001(3001, "广告渲染失败");

    public final int ERROR_CODE;
    public final String ERROR_MSG;

    MimoAdError(int code, String msg) {
        ERROR_CODE = code;
        ERROR_MSG = msg;
    }
}
