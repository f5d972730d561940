/*
 * Robolectric tests of the talrevo SDK through its demo screen and its entry points. The demo test
 * opens the screen, then waits for lines in the Robolectric log and for requests reaching
 * standIn.server. From those it checks registration, config, track events and each ad format's
 * callbacks. The other tests start ZMS directly, request config against a stopped server, and load
 * ads that lack an ad unit or an activity. Config results are read back through YSky and the
 * "y_mmkv" preferences.
 */
package com.talrevo

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.talrevo.base.YSky
import com.talrevo.base.mode.LuckTypeId
import com.talrevo.base.mode.YBean
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.dst.secer.ZMS
import com.talrevo.luck.ads.LuckSource
import com.talrevo.luck.main.MainActivity
import com.talrevo.luck.mergedep.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import standin.StandInRule
import standin.awaitMain

@RunWith(RobolectricTestRunner::class)
class SdkTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * The "y_mmkv" preferences, opened in private mode (0).
     */
    private val store get() = RuntimeEnvironment.getApplication().getSharedPreferences("y_mmkv", 0)

    /**
     * Searches every message logged so far in the test for the text.
     */
    private fun logged(text: String) = ShadowLog.getLogs().any { it.msg.contains(text) }

    @Test
    fun demoScreenRegistersTracksAndLoadsAds() {
        val activity = standIn.open(MainActivity::class.java).get()
        // Waits until the device id, track tags and config requests have all finished, whether
        // they succeeded or not.
        awaitMain { logged("DeviceIdRequestLogger finish") && logged("TrackTagsRequestLogger finish") && logged("ConfigRequestLogger finish") }
        assertTrue(logged("DeviceIdRequestLogger success"))
        assertEquals("fid1", YSky.getRegisterId())
        // The first config request must carry the product "pazl".
        assertEquals("pazl", standIn.server.requests("sdk/config")[0]["product"].asString)
        assertTrue(YSky.getYIsShow())

        // Each of these seven buttons sends one track event.
        listOf(R.id.bt_4, R.id.bt_5, R.id.bt_14, R.id.bt_15, R.id.bt_16, R.id.bt_17, R.id.bt_18)
            .forEach { activity.findViewById<View>(it).performClick() }
        awaitMain { standIn.server.requests("sdk/track").size == 7 }
        // Compared as a set, because the order in which the requests arrive is not fixed.
        assertEquals(
            setOf("consumption", "cash_out", "game_pass", "usage_duration", "page_show", "page_view_show", "page_view_click"),
            standIn.server.requests("sdk/track").map { it["event"].asString }.toSet()
        )
        // Track requests carry the register id obtained at start-up.
        assertEquals("fid1", standIn.server.requests("sdk/track")[0]["fid"].asString)

        activity.findViewById<View>(R.id.bt_6).performClick()
        awaitMain { logged("NativeAdLogger onAdImpressed p64a40bdc27c9e") }
        assertTrue(logged("StandardAdLogger onAdShow p64a40bdc27c9e"))
        assertTrue(logged("ResultLogger onAdLoadSuccess p64a40bdc27c9e"))
        activity.findViewById<View>(R.id.bt_1).performClick()
        awaitMain { logged("InterstitialAdLogger onInterstitialAdClose p648bee001d8f4") }
        activity.findViewById<View>(R.id.bt_2).performClick()
        awaitMain { logged("RewardAdLogger onRewardedVideoAdClosed p648bee00207ee") }
        assertTrue(logged("RewardAdLogger onReward p648bee00207ee, 12.5"))
        activity.findViewById<View>(R.id.bt_3).performClick()
        awaitMain { logged("FramedNativeAdLogger onAdImpressed p648bee00207ee") }
        // A function, so each call reads the requests received so far.
        val shows = { standIn.server.requests("sdk/track").filter { it["event"].asString == "ad_show" } }
        awaitMain { shows().size == 4 }
        // Sorting and then reversing gives descending order whatever the arrival order. Of the
        // four shows, exactly one has status 1 and three have status 0.
        assertEquals(listOf(1, 0, 0, 0), shows().map { it["params"].asJsonObject["status"].asInt }.sorted().reversed())
        assertEquals(setOf("11123", ""), shows().map { it["params"].asJsonObject["fromPage"].asString }.toSet())
    }

    @Test
    fun serviceStoresChannelAndStampsTheConfigRequest() {
        // create() runs only the service's onCreate.
        Robolectric.buildService(ZMS::class.java).create()
        assertEquals("official", store.getString("dst_chl", null))
        // The default passed is true, so reading false proves that the value was written.
        assertFalse(store.getBoolean("dst_instll_is_a", true))
        // This key appears only once the config response has been stored.
        awaitMain { store.contains("key_requset_switch") }
        assertTrue(YSky.getYIsShow())
        assertEquals("p648bee00207ee", YSky.findXBeanByPositionId(YSky.decode(""))?.luckId)
        // A position id the config does not know gives null.
        assertNull(YSky.findXBeanByPositionId("unknown"))
    }

    @Test
    fun requestToAServerThatIsDownEndsInErrorThenFinish() {
        standIn.server.stop()
        val seen = mutableListOf<String>()
        YSky.reqYFirstSerConfig(object : YOkCallBack() {
            override fun success() { seen += "success" }
            override fun error() { seen += "error" }
            override fun finish() { seen += "finish" }
        }, true)
        awaitMain { "finish" in seen }
        // With the server down, error comes before finish and success never runs.
        assertEquals(listOf("error", "finish"), seen)
        // A failed config leaves the show flag off.
        assertFalse(YSky.getYIsShow())
    }

    @Test
    fun adWithoutAdUnitEndsInLoadFailAndFail() {
        val activity = standIn.open(MainActivity::class.java).get()
        val seen = mutableListOf<String>()
        // A builder with an activity but no YBean reports a load failure and then a failure.
        LuckSource.Builder(activity, null).setYResultCallBack(object : com.talrevo.luck.listener.YResultCallBack() {
            override fun onAdLoadFail(placementId: String?, adError: com.anythink.core.api.AdError?) { seen += "loadFail" }
            override fun onFail(adError: com.talrevo.base.mode.YAdError?, atAdInfo: com.talrevo.base.mode.YATAdInfo?) { seen += "fail" }
            override fun onAdLoadSuccess(luckId: String?, adExtraInfo: com.anythink.publish.core.api.APExtraInfo?) { seen += "success" }
        }).builder().load()
        // With no activity, the failure comes through onFail alone.
        LuckSource.Builder(null, YBean(LuckTypeId.REWARD, "p1")).setYResultCallBack(object : com.talrevo.luck.listener.YResultCallBack() {
            override fun onFail(adError: com.talrevo.base.mode.YAdError?, atAdInfo: com.talrevo.base.mode.YATAdInfo?) { seen += "noActivity" }
        }).builder().load()
        awaitMain { seen.size == 3 }
        // noActivity comes first even though its load was made second, so the first builder's
        // callbacks arrive later.
        assertEquals(listOf("noActivity", "loadFail", "fail"), seen)
    }
}
