/*
 * Runs the home's drama screens end to end under Robolectric: the drama list with its ad and
 * history rows, the player with its episode picker, unlock ad and watch rewards, the history
 * pages, the feed's red packet and the idle interstitial. Most tests log in, start the SDKs as the
 * splash would and open MainActivity, then drive views by clicks and made-up touches. Frames are
 * paused, so animations and timers move on only as play or playUntil advance the main looper's
 * clock. Results are checked through the requests the server recorded, the Room dao and the views'
 * adapters.
 */
package com.norretia.look.playlet

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.talrevo.base.YSky
import com.norretia.look.playlet.adapter.HomeVideoHistoryTimeAdapter
import com.norretia.look.playlet.adapter.HomeVideoListAdapter
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.db.VideoRecordHistoryBean
import com.norretia.look.playlet.ext.sp
import com.norretia.look.playlet.ui.videoFragment.VideoDetailActivity
import com.norretia.look.playlet.ui.videoFragment.VideoFragment
import com.norretia.look.playlet.ui.videoFragment.VideoHistoryActivity
import com.norretia.look.playlet.widget.ImageCommonDialog
import com.norretia.look.playlet.widget.MoneyDoubleDialog
import com.norretia.look.playlet.widget.UnlockIndexDialog
import com.norretia.look.playlet.widget.VideoGatherDialog
import com.norretia.look.playlet.ui.MainActivity
import com.norretia.look.playlet.ui.makemoney.WithdrawActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import standin.StandInRule
import standin.awaitMain

/** The drama jobs from the home: the drama list, the player, the history, the feed and the idle interstitial. */
@RunWith(RobolectricTestRunner::class)
class DramaJobsTest {
    @get:Rule
    val standIn = StandInRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /** Frames run only as the clock goes on, so the endless animations of the feed and the player do not run it on. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    private fun home(): MainActivity {
        standIn.login()
        (app as CkMyApplication).initThridSdk() // as the splash does, before the home
        // Waits until both the YSky config and the drama SDK report ready before the home opens.
        awaitMain { YSky.getYIsShow() && DPSdk.isInitSuccess() }
        return standIn.open(MainActivity::class.java).get()
    }

    /** A finger drawn down (dy > 0) or up over the view. */
    private fun swipe(view: View, dy: Float) {
        play(1) // lets the list lay out first
        // All four events share one down time and one event time, so the view sees a drag of dy
        // pixels from the middle of the view, passing through the halfway point.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy / 2, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy)
            .forEach { (action, d) -> view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, view.width / 2f, view.height / 2f + d, 0)) }
    }

    /**
     * Clicks the view with this id in the newest dialog.
     */
    private fun dialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    /**
     * How many task/done requests of this reward type the server has had.
     */
    private fun tasks(type: String) = standIn.server.requests("task/done").count { it["rewardType"].asString == type }

    /**
     * How many ad_show events of this ad type the SDK has tracked.
     */
    private fun adShows(type: Int) = standIn.server.requests("sdk/track").count { it["event"].asString == "ad_show" && it["params"].asJsonObject["type"].asInt == type }

    /**
     * Moves the paused main looper's clock on, running the messages and frames that fall due.
     */
    private fun play(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Lets the clock run on, a second at a time, until the condition holds. */
    private fun playUntil(condition: () -> Boolean) = awaitMain { play(1); condition() }

    /**
     * The Room dao that the player writes play history into.
     */
    private val dao get() = (app as CkMyApplication).db!!.dao()

    /**
     * Each row as (itemType, size of its data list); for example, 1 to 5 is a row of five dramas.
     */
    private fun rows(list: RecyclerView) = (list.adapter as HomeVideoListAdapter).data.map { it.itemType to it.data?.size }

    /** The drama pages whose answer the drama list has taken, as its log tells. */
    private fun pagesShown() = ShadowLog.getLogsForTag("VideoFragment").count { it.msg.startsWith("request success") }

    @Test
    fun dramaListPagesRefreshesAndLoadsMoreWithAdRowsHistoryRowBalanceAndWithdraw() {
        val home = home()
        val list = home.findViewById<RecyclerView>(R.id.recy_video_list)
        awaitMain { rows(list).size == 3 }
        // Three rows: type 0 with no data, type 1 with five dramas and type 2 with none.
        assertEquals(listOf(0 to 0, 1 to 5, 2 to 0), rows(list))
        // Scrolls to the type 2 row so it binds; its ad view then holds one ad.
        list.scrollToPosition(2)
        awaitMain { list.findViewById<ViewGroup>(R.id.piv_advert)?.childCount == 1 }
        // The balance text reads 0.00 for the new user.
        awaitMain { home.findViewById<TextView>(R.id.tv_money_count).text == "0.00" }
        val refresh = home.findViewById<View>(R.id.smart_refresh_video_home)
        repeat(2) { swipe(refresh, -400f) } // to the end of the list, then past it: the next page is empty and ends loading more
        // Two answers in all: the first page and the empty second page.
        awaitMain { pagesShown() == 2 }
        list.scrollToPosition(0)
        swipe(refresh, 400f) // at the top: the first page again
        awaitMain { pagesShown() == 3 }
        // The refresh replaces the rows rather than adding to them, so the layout matches the
        // first one.
        assertEquals(listOf(0 to 0, 1 to 5, 2 to 0), rows(list))
        home.findViewById<View>(R.id.iv_withdraw).performClick()
        // The withdraw icon only starts WithdrawActivity, so the test reads the started intent
        // instead of opening the screen.
        assertEquals(WithdrawActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /** Picks the episode at this position in the player's episode picker. */
    private fun pick(player: VideoDetailActivity, position: Int) {
        // Tapping the player opens the episode picker, a VideoGatherDialog fragment.
        player.findViewById<View>(R.id.video_detail_view).performClick()
        // Retries until the newest picker has laid out the holder at this position. performClick
        // gives a non-null result once the click has run, and that ends the wait.
        awaitMain {
            player.supportFragmentManager.fragments.filterIsInstance<VideoGatherDialog>().lastOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recy_content)?.findViewHolderForAdapterPosition(position)?.itemView?.performClick() != null
        }
    }

    @Test
    fun playerPlaysPicksUnlocksByRewardAdEarnsForWatchingAndMembershipPayStaysUnpaid() {
        val list = home().findViewById<RecyclerView>(R.id.recy_video_list)
        // Waits for the row's inner list of dramas to get children, then opens the first one.
        awaitMain { (list.findViewById<RecyclerView>(R.id.recyclerView)?.childCount ?: 0) > 0 }
        list.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0).performClick()
        val screen = standIn.next(VideoDetailActivity::class.java)
        val player = screen.get()
        // A finite repeat count lets the watch animation end, so its rounds can be counted.
        player.findViewById<LottieAnimationView>(R.id.lottie_watch_video).repeatCount = 5
        // The player is ready once its fragment has a view and it is on episode 1.
        awaitMain { player.dpWidget?.fragment?.view != null && player.dpWidget?.currentDramaIndex == 1 }
        // Position 2 is episode 3; the dao's current row follows it to 3.
        pick(player, 2)
        awaitMain { dao.queryById("1001")?.current == 3 }
        assertEquals(3, player.dpWidget!!.currentDramaIndex)
        pick(player, 7) // locked: the next episode to unlock asks for an ad
        awaitMain { ShadowDialog.getLatestDialog() is UnlockIndexDialog }
        // The player sits on episode 4, not on the episode 8 that was picked.
        assertEquals(4, player.dpWidget!!.currentDramaIndex)
        val unlock = ShadowDialog.getLatestDialog()
        // The pay button only places an order; the membership stays unpaid, as the last check
        // shows.
        unlock.findViewById<View>(R.id.ll_btn_pay).performClick()
        awaitMain { standIn.server.requests("pay/order").size == 1 }
        unlock.findViewById<View>(R.id.tv_know).performClick()
        screen.pause() // the reward ad's screen covers the player until it closes
        awaitMain { ShadowDialog.getLatestDialog() is ImageCommonDialog }
        screen.resume()
        // After the reward ad, episodes 1 through 6 are unlocked.
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), dao.queryById("1001")!!.unlockedIndex)
        dialog(R.id.iv_close)
        playUntil { dao.queryById("1001")!!.watchedIndex.isNotEmpty() } // episode 4 to its end: the red packet goes round twice on the way
        assertEquals(listOf("4"), dao.queryById("1001")!!.watchedIndex)
        // Watching reports 1011 once and 1113 at least twice, one per red packet round.
        awaitMain { tasks("1011") == 1 && tasks("1113") >= 2 }
        // 1111, 1012 and 1116 are each reported once.
        assertEquals(listOf(1, 1, 1), listOf("1111", "1012", "1116").map(::tasks))
        assertFalse(sp.getBoolean("is_vip") || player.isFinishing) // a paid membership would close the player
    }

    @Test
    fun historyWrittenByThePlayerShowsOnTheHomeRowAndByDay() {
        // The history screen opens with no rows yet.
        val noAds = standIn.open(VideoHistoryActivity::class.java).get().findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        swipe(noAds, 400f)
        assertEquals(View.VISIBLE, noAds.getChildAt(0).visibility) // the refresh header
        play(3)
        assertEquals(View.GONE, noAds.getChildAt(0).visibility) // the pull ends, though the ad switch is off before the SDK's config
        // A row one day older than now, so the history splits into two days.
        dao.insert(VideoRecordHistoryBean(1005, "穿越之将门嫡女", lastPlayTime = System.currentTimeMillis() - 86_400_000))
        val drama = DPDrama().id(1003).title("龙王归来").total(15)
        // Opening the player with this drama writes its history row.
        standIn.open(VideoDetailActivity::class.java, Intent().putExtra(VideoFragment.KEY_DRAMA, drama))
        awaitMain { dao.queryById("1003") != null }
        val home = home()
        val adapter = home.findViewById<RecyclerView>(R.id.recy_video_list).adapter as HomeVideoListAdapter
        awaitMain { adapter.videhistoryDataList.size == 2 }
        // Newest first: the 1003 just played, then 1005 from the day before.
        assertEquals(listOf(1003L, 1005L), adapter.videhistoryDataList.map { it.videoId })
        // The more link may not be laid out yet; performClick returns true once it has been
        // clicked.
        awaitMain { home.findViewById<View>(R.id.ll_history_more)?.performClick() == true }
        val history = standIn.next(VideoHistoryActivity::class.java).get()
        val days = history.findViewById<RecyclerView>(R.id.recy_history).adapter as HomeVideoHistoryTimeAdapter
        awaitMain { days.data.size == 2 }
        // One group per day, each holding that day's dramas.
        assertEquals(listOf(listOf(1003L), listOf(1005L)), days.data.map { d -> d.videoRecordHistoryBeanList.map { it.videoId } })
    }

    @Test
    fun feedPlaysItsRedPacketEarnsTask1112AndEveryThirdOffersTheDoubleReward() {
        val home = home()
        // The video tab opens the feed into layout_content.
        home.findViewById<View>(R.id.tab_video).performClick()
        awaitMain { home.findViewById<ViewGroup>(R.id.layout_content).childCount > 0 }
        val red = home.findViewById<LottieAnimationView>(R.id.lv_float_red)
        red.repeatCount = 3 // Robolectric plays an endless animation only twice; three rounds are three claims
        // The reward button shows after the third red packet round, and each round reports one
        // 1112 task.
        playUntil { home.findViewById<View>(R.id.lottie_watch_reward).isShown }
        assertEquals(3, tasks("1112"))
        home.findViewById<View>(R.id.lottie_watch_reward).performClick()
        awaitMain { ShadowDialog.getLatestDialog() is MoneyDoubleDialog }
        dialog(R.id.btn_confirm)
        // Confirming plays the double-reward ad, reports 1115 and then shows a dialog again.
        awaitMain { tasks("1115") == 1 && ShadowDialog.getLatestDialog().isShowing }
        dialog(R.id.iv_close)
        // Closing that dialog reports one 1014 task.
        assertEquals(1, tasks("1014"))
        awaitMain { home.findViewById<TextView>(R.id.tv_float_gold).text == "260" }
    }

    @Test
    fun idleHomeShowsTheInterstitialAndATouchRestartsTheTimer() {
        // The SDK config's appConfig gets ext1 before the SDKs start.
        standIn.server.sdkConfig.getAsJsonObject("appConfig").addProperty("ext1", "300")
        // Marks this run as not the first launch.
        sp.put("IS_FIRST_LAUNCHER", false)
        val home = home()
        val list = home.findViewById<View>(R.id.recy_video_list)
        awaitMain { adShows(4) == 1 } // idle since the home started
        val shown = adShows(4)
        val t = SystemClock.uptimeMillis()
        // A finger held down for 700 ms of real time, with the pending main messages run, must not
        // bring another interstitial.
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        Thread.sleep(700)
        awaitMain { true }
        assertEquals(shown, adShows(4))
        // Lifting the finger restarts the idle timer, which later shows one more interstitial.
        home.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10f, 10f, 0))
        awaitMain { adShows(4) == shown + 1 }
        // The home is still shown after the ad.
        assertTrue(list.isShown)
    }
}
