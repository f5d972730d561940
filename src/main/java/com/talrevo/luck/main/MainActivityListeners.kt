/*
 * Supplies the logging listeners that MainActivity passes to LuckHelper, LuckSource and the
 * request APIs. Every method goes through the private log() extension, which reads
 * javaClass.simpleName at run time. A subclass such as RewardResultLogger therefore tags its lines
 * with its own name even though it inherits every body. The open classes ResultLogger,
 * NativeAdLogger and RequestLogger hold the logic.
 */
package com.talrevo.luck.main

import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.publish.core.api.APExtraInfo
import com.talrevo.base.mode.AdInfoBean
import com.talrevo.base.mode.YATAdInfo
import com.talrevo.base.mode.YAdError
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.luck.listener.AdSourceStatusListener
import com.talrevo.luck.listener.OnInterstitialAdCallBack
import com.talrevo.luck.listener.OnNativeAdCallBack
import com.talrevo.luck.listener.OnRewordAdCallBack
import com.talrevo.luck.listener.OnStandardAdCallBack
import com.talrevo.luck.listener.YResultCallBack

// The demo screen's listeners: each logs what it hears, under its own class name.

private fun Any.log(event: String, vararg args: Any?) = LogUtils.e("${javaClass.simpleName} $event ${args.joinToString()}")

/**
 * Registered through LuckHelper.setPreloadListener: a preload fill arrives as loadSourceSuccess
 * with an AdInfoBean built from the ad id, and a failure arrives as loadSourceFail with the id.
 */
class PreloadStatusLogger : AdSourceStatusListener() {
    override fun loadSourceFail(luckTypeId: String?) = log("loadSourceFail", luckTypeId)
    override fun loadSourceSuccess(adInfoBean: AdInfoBean?) = log("loadSourceSuccess", adInfoBean?.title)
    override fun loadSourceOverTime(luckTypeId: String?) = log("loadSourceOverTime", luckTypeId)
}

/**
 * Gets show, click and close for whichever kind LuckSource ends up loading, so one instance serves
 * every ad kind.
 */
class StandardAdLogger : OnStandardAdCallBack {
    override fun onAdShow(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onAdShow", placementId)
    override fun onAdClick(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onAdClick", placementId)
    override fun onAdClose(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onAdClose", placementId)
}

/**
 * Open so that FramedNativeAdLogger can reuse every method under its own log tag.
 */
open class NativeAdLogger : OnNativeAdCallBack {
    override fun onAdClicked(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onAdClicked", placementId)
    override fun onAdClose(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onAdClose", placementId)
    /**
     * Among these loggers, only impressions and rewards log the eCPM; the other events log just
     * the id.
     */
    override fun onAdImpressed(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onAdImpressed", placementId, adInfo?.ecpm)
    override fun onAdVideoStart(placementId: String?) = log("onAdVideoStart", placementId)
    override fun onAdVideoEnd(placementId: String?) = log("onAdVideoEnd", placementId)
    override fun onAdVideoProgress(placementId: String?, videoProgress: Int) = log("onAdVideoProgress", placementId, videoProgress)
}

/**
 * Leaves the bidding methods at YResultCallBack's empty defaults. A failed load logs onRequest,
 * then onAdSourceAttempt if an activity was given, then onAdSourceLoadFail, onAdLoadFail and
 * onFail.
 */
open class ResultLogger : YResultCallBack() {
    override fun onRequest(luckId: String?) = log("onRequest", luckId)
    override fun onAdSourceAttempt(atAdInfo: YATAdInfo?) = log("onAdSourceAttempt", atAdInfo?.luckId)
    override fun onAdSourceLoadFilled(atAdInfo: YATAdInfo?) = log("onAdSourceLoadFilled", atAdInfo?.luckId)
    override fun onAdSourceLoadFail(atAdInfo: YATAdInfo?, adError: YAdError?) = log("onAdSourceLoadFail", adError?.msg)
    override fun onAdLoadSuccess(luckId: String?, adExtraInfo: APExtraInfo?) = log("onAdLoadSuccess", luckId)
    override fun onAdLoadFail(placementId: String?, adError: AdError?) = log("onAdLoadFail", placementId, adError?.desc)
    override fun onFail(adError: YAdError?, atAdInfo: YATAdInfo?) = log("onFail", adError?.msg)
}

class InterstitialAdLogger : OnInterstitialAdCallBack {
    override fun onInterstitialAdClicked(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onInterstitialAdClicked", placementId)
    override fun onInterstitialAdClose(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onInterstitialAdClose", placementId)
    override fun onInterstitialAdShow(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onInterstitialAdShow", placementId)
    override fun onInterstitialAdVideoEnd(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onInterstitialAdVideoEnd", placementId)
    override fun onInterstitialAdVideoError(placementId: String?, adError: AdError?, extra: APExtraInfo?) = log("onInterstitialAdVideoError", placementId, adError?.desc)
    override fun onInterstitialAdVideoStart(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onInterstitialAdVideoStart", placementId)
}

/**
 * Adds no behavior; only the class name in the log differs from ResultLogger.
 */
class InterstitialResultLogger : ResultLogger()

class RewardAdLogger : OnRewordAdCallBack {
    override fun onReward(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onReward", placementId, adInfo?.ecpm)
    override fun onRewardedVideoAdClosed(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onRewardedVideoAdClosed", placementId)
    override fun onRewardedVideoAdPlayClicked(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onRewardedVideoAdPlayClicked", placementId)
    override fun onRewardedVideoAdPlayEnd(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onRewardedVideoAdPlayEnd", placementId)
    override fun onRewardedVideoAdPlayFailed(placementId: String?, adError: AdError?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onRewardedVideoAdPlayFailed", placementId, adError?.desc)
    override fun onRewardedVideoAdPlayStart(placementId: String?, adInfo: ATAdInfo?, extra: APExtraInfo?) = log("onRewardedVideoAdPlayStart", placementId)
}

class RewardResultLogger : ResultLogger()

class FramedNativeAdLogger : NativeAdLogger()

class FramedResultLogger : ResultLogger()

/**
 * Each hook logs only the tag and event name, since these callbacks take no arguments.
 */
open class RequestLogger : YOkCallBack() {
    override fun success() = log("success")
    override fun error() = log("error")
    override fun finish() = log("finish")
}

class DeviceIdRequestLogger : RequestLogger()

class ConfigRequestLogger : RequestLogger()

class TrackTagsRequestLogger : RequestLogger()
