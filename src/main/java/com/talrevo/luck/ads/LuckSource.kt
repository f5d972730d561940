/*
 * Loads one ad unit through the AnyThink SDK and, unless it is a preload, shows the ad as soon as
 * it fills. Builder collects the activity, the YBean, an optional container and the listeners, and
 * builder() wraps them in a LuckSource whose load() picks a loader and registers one SDK listener.
 * Each SDK callback goes out to three receivers: the kind-specific listener, the kind-neutral
 * OnStandardAdCallBack through shown, clicked and closed, and the YResultCallBack through loaded
 * and failed. showWhenLoaded is the only mutable state, so preload() sets it before calling
 * load(), which lets the fill callback see it.
 */
package com.talrevo.luck.ads

import android.app.Activity
import android.view.ViewGroup
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeListener
import com.anythink.publish.core.api.APExtraInfo
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import com.anythink.splashad.api.ATSplashAd
import com.anythink.splashad.api.ATSplashAdListener
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YATAdInfo
import com.talrevo.base.mode.YAdError
import com.talrevo.base.mode.YBean
import com.talrevo.luck.listener.OnInterstitialAdCallBack
import com.talrevo.luck.listener.OnNativeAdCallBack
import com.talrevo.luck.listener.OnRewordAdCallBack
import com.talrevo.luck.listener.OnSplashAdCallBack
import com.talrevo.luck.listener.OnStandardAdCallBack
import com.talrevo.luck.listener.YResultCallBack

/**
 * One ad load: load() loads the bean's ad unit on the ad network and shows it as soon as it fills.
 * The kind follows the event listener that the builder was given (reward, interstitial, splash,
 * native), else the bean's type. Every load ends in onAdLoadSuccess or in onAdLoadFail and onFail.
 */
class LuckSource private constructor(private val b: Builder) {
    /**
     * Empty when the builder got no bean; that empty id is still passed to the SDK ad object and
     * to every callback.
     */
    private val luckId = b.bean?.luckId ?: ""
    /**
     * Built once per LuckSource, so every callback of this load receives the same APExtraInfo
     * instance.
     */
    private val extra = APExtraInfo(luckId)
    /**
     * Read only inside the four fill callbacks, so it must be set before load() starts; a new
     * LuckSource shows by default.
     */
    private var showWhenLoaded = true

    /** Loads without showing, to learn whether the ad unit fills. */
    internal fun preload() {
        // Must come before load(), because the fill callbacks check this flag to decide whether to
        // show.
        showWhenLoaded = false
        load()
    }

    fun load() {
        // Sent before the activity check, so a load with no activity still gets onRequest before
        // its failure callbacks.
        b.result?.onRequest(luckId)
        // With no activity nothing reaches the SDK, and failed() reports a locally built error
        // with code -1 through all three failure callbacks.
        val activity = b.activity ?: return failed(AdError("-1", "no activity"))
        b.result?.onAdSourceAttempt(YATAdInfo(luckId, 0.0))
        // A set event listener outranks the bean's type, checked in the order reward,
        // interstitial, splash, native. For example, a NATIVE bean with only an interstitial
        // listener loads an interstitial, and a REWARD bean with only a native listener loads a
        // native ad.
        when {
            b.reward != null -> loadReward(activity)
            b.interstitial != null -> loadInterstitial(activity)
            b.splash != null -> loadSplash(activity)
            b.native != null -> loadNative(activity)
            else -> when (b.bean?.type) {
                LuckTypeId.REWARD -> loadReward(activity)
                LuckTypeId.INSERT -> loadInterstitial(activity)
                LuckTypeId.SPLASH -> loadSplash(activity)
                else -> loadNative(activity)
            }
        }
    }

    /**
     * Splash and native ads go into the builder's view group if one is set, else into the
     * activity's android.R.id.content root.
     */
    private fun container(activity: Activity): ViewGroup = b.viewGroup ?: activity.findViewById(android.R.id.content)

    private fun loaded() {
        // Every ad kind reports its fill with the eCPM read from ATRewardVideoAd.ECPM.
        b.result?.onAdSourceLoadFilled(YATAdInfo(luckId, ATRewardVideoAd.ECPM))
        // onAdSourceLoadFilled comes before onAdLoadSuccess; LuckHelper's preload reports a fill
        // from onAdLoadSuccess.
        b.result?.onAdLoadSuccess(luckId, extra)
    }

    /**
     * Turns the SDK error into a YAdError with the same code and description, then reports in a
     * fixed order: source failure, load failure, then onFail.
     */
    private fun failed(error: AdError) {
        val yError = YAdError(error.code, error.desc)
        val yInfo = YATAdInfo(luckId, 0.0)
        b.result?.onAdSourceLoadFail(yInfo, yError)
        b.result?.onAdLoadFail(luckId, error)
        b.result?.onFail(yError, yInfo)
    }

    /**
     * kind is the LuckTypeId of the loader that saw the show. Every show is tracked as ad_show
     * with the builder's fromPage, status and custom map; when unset, these are an empty string, 0
     * and an empty map.
     */
    private fun shown(kind: Int, info: ATAdInfo) {
        b.standard?.onAdShow(luckId, info, extra)
        YSky.track(
            "ad_show",
            mapOf("luckId" to luckId, "type" to kind, "ecpm" to info.ecpm, "fromPage" to b.fromPage, "status" to b.status, "custom" to b.custom)
        )
    }

    /**
     * Clicks and closes go only to the standard listener; unlike shows, they are not tracked.
     */
    private fun clicked(info: ATAdInfo) = b.standard?.onAdClick(luckId, info, extra)

    private fun closed(info: ATAdInfo) = b.standard?.onAdClose(luckId, info, extra)

    /**
     * Each loader creates a new SDK ad object per call, registers a listener that forwards to the
     * builder's kind listener and to the shared helpers, then starts the load.
     */
    private fun loadReward(activity: Activity) {
        val ad = ATRewardVideoAd(activity, luckId)
        val l = b.reward
        ad.setAdListener(object : ATRewardVideoListener {
            override fun onRewardedVideoAdLoaded() {
                loaded()
                if (showWhenLoaded) ad.show(activity)
            }

            override fun onRewardedVideoAdFailed(error: AdError) = failed(error)

            // For reward ads, the show is counted when playback starts.
            override fun onRewardedVideoAdPlayStart(info: ATAdInfo) {
                l?.onRewardedVideoAdPlayStart(luckId, info, extra)
                shown(LuckTypeId.REWARD, info)
            }

            override fun onRewardedVideoAdPlayEnd(info: ATAdInfo) {
                l?.onRewardedVideoAdPlayEnd(luckId, info, extra)
            }

            // A play failure after a fill goes only to the reward listener and does not pass
            // through failed().
            override fun onRewardedVideoAdPlayFailed(error: AdError, info: ATAdInfo) {
                l?.onRewardedVideoAdPlayFailed(luckId, error, info, extra)
            }

            override fun onRewardedVideoAdClosed(info: ATAdInfo) {
                l?.onRewardedVideoAdClosed(luckId, info, extra)
                closed(info)
            }

            override fun onRewardedVideoAdPlayClicked(info: ATAdInfo) {
                l?.onRewardedVideoAdPlayClicked(luckId, info, extra)
                clicked(info)
            }

            // onReward reaches only the reward listener, not the standard one.
            override fun onReward(info: ATAdInfo) {
                l?.onReward(luckId, info, extra)
            }
        })
        ad.load()
    }

    private fun loadInterstitial(activity: Activity) {
        val ad = ATInterstitial(activity, luckId)
        val l = b.interstitial
        ad.setAdListener(object : ATInterstitialListener {
            override fun onInterstitialAdLoaded() {
                loaded()
                if (showWhenLoaded) ad.show(activity)
            }

            override fun onInterstitialAdLoadFail(error: AdError) = failed(error)

            override fun onInterstitialAdClicked(info: ATAdInfo) {
                l?.onInterstitialAdClicked(luckId, info, extra)
                clicked(info)
            }

            // For interstitials, the show is counted on onInterstitialAdShow.
            override fun onInterstitialAdShow(info: ATAdInfo) {
                l?.onInterstitialAdShow(luckId, info, extra)
                shown(LuckTypeId.INSERT, info)
            }

            override fun onInterstitialAdClose(info: ATAdInfo) {
                l?.onInterstitialAdClose(luckId, info, extra)
                closed(info)
            }

            override fun onInterstitialAdVideoStart(info: ATAdInfo) {
                l?.onInterstitialAdVideoStart(luckId, info, extra)
            }

            override fun onInterstitialAdVideoEnd(info: ATAdInfo) {
                l?.onInterstitialAdVideoEnd(luckId, info, extra)
            }

            // Video errors reach only the interstitial listener and do not mark the load as
            // failed.
            override fun onInterstitialAdVideoError(error: AdError) {
                l?.onInterstitialAdVideoError(luckId, error, extra)
            }
        })
        ad.load()
    }

    private fun loadSplash(activity: Activity) {
        val l = b.splash
        // Declared before construction because the listener passed to the constructor refers to
        // the ad; the safe call covers the null the variable starts with.
        var ad: ATSplashAd? = null
        ad = ATSplashAd(activity, luckId, object : ATSplashAdListener {
            // isTimeout is ignored, so a fill counts as loaded either way.
            override fun onAdLoaded(isTimeout: Boolean) {
                loaded()
                if (showWhenLoaded) ad?.show(activity, container(activity))
            }

            override fun onNoAdError(error: AdError) = failed(error)

            override fun onAdShow(info: ATAdInfo) {
                l?.onAdShow(luckId, info, extra)
                shown(LuckTypeId.SPLASH, info)
            }

            override fun onAdClick(info: ATAdInfo) {
                l?.onAdClick(luckId, info, extra)
                clicked(info)
            }

            override fun onAdDismiss(info: ATAdInfo) {
                l?.onAdDismiss(luckId, info, extra)
                closed(info)
            }
        })
        ad.loadAd()
    }

    private fun loadNative(activity: Activity) {
        val l = b.native
        // Uses the same forward declaration as the splash ad, for the same reason.
        var ad: ATNative? = null
        ad = ATNative(activity, luckId, object : ATNativeListener {
            override fun onNativeAdLoaded() {
                loaded()
                if (showWhenLoaded) ad?.renderAdContainer(container(activity))
            }

            override fun onNativeAdLoadFail(error: AdError) = failed(error)

            // For native ads, the show is counted at impression.
            override fun onAdImpressed(info: ATAdInfo) {
                l?.onAdImpressed(luckId, info, extra)
                shown(LuckTypeId.NATIVE, info)
            }

            override fun onAdClicked(info: ATAdInfo) {
                l?.onAdClicked(luckId, info, extra)
                clicked(info)
            }

            // The video events carry only the id, with no ad info and no extra.
            override fun onAdVideoStart() {
                l?.onAdVideoStart(luckId)
            }

            override fun onAdVideoProgress(progress: Int) {
                l?.onAdVideoProgress(luckId, progress)
            }

            override fun onAdVideoEnd() {
                l?.onAdVideoEnd(luckId)
            }
        })
        ad.makeAdRequest()
    }

    /**
     * Each setter returns the builder for chaining. Every listener is optional and null by
     * default; with none set, the load still runs and shows, and reports only through the ad_show
     * track.
     */
    class Builder(internal val activity: Activity?, internal val bean: YBean?) {
        internal var viewGroup: ViewGroup? = null
        internal var native: OnNativeAdCallBack? = null
        internal var reward: OnRewordAdCallBack? = null
        internal var splash: OnSplashAdCallBack? = null
        internal var interstitial: OnInterstitialAdCallBack? = null
        internal var standard: OnStandardAdCallBack? = null
        internal var result: YResultCallBack? = null
        /**
         * Held by reference, not copied, so later changes to the caller's map appear in later
         * ad_show tracks.
         */
        internal var custom: MutableMap<String, Any> = mutableMapOf()
        internal var fromPage = ""
        internal var status = 0

        fun setViewGroup(viewGroup: ViewGroup) = apply { this.viewGroup = viewGroup }
        fun setAPNativeEventListener(listener: OnNativeAdCallBack) = apply { native = listener }
        fun setAPRewordEventListener(listener: OnRewordAdCallBack) = apply { reward = listener }
        fun setAPSplashEventListener(listener: OnSplashAdCallBack) = apply { splash = listener }
        fun setAPInterstitialEventListener(listener: OnInterstitialAdCallBack) = apply { interstitial = listener }
        fun setStandardAdCallBackListener(listener: OnStandardAdCallBack) = apply { standard = listener }
        fun setYResultCallBack(callBack: YResultCallBack) = apply { result = callBack }
        fun setCustomSetting(custom: MutableMap<String, Any>) = apply { this.custom = custom }
        fun setFromPage(fromPage: String) = apply { this.fromPage = fromPage }
        fun setStatus(status: Int) = apply { this.status = status }
        /**
         * LuckSource reads the builder's fields through b when events arrive, so setters called
         * after builder() still affect that LuckSource; only luckId is fixed at construction.
         */
        fun builder() = LuckSource(this)
    }
}
