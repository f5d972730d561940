/*
 * AdHost plays the mediation host for one AnyThink network adapter and keeps every callback in
 * events, in arrival order. Constructing it registers it as the adapter's load listener and, for
 * interstitial, reward and splash adapters, as their impression listener. A native ad receives it
 * as listener only when showNative is called. A test calls load to wait for a result. It then
 * shows the ad with showFullScreen, showSplash or showNative and advances time with play. The page
 * the SDK opens is built by openNext from the last started intent.
 */
package standin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.anythink.core.api.ATBaseAdAdapter
import com.anythink.core.api.ATCustomLoadListener
import com.anythink.core.api.AdError
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.anythink.nativead.unitgroup.api.CustomNativeEventListener
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Does the mediation's part for one network adapter, as the AnyThink host would: listens to its load and
 * to its ad's events, loads it, shows what it loaded in [screen], and records every callback, in order.
 */
class AdHost(val adapter: ATBaseAdAdapter) : ATCustomLoadListener, CustomInterstitialEventListener,
    CustomRewardedVideoEventListener, CustomSplashEventListener, CustomNativeEventListener {
    /**
     * Event names, some followed by details such as codes or class names. Callers match them by
     * prefix.
     */
    val events = mutableListOf<String>()
    /**
     * Filled by onAdCacheLoaded. Native adapters report readiness only through this list.
     */
    val nativeAds = mutableListOf<CustomNativeAd>()
    /**
     * Set up and given window focus, as a visible host page would be.
     */
    val screen: Activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
    val container = FrameLayout(screen).also { screen.setContentView(it) }

    init {
        // Every adapter type reports loading here. Impression listeners are wired only for the
        // three types that hold one on the adapter.
        adapter.mLoadListener = this
        when (adapter) {
            is CustomInterstitialAdapter -> adapter.mImpressListener = this
            is CustomRewardVideoAdapter -> adapter.mImpressionListener = this
            is CustomSplashAdapter -> adapter.mImpressionListener = this
        }
    }

    /** Loads, and waits until the adapter has reported its cached ad or a load error. */
    fun load(server: Map<String, Any>, local: Map<String, Any> = emptyMap()) = apply {
        // Waits for either outcome, so a failed load returns too. Callers check events to tell the
        // two apart.
        adapter.loadCustomNetworkAd(RuntimeEnvironment.getApplication(), server, local)
        await("onAdCacheLoaded", "onAdLoadError")
    }

    /**
     * Prefix match, so "onAdLoadError" also matches an entry that carries its code and message.
     */
    fun await(vararg any: String) = awaitMain { events.any { e -> any.any { e.startsWith(it) } } }

    fun isReady() = when (adapter) {
        is CustomInterstitialAdapter -> adapter.isAdReady
        is CustomRewardVideoAdapter -> adapter.isAdReady
        is CustomSplashAdapter -> adapter.isAdReady
        else -> nativeAds.isNotEmpty()
    }

    /** Shows the interstitial or reward ad; returns the ad page it opened. */
    fun showFullScreen(): Activity {
        // Other adapter types show nothing here. openNext then needs an activity the SDK has
        // already started, or it throws.
        when (adapter) {
            is CustomInterstitialAdapter -> adapter.show(screen)
            is CustomRewardVideoAdapter -> adapter.show(screen)
        }
        return openNext()
    }

    /**
     * Throws ClassCastException for any adapter that is not a splash adapter.
     */
    fun showSplash() = (adapter as CustomSplashAdapter).show(screen, container)

    /** Puts the first native ad on screen with the whole ad as its click view, and [close] as its close view; returns the ad's view. */
    fun showNative(close: View? = null): View {
        // Throws when no native ad has been cached.
        val ad = nativeAds.first()
        ad.mNativeEventListener = this
        val view = FrameLayout(screen)
        ad.prepare(view, ATNativePrepareInfo().apply { clickViewList = listOf(view); closeView = close })
        ad.getAdMediaView()?.let { view.addView(it) }
        container.addView(view)
        // Runs the main-thread work posted while the view was attached.
        shadowOf(Looper.getMainLooper()).idle()
        return view
    }

    /** Builds the page that the SDK started last, as the system would. */
    fun openNext(): Activity {
        // Consumes the intent, so each started page can be opened only once.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // The SDK's own intent is passed on, so the page sees its extras.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the main thread's clock run on, e.g. while a video plays. */
    fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    override fun onAdDataLoaded() { events += "onAdDataLoaded" }
    /**
     * Appends the list of class names, e.g. "onAdCacheLoaded[SomeAd]". The name still begins with
     * the prefix that load waits for.
     */
    override fun onAdCacheLoaded(vararg ads: CustomNativeAd) { nativeAds += ads; events += "onAdCacheLoaded" + ads.map { it.javaClass.simpleName } }
    override fun onAdLoadError(code: String, message: String) { events += "onAdLoadError $code $message" }
    override fun onInterstitialAdShow() { events += "onInterstitialAdShow" }
    override fun onInterstitialAdClicked() { events += "onInterstitialAdClicked" }
    override fun onInterstitialAdClose() { events += "onInterstitialAdClose" }
    override fun onInterstitialAdVideoStart() { events += "onInterstitialAdVideoStart" }
    override fun onInterstitialAdVideoEnd() { events += "onInterstitialAdVideoEnd" }
    override fun onInterstitialAdVideoError(code: String, message: String) { events += "onInterstitialAdVideoError $code $message" }
    override fun onRewardedVideoAdPlayStart() { events += "onRewardedVideoAdPlayStart" }
    override fun onRewardedVideoAdPlayEnd() { events += "onRewardedVideoAdPlayEnd" }
    override fun onRewardedVideoAdPlayFailed(code: String, message: String) { events += "onRewardedVideoAdPlayFailed $code $message" }
    override fun onRewardedVideoAdClosed() { events += "onRewardedVideoAdClosed" }
    override fun onRewardedVideoAdPlayClicked() { events += "onRewardedVideoAdPlayClicked" }
    override fun onReward() { events += "onReward" }
    override fun onSplashAdShow() { events += "onSplashAdShow" }
    override fun onSplashAdClicked() { events += "onSplashAdClicked" }
    override fun onSplashAdDismiss() { events += "onSplashAdDismiss" }
    override fun onSplashAdShowFail(error: AdError) { events += "onSplashAdShowFail ${error.fullErrorInfo}" }
    override fun onAdImpressed() { events += "onAdImpressed" }
    override fun onAdClicked() { events += "onAdClicked" }
    override fun onAdDislikeButtonClick() { events += "onAdDislikeButtonClick" }
    override fun onAdVideoStart() { events += "onAdVideoStart" }
    override fun onAdVideoEnd() { events += "onAdVideoEnd" }
    override fun onAdVideoPlayFail(code: String, message: String) { events += "onAdVideoPlayFail $code $message" }
    /**
     * Adds one entry per run of progress calls, so ticks while a video plays do not flood the
     * list.
     */
    override fun onAdVideoProgress(progress: Int) { if (events.lastOrNull()?.startsWith("onAdVideoProgress") != true) events += "onAdVideoProgress" }
}
