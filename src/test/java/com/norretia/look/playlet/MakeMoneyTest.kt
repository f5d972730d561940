/*
 * Walks the make-money tab and its pages the way a user would, against the server of the standIn
 * rule: red packet sign-in, the daily task buttons, the box countdown, the guide, withdrawing,
 * withdraw records and invites. Before each test the user logs in, the SDKs start and ClickUtil's
 * last click is reset. Coins are put in place through MainRepository before a screen opens, so the
 * screen shows the server's counters. Clicks go through click, which first lets a second pass so
 * ClickUtil does not drop them as fast repeats, and prefers a view in the showing dialog. Checks
 * read the requests the server recorded, the latest dialog and view texts.
 */
package com.norretia.look.playlet

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import com.norretia.look.playlet.adapter.RedPackageAdapter
import com.norretia.look.playlet.adapter.RedPackageBean
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.bean.InviteMessageBean
import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.repository.WmSplashRepository
import com.norretia.look.playlet.ui.MainActivity
import com.norretia.look.playlet.ui.invite.InviteActivity
import com.norretia.look.playlet.ui.invite.InviteIncomeActivity
import com.norretia.look.playlet.ui.makemoney.MakeMoneyFragment
import com.norretia.look.playlet.ui.makemoney.WithDrawRecordsActivity
import com.norretia.look.playlet.ui.makemoney.WithdrawActivity
import com.norretia.look.playlet.util.ClickUtil
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.view.AwardProgressView
import com.norretia.look.playlet.widget.AlertChoiceDialog
import com.norretia.look.playlet.widget.GuideBtnDialog
import com.norretia.look.playlet.widget.GuideTaskMoreDialog
import com.norretia.look.playlet.widget.ImageCommonDialog
import com.norretia.look.playlet.widget.MoneyDoubleDialog
import com.norretia.look.playlet.wxapi.WXEntryActivity
import com.blankj.utilcode.util.SPUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.talrevo.base.YSky
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.StandInRule
import standin.StartApp
import standin.awaitMain
import java.time.Duration

/** The make-money jobs as the user runs them: sign-in, daily tasks, box, guide, withdraw, records, invite. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [StartApp.ShadowEmptyFlipper::class])
class MakeMoneyTest {
    @get:Rule
    val standIn = StandInRule()

    private val app get() = RuntimeEnvironment.getApplication()
    private val repository get() = GlobalContext.get().get<MainRepository>()

    /** Logs in as user 100001 and starts the SDKs, whose config lets the ads fill. */
    @Before
    fun login() {
        standIn.login()
        (app as CkMyApplication).initThridSdk()
        // Waits for YSky's config before any screen opens.
        awaitMain { YSky.getYIsShow() }
        // Called here as well as after each test, so the first test of a run also starts with a
        // cleared last click.
        forgetClicks()
    }

    /** ClickUtil keeps its last click from test to test, while each test's clock starts anew. */
    @After
    fun forgetClicks() = ClickUtil::class.java.getDeclaredField("lastClick").run { isAccessible = true; setLong(null, -800) }

    /**
     * Reports this task the given number of times through the repository, for the current user.
     */
    private fun task(rewardType: String, times: Int) = repeat(times) { runBlocking { repository.getHomeAlert(mapOf("rewardType" to rewardType)) } }

    /**
     * One cash out per productCode, in order; refusals are ignored.
     */
    private fun cashOut(vararg codes: Int) = codes.forEach { runBlocking { repository.doCash(mapOf("productCode" to it)) } }

    /** Lets time pass on the main looper (past ClickUtil's fast-click window, timers, delayed messages). */
    private fun pass(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * index 2 opens MainActivity on the tab whose fragment the tests find by the tag
     * MakeMoneyFragment.
     */
    private fun home() = standIn.open(MainActivity::class.java, Intent().putExtra("index", 2))

    /**
     * Only a showing dialog counts, so a closed one is not mistaken for the current one.
     */
    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun click(activity: Activity, id: Int) {
        // Waiting first keeps two clicks in a row from being dropped as one fast repeat; the
        // showing dialog's view wins over the activity's.
        pass()
        (dialog()?.findViewById(id) ?: activity.findViewById<View>(id)).performClick()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun <T : Activity> next(type: Class<T>): T {
        // Takes the intent the last click started, checks its target and opens that screen with
        // the same extras.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return standIn.open(type, intent).get()
    }

    @Test
    fun todaysRedPacketSignsInThroughAnAdAndThenShowsAsTaken() {
        val home = home().get()
        val packets = home.findViewById<RecyclerView>(R.id.red_RecycleView)
        // Seven packets, one for each sign-in day.
        awaitMain { packets.adapter!!.itemCount == 7 }
        val viewModel = (home.supportFragmentManager.findFragmentByTag("MakeMoneyFragment") as MakeMoneyFragment).mViewModel
        // A separate adapter built on the same view model checks that setRedPackageData edits the
        // list set by setAllRedPackageBean.
        val replaced = RedPackageAdapter(arrayListOf(), viewModel).apply { setAllRedPackageBean(MutableList(7) { RedPackageBean(it + 1) }) }
        replaced.setRedPackageData(0, RedPackageBean(1, true))
        assertEquals(listOf(7, true), listOf(replaced.itemCount, replaced.getItem(0).isOpened)) // a replaced list is the one shown and edited
        viewModel.getUserSignMessage()
        // A second sign-info request must not add packets to the shown list.
        awaitMain { standIn.server.requests("sign/info").size == 2 }
        assertEquals(7, packets.adapter!!.itemCount)
        pass()
        // Opens today's packet; confirming plays the ad that signs in.
        packets.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        click(home, R.id.btn_confirm)
        awaitMain { dialog() is MoneyDoubleDialog }
        // Exactly one sign request for the ad.
        assertEquals(1, standIn.server.requests("sign").size)
        val card = { list: RecyclerView, i: Int -> list.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<TextView>(R.id.tv_day_index_get_247)?.text }
        assertEquals(app.getString(R.string.already_award), card(packets, 0))
        assertEquals("+1.00元", dialog()!!.findViewById<TextView>(R.id.tv_money_message).text.toString())
        // A new home shows day 1 as taken and day 2 next.
        val again = home().get().findViewById<RecyclerView>(R.id.red_RecycleView)
        awaitMain { card(again, 0) == app.getString(R.string.already_award) }
        assertEquals("第2天", card(again, 1))
    }

    @Test
    fun taskButtonsFollowTheServersCountersAndPayThroughItWithTheDoubleDialog() {
        // Ten 1116 tasks before the home opens fill the watch counter, so its button offers the
        // award at once.
        task("1116", 10)
        val home = home().get()
        awaitMain { home.text(R.id.btn_watch_tv) == app.getString(R.string.take_it) }
        assertEquals(app.getString(R.string.tv_go_to_complete), home.text(R.id.btn_take_video_award))
        click(home, R.id.btn_watch_tv)
        awaitMain { dialog() is ImageCommonDialog }
        // Closing the reward dialog marks the award taken for today.
        click(home, R.id.iv_close)
        awaitMain { home.text(R.id.btn_watch_tv) == app.getString(R.string.come_here_tomorrow) }
        click(home, R.id.btn_watch_ad)
        awaitMain { dialog() is MoneyDoubleDialog }
        click(home, R.id.btn_confirm)
        // Confirming the double dialog plays its ad, reports 1115 and shows another double dialog.
        awaitMain { standIn.server.requests("task/done").any { it["rewardType"].asString == "1115" } && dialog() is MoneyDoubleDialog }
        click(home, R.id.iv_close)
        // The ad counter now reads one of ten.
        awaitMain { home.text(R.id.tv_watch_ad_process).endsWith("(1/10)") }
    }

    @Test
    fun theGuideLeadsFromTheAdTaskThroughTheBoxToTheLoginTask() {
        // Starts the guide at step 4.
        SPUtils.getInstance().put("show_guide_TEMP", 4)
        val controller = home()
        val home = controller.get()
        val decor = home.window.decorView as ViewGroup
        // The guide's mask is the last decor child painted 0xB3000000; its children are the spots
        // to tap.
        val shown = { (0 until decor.childCount).map { decor.getChildAt(it) }.lastOrNull { (it.background as? ColorDrawable)?.color == 0xB3000000.toInt() } as ViewGroup? }
        val mask = { awaitMain { shown() != null }; shown()!! }
        // The first spot runs the ad task, which shows a double dialog and, 600 ms later, the
        // guide's button dialog.
        mask().getChildAt(0).performClick()
        awaitMain { dialog() is MoneyDoubleDialog }
        pass(600)
        assertTrue(dialog() is GuideBtnDialog)
        click(home, R.id.bt_submit)
        // Submitting leads to a second 1014 task.
        awaitMain { standIn.server.requests("task/done").count { it["rewardType"].asString == "1014" } == 2 }
        // Pausing and resuming the home brings the guide's mask back.
        controller.pause().resume()
        mask().getChildAt(0).performClick()
        // The box spot reports 1114 and moves the guide to step 7.
        awaitMain { standIn.server.requests("task/done").any { it["rewardType"].asString == "1114" } }
        assertEquals(7, SPUtils.getInstance().getInt("show_guide_TEMP"))
        // The second spot takes a reward. Once its dialog closes, GuideTaskMoreDialog follows and
        // the guide is at step 88.
        mask().getChildAt(1).performClick()
        awaitMain { dialog() is ImageCommonDialog }
        click(home, R.id.iv_close)
        assertTrue(dialog() is GuideTaskMoreDialog)
        assertEquals(88, SPUtils.getInstance().getInt("show_guide_TEMP"))
    }

    @Test
    fun theBoxCountsDownAfterItsRewardAndTheTickerAndRulePopupShow() {
        // The 3000 coins from 30 tasks and one cash out give the withdraw ticker one entry, for
        // user 100001.
        task("1115", 30)
        cashOut(1)
        val home = home().get()
        awaitMain { home.findViewById<ViewFlipper>(R.id.vf_history).childCount == 1 }
        assertTrue(home.text(R.id.tv_broadcast_withdraw_success).contains("用户100001"))
        assertEquals("开宝箱", home.text(R.id.tv_count_time))
        click(home, R.id.mBoxImg)
        awaitMain { dialog() is MoneyDoubleDialog }
        // Opening the box starts a countdown under two minutes, shown as mm:ss.
        assertTrue(home.text(R.id.tv_count_time).matches(Regex("0[01]:\\d\\d")))
        click(home, R.id.iv_close)
        awaitMain { home.text(R.id.tv_take_box_process).contains("1/10") }
        // A click during the countdown reports no second 1114.
        click(home, R.id.mBoxImg)
        assertEquals(1, standIn.server.requests("task/done").count { it["rewardType"].asString == "1114" })
        val left = home.text(R.id.tv_count_time)
        pass(2000)
        // The fixed mm:ss form lets the strings be compared as text, so a later time is the
        // smaller string.
        assertTrue(home.text(R.id.tv_count_time) < left)
        click(home, R.id.iv_red_rule)
        // The rule popup is held in the fragment's private mPopupWindow field.
        val popup = MakeMoneyFragment::class.java.getDeclaredField("mPopupWindow").apply { isAccessible = true }
            .get(home.supportFragmentManager.findFragmentByTag("MakeMoneyFragment")) as PopupWindow
        assertTrue(popup.isShowing)
        awaitMain { !popup.isShowing } // its timer closes it after 3 s
    }

    @Test
    fun withdrawShowsTierLimitsChecksWeChatAndCashesOutUntilTheServerRefuses() {
        // Coins for the 0.70 balance checked below; payModel 1 is set in MmkvUtil before the page
        // opens.
        task("1115", 70)
        task("1116", 50)
        MmkvUtil.set("payModel", 1)
        val withdraw = standIn.open(WithdrawActivity::class.java).get()
        awaitMain { withdraw.text(R.id.tv_limit_num_zero_point_3) == "1" && withdraw.text(R.id.tv_money_count) == "0.70" }
        // Tier counts from the server: one left at 0.3, then 2, 3 and 3.
        assertEquals(listOf("2", "3", "3"), listOf(R.id.tv_limit_num_1, R.id.tv_limit_num_5, R.id.tv_limit_num_10).map { withdraw.text(it) })
        click(withdraw, R.id.btn_withdraw)
        // The first withdraw asks to bind WeChat; confirming starts WXEntryActivity.
        assertTrue(dialog() is ImageCommonDialog)
        click(withdraw, R.id.btn_confirm)
        next(WXEntryActivity::class.java)
        // Coming back asks for task/daily a second time.
        awaitMain { standIn.server.requests("task/daily").size == 2 }
        click(withdraw, R.id.btn_withdraw)
        // The second withdraw pays 0.30: that tier has no count left, and the balance falls to
        // 0.40.
        awaitMain { withdraw.text(R.id.tv_limit_num_zero_point_3) == "0" && withdraw.text(R.id.tv_money_count) == "0.40" }
        dialog()!!.dismiss()
        click(withdraw, R.id.btn_withdraw)
        // A third 0.3 withdraw reaches the server, and its refusal shows in an AlertChoiceDialog.
        awaitMain { dialog() is AlertChoiceDialog }
        assertEquals("该档位提现次数已用完", dialog()!!.findViewById<TextView>(R.id.tv_message).text.toString())
        dialog()!!.dismiss()
        click(withdraw, R.id.tv_withdraw_1)
        // The 1 yuan tier is refused on the page itself for a 0.40 balance, so the server still
        // has only two withdraw requests.
        click(withdraw, R.id.btn_withdraw)
        assertEquals(2, standIn.server.requests("withdraw").size)
        assertTrue(dialog()!!.findViewById<TextView>(R.id.tv_title).text.contains("金额不足"))
        assertEquals(0.5f / 3, withdraw.findViewById<AwardProgressView>(R.id.withdraw_process_animation).progress, 0.001f)
    }

    @Test
    fun recordsComeTenAPageAndNoneShowTheEmptyView() {
        // With no records, only the empty view shows.
        val empty = standIn.open(WithDrawRecordsActivity::class.java).get()
        awaitMain { empty.findViewById<View>(R.id.tv_empty_view)?.isShown == true }
        // Enough coins for eleven cash outs across tiers 1, 9, 2, 10 and 4.
        task("1116", 500)
        task("1115", 148)
        cashOut(1, 9, 9, 2, 2, 2, 10, 10, 10, 4, 4)
        val records = standIn.open(WithDrawRecordsActivity::class.java).get()
        val list = records.findViewById<RecyclerView>(R.id.recy_list)
        // Ten to a page, so the first page holds 10 of the 11 records.
        awaitMain { list.adapter!!.itemCount == 10 }
        val pull = records.findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // An upward drag from y 900 to y 100 loads the next page, which adds the eleventh record.
        pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 900f, 0))
        pull.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 100f, 0))
        awaitMain { list.adapter!!.itemCount == 11 }
    }

    @Test
    fun theInvitePageListsTheFriendsAndHandsItsIncomeOn() {
        // A second account logs in with the code 100001, which gives the logged-in user one
        // friend.
        runBlocking { GlobalContext.get().get<WmSplashRepository>().loginByWechat(mapOf("code" to "wx-b", "inviteCode" to "100001")) }
        val invite = standIn.open(InviteActivity::class.java).get()
        awaitMain { invite.findViewById<RecyclerView>(R.id.recy_list).adapter!!.itemCount == 1 }
        assertTrue(invite.text(R.id.tv_invite_code).endsWith("100001"))
        // The income link starts InviteIncomeActivity with the invite data; the page lists the one
        // friend and shows its alert.
        invite.findViewById<View>(R.id.tv_invite_income).performClick()
        val income = next(InviteIncomeActivity::class.java)
        assertEquals(1, income.findViewById<RecyclerView>(R.id.recy_list).adapter!!.itemCount)
        assertTrue(income.findViewById<View>(R.id.tv_alert).isShown)
        // An empty InviteMessageBean shows the empty view.
        val none = standIn.open(InviteIncomeActivity::class.java, Intent().putExtra("data", InviteMessageBean())).get()
        assertTrue(none.findViewById<View>(R.id.tv_empty_view).isShown)
    }
}
