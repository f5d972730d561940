package com.norretia.look.playlet.vm

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.norretia.look.playlet.bean.WithDrawRecordsBean
import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.repository.MainRepository
import com.norretia.look.playlet.vm.base.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The cash-out records, a page at a time ({pageNum, pageSize}); null when a page could not be had. */
class WithDrawListViewModel(private val mainRepository: MainRepository) : BaseViewModel() {
    val data: MutableLiveData<List<WithDrawRecordsBean>?> = MutableLiveData()

    fun getWithDrawList(map: MutableMap<String, Any>) = launchUI {
        val result = withContext(Dispatchers.IO) { mainRepository.getWithDrawList(map) }
        Log.e("wey", "getWithDrawList: $result")
        data.value = (result as? WmResultData.Success)?.data
    }
}
