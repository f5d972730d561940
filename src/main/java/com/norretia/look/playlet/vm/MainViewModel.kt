/*
 * MainViewModel runs server and local-database requests for the main screens and hands their
 * outcomes to the UI through LiveData fields. Each request method starts a coroutine with launchUI
 * and runs the MainRepository call inside withContext(Dispatchers.IO). It then branches on the
 * WmResultData subtype: Success writes the payload into the matching LiveData, while Error and
 * ErrorMessage write a failure string. Every failure path except getPayMessage's writes to
 * errorMessageBean. The three doTask overloads only build a request map and funnel into
 * getHomeAlert, which adds the fid before sending.
 */
package com.norretia.look.playlet.vm

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson
import com.talrevo.base.YSky
import com.talrevo.base.data.YConfig
import com.norretia.look.playlet.R
import com.norretia.look.playlet.app.CkMyApplication
import com.norretia.look.playlet.bean.WxLoginBean
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.bean.hgBean.DailyBoxMsg
import com.norretia.look.playlet.bean.hgBean.DoneTaskBean
import com.norretia.look.playlet.bean.hgBean.PayMessage
import com.norretia.look.playlet.bean.hgBean.PayProductList
import com.norretia.look.playlet.bean.hgBean.PersonalSettingBean
import com.norretia.look.playlet.bean.hgBean.UserAccountBean
import com.norretia.look.playlet.ext.sp
import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.vm.base.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The state handle is held but not read by any method here; all network work goes through
 * mainRepository.
 */
class MainViewModel(private val mainRepository: MainRepository, private val state: SavedStateHandle) : BaseViewModel(){
    //微信登录的code码
    var wxCode:MutableLiveData<String> = MutableLiveData("")

    /**
     * Written only by getHomeAlert, so every doTask overload publishes its outcome into this
     * single field.
     */
    val data: MutableLiveData<DoneTaskBean> = MutableLiveData() // 任务相关
    val userAccountBeanData: MutableLiveData<UserAccountBean> = MutableLiveData() // 用户中心
    val wxData: MutableLiveData<WxLoginBean> = MutableLiveData() //绑定微信
    val alipayData: MutableLiveData<Boolean> = MutableLiveData() //绑定支付宝
    val payProductData: MutableLiveData<PayProductList> = MutableLiveData() //支付产品列表
    val payMessageData: MutableLiveData<PayMessage> = MutableLiveData() //支付消息
    val payNewUserHasBuyData: MutableLiveData<Boolean> = MutableLiveData() //新用户首次购买结果
    /**
     * Shared failure sink for getHomeAlert, getUserAccount, getWeChatBind, getAlipayBind,
     * getPayProductList and getNewMemberHasBuy, so an observer cannot tell which of them failed.
     */
    val errorMessageBean: MutableLiveData<String> = MutableLiveData() // 失败消息

    /**
     * Only getPayMessage writes here, which keeps payment failures apart from the shared
     * errorMessageBean.
     */
    val payErrorMessageBean: MutableLiveData<String> = MutableLiveData() // 失败消息

    //日常宝箱的后台数据
    var dailyBoxMsg: MutableLiveData<DailyBoxMsg> = MutableLiveData()

    /**
     * Starts at 0L, so observers receive zero before any countdown value is set.
     */
    var dailyBoxLeftTime: MutableLiveData<Long> = MutableLiveData(0L)

    //宝箱的状态
    var statusBox:MutableLiveData<Int> = MutableLiveData(1)

    var doneTaskType = ""

    /**
     * The four rows carry ids 2001 to 2004, and their drawables are loaded once when the view
     * model is built; only the last row uses "version" instead of "right_arrow" as its fourth
     * argument.
     */
    val personalSettingBean = mutableListOf<PersonalSettingBean>(
        PersonalSettingBean(2001, ResourceUtils.getDrawable(R.mipmap.ic_contact_service_icon), "联系客服", "right_arrow"),
        PersonalSettingBean(2002, ResourceUtils.getDrawable(R.mipmap.ic_privacy_icon), "隐私政策", "right_arrow"),
        PersonalSettingBean(2003,
            ResourceUtils.getDrawable(R.mipmap.ic_mine_user_agreement), "用户协议", "right_arrow"),
        PersonalSettingBean(2004, ResourceUtils.getDrawable(R.mipmap.ic_app_version),"版本信息", "version")
    )

    /**
     * This uses the value setter, which LiveData only allows on the main thread, so callers must
     * not invoke it from a background thread.
     */
    fun setDailyBoxMsg(boxMsg:DailyBoxMsg){
        dailyBoxMsg.value = boxMsg
    }

    /**
     * 后台返回的数据
     */
    fun getHomeAlert(map: MutableMap<String, Any >) = launchUI {
        Log.d("wey",  "getHomeAlert map = $map")

        // The fid is written into the caller's own map and replaces any "fid" the caller already
        // put there.
        val fid = YSky.getRegisterId()
        map["fid"] = fid
        // Only the repository call runs on the IO dispatcher; the LiveData writes below run after
        // withContext returns, in the context launchUI started.
        val result = withContext(Dispatchers.IO){
            mainRepository.getHomeAlert(map)
        }
        // The whole result wrapper is serialized with Gson for the log, whichever branch it falls
        // into.
        Log.e("wey", "done Task : result = ${Gson().toJson(result)}")
        if(result is WmResultData.Success){ //成功
            data.value = result.data
        }else if(result is WmResultData.Error){ //失败 http层面的接口错误
            Log.e("wey"," message getHomeAlert: ${result.exception.message}")
            errorMessageBean.value = result.exception.message
        }else if (result is WmResultData.ErrorMessage){ //失败 wm层面的业务错误
            Log.e("wey"," message getHomeAlert: ${result.message}")
            errorMessageBean.value = result.message

        }

    }

    /**
     * The key set is rewardType, then ecpm if it parses, then checkApp; for example ("a", "2", 1)
     * sends rewardType "a", ecpm 200.0 and checkApp 1.
     */
    fun doTask(rewardType:String,ecpm:String? = "",checkApp:Int){
        val map: MutableMap<String, Any> = HashMap()
        map["rewardType"] = rewardType
        // An ecpm that is null or does not parse as a number is left out of the map;
        // the value is scaled by 100, so "1.5" is sent as 150.0.
        ecpm?.toDoubleOrNull()?.let { map["ecpm"] = it * 100 }
        map["checkApp"] = checkApp
        getHomeAlert(map)
    }

    /**
     * A positional call such as doTask("a", 1) resolves to this overload, because the other
     * two-argument form has a String in second place; no ecpm key is sent.
     */
    fun doTask(rewardType:String,checkApp:Int){
        val map: MutableMap<String, Any> = HashMap()
        map["rewardType"] = rewardType
        map["checkApp"] = checkApp
        getHomeAlert(map)
    }

    /**
     * Sends rewardType alone, with neither checkApp nor ecpm in the map.
     */
    fun doTask(rewardType:String){
        val map: MutableMap<String, Any> = HashMap()
        map["rewardType"] = rewardType
        getHomeAlert(map)
    }

    /**
     * 获取用户中心
     */
    fun getUserAccount()= launchUI {
        val map = HashMap<String, Any>()
        // The request asks for accounts of type "VIP" only.
        map["accountTypes"] = mutableListOf("VIP")
        val result = withContext(Dispatchers.IO){
            mainRepository.getUserAccount(map)
        }
        LogUtils.e("MainViewModel"+result)
        if(result is WmResultData.Success){ //成功
            // When otherAccounts is null or empty, is_vip is not written and keeps whatever value
            // it already had; if several entries have type "VIP", the last one wins.
            result.data.otherAccounts?.let {
                if (it.isNotEmpty())
                    it.forEach {
                        if (it.accountType == "VIP"){
                            sp.put("is_vip",it.vip)
                        }
                    }
            }
            // The result is published after is_vip has been stored, so an observer that reads sp
            // sees the updated flag.
            userAccountBeanData.value = result.data
        }else if(result is WmResultData.Error){ //失败 http层面的接口错误
            Log.e("wey"," message getUserAccount: ${result.exception.message}")
            errorMessageBean.value = result.exception.message
        }else if (result is WmResultData.ErrorMessage){ //失败 wm层面的业务错误
            Log.e("wey"," message getUserAccount: ${result.message}")
            errorMessageBean.value = result.message
        }
    }

    /**
     * 微信登录接口
     */
    fun getWeChatBind(map:Map<String, Any>) = launchUI {
         // The caller's map goes to getWxLogin unchanged; no fid or channel is added here.
         val result = withContext(Dispatchers.IO){
             mainRepository.getWxLogin(map)
        }
        LogUtils.e("MainViewModel"+result)
        if(result is WmResultData.Success){ //成功
            wxData.value = result.data
        }else if(result is WmResultData.Error){ //失败 http层面的接口错误
            Log.e("wey"," message getWeChatBind: ${result.exception.message}")
            errorMessageBean.value = result.exception.message
        }else if (result is WmResultData.ErrorMessage){ //失败 wm层面的业务错误
            Log.e("wey"," message getWeChatBind: ${result.message}")
            errorMessageBean.value = result.message
        }

    }

    /**
     * 支付宝登录接口
     */
    fun getAlipayBind(map:Map<String, Any>) = launchUI{
        val result = withContext(Dispatchers.IO){
            mainRepository.getAlipayLogin(map)
        }

        Log.e("wey", "alipay Task : result = ${Gson().toJson(result)}")
        if(result is WmResultData.Success){ //成功
            // The Boolean payload goes straight into alipayData; a failure leaves alipayData
            // untouched and sets errorMessageBean instead.
            alipayData.value = result.data
        }else if(result is WmResultData.Error){ //失败 http层面的接口错误
            Log.e("wey"," message getAlipayBind: ${result.exception.message}")
            errorMessageBean.value = result.exception.message
        }else if (result is WmResultData.ErrorMessage){ //失败 wm层面的业务错误
            Log.e("wey"," message getAlipayBind: ${result.message}")
            errorMessageBean.value = result.message
        }
    }

    fun save(){
    }

    fun getVideoHistory(map:Map<String, Any>) = launchUI{
        val result: Unit = withContext(Dispatchers.IO){
            // If the application's db is null, the safe calls skip the query and nothing is
            // logged.
            val dao = (CkMyApplication.CONTEXT as CkMyApplication).db?.dao()
            // Each row returned by queryHomehistory(2) is logged; the map argument is not used in
            // this method.
            dao?.queryHomehistory(2)?.forEach {
                LogUtils.e("查询首页倒序两条：$it")
            }
        }

        Log.e("wey", "done Task : result = ${Gson().toJson(result)}")
    }

    /**
     * The product list request takes no parameters.
     */
    fun getPayProductList() = launchUI{
        val result = withContext(Dispatchers.IO){
            mainRepository.getPayProductList()
        }

        LogUtils.e("MainViewModel     getPayProductList"+result)

        if(result is WmResultData.Success){ //成功
            payProductData.value = result.data
        }else if(result is WmResultData.Error){ //失败 http层面的接口错误
            Log.e("wey"," message getUserAccount: ${result.exception.message}")
            errorMessageBean.value = result.exception.message
        }else if (result is WmResultData.ErrorMessage){ //失败 wm层面的业务错误
            Log.e("wey"," message getUserAccount: ${result.message}")
            errorMessageBean.value = result.message
        }
    }

    fun getPayMessage(map:MutableMap<String, Any>) = launchUI {
        // Channel, fid, adxId and platform are added to the caller's map, and any of those keys it
        // already held are replaced.
        var cnl = YSky.getCnl()
        map["channel"] = cnl
        var fid = YSky.getRegisterId()
        map["fid"] = fid
        var adXId = YSky.getAdXId()
        map["adxId"] = adXId
        var platform = YConfig.getInstance().platform
        map["platform"] = platform
        val result = withContext(Dispatchers.IO){
            mainRepository.getPayMessage(map)
        }

        LogUtils.e("MainViewModel     getPayProductList"+result)

        if(result is WmResultData.Success){ //成功
            payMessageData.value = result.data
        }else if(result is WmResultData.Error){ //失败 http层面的接口错误
            Log.e("wey"," message getPayMessage: ${result.exception.message}")
            // Both failure branches here write payErrorMessageBean, so observers of
            // errorMessageBean never see payment-message errors.
            payErrorMessageBean.value = result.exception.message
        }else if (result is WmResultData.ErrorMessage){ //失败 wm层面的业务错误
            Log.e("wey"," message getPayMessage: ${result.message}")
            payErrorMessageBean.value = result.message
        }
    }

    /**
     * The caller's map is sent unchanged, and a Success stores the Boolean payload in
     * payNewUserHasBuyData.
     */
    fun getNewMemberHasBuy(map:Map<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO){
            mainRepository.getNewMemberHasBuy(map)
        }

        LogUtils.e("MainViewModel     getNewMemberHasBuy"+result)

        if(result is WmResultData.Success){ //成功
            payNewUserHasBuyData.value = result.data
        }else if(result is WmResultData.Error){ //失败 http层面的接口错误
            Log.e("wey"," message getUserAccount: ${result.exception.message}")
            errorMessageBean.value = result.exception.message
        }else if (result is WmResultData.ErrorMessage){ //失败 wm层面的业务错误
            Log.e("wey"," message getUserAccount: ${result.message}")
            errorMessageBean.value = result.message
        }
    }
}
