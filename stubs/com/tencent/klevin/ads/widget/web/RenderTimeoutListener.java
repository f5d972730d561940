// Stand-in for the Klevin ad SDK's template render timeout listener (not served).
package com.tencent.klevin.ads.widget.web;

public interface RenderTimeoutListener {
    void onTimeout(long startTime, long endTime, long duration, int errorCode, String errorMessage);
}
