// Stand-in for the AnyThink/TopOn publisher SDK (not served): hears each ad source's attempts.
package com.anythink.publish.core.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface APAdSourceStatusListener {
    void onAdSourceAttempt(ATAdInfo adInfo);

    void onAdSourceLoadFilled(ATAdInfo adInfo);

    void onAdSourceLoadFail(ATAdInfo adInfo, AdError adError);

    void onAdSourceBiddingAttempt(ATAdInfo adInfo);

    void onAdSourceBiddingFilled(ATAdInfo adInfo);

    void onAdSourceBiddingFail(ATAdInfo adInfo, AdError adError);
}
