/*
 * Receives a reward ad's events from LuckSource, each with the ad's id and the load's shared
 * APExtraInfo; none of the six has a default body.
 */
package com.talrevo.luck.listener

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APExtraInfo

/**
 * A reward ad's play events; onReward is when the user earned the reward.
 */
interface OnRewordAdCallBack {
    /**
     * Reaches only this listener, because OnStandardAdCallBack hears show, click and close but not
     * the reward.
     */
    fun onReward(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onRewardedVideoAdClosed(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onRewardedVideoAdPlayClicked(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onRewardedVideoAdPlayEnd(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onRewardedVideoAdPlayFailed(placementId: String?, adError: AdError?, adInfo: ATAdInfo?, extra: APExtraInfo?)
    fun onRewardedVideoAdPlayStart(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?)
}
