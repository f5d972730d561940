/*
 * Each method is a suspend call that hands its argument unchanged to the same-named
 * WmRemoteDataSource method and returns that method's result as is. Callers therefore need a
 * coroutine and get the data source's result type, with nothing cached or checked here. The one
 * data source comes in through the constructor, shared as Koin wires it.
 */
package com.norretia.look.playlet.repository

import com.norretia.look.playlet.repository.datasource.WmRemoteDataSource

/**
 * Thin pass-through over the remote data source for the home, make-money, withdraw and mine
 * screens.
 */
class MainRepository(private val wmRemoteDataSource: WmRemoteDataSource) {

    /**
     * map holds the request's fields; nothing is added, removed or validated here.
     */
    suspend fun getHomeAlert(map: Map<String, Any>) = wmRemoteDataSource.getHomeAlert(map)

    suspend fun getUserAccount(map: Map<String, Any>) = wmRemoteDataSource.getUserAccount(map)

    suspend fun getWxLogin(map: Map<String, Any>) = wmRemoteDataSource.getWxLogin(map)

    suspend fun getAlipayLogin(map: Map<String, Any>) = wmRemoteDataSource.getAlipayLogin(map)

    suspend fun getPayProductList() = wmRemoteDataSource.getPayProductList()

    suspend fun getPayMessage(map: Map<String, Any>) = wmRemoteDataSource.getPayMessage(map)

    suspend fun getNewMemberHasBuy(map: Map<String, Any>) = wmRemoteDataSource.getNewMemberHasBuy(map)

    suspend fun getUserSignMessage() = wmRemoteDataSource.getUserSignMessage()

    suspend fun doSign(map: Map<String, Any>) = wmRemoteDataSource.doSign(map)

    suspend fun getDailyTask() = wmRemoteDataSource.getDailyTask()

    suspend fun getBarrageLibrary(map: Map<String, Any>) = wmRemoteDataSource.getBarrageLibrary(map)

    /**
     * Nothing here guards against repeated calls; each call reaches the data source.
     */
    suspend fun doCash(map: Map<String, Any>) = wmRemoteDataSource.doCash(map)

    suspend fun getWithdrawNumberOfLimit() = wmRemoteDataSource.getWithdrawNumberOfLimit()

    suspend fun getWithDrawList(map: Map<String, Any>) = wmRemoteDataSource.getWithDrawList(map)

    suspend fun getVersionConfig() = wmRemoteDataSource.getVersionConfig()

    suspend fun getInviteMessage() = wmRemoteDataSource.getInviteMessage()
}
