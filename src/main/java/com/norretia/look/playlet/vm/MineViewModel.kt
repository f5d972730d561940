/*
 * Asks MainRepository for the version config once, when the view model is built, and runs the call
 * on the IO dispatcher. A successful answer is posted to data.
 */
package com.norretia.look.playlet.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.bean.hgBean.ConfigBean
import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The settings screen's version check, asked for as the screen opens. */
class MineViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
    val data: MutableLiveData<ConfigBean> = MutableLiveData()

    init {
        getVersionConfig()
    }

    fun getVersionConfig() = launchUI {
        val result = withContext(Dispatchers.IO) { mainRepository.getVersionConfig() }
        Log.e("wey", "getVersionConfig: $result")
        // A failure posts nothing and leaves data as it was, so observers get no sign of it.
        if (result is WmResultData.Success) {
            data.value = result.data
        }
    }
}
