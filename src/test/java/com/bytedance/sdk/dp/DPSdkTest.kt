/*
 * Checks the SDK's public entry points in Robolectric: init and the widget factory, paged and
 * by-id drama requests, the drama player with its episode pager, block and reward callbacks, and
 * the draw feed. The helpers turn callbacks into values: initSdk returns the init listener's flag,
 * dramas waits on the main thread for a list of ids or an error code, and show hosts a widget's
 * fragment so its views can be read. Failures come from pointing app.base.url where no request
 * succeeds, after which the callbacks report -1.
 */
package com.bytedance.sdk.dp

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.dp.host.DPWidgetFactoryProxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInRule
import standin.awaitMain
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DPSdkTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Returns the flag set by the init listener; the first test's true shows the listener runs
     * before init returns, otherwise this would be null.
     */
    private fun initSdk(): Boolean? {
        var result: Boolean? = null
        DPSdk.init(RuntimeEnvironment.getApplication(), "SDK_Setting.json",
            DPSdkConfig.Builder().initListener { success, _ -> result = success }.build())
        return result
    }

    /** The dramas of one request, or the error code. */
    private fun dramas(request: (IDPWidgetFactory.DramaCallback) -> Unit): Any {
        // Holds the list of ids or the Int error code, so one helper serves both listOf(...) and
        // -1 comparisons.
        var answer: Any? = null
        request(object : IDPWidgetFactory.DramaCallback {
            override fun onSuccess(dramaList: MutableList<DPDrama>?) { answer = dramaList!!.map { it.id } }
            override fun onError(code: Int, msg: String?) { answer = code }
        })
        awaitMain { answer != null }
        return answer!!
    }

    private fun show(widget: IDPWidget): View {
        val activity = standIn.open(FragmentActivity::class.java).get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, widget.fragment).commitNow()
        return widget.fragment.requireView()
    }

    @Test
    fun initRegistersTheWidgetFactory() {
        assertEquals(true, initSdk())
        assertTrue(DPSdk.isInitSuccess())
        assertTrue(DPSdk.factory() is DPWidgetFactoryProxy)
    }

    @Test
    fun allDramasComePageByPageUntilAnEmptyPage() {
        initSdk()
        val factory = DPSdk.factory()
        // Page size 3 over five dramas: page 1 gives 1001 to 1003, page 2 the last two, page 3 an
        // empty list rather than an error.
        assertEquals(listOf(1001L, 1002L, 1003L), dramas { factory.requestAllDrama(1, 3, it) })
        assertEquals(listOf(1004L, 1005L), dramas { factory.requestAllDrama(2, 3, it) })
        assertEquals(emptyList<Long>(), dramas { factory.requestAllDrama(3, 3, it) })

        System.setProperty("app.base.url", "http://localhost:1/")
        assertEquals(-1, dramas { factory.requestAllDrama(1, 3, it) })
    }

    @Test
    fun dramasById() {
        initSdk()
        // Unknown ids are dropped and the requested order kept: 1003, 9999, 1001 gives 1003 then
        // 1001.
        assertEquals(listOf(1003L, 1001L), dramas { DPSdk.factory().requestDrama(listOf(1003L, 9999L, 1001L), it) })
    }

    @Test
    fun dramaPlayerShowsEpisodesMovesAndHoldsALockedOneUntilTheReward() {
        initSdk()
        val events = mutableListOf<String>()
        val unlocked = mutableSetOf<Int>()
        var reward: IDPDramaListener.Callback? = null
        val listener = object : IDPDramaListener() {
            override fun onDPPageChange(index: Int, map: MutableMap<String, Any>) { events += "page ${map["index"] as Int}" }
            override fun onDPVideoPlay(map: MutableMap<String, Any>) { events += "play ${map["index"] as Int}" }
            override fun onDPVideoCompletion(map: MutableMap<String, Any>) { events += "complete ${map["index"] as Int}" }
            // Blocks only episode 12, and only until the test adds it to unlocked just before
            // delivering the reward.
            override fun isNeedBlock(drama: DPDrama, index: Int, map: MutableMap<String, Any>) = index == 12 && 12 !in unlocked
            override fun showAdIfNeeded(drama: DPDrama, callback: IDPDramaListener.Callback, map: MutableMap<String, Any>) {
                events += "ad ${map["index"] as Int}"
                // The callback is kept so the test decides when the reward arrives.
                reward = callback
            }
        }
        val drama = DPDrama().id(1001).title("重生之逆袭人生").total(12).current(2)
        val widget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams.obtain().drama(drama).listener(listener))
        val pager = show(widget).findViewById<ViewPager>(com.bytedance.sdk.dp.dpsdk_live.R.id.ttdp_drama_pager)

        awaitMain { "play 2" in events }
        // The pager holds a window of episodes: starting at episode 2 it has 10 pages and sits on
        // position 1; after the jump to 11 it has 2.
        assertEquals(10, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals(2, widget.currentDramaIndex)
        assertTrue("page 2" in events)

        widget.currentDramaIndex = 11
        awaitMain { "play 11" in events }
        assertEquals(11, widget.currentDramaIndex)
        assertEquals(2, pager.adapter!!.count)

        widget.currentDramaIndex = 12
        awaitMain { reward != null }
        // Compared as a set, since the page and ad events may come in either order.
        assertEquals(setOf("page 12", "ad 12"), events.takeLast(2).toSet())
        assertEquals(12, widget.currentDramaIndex)
        unlocked += 12
        // Delivering the reward plays episode 12 at once: the play is the last event with no wait.
        reward!!.onDramaRewardArrived()
        assertEquals("play 12", events.last())

        // Seventy seconds of clock let episode 12 play to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70))
        assertEquals("complete 12", events.last())
    }

    @Test
    fun dramaPlayerWithoutConnectionShowsTheErrorView() {
        initSdk()
        System.setProperty("app.base.url", "http://localhost:1/")
        var failed: Int? = null
        val widget = DPSdk.factory().createDramaDetail(DPWidgetDramaDetailParams.obtain().drama(DPDrama().id(1001).total(12))
            .listener(object : IDPDramaListener() {
                override fun onDPRequestFail(code: Int, msg: String?, map: MutableMap<String, Any>?) { failed = code }
            }))
        val root = show(widget)
        awaitMain { failed != null }
        assertEquals(-1, failed)
        assertEquals(View.VISIBLE, root.findViewById<View>(com.bytedance.sdk.dp.dpsdk_live.R.id.ttdp_drama_error_view).visibility)
    }

    @Test
    fun feedShowsAndReportsPlay() {
        initSdk()
        val plays = mutableListOf<Any?>()
        val widget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().listener(object : IDPDrawListener() {
            override fun onDPVideoPlay(map: MutableMap<String, Any>) { plays += map["title"] }
        }))
        // The draw widget's fragment view is the ViewPager itself.
        val pager = show(widget) as ViewPager
        awaitMain { plays.isNotEmpty() }
        assertEquals(listOf("三分钟学会家常红烧肉"), plays)
        assertEquals(5, pager.adapter!!.count)
        assertFalse(widget.fragment.isHidden)

        // After 45 seconds of clock the feed has reported a play for another item, whose title the
        // last entry must match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45))
        assertEquals("雨后的西湖", plays.last())
    }
}
