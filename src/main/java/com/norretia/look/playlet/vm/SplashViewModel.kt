package com.norretia.look.playlet.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.bean.hgBean.WeChatLoginBean
import com.norretia.look.playlet.repository.WmSplashRepository
import com.norretia.look.playlet.util.MmkvUtil
import com.norretia.look.playlet.vm.base.BaseViewModel
import com.talrevo.base.YSky
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The splash's login: starts with the stored token ("" when none) and the device's risk check;
 * the screen then checks the token or logs in with the WeChat code.
 */
class SplashViewModel(private val splashRepository: WmSplashRepository) : BaseViewModel() {
    val token: MutableLiveData<String> = MutableLiveData(MmkvUtil.getString("token") ?: "")
    val loginBean: MutableLiveData<WeChatLoginBean> = MutableLiveData()
    /** false also when the check could not be made: the screen then asks for a login. */
    val isValid: MutableLiveData<Boolean> = MutableLiveData()
    /** false also when the server cannot be reached: the screen then shows its no-network dialog. */
    val riskDeviceData: MutableLiveData<Boolean> = MutableLiveData()

    init {
        getRiskDevice()
    }

    fun getRiskDevice() = launchUI {
        val map = mapOf<String, Any?>("fid" to YSky.getRegisterId(), "channel" to YSky.getCnl())
        val result = withContext(Dispatchers.IO) { splashRepository.getRiskDevice(map) }
        Log.e("wey", "getRiskDevice: $result")
        riskDeviceData.value = result is WmResultData.Success && result.data
    }

    fun checkToken() = launchUI {
        val result = withContext(Dispatchers.IO) { splashRepository.checkWxToken() }
        Log.e("wey", "checkToken: $result")
        isValid.value = result is WmResultData.Success && result.data
    }

    fun loginByWx(code: String?, inviteCode: String) = launchUI {
        val map = mapOf<String, Any?>(
            "code" to code, "inviteCode" to inviteCode, "fid" to YSky.getRegisterId(), "channel" to YSky.getCnl()
        )
        val result = withContext(Dispatchers.IO) { splashRepository.loginByWechat(map) }
        Log.e("wey", "loginByWx: $result")
        if (result is WmResultData.Success) {
            loginBean.value = result.data
        }
    }
}
