// Stand-in for the Klevin ad SDK's web page render timeout listener (not served).
package com.tencent.klevin.ads.widget.render;

public interface OnRenderTimeoutListener {
    void onRenderTimeout(long startTime, long endTime, long duration, int errorCode, String errorMessage);
}
