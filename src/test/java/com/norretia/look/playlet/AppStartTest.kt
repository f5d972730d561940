/*
 * Walks the app's start in Robolectric: the agreement dialog on the splash, the SDK config and its
 * service, login through WXEntryActivity, the risk check and the four-tab home. Tests open
 * SplashActivity or MainActivity, press buttons with click, which prefers a showing dialog, and
 * take the next started activity with next. Repository calls run through Koin's GlobalContext
 * inside runBlocking, and stored state such as the token, the agreement and the fid is set through
 * MmkvUtil, YMmkvUtils and CkAppConfig before a screen opens.
 */
package com.norretia.look.playlet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.config.CkAppConfig
import com.norretia.look.playlet.dialog.NoNetworkDialog
import com.norretia.look.playlet.ext.showXNAd
import com.norretia.look.playlet.repository.WmSplashRepository
import com.norretia.look.playlet.ui.MainActivity
import com.norretia.look.playlet.ui.splash.AgreementDialog
import com.norretia.look.playlet.ui.splash.SplashActivity
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.wxapi.WXEntryActivity
import com.talrevo.base.YSky
import com.talrevo.base.data.YConfig
import com.talrevo.base.yuts.YMmkvUtils
import com.talrevo.dst.secer.ZMS
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import standin.StandInRule
import standin.awaitMain

/** The app's start: agreement, splash and WeChat login, the risk check, and the tabbed home. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val standIn = StandInRule()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Calls loginByWechat with code and fid in a map, blocking the test thread until it returns;
     * fid defaults to empty.
     */
    private fun login(code: String, fid: String = "") = runBlocking {
        GlobalContext.get().get<WmSplashRepository>().loginByWechat(mapOf("code" to code, "fid" to fid))
    }

    private fun splash(index: Int = 0) =
        standIn.open(SplashActivity::class.java, Intent().putExtra("index", index)).get()

    /** The next activity of this type that the app starts. */
    private fun <T : Activity> next(type: Class<T>): T = standIn.next(type).get()

    /**
     * If the latest dialog is showing and has the id, that view is clicked; a dismissed dialog, or
     * one without the id, falls back to the activity's view.
     */
    private fun click(activity: Activity, id: Int) = (ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        ?.findViewById(id) ?: activity.findViewById<View>(id)).performClick()

    /**
     * A tab counts as shown only when its fragment is visible and has a view; a tag never added
     * fails at the !!.
     */
    private fun MainActivity.shown(tag: String) = supportFragmentManager.findFragmentByTag(tag)!!.let { it.isVisible && it.view != null }

    @Test
    fun firstStartAgreesPlaysTheSplashLogsInWithWeChatAndOpensTheTabOfIndex() {
        ShadowChoreographer.setPaused(true) // frames run only as the clock goes on
        val splash = splash(index = 3)
        assertTrue(ShadowDialog.getLatestDialog() is AgreementDialog)
        click(splash, R.id.btn_positive)
        assertTrue(CkAppConfig.isAgree())
        // The SDK's config comes while the splash plays; here its answer is let in before the splash's frames.
        val end = System.currentTimeMillis() + 20_000
        // Loops until the show flag is set or 20 seconds of real time pass; the sleep lets real
        // time go by while the paused choreographer holds back the splash's frames.
        while (!YSky.getYIsShow() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle() // the answer, not the frames
            Thread.sleep(10)
        }
        awaitMain { splash.findViewById<View>(R.id.tv_btn_login).isShown }
        // With the agreement given only the login button shows, not the choose button of the
        // refused path.
        assertFalse(splash.findViewById<View>(R.id.ic_dialog_choose_btn).isShown)
        click(splash, R.id.tv_btn_login)
        next(WXEntryActivity::class.java)
        val home = next(MainActivity::class.java)
        assertTrue(MmkvUtil.getString("token")!!.isNotEmpty())
        assertEquals(WmResultData.Success(true), runBlocking { GlobalContext.get().get<WmSplashRepository>().checkWxToken() })
        awaitMain { home.shown("CkMineFragment") }
        awaitMain { home.findViewById<TextView>(R.id.tv_user_name).text == "用户100001" }
        // The index 3 given to the splash reaches the home's intent unchanged.
        assertEquals(3, home.intent.getIntExtra("index", 0))
    }

    @Test
    fun theAgreementStartsTheSdkServiceThatStoresTheChannelAndForcesTheConfig() {
        // use closes the controller when the block ends, even when an assertion fails.
        Robolectric.buildActivity(SplashActivity::class.java).setup().use { controller ->
            click(controller.get(), R.id.btn_positive)
            // Robolectric only records the service start, so the test creates and starts the
            // service itself.
            val started = shadowOf(app).nextStartedService
            assertEquals(ZMS::class.java.name, started.component!!.className)
            Robolectric.buildService(ZMS::class.java, started).create().startCommand(0, 1) // as Android runs it
            // Read right after startCommand, so the channel is written during the command.
            assertEquals("official", YMmkvUtils.getString("dst_chl"))
            awaitMain { standIn.server.requests("sdk/config").size == 2 } // the SDK's own request, then the service's forced one
        }
    }

    @Test
    fun aStoredValidTokenGoesStraightHome() {
        standIn.login()
        CkAppConfig.saveAgreement(true)
        splash()
        // Passes whether no dialog was made or the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog()?.isShowing == true)
        val home = next(MainActivity::class.java)
        awaitMain { home.shown("VideoFragment") }
    }

    @Test
    fun aStoredTokenThatTheServerRefusesLeadsToTheWeChatLogin() {
        // A token the server refuses, so the splash must fall back to the login.
        MmkvUtil.set("token", "expired")
        CkAppConfig.saveAgreement(true)
        (app as CkMyApplication).initThridSdk() // as the Application does at the start of a user who agreed
        awaitMain { YSky.getYIsShow() }
        val splash = standIn.open(SplashActivity::class.java)
        awaitMain { ShadowDialog.getLatestDialog() is AgreementDialog }
        click(splash.get(), R.id.btn_positive)
        awaitMain { splash.get().findViewById<View>(R.id.tv_btn_login).isShown }
        click(splash.get(), R.id.tv_btn_login)
        next(WXEntryActivity::class.java)
        next(MainActivity::class.java)
        // After the new login the check passes, so the refused token was replaced.
        assertEquals(WmResultData.Success(true), runBlocking { GlobalContext.get().get<WmSplashRepository>().checkWxToken() })
    }

    @Test
    fun aRefusedAgreementShowsTheLoginChoice() {
        val splash = splash()
        click(splash, R.id.btn_negative)
        listOf(R.id.tv_btn_login, R.id.ic_dialog_choose_btn, R.id.tv_read_protocol).forEach { assertTrue(splash.findViewById<View>(it).isShown) }
        assertFalse(CkAppConfig.isAgree())
        var adClosed = false
        showXNAd(splash, FrameLayout(splash), "") { adClosed = true }
        assertTrue(adClosed) // with the ad switch off (no SDK config without the agreement), the splash ad ends at once
        // After a refusal, the choose button turns isAgree true.
        click(splash, R.id.ic_dialog_choose_btn)
        assertTrue(CkAppConfig.isAgree())
    }

    @Test
    fun aFailedRiskCheckShowsTheNoNetworkDialogThatLeaves() {
        YMmkvUtils.set(YConfig.KEY_FID, "fid-1")
        // Four logins under the same fid come before the splash, whose risk check then fails.
        repeat(4) { login("wx-$it", "fid-1") }
        val splash = splash()
        awaitMain { ShadowDialog.getLatestDialog() is NoNetworkDialog }
        click(splash, R.id.bt_submit)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theFourTabsSwitchAndEachShowsItsFirstContent() {
        standIn.login()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val home = controller.get()
            // More than one item in the first tab's list means its content has loaded before the
            // tabs switch.
            awaitMain { (home.findViewById<RecyclerView>(R.id.recy_video_list).adapter?.itemCount ?: 0) > 1 }
            click(home, R.id.tab_video)
            awaitMain { home.findViewById<View>(R.id.layout_content).let { it is android.view.ViewGroup && it.childCount > 0 } }
            assertFalse(home.shown("VideoFragment"))
            click(home, R.id.view_make_money)
            // The make-money tab is ready when its daily task button shows the app's take_it
            // string.
            awaitMain { home.findViewById<TextView>(R.id.btn_daily_task).text == app.getString(R.string.take_it) }
            click(home, R.id.tab_mine)
            awaitMain { home.findViewById<TextView>(R.id.tv_user_name).text == "用户100001" }
            // After the last click only the mine tab is shown; the others are hidden or have no
            // view.
            assertEquals(listOf(false, false, false, true), listOf("VideoFragment", "HomeSmallVideoFragment", "MakeMoneyFragment", "CkMineFragment").map { home.shown(it) })
        }
    }
}
