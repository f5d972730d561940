package com.talrevo.luck.listener

import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APExtraInfo
import com.talrevo.base.mode.YATAdInfo
import com.talrevo.base.mode.YAdError

/**
 * A load's progress: onRequest, then the source attempt and its fill or failure, then
 * onAdLoadSuccess, or onAdLoadFail followed by onFail. Every method does nothing by default.
 */
open class YResultCallBack {
    open fun onAdLoadSuccess(luckId: String?, adExtraInfo: APExtraInfo?) {}
    open fun onAdLoadFail(placementId: String?, adError: AdError?) {}
    open fun onAdSourceAttempt(atAdInfo: YATAdInfo?) {}
    open fun onAdSourceBiddingAttempt(atAdInfo: YATAdInfo?) {}
    open fun onAdSourceBiddingFilled(atAdInfo: YATAdInfo?) {}
    open fun onAdSourceBiddingFail(atAdInfo: YATAdInfo?, adError: YAdError?) {}
    open fun onAdSourceLoadFilled(atAdInfo: YATAdInfo?) {}
    open fun onAdSourceLoadFail(atAdInfo: YATAdInfo?, adError: YAdError?) {}
    open fun onRequest(luckId: String?) {}
    open fun onFail(adError: YAdError?, atAdInfo: YATAdInfo?) {}
}
