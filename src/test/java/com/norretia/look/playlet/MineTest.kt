/*
 * Robolectric tests drive the mine tab and the pages it opens by clicking views. They then check
 * on-screen text, dialogs, the clipboard, started intents and account data fetched straight from
 * MainRepository. StandInRule opens activities, hands back the next activity the app starts, and
 * exposes a server and a file area that some tests prepare beforehand. Several tests sign in with
 * standIn.login first. Others start from the logged-out splash or build a single page with
 * Robolectric alone. PayTask.answerPaid is static state shared by every test, so it is reset after
 * each one.
 */
package com.norretia.look.playlet

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.dialog.WmNewVersionDialog
import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.service.WmJGService
import com.norretia.look.playlet.ui.CkManageSpaceActivity
import com.norretia.look.playlet.ui.MainActivity
import com.norretia.look.playlet.ui.jpush.MyDActivity
import com.norretia.look.playlet.ui.mine.ActivateMembershipActivity
import com.norretia.look.playlet.ui.mine.MineSettingActivity
import com.norretia.look.playlet.ui.mine.WmAboutUsActivity
import com.norretia.look.playlet.ui.splash.SplashActivity
import com.norretia.look.playlet.ui.web.WmWebActivity
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.widget.AlertChoiceDialog
import com.norretia.look.playlet.widget.CopyTextDialog
import com.norretia.look.playlet.widget.FeedbackDialog
import com.norretia.look.playlet.widget.MemberVipDialog
import com.norretia.look.playlet.wxapi.WXEntryActivity
import com.talrevo.base.yuts.YMmkvUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInRule
import standin.awaitMain
import java.io.File

/** The mine tab and the screens it opens: account, WeChat bind, membership, settings, about. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * A getter, so each use reads the application of the test that is running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Resolved from Koin's global context at each use, so calls go to the repository registered
     * there rather than to one built by the test.
     */
    private val repository get() = GlobalContext.get().get<MainRepository>()

    /**
     * answerPaid is static and outlives a test. Without this reset, a paid answer set late in one
     * test would make the next test's first payment succeed.
     */
    @After
    fun payUnpaid() {
        PayTask.answerPaid = false
    }

    /**
     * Asks only for "VIP" account types. A non-Success result fails the cast and so fails the
     * test.
     */
    private fun account() = (runBlocking { repository.getUserAccount(mapOf("accountTypes" to listOf("VIP"))) }
            as WmResultData.Success).data

    /**
     * The "index" extra 3 is what lands on the mine tab. Waiting for the user name in the given
     * view proves the account has loaded. Callers whose user is already bound to WeChat pass
     * tv_user_wx_name, since that is where the name then shows.
     */
    private fun mineTab(name: Int = R.id.tv_user_name): MainActivity = standIn.open(MainActivity::class.java,
        Intent().putExtra("index", 3)).get().also { home -> awaitMain { home.text(name) == "用户100001" } }

    /**
     * Returns the activity the app started most recently, already built by the rule.
     */
    private fun <T : Activity> next(type: Class<T>): T = standIn.next(type).get()

    /** On the splash that a logout opens: accept the agreement and log in with WeChat; the home opens. */
    private fun weChatLogin(splash: ActivityController<SplashActivity>): ActivityController<MainActivity> {
        // Accepts the agreement dialog first; the login button is tapped only after that.
        splash.get().click(R.id.ic_dialog_choose_btn)
        splash.get().click(R.id.tv_btn_login)
        // The WeChat entry page is built and destroyed straight away, so only its start-up work
        // runs.
        standIn.next(WXEntryActivity::class.java).destroy()
        // The splash is destroyed only after the home page it started has been taken.
        return standIn.next(MainActivity::class.java).also { splash.destroy() }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()
    /**
     * Reads the first item of the primary clip. The !! fails the test when nothing was copied.
     */
    private fun clip() = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun accountShowsNameCoinsAndNoVipThenBindsWeChat() {
        standIn.login()
        // Each call with rewardType "1014" adds 1.00, so three calls give the "3.00" awaited
        // below.
        repeat(3) { runBlocking { repository.getHomeAlert(mapOf("rewardType" to "1014")) } }
        val home = mineTab()
        awaitMain { home.text(R.id.tv_account) == "3.00" }
        // Tapping the photo starts the WeChat bind. Building that page (next line) completes it,
        // and the bound row then appears.
        home.click(R.id.mine_rl_photo)
        next(WXEntryActivity::class.java)
        awaitMain { home.findViewById<View>(R.id.mine_rl_photo_wx).isShown }
        assertEquals("用户100001", home.text(R.id.tv_user_wx_name))
        assertTrue(home.findViewById<View>(R.id.rl_no_vip).isShown)
        // Checks the server side too: the account now reports bindWx.
        assertTrue(account().bindWx)
    }

    @Test
    fun membershipStaysOffUnpaidAndComesOnFromAPaidOrder() {
        standIn.login()
        // Binds WeChat before the tab opens, which is why mineTab waits on the WeChat name view.
        runBlocking { repository.getWxLogin(mapOf("code" to "wx-a")) }
        val home = mineTab(R.id.tv_user_wx_name)
        assertTrue(home.findViewById<View>(R.id.rl_no_vip).isShown)
        home.click(R.id.iv_membership)
        val pay = next(ActivateMembershipActivity::class.java)
        awaitMain { pay.findViewById<RecyclerView>(R.id.recy_pay_product).adapter!!.itemCount == 2 }
        // 19.90 is the price shown for the default product once both products are listed.
        assertEquals("19.90", pay.text(R.id.tv_pay_price))
        // answerPaid is still false here, so this payment is answered as cancelled.
        pay.click(R.id.tv_btn_pay)
        // utilcode's ToastUtils shows its text in a view of its own
        awaitMain { ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text == "已取消本次会员开通" }
        // After the cancelled payment, the single other account must still lack VIP.
        assertFalse(account().otherAccounts!!.single().vip)

        PayTask.answerPaid = true
        pay.click(R.id.tv_btn_pay)
        awaitMain { ShadowDialog.getLatestDialog() is MemberVipDialog }
        // Pulls the out_trade_no value (word characters only) out of the order's payData query
        // string and marks that order paid on the server.
        standIn.server.app.markPaid(Regex("out_trade_no=(\\w+)").find(pay.mViewModel.payMessageData.value!!.payData)!!.groupValues[1])
        // Leaving the mine tab and coming back reloads the account, so the VIP row shows.
        home.click(R.id.tab_home)
        home.click(R.id.tab_mine)
        awaitMain { home.findViewById<View>(R.id.rl_vip).isShown }
        assertTrue(home.text(R.id.tv_vip_time).startsWith("到期时间:"))
    }

    @Test
    fun settingsListCopiesTheServiceContactOpensTheAgreementsAndShowsTheVersion() {
        standIn.login()
        val list = mineTab().findViewById<RecyclerView>(R.id.rv_personal_setting_recycleView)
        // Four rows in all. The first three carry an arrow; the fourth shows the version.
        awaitMain { list.childCount == 4 }
        val arrows = (0..2).map { list.getChildAt(it).findViewById<View>(R.id.iv_arrow_intent) }
        arrows[0].performClick()
        assertTrue(ShadowDialog.getLatestDialog() is CopyTextDialog)
        dialogClick(R.id.copyView)
        // The copy button puts the service_contact string resource on the clipboard.
        assertEquals(app.getString(R.string.service_contact), clip())
        arrows[1].performClick()
        assertEquals("隐私协议", next(WmWebActivity::class.java).text(R.id.tv_title))
        arrows[2].performClick()
        assertEquals("用户协议", next(WmWebActivity::class.java).text(R.id.tv_title))
        assertEquals("V1.0.0", list.getChildAt(3).findViewById<TextView>(R.id.tv_app_version_num).text.toString())
    }

    @Test
    fun settingsKeepTheSwitchesOfferTheServersVersionGiveFeedbackAndLogOut() {
        standIn.login()
        // The update download is expected to copy this content into the cache, as checked below.
        standIn.files.resolve("playlet.apk").toFile().writeText("apk 1.0.1")
        val home = mineTab()
        home.click(R.id.mine_rl_photo)
        next(WXEntryActivity::class.java)
        home.click(R.id.ic_seting)
        val settings = next(MineSettingActivity::class.java)
        // Settings offers the server's newer version on its own when it opens.
        awaitMain { ShadowDialog.getLatestDialog() is WmNewVersionDialog }
        dialogClick(R.id.btn_positive)
        // The positive button's text changes to "下载完成" once the download ends.
        awaitMain { (ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_positive)).text == "下载完成" }
        // The cached file's name carries the offered version, 1.0.1.
        assertEquals("apk 1.0.1", File(app.cacheDir, "update_1.0.1.apk").readText())
        dialogClick(R.id.btn_negative)

        val switches = listOf(R.id.cb_switch, R.id.switch_message_notification)
        // Each switch is toggled once and its new state recorded.
        val before = switches.map { settings.findViewById<CheckBox>(it).also { box -> box.performClick() }.isChecked }
        // A fresh settings page must show the same states, so the toggles must have been stored
        // rather than held by the first page.
        val again = standIn.open(MineSettingActivity::class.java).get()
        assertEquals(before, switches.map { again.findViewById<CheckBox>(it).isChecked })

        // The rl_version row opens the feedback dialog.
        settings.click(R.id.rl_version)
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)
        settings.click(R.id.rl_quit)
        assertTrue(ShadowDialog.getLatestDialog() is AlertChoiceDialog)
        dialogClick(R.id.btn_positive)
        val splash = next(SplashActivity::class.java)
        assertTrue(splash.intent.getBooleanExtra("isQuitLogin", false))
        // Logging out leaves the stored token as an empty string.
        assertEquals("", MmkvUtil.getString("token"))
        awaitMain { splash.findViewById<View>(R.id.tv_btn_login).isShown }
        Thread.sleep(500) // the WeChat bind's code must not sign in again
        awaitMain { true }
        // The splash must still be open; a finishing splash would mean the app signed in again
        // without a tap.
        assertFalse(splash.isFinishing)
    }

    @Test
    fun loggingOutAndInAgainWithTheSameWeChatAccountKeepsItsCoins() {
        // Starts from the splash a logout opens, flagged with isQuitLogin, and signs in through
        // WeChat.
        val home = weChatLogin(standIn.open(SplashActivity::class.java, Intent().putExtra("isQuitLogin", true)))
        repeat(3) { runBlocking { repository.getHomeAlert(mapOf("rewardType" to "1014")) } }
        home.get().click(R.id.tab_mine)
        home.get().click(R.id.ic_seting)
        val settings = standIn.next(MineSettingActivity::class.java)
        awaitMain { ShadowDialog.getLatestDialog() is WmNewVersionDialog }
        // The update dialog has to be dismissed before settings can be tapped.
        dialogClick(R.id.btn_negative)
        settings.get().click(R.id.rl_quit)
        dialogClick(R.id.btn_positive)
        val splash = standIn.next(SplashActivity::class.java)
        // The old settings and home pages are destroyed before the second login, so only the new
        // home remains.
        listOf(settings, home).forEach { it.destroy() }
        val again = weChatLogin(splash)
        again.get().click(R.id.tab_mine)
        // The same WeChat account signs in again, so the three coins earned earlier must still
        // show.
        awaitMain { again.get().text(R.id.tv_account) == "3.00" }
        assertEquals("用户100001", again.get().text(R.id.tv_user_name))
        again.destroy()
    }

    @Test
    fun theDownloadedUpdateGoesToTheInstallerAndAgainOnATap() {
        // Built without a login. use closes the controller when the block ends.
        Robolectric.buildActivity(MineSettingActivity::class.java).setup().use {
            awaitMain { ShadowDialog.getLatestDialog() is WmNewVersionDialog }
            dialogClick(R.id.btn_positive)
            var install: Intent? = null
            // nextStartedActivity removes the intent it returns, so the first non-null one is kept
            // in install.
            awaitMain { shadowOf(app).nextStartedActivity.also { install = it } != null }
            assertEquals(Intent.ACTION_VIEW, install!!.action)
            assertEquals(Uri.fromFile(File(app.cacheDir, "update_1.0.1.apk")), install!!.data)
            assertEquals("application/vnd.android.package-archive", install!!.type)
            dialogClick(R.id.btn_positive)
            // A second tap starts the installer again with the same file. It is read without
            // waiting, so the start must happen during the tap.
            assertEquals(install!!.data, shadowOf(app).nextStartedActivity.data)
        }
    }

    @Test
    fun aboutShowsTheVersionThenTheOaidOnATapAndCopiesItOnTheNext() {
        val controller = Robolectric.buildActivity(WmAboutUsActivity::class.java)
        // The OAID is stored before setup, so it is already there when the page is created and
        // reads it.
        YMmkvUtils.set(controller.get().OAID, "oaid-1")
        val about = controller.setup().get()
        assertEquals("V1.0.0", about.text(R.id.tv_version))
        val oaid = about.findViewById<TextView>(R.id.tv_oaid)
        assertFalse(oaid.isShown)
        about.click(R.id.tv_version)
        assertTrue(oaid.isShown)
        // Shown with an "oaid=" prefix, while the copy (below) holds the bare value.
        assertEquals("oaid=oaid-1", oaid.text.toString())
        oaid.performClick()
        assertEquals("oaid-1", clip())
    }

    @Test
    fun manageSpacePushServiceAndWakeUpActivityAreDeclared() {
        val pm = app.packageManager
        // Checks the manifest's manage-space page for the application.
        assertEquals(CkManageSpaceActivity::class.java.name, pm.getApplicationInfo(app.packageName, 0).manageSpaceActivityName)
        val service = Intent("cn.jiguang.user.service.action").setPackage(app.packageName)
        // single() fails when no service or more than one service answers the action.
        assertEquals(WmJGService::class.java.name, pm.queryIntentServices(service, 0).single().serviceInfo.name)
        val wakeUp = Intent("cn.jpush.android.intent.DActivity").addCategory(app.packageName)
        // The wake-up page must be the only activity answering this action in the app's package
        // category.
        assertEquals(MyDActivity::class.java.name, pm.queryIntentActivities(wakeUp, 0).single().activityInfo.name)
    }
}
