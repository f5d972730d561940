/*
 * Receives an interstitial's events from LuckSource, each with the ad's id and the load's shared
 * APExtraInfo; none of the six has a default body.
 */
package com.talrevo.luck.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APExtraInfo

/**
 * An interstitial's show events.
 */
interface OnInterstitialAdCallBack {
    fun onInterstitialAdClicked(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onInterstitialAdClose(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onInterstitialAdShow(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onInterstitialAdVideoEnd(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    /**
     * The only method here that is given an AdError instead of ad info.
     */
    fun onInterstitialAdVideoError(placementId: String?, adError: AdError?, extra: APExtraInfo?)
    fun onInterstitialAdVideoStart(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
}
