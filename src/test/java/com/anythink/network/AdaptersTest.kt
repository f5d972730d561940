/*
 * Drives the Klevin and Baidu mediation adapters through AdHost. AdHost loads an adapter with
 * server extras, shows its ad and records each callback as a string in events. The StandInRule
 * serves the ad assets, and one check deletes the video to force a load failure. Each step loads,
 * shows and clicks through the real views, then compares the whole event list, so the expectations
 * fix both which callbacks come and their order.
 */
package com.anythink.network

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.WebView
import com.anythink.network.baidu.BaiduATAdapter
import com.anythink.network.klevin.KlevinATAdapter
import com.anythink.network.klevin.KlevinATInterstitialAdapter
import com.anythink.network.klevin.KlevinATRewardedVideoAdapter
import com.anythink.network.klevin.KlevinATSplashAdapter
import com.tencent.klevin.R
import com.tencent.klevin.ads.nativ.view.NativeAdDetailActivity
import com.tencent.klevin.ads.widget.template.VideoTemplate
import com.tencent.klevin.utils.TrackRecordStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.AdHost
import standin.StandInRule
import standin.awaitMain
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class AdaptersTest {
    @get:Rule
    val standIn = StandInRule()
    /**
     * Every Klevin load builds on this app id; leaving it or the pos_id out gives the errors
     * checked in failedLoadsReachTheErrorCallback.
     */
    private val klevin = mapOf("app_id" to "30008")

    /**
     * Yields the view and then its descendants depth first, with each parent before its children,
     * so first{} finds the outermost match.
     */
    private fun View.tree(): Sequence<View> =
        sequenceOf(this) + if (this is ViewGroup) (0 until childCount).asSequence().flatMap { getChildAt(it).tree() } else emptySequence()

    @Test
    fun fullScreenAndSplashAdsLoadShowAndReport() {
        val interstitial = AdHost(KlevinATInterstitialAdapter()).load(klevin + ("pos_id" to "11"))
        assertTrue(interstitial.isReady())
        val card = interstitial.showFullScreen()
        // Showing uses up the ad: isReady turns false once the full-screen card is up.
        assertFalse(interstitial.isReady())
        card.findViewById<View>(R.id.klevin_ad_close).performClick()
        assertEquals(listOf("onAdCacheLoaded[]", "onInterstitialAdShow", "onInterstitialAdClose"), interstitial.events)
        assertTrue(card.isFinishing)

        // With klevinreward_time 4, four seconds of play already give onReward; two more end the
        // video, and the end card becomes visible before the close.
        val reward = AdHost(KlevinATRewardedVideoAdapter())
            .load(klevin + ("pos_id" to "12"), mapOf("klevinreward_time" to 4))
        val video = reward.showFullScreen()
        reward.play(4)
        assertEquals(listOf("onAdDataLoaded", "onAdCacheLoaded[]", "onRewardedVideoAdPlayStart", "onReward"), reward.events)
        reward.play(2)
        assertEquals(View.VISIBLE, video.findViewById<View>(R.id.klevin_reward_endcard_root).visibility)
        video.findViewById<View>(R.id.klevin_ad_close).performClick()
        assertEquals(listOf("onRewardedVideoAdPlayEnd", "onRewardedVideoAdClosed"), reward.events.drop(4))

        val splash = AdHost(KlevinATSplashAdapter()).load(klevin + ("pos_id" to "13"))
        splash.showSplash()
        splash.container.tree().first { it is TextView }.performClick()
        assertEquals(listOf("onAdCacheLoaded[]", "onSplashAdShow", "onSplashAdDismiss"), splash.events)
        // Clicking the splash's first TextView dismisses it and leaves mDismissType at 2.
        assertEquals(2, splash.adapter.mDismissType)
    }

    @Test
    fun nativeAdsShowPlayAndReportAndTheDetailPageConfirmsItsDownload() {
        // As the onAdCacheLoaded entries show, unit_type 2 loads a KlevinATNativeAd and unit_type
        // 1 a KlevinATNativeExpressAd.
        val native = AdHost(KlevinATAdapter()).load(klevin + mapOf("pos_id" to "21", "unit_type" to 2))
        val close = View(native.screen)
        val view = native.showNative(close)
        native.play(6)
        view.performClick()
        close.performClick()
        assertEquals(listOf("onAdCacheLoaded[KlevinATNativeAd]", "onAdImpressed", "onAdVideoStart", "onAdVideoProgress", "onAdVideoEnd", "onAdClicked",
            "onAdDislikeButtonClick"), native.events)
        // openNext builds the activity that the click started; the app name shown there ends with
        // the pos_id, 21.
        val detail = native.openNext() as NativeAdDetailActivity
        assertEquals("应用21", detail.findViewById<TextView>(R.id.klevin_txt_app_name).text.toString())
        val download = detail.findViewById<TextView>(R.id.klevin_btn_download)
        download.performClick()
        // Declining the confirmation dialog leaves the button text as it was and stores no track
        // record; only confirming starts the download.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.klevin_close_negativeButton).performClick()
        assertEquals("立即下载", download.text.toString())
        assertNull(TrackRecordStore.findRecord("com.klevin.standin.app21"))
        download.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.klevin_close_positiveButton).performClick()
        assertTrue(download.text.toString() in setOf("下载中", "下载完成")) // the download runs on its own thread
        // Polls the main thread until the finished download has stored its record.
        awaitMain { TrackRecordStore.findRecord("com.klevin.standin.app21") != null }

        val express = AdHost(KlevinATAdapter()).load(klevin + mapOf("pos_id" to "22", "unit_type" to 1), mapOf("key_width" to 600))
        val adView = express.showNative()
        express.await("onAdVideoStart")
        express.play(6)
        // the video starts once downloaded, before or after the ad is seen
        assertEquals(listOf("onAdCacheLoaded[KlevinATNativeExpressAd]", "onAdImpressed", "onAdVideoEnd", "onAdVideoProgress", "onAdVideoStart"),
            express.events.sorted())
        // Whatever order the start comes in, the video end is the last event.
        assertEquals("onAdVideoEnd", express.events.last())
        val template = adView.tree().first { it is VideoTemplate } as ViewGroup
        // The end card is the template's first child and holds a WebView once the video has ended.
        val endCard = template.getChildAt(0) as ViewGroup
        assertEquals(View.VISIBLE, endCard.visibility)
        assertTrue(endCard.getChildAt(0) is WebView)
        template.performClick()
        assertEquals("onAdClicked", express.events.last())
        assertEquals("应用22", express.openNext().findViewById<TextView>(R.id.klevin_txt_app_name).text.toString())

        val baidu = AdHost(BaiduATAdapter()).load(mapOf("ad_place_id" to "7001"))
        // Every clickable view in the feed is clicked, so both the ad click and the dislike are
        // reported.
        val feed = baidu.showNative().tree().filter { it.hasOnClickListeners() }.toList()
        feed.forEach { it.performClick() }
        assertEquals(listOf("onAdCacheLoaded[BaiduATNativeExpressFeedAd]", "onAdImpressed", "onAdClicked", "onAdDislikeButtonClick"), baidu.events)
    }

    @Test
    fun failedLoadsReachTheErrorCallback() {
        // Each error string is the code and then the message; checks made by the adapter leave the
        // code empty, hence the double space, while the failed video download carries code 10002.
        assertEquals(listOf("onAdLoadError  PosId is empty!"), AdHost(KlevinATInterstitialAdapter()).load(klevin).events)
        assertEquals(listOf("onAdLoadError  PosId is invalid!"), AdHost(KlevinATSplashAdapter()).load(klevin + ("pos_id" to "x")).events)
        assertEquals(listOf("onAdLoadError  1: app id is empty"), AdHost(KlevinATRewardedVideoAdapter()).load(mapOf("pos_id" to "5")).events)
        assertEquals(listOf("onAdLoadError  unit_type is empty!"), AdHost(KlevinATAdapter()).load(klevin + ("pos_id" to "5")).events)
        // Without its video asset, the self-rendered native load fails while fetching the video.
        Files.delete(standIn.files.resolve("klevin_video.mp4"))
        assertEquals(listOf("onAdLoadError 10002 视频素材下载失败"),
            AdHost(KlevinATAdapter()).load(klevin + mapOf("pos_id" to "5", "unit_type" to 2)).events)
        assertEquals(listOf("onAdLoadError  ad_place_id is empty!"), AdHost(BaiduATAdapter()).load(emptyMap()).events)
    }
}
