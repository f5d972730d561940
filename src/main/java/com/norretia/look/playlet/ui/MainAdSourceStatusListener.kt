/*
 * Gets the ad SDK's callbacks for each ad source: attempts, fills and failures for both loading
 * and bidding. Every handler is empty, so these events cause no action.
 */
package com.norretia.look.playlet.ui

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APAdSourceStatusListener

class MainAdSourceStatusListener : APAdSourceStatusListener {
    override fun onAdSourceAttempt(adInfo: ATAdInfo?) {

    }

    override fun onAdSourceLoadFilled(adInfo: ATAdInfo?) {

    }

    override fun onAdSourceLoadFail(adInfo: ATAdInfo?, adError: AdError?) {

    }

    override fun onAdSourceBiddingAttempt(adInfo: ATAdInfo?) {

    }

    override fun onAdSourceBiddingFilled(adInfo: ATAdInfo?) {

    }

    override fun onAdSourceBiddingFail(adInfo: ATAdInfo?, adError: AdError?) {

    }
}
