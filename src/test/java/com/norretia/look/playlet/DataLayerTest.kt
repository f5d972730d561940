/*
 * Drives the repositories and view models of the data layer against the server held by the standIn
 * rule, one user story per test, with no screens. Most tests log in through SplashViewModel first
 * and store the token in MmkvUtil, and later calls then act for that user; changing the stored
 * token changes whose data is read. View model answers are read from their LiveData: next clears
 * the value, runs the call and waits on the main looper for a new one, while first waits for what
 * a view model's init already asked for. Repository calls run straight through runBlocking and are
 * cast to WmResultData.Success where a success is expected.
 */
package com.norretia.look.playlet

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.norretia.look.playlet.bean.WithDrawRecordsBean
import com.norretia.look.playlet.bean.WmUpdateInfoBean
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.repository.WmSplashRepository
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.vm.MainViewModel
import com.norretia.look.playlet.vm.MakeMoneyViewModel
import com.norretia.look.playlet.vm.MineViewModel
import com.norretia.look.playlet.vm.SplashViewModel
import com.norretia.look.playlet.vm.WithDrawListViewModel
import com.talrevo.base.data.YConfig
import com.talrevo.base.yuts.YMmkvUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import standin.StandInRule
import standin.awaitMain

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @get:Rule
    val standIn = StandInRule()

    /**
     * Looked up on every use, so each test gets whatever Koin graph GlobalContext holds at that
     * moment.
     */
    private val koin get() = GlobalContext.get()
    private val repository get() = koin.get<MainRepository>()

    /** Runs the action and waits for the next value of the LiveData. */
    private fun <T> next(live: MutableLiveData<T>, action: () -> Unit): T {
        // Clearing first keeps a value left from an earlier call from passing as the answer; a
        // call that only ever posts null would never end the wait.
        live.value = null
        action()
        awaitMain { live.value != null }
        return live.value!!
    }

    /** The value that a new view model's own start (its init's request) gives the live data; it may come at once. */
    private fun <T> first(live: MutableLiveData<T>): T {
        // No reset here: the init request may already have set the value before this runs, and
        // clearing it would lose that answer.
        awaitMain { live.value != null }
        return live.value!!
    }

    /** Logs in through the splash and stores the token as the splash's observer does. */
    private fun login(code: String = "wx-a", inviteCode: String = ""): String {
        val splash = koin.get<SplashViewModel>()
        // The token is asserted non-null, so a refused login fails here and not in a later step.
        val token = next(splash.loginBean) { splash.loginByWx(code, inviteCode) }.token!!
        // checkToken reads the token from this key, as the wrong-token check in the first test
        // shows, so it is written by hand the way the splash screen would.
        MmkvUtil.set("token", token)
        return token
    }

    /**
     * Reports one task of this reward type as done and returns the server's answer, whether a
     * success or a refusal message.
     */
    private fun task(rewardType: String, checkApp: Int = 0) =
        runBlocking { repository.getHomeAlert(mapOf("rewardType" to rewardType, "checkApp" to checkApp)) }

    /**
     * Reads the VIP account view of the current user; the cast fails the test if the server
     * refused.
     */
    private fun account() = (runBlocking { repository.getUserAccount(mapOf("accountTypes" to listOf("VIP"))) }
            as WmResultData.Success).data

    /** Earns 3000 coins (the 0.3 yuan tier at the first rate) and cashes them out. */
    private fun withdrawOnce(vm: MakeMoneyViewModel): WithDrawRecordsBean {
        // Thirty 1115 tasks make the 3000 coins; at 100 coins to 0.01 yuan, as taskAddsCoins
        // shows, that is 0.30 yuan, the tier of productCode 1.
        repeat(30) { task("1115") }
        return next(vm.doCashBean) { vm.doCash(mapOf("productCode" to 1)) }
    }

    @Test
    fun loginGivesTokenThatTheCheckAcceptsAndInviteCodesPayTheInviter() {
        val token = login()
        val splash = koin.get<SplashViewModel>()
        assertEquals(token, splash.token.value)
        // The check passes for the stored token and fails once the stored value is changed.
        assertTrue(next(splash.isValid) { splash.checkToken() }!!)
        MmkvUtil.set("token", "wrong")
        assertFalse(next(splash.isValid) { splash.checkToken() }!!)

        MmkvUtil.set("token", token)
        // The inviter's code, read while the inviter's token is stored.
        val inviteCode = (runBlocking { repository.getInviteMessage() } as WmResultData.Success).data.inviteCode!!
        val refused = runBlocking {
            koin.get<WmSplashRepository>().loginByWechat(mapOf("code" to "wx-b", "inviteCode" to "999"))
        }
        // An unknown invite code is refused as an ErrorMessage, not as an Error.
        assertEquals(WmResultData.ErrorMessage("邀请码无效"), refused)
        login("wx-b", inviteCode)
        // login() stored the invitee's token; putting the inviter's back makes the next reads the
        // inviter's.
        MmkvUtil.set("token", token)
        val income = (runBlocking { repository.getInviteMessage() } as WmResultData.Success).data
        // One invitee pays the inviter 1000 coins for the day. The invitee is user 100002 because
        // the first login was user 100001.
        assertEquals(1000, income.inviteDayAwardCoinList.single().totalCoin)
        assertEquals("用户100002", income.inviteUserList.single().nickName)
        assertEquals(1000, account().coin)
    }

    @Test
    fun riskCheckRefusesADeviceWithTooManyAccounts() {
        // The risk check is keyed by this device id in YMmkvUtils.
        YMmkvUtils.set(YConfig.KEY_FID, "fid-1")
        assertTrue(first(koin.get<SplashViewModel>().riskDeviceData))
        // Four accounts logged in on one device id; a fresh SplashViewModel's init check then
        // refuses the device.
        repeat(4) { login("wx-$it") }
        assertFalse(first(koin.get<SplashViewModel>().riskDeviceData))
    }

    @Test
    fun taskAddsCoinsThatTheAccountShows() {
        login()
        // A 1014 task pays 100 coins, which the account shows as 0.01 yuan.
        assertEquals(100, (task("1014") as WmResultData.Success).data.awardCoin)
        val account = account()
        assertEquals(100, account.coin)
        assertEquals("0.01", account.coinRMB)
        assertFalse(account.otherAccounts!!.single().vip)
        val main = koin.get<MainViewModel>()
        assertEquals(100, next(main.data) { main.doTask("1014", "", 0) }.awardCoin) // an ad that gives no eCPM
    }

    @Test
    fun signInAdvancesOneDayAndRefusesASecondSignThatDay() {
        login()
        val vm = koin.get<MakeMoneyViewModel>()
        val before = next(vm.userSignMessageBean) { vm.getUserSignMessage() }
        // Before signing: day 1, not signed, no days counted.
        assertEquals(listOf(1, false, 0), listOf(before.day, before.signed, before.dayCount))
        // The ecpm value goes along in the map; this first sign pays 100 coins.
        val signed = next(vm.doSignMsg) { vm.doSign(mapOf("x" to 1, "ecpm" to 150.0)) }
        assertEquals(1, signed.dayCount)
        assertEquals(100, signed.signReward.rewardInt)
        // A second sign on the same day comes back on errorMessageBean, not on doSignMsg.
        assertEquals("今天已经签到过了", next(vm.errorMessageBean) { vm.doSign(mapOf("x" to 1)) })
        val after = next(vm.userSignMessageBean) { vm.getUserSignMessage() }
        assertEquals(listOf(1, true, 1), listOf(after.day, after.signed, after.dayCount))
        assertEquals(100, account().coin)
    }

    @Test
    fun dailyTasksCountAndTheirAwardsAreTakenOnceWhenDone() {
        login()
        // 1011 is refused until its counter is full. Ten 1116 tasks fill it; it then pays 300 once
        // and refuses again for the rest of the day.
        assertEquals(WmResultData.ErrorMessage("任务还未完成"), task("1011"))
        repeat(10) { task("1116") }
        assertEquals(300, (task("1011") as WmResultData.Success).data.awardCoin)
        assertEquals(WmResultData.ErrorMessage("今日奖励已领取"), task("1011"))
        // One 1012 task with checkApp 1 shows as movieUnlockNumber 1 below.
        task("1012", checkApp = 1)
        val vm = koin.get<MakeMoneyViewModel>()
        val day = next(vm.dailyTaskBean) { vm.getDailyTask() }
        assertEquals(listOf(10, 10, 1, 0), listOf(day.videoNumber, day.movieViewNumber, day.movieUnlockNumber, day.movieUnlockAward))
        assertEquals(300L, day.movieViewAward)
        // getDailyTask also feeds these LiveData. The watch award reads as taken, because it was
        // claimed above; the open award reads as not taken.
        assertEquals(listOf(10, 1), listOf(vm.watchTvEpisode.value, vm.openTvEpisode.value))
        assertEquals(listOf(true, false), listOf(vm.isTakeWatchTvAward.value, vm.isTakeOPenTvAward.value))
    }

    @Test
    fun barrageShowsTheLatestWithdrawals() {
        login()
        val vm = koin.get<MakeMoneyViewModel>()
        withdrawOnce(vm)
        // Barrage type 8 returns withdrawals; the one made above shows with the user's nick and
        // its 0.3 yuan.
        val barrage = next(vm.userBeanList) { vm.getBarrageLibrary(mapOf("barrageType" to 8, "count" to 10)) }
        assertEquals("用户100001", barrage.single().nick)
        assertEquals(0.3, barrage.single().barrageValue.toDouble(), 0.0)
    }

    @Test
    fun cashOutLowersTheBalanceAndRefusesAFullTierOrASmallBalance() {
        login()
        val vm = koin.get<MakeMoneyViewModel>()
        // With no coins, the first cash out is refused for the balance.
        assertEquals("余额不足", next(vm.errorMessageBean) { vm.doCash(mapOf("productCode" to 1)) })
        assertEquals("0.30", withdrawOnce(vm).amount)
        assertEquals(0, account().coin)
        val limits = next(vm.withdrawLimitBean) { vm.getWithdrawNumberOfLimit() }.withdrawalProductNumbers!!
        // After one cash out, productCode 1 has no count left and productCode 9 still has 2. The
        // next productCode 1 gets the tier message, not the balance one, even though the balance
        // is 0 again, so the tier count is checked first.
        assertEquals(listOf(0, 2), listOf(1, 9).map { code -> limits.single { it.code == code }.count })
        assertEquals("该档位提现次数已用完", next(vm.errorMessageBean) { vm.doCash(mapOf("productCode" to 1)) })
    }

    @Test
    fun recordsComeAPageAtATime() {
        login()
        withdrawOnce(koin.get())
        val vm = koin.get<WithDrawListViewModel>()
        // Ten records to a page: the one record fills page 1, and page 2 comes back empty.
        val first = next(vm.data) { vm.getWithDrawList(mutableMapOf("pageNum" to 1, "pageSize" to 10)) }!!
        assertEquals(listOf("0.30", "审核中"), listOf(first.single().amount, first.single().status))
        assertTrue(next(vm.data) { vm.getWithDrawList(mutableMapOf("pageNum" to 2, "pageSize" to 10)) }!!.isEmpty())
    }

    @Test
    fun payProductsAndOrdersAndVipOnlyFromAPaidOrder() {
        login()
        val products = (runBlocking { repository.getPayProductList() } as WmResultData.Success).data.productList
        assertEquals(listOf("vip_month", "vip_quarter"), products.map { it.id })
        val order = runBlocking { repository.getPayMessage(mapOf("productId" to "vip_month", "payType" to "2")) }
        val payData = (order as WmResultData.Success).data.payData
        // An unknown productId is refused with an error message.
        assertEquals(WmResultData.ErrorMessage("商品不存在"), runBlocking { repository.getPayMessage(mapOf("productId" to "x")) })
        assertFalse(account().otherAccounts!!.single().vip)
        // The order's payData carries out_trade_no; marking that number paid on the server is what
        // turns the account VIP.
        standIn.server.app.markPaid(Regex("out_trade_no=(\\w+)").find(payData)!!.groupValues[1])
        assertTrue(account().otherAccounts!!.single().vip)
    }

    @Test
    fun versionConfigIsAskedForAsTheSettingsOpen() {
        val config = first(koin.get<MineViewModel>().data)
        // configValue is a JSON string holding the update info.
        val update = Gson().fromJson(config.configValue, WmUpdateInfoBean::class.java)
        assertEquals(listOf(1, "1.0.1"), listOf(config.status, update.versionId))
        // The download URL is built on the test server's base URL.
        assertEquals(standIn.server.baseUrl() + "files/playlet.apk", update.downloadUrl)
    }

    @Test
    fun aServerThatIsDownGivesError() {
        // With the server stopped, repository calls come back as Error rather than ErrorMessage,
        // the risk check reads false, and a view model call ends on errorMessageBean.
        standIn.server.stop()
        assertTrue(runBlocking { repository.getPayProductList() } is WmResultData.Error)
        assertFalse(first(koin.get<SplashViewModel>().riskDeviceData))
        val vm = koin.get<MakeMoneyViewModel>()
        next(vm.errorMessageBean) { vm.getDailyTask() }
    }
}
