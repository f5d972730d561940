// Stand-in for the AnyThink/TopOn SDK (not served): native ad load and event callbacks.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATNativeListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError error);

    void onAdImpressed(ATAdInfo info);

    void onAdClicked(ATAdInfo info);

    void onAdVideoStart();

    void onAdVideoProgress(int progress);

    void onAdVideoEnd();
}
