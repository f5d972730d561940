/*
 * Drives the SDK's screens in Robolectric: the drama home with its cards, grid, history and retry
 * links, the news detail and its report, the search page, the video settings and the ad adapter
 * example. Most tests start the SDK with initSdk, open a host activity through the rule or take
 * the one the code just started with next, and wait with awaitMain for the main-thread state they
 * check. Switching the app.base.url system property between steps makes later requests reach the
 * rule's server or fail.
 */
package com.bytedance.sdk.dp

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.adapter.ks.KsAdaptersExample
import com.bytedance.sdk.dp.dpsdk_live.R
import com.bytedance.sdk.dp.host.act.DPNewsDetailActivity
import com.bytedance.sdk.dp.host.act.DPSearchActivity
import com.bytedance.sdk.dp.host.core.bunewsdetail.NewsDetailParams
import com.bytedance.sdk.dp.proguard.feed.FeedItem
import com.bytedance.sdk.dp.utils.HostContext
import com.prirovio.common.settings.TTVideoSettingManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInRule
import standin.awaitMain
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DPScreensTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, not a stored value, so each use reads the application Robolectric made for the
     * running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The SDK keeps the context of its first init; Robolectric makes an application per test. */
    private fun initSdk() {
        DPSdk.init(app, "SDK_Setting.json", DPSdkConfig.Builder().build())
        HostContext.setContext(app)
    }

    /** Builds the screen that the code started last. */
    private inline fun <reified A : Activity> next(): A {
        // Takes one intent off Robolectric's queue of started activities, so each call consumes
        // one start; with no start queued the intent is null and the component lookup below
        // throws.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(A::class.java.name, intent.component!!.className)
        return standIn.open(A::class.java, intent).get()
    }

    /**
     * Looks up the card first and the text view inside it, because the cards reuse the same child
     * ids; e.g. text(card1, ttdp_drama_title) reads only the first hot card's title.
     */
    private fun View.text(card: Int, id: Int) = findViewById<View>(card).findViewById<TextView>(id).text.toString()

    @Test
    fun dramaHomeShowsTheCatalogueAndOpensADramaThatThenShowsInHistory() {
        initSdk()
        val widget = DPSdk.factory().createDramaHome(DPWidgetDramaHomeParams.obtain())
        val home = standIn.open(FragmentActivity::class.java)
        home.get().supportFragmentManager.beginTransaction().add(android.R.id.content, widget.fragment).commitNow()
        val root = widget.fragment.requireView()
        val grid = root.findViewById<RecyclerView>(R.id.ttdp_grid_drama_recycler_view)
        // Waits on both the grid's five items and the third hot card's title, since a full grid
        // alone does not show that the hot cards are filled.
        awaitMain { grid.adapter!!.itemCount == 5 && root.text(R.id.ttdp_hot_drama_card3, R.id.ttdp_drama_title).isNotEmpty() }
        assertEquals("重生之逆袭人生", root.text(R.id.ttdp_hot_drama_card1, R.id.ttdp_drama_title))
        assertEquals("已完结 · 共12集", root.text(R.id.ttdp_hot_drama_card1, R.id.ttdp_drama_info))
        assertEquals(View.GONE, root.findViewById<View>(R.id.ttdp_history_drama_card1).visibility)

        root.findViewById<View>(R.id.ttdp_hot_drama_card1).performClick()
        val player = next<com.bytedance.sdk.dp.host.act.DPDramaDetailActivity>()
        awaitMain { player.findViewById<View>(R.id.ttdp_drama_pager) != null }
        val title = player.findViewById<TextView>(R.id.ttdp_drama_detail_title)
        awaitMain { title.text.isNotEmpty() }

        // The history card is awaited after the home pauses and resumes; it then shows the opened
        // drama at episode 1 of 12.
        home.pause().resume()
        awaitMain { root.findViewById<View>(R.id.ttdp_history_drama_card1).visibility == View.VISIBLE }
        assertEquals("看到第1集 · 共12集", root.text(R.id.ttdp_history_drama_card1, R.id.ttdp_drama_info))
    }

    @Test
    fun dramaHomeWithoutConnectionShowsRetryLinksThatLoadAgain() {
        initSdk()
        // Set after init but before the widget exists, so the widget's first loads already fail.
        System.setProperty("app.base.url", "http://localhost:1/")
        val widget = DPSdk.factory().createDramaHome(DPWidgetDramaHomeParams.obtain())
        standIn.open(FragmentActivity::class.java).get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, widget.fragment).commitNow()
        val root = widget.fragment.requireView()
        // The hot section's hint is found inside its layout because the same id also names the
        // hint that root.findViewById returns, which the test treats as the feed's.
        val hot = root.findViewById<View>(R.id.ttdp_hot_drama_layout).findViewById<ViewGroup>(R.id.ttdp_network_error_hint)
        val feed = root.findViewById<ViewGroup>(R.id.ttdp_network_error_hint)
        awaitMain { hot.visibility == View.VISIBLE && feed.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, root.findViewById<View>(R.id.ttdp_hot_drama_card1).visibility)

        System.setProperty("app.base.url", standIn.server.baseUrl())
        // Each hint's first child is a TextView whose Spanned text holds one ClickableSpan;
        // calling its onClick does what a tap on the link would, and single() fails on zero or
        // several spans.
        val retry = { hint: ViewGroup ->
            val link = hint.getChildAt(0) as TextView
            (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        }
        listOf(hot, feed).forEach(retry)
        val grid = root.findViewById<RecyclerView>(R.id.ttdp_grid_drama_recycler_view)
        awaitMain { grid.adapter!!.itemCount == 5 && hot.visibility == View.GONE }
        assertEquals(View.GONE, feed.visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.ttdp_hot_drama_card1).visibility)

        // shown dramas, a failed load, then a retry: the grid shows the first page once
        System.setProperty("app.base.url", "http://localhost:1/")
        retry(feed)
        awaitMain { feed.visibility == View.VISIBLE }
        System.setProperty("app.base.url", standIn.server.baseUrl())
        retry(feed)
        awaitMain { feed.visibility == View.GONE }
        assertEquals(5, grid.adapter!!.itemCount)
    }

    @Test
    fun newsDetailOpensThroughItsStarterAndItsReportGoesToTheServer() {
        initSdk()
        var reported: Boolean? = null
        // The params carry a whole feed item with group id 7, title and content, unlike the push
        // case below that names only a group.
        DPNewsDetailActivity.start(NewsDetailParams().apply {
            mFeed = FeedItem().apply { groupId = 7; title = "今日要闻"; content = "正文" }
            mCategory = "news"
            mWidgetParams = DPWidgetNewsParams.obtain().listener(object : IDPNewsListener() {
                override fun onDPReportResult(isSuccessful: Boolean) { reported = isSuccessful }
            })
        })
        val detail = next<DPNewsDetailActivity>()
        shadowOf(Looper.getMainLooper()).idle()
        val article = (detail.findViewById<ViewGroup>(R.id.ttdp_news_detail_frame).getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        assertEquals("今日要闻\n\n正文", article.text.toString())

        detail.findViewById<View>(R.id.ttdp_news_detail_more).performClick()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewWithTag<View>("report").performClick()
        val report = next<com.bytedance.sdk.dp.host.act.DPReportActivity>()
        shadowOf(Looper.getMainLooper()).idle()
        report.window.decorView.findViewWithTag<View>("submit").performClick()
        awaitMain { reported != null }
        assertEquals(true, reported)
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
        assertTrue(report.isFinishing)
        // single() also proves the report was sent once; its body carries the group id 7 from the
        // feed item and the chosen reason.
        val sent = standIn.server.requests("dp/report").single()
        assertEquals(7, sent.get("groupId").asInt)
        assertEquals("低俗色情", sent.get("reason").asString)

        // a push that names only a group: its detail cannot be had here, so the page shows the error
        DPNewsDetailActivity.start(NewsDetailParams().apply { mGroupId = 8 })
        val pushed = next<DPNewsDetailActivity>()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, pushed.findViewById<View>(R.id.ttdp_news_detail_status_view).visibility)
    }

    @Test
    fun searchPageShowsItsUrlAndClosesWithoutOne() {
        val url = standIn.server.baseUrl() + "files/result.html"
        val page = standIn.open(DPSearchActivity::class.java,
            Intent(app, DPSearchActivity::class.java).putExtra("url", url).putExtra("category", "news"))
        // Robolectric's WebView shadow keeps the last URL passed to loadUrl, which must be the url
        // extra unchanged.
        assertEquals(url, shadowOf(page.get().findViewById<WebView>(R.id.ttdp_browser_web)).lastLoadedUrl)
        page.pause()
        // A page opened without a url extra is already finishing once it is built.
        assertTrue(standIn.open(DPSearchActivity::class.java).get().isFinishing)
    }

    @Test
    fun videoSettingsComeFromTheServerAndAreKept() {
        initSdk()
        TTVideoSettingManager.initSettings()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        awaitMain { standIn.server.requests("video/settings").isNotEmpty() && TTVideoSettingManager.getSettingsJson() != null }
        assertEquals("短剧", standIn.server.requests("video/settings")[0].get("app_name").asString)
        var heard: Int? = null
        // The listener hears the stored settings as soon as it is added: heard is 3 right after
        // addListener, with no wait.
        TTVideoSettingManager.addListener { heard = it.getJSONObject("vod").getInt("preload_count") }
        assertEquals(3, heard)
    }

    @Test
    fun kuaishouAdaptersReportTheirCallbacksToGroMore() {
        // The example runs the reward, template, native and empty-slot flows on this activity and
        // returns one line per callback, in the order they came.
        val events = KsAdaptersExample.run(standIn.open(Activity::class.java).get())
        assertEquals(listOf(
            "reward: loaded 1 at cpm 1250.0", "reward: cached", "reward: show", "reward: complete", "reward: reward 100.0 金币", "reward: close",
            "template: loaded 1 at cpm 1250.0", "template: rendered", "template: show",
            "template: dislike ks信息流模板dislike接口无关闭原因", "template: dislike chosen",
            "native: loaded 1 at cpm 1250.0", "native: show", "native: video start", "native: video complete", "native: click",
            "empty slot: failed 40003 no fill"), events)
    }
}
