package standin

import android.view.View
import android.view.ViewGroup
import com.anythink.network.baidu.BaiduATAdapter
import com.anythink.network.baidu.BaiduATSplashAdapter
import com.anythink.network.klevin.KlevinATAdapter
import com.anythink.network.klevin.KlevinATInterstitialAdapter
import com.anythink.network.klevin.KlevinATRewardedVideoAdapter
import com.anythink.network.klevin.KlevinATSplashAdapter
import com.tencent.klevin.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The mediation example, outside the test suite (README: "Ad adapters"): with the stand-in server
 * running, loads each Klevin and Baidu adapter as the AnyThink host would, shows what it loaded, taps
 * it, lets it play and closes it, and prints the callbacks that each adapter reported.
 */
@RunWith(RobolectricTestRunner::class)
class AdapterExample {
    /**
     * Server extras shared by every Klevin case; `+` builds a new map with the case's pos_id, so
     * this one stays unchanged between cases.
     */
    private val klevin = mapOf("app_id" to "30008", "v_m" to 1)

    @Test
    fun run() {
        val server = StandInServer.start(0, StandInServer.DATA.resolve("files"))
        System.setProperty("app.base.url", server.baseUrl())
        try {
            report("Klevin interstitial", AdHost(KlevinATInterstitialAdapter()).load(klevin + ("pos_id" to "1001")).apply {
                val page = showFullScreen()
                page.findViewById<ViewGroup>(R.id.klevin_ad_content).getChildAt(0).performClick()
                openNext()
                page.findViewById<View>(R.id.klevin_ad_close).performClick()
            })
            report("Klevin reward video", AdHost(KlevinATRewardedVideoAdapter())
                .load(klevin + ("pos_id" to "1002"), mapOf("klevinreward_time" to 4)).apply {
                    val page = showFullScreen()
                    play(6)
                    page.findViewById<View>(R.id.klevin_ad_close).performClick()
                })
            report("Klevin splash", AdHost(KlevinATSplashAdapter()).load(klevin + ("pos_id" to "1003")).apply {
                showSplash()
                play(6)
            })
            // The two native cases differ only in pos_id and unit_type, 2 here and 1 in the
            // express case below.
            report("Klevin native (self-rendered video)", AdHost(KlevinATAdapter()).load(klevin + mapOf("pos_id" to "1004", "unit_type" to 2)).apply {
                val ad = showNative()
                play(6)
                ad.performClick()
                openNext().finish()
            })
            report("Klevin native express (video)", AdHost(KlevinATAdapter()).load(klevin + mapOf("pos_id" to "1005", "unit_type" to 1)).apply {
                showNative()
                // Waits for that event name in the host's events before playing, so play starts
                // only once the video has.
                await("onAdVideoStart")
                play(6)
            })
            report("Baidu native express feed", AdHost(BaiduATAdapter()).load(mapOf("ad_place_id" to "7001")).apply {
                showNative()
                (nativeAds.first().getAdMediaView() as ViewGroup).getChildAt(0).performClick()
            })
            report("Baidu splash", AdHost(BaiduATSplashAdapter()).load(mapOf("ad_place_id" to "7002")).apply {
                showSplash()
                play(6)
            })
            // No pos_id and no steps after the load, so the printed events are those of the load
            // alone.
            report("Klevin interstitial, no pos_id", AdHost(KlevinATInterstitialAdapter()).load(klevin))
        } finally {
            server.stop()
        }
    }

    private fun report(name: String, host: AdHost) {
        println("== $name: " + host.events.joinToString(", "))
        // Events are printed before destory, so only what the host recorded up to now appears in
        // the line.
        host.adapter.destory()
    }
}
