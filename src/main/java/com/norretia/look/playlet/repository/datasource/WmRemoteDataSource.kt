/*
 * Every public method hands one WmApi request to the private call helper, so each is a suspend
 * function that returns WmResultData. The methods only choose the api method and pass the request
 * map through unchanged. call sorts the answer by its code and data, turns any exception thrown
 * during the request into Error, and lets coroutine cancellation pass through.
 */
package com.norretia.look.playlet.repository.datasource

import com.norretia.look.playlet.bean.base.WmResultData
import kotlin.coroutines.cancellation.CancellationException

/**
 * The app backend's requests. A refusal from the server gives ErrorMessage with its message; no
 * connection, an HTTP error or an answer that does not parse gives Error.
 */
class WmRemoteDataSource(private val api: WmApi) {

    suspend fun checkWxToken() = call { api.checkToken() }

    suspend fun loginByWechat(map: Map<String, Any?>) = call { api.loginByWechat(map) }

    suspend fun getToken(map: Map<String, Any?>) = call { api.getToken(map) }

    suspend fun getRiskDevice(map: Map<String, Any?>) = call { api.getRiskDevice(map) }

    suspend fun getHomeAlert(map: Map<String, Any?>) = call { api.doneTask(map) }

    suspend fun getUserAccount(map: Map<String, Any?>) = call { api.getUserAccount(map) }

    suspend fun getWxLogin(map: Map<String, Any?>) = call { api.bindWechat(map) }

    suspend fun getAlipayLogin(map: Map<String, Any?>) = call { api.bindAlipay(map) }

    suspend fun getPayProductList() = call { api.getPayProductList() }

    suspend fun getPayMessage(map: Map<String, Any?>) = call { api.getPayMessage(map) }

    suspend fun getNewMemberHasBuy(map: Map<String, Any?>) = call { api.getNewMemberHasBuy(map) }

    suspend fun getUserSignMessage() = call { api.getUserSignMessage() }

    suspend fun doSign(map: Map<String, Any?>) = call { api.doSign(map) }

    suspend fun getDailyTask() = call { api.getDailyTask() }

    suspend fun getBarrageLibrary(map: Map<String, Any?>) = call { api.getBarrageLibrary(map) }

    suspend fun doCash(map: Map<String, Any?>) = call { api.doCash(map) }

    suspend fun getWithdrawNumberOfLimit() = call { api.getWithdrawNumberOfLimit() }

    suspend fun getWithDrawList(map: Map<String, Any?>) = call { api.getWithDrawList(map) }

    suspend fun getVersionConfig() = call { api.getVersionConfig() }

    suspend fun getInviteMessage() = call { api.getInviteMessage() }

    /**
     * The order of the checks matters. A nonzero code gives ErrorMessage even when data is
     * present. Only code 0 with non-null data gives Success, so code 0 with null data gives Error
     * rather than a Success that holds null.
     */
    private suspend fun <T> call(request: suspend () -> WmResponse<T>): WmResultData<T> = try {
        val response = request()
        val data = response.data
        when {
            response.code != 0 -> WmResultData.ErrorMessage(response.msg)
            data == null -> WmResultData.Error(IllegalStateException("no data in the answer"))
            else -> WmResultData.Success(data)
        }
    } catch (e: CancellationException) {
        // CancellationException is an Exception. Without this rethrow, the catch below would turn
        // a cancelled caller's request into Error, and the cancelled coroutine would carry on as
        // if the request had simply failed.
        throw e
    } catch (e: Exception) {
        WmResultData.Error(e)
    }
}
