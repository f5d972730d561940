/*
 * Every public call sends one MainRepository request through request(), which runs it on the IO
 * dispatcher and then, back on the main thread, passes the data to that call's LiveData or sends
 * the failure text to errorMessageBean. Screens observe these fields, and the calls can run in any
 * order because each one only overwrites its own fields. getDailyTask is the one call that fills
 * several fields from a single answer. redPackageBeanList and redRecyclePosition are plain state
 * that the screens keep here across calls.
 */
package com.norretia.look.playlet.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.norretia.look.playlet.adapter.RedPackageBean
import com.norretia.look.playlet.bean.WithDrawRecordsBean
import com.norretia.look.playlet.bean.WithdrawSuccessUserBean
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.bean.hgBean.DailyTaskBean
import com.norretia.look.playlet.bean.hgBean.DoSignBean
import com.norretia.look.playlet.bean.hgBean.UserSignMessageBean
import com.norretia.look.playlet.bean.hgBean.WithdrawLimitBean
import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The make-money and withdraw screens: 7-day sign-in, daily tasks, barrage and cash-out. */
class MakeMoneyViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
    val goldTotalNum: MutableLiveData<Int> = MutableLiveData() // 金币
    val totalRMB: MutableLiveData<String> = MutableLiveData() // 可提现金额
    val watchTvEpisode: MutableLiveData<Int> = MutableLiveData() // 今日看剧集数
    val openTvEpisode: MutableLiveData<Int> = MutableLiveData() // 今日解锁集数
    /**
     * Both award flags start at false, so observers read false until getDailyTask has answered.
     */
    val isTakeWatchTvAward: MutableLiveData<Boolean> = MutableLiveData(false)
    val isTakeOPenTvAward: MutableLiveData<Boolean> = MutableLiveData(false)
    val userSignMessageBean: MutableLiveData<UserSignMessageBean> = MutableLiveData()
    val doSignMsg: MutableLiveData<DoSignBean> = MutableLiveData()
    val dailyTaskBean: MutableLiveData<DailyTaskBean> = MutableLiveData()
    val userBeanList: MutableLiveData<List<WithdrawSuccessUserBean>> = MutableLiveData() // 提现弹幕
    val doCashBean: MutableLiveData<WithDrawRecordsBean> = MutableLiveData()
    val withdrawLimitBean: MutableLiveData<WithdrawLimitBean> = MutableLiveData()
    val errorMessageBean: MutableLiveData<String> = MutableLiveData() // 失败消息

    /** The seven sign-in red packets, day 1 to 7. */
    val redPackageBeanList: MutableList<RedPackageBean> = MutableList(7) { RedPackageBean(it + 1) }
    var redRecyclePosition = 0

    fun getUserSignMessage() = request({ mainRepository.getUserSignMessage() }) { userSignMessageBean.value = it }

    fun doSign(map: Map<String, Any>) = request({ mainRepository.doSign(map) }) { doSignMsg.value = it }

    /** Also gives the day's episode counts and whether their awards were taken. */
    fun getDailyTask() = request({ mainRepository.getDailyTask() }) {
        // An award counts as taken when it is nonzero. movieViewAward is compared as a Long and
        // movieUnlockAward as an Int; for example, a movieViewAward of 0 gives false.
        isTakeWatchTvAward.value = it.movieViewAward != 0L
        isTakeOPenTvAward.value = it.movieUnlockAward != 0
        watchTvEpisode.value = it.movieViewNumber
        openTvEpisode.value = it.movieUnlockNumber
        // dailyTaskBean is set last, so an observer of it already finds the flags and episode
        // counts updated, because setting value on the main thread notifies observers at once.
        dailyTaskBean.value = it
    }

    fun getBarrageLibrary(map: Map<String, Any>) = request({ mainRepository.getBarrageLibrary(map) }) { userBeanList.value = it }

    fun doCash(map: Map<String, Any>) = request({ mainRepository.doCash(map) }) { doCashBean.value = it }

    fun getWithdrawNumberOfLimit() = request({ mainRepository.getWithdrawNumberOfLimit() }) { withdrawLimitBean.value = it }

    /** Success goes to onData; a failure's message goes to errorMessageBean. */
    private fun <T> request(call: suspend () -> WmResultData<T>, onData: (T) -> Unit) = launchUI {
        // The call runs off the main thread, but the rest of the block runs on the main thread,
        // where setting value is allowed.
        val result = withContext(Dispatchers.IO) { call() }
        Log.e("wey", "MakeMoneyViewModel: $result")
        // On Error, the exception's message can be null, and null is then what errorMessageBean
        // receives.
        when (result) {
            is WmResultData.Success -> onData(result.data)
            is WmResultData.Error -> errorMessageBean.value = result.exception.message
            is WmResultData.ErrorMessage -> errorMessageBean.value = result.message
        }
    }
}
