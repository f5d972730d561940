/*
 * Serves the splash screen's remote calls by passing each argument map straight to the injected
 * data source. Each suspend function returns that source's result as it is, so callers must check
 * for Success themselves.
 */
package com.norretia.look.playlet.repository

import com.norretia.look.playlet.bean.base.WmResultData
import com.norretia.look.playlet.bean.hgBean.TokenBean
import com.norretia.look.playlet.bean.hgBean.WeChatLoginBean
import com.norretia.look.playlet.repository.datasource.WmRemoteDataSource

class WmSplashRepository(private val splashWmRemoteDataSource: WmRemoteDataSource) {

    suspend fun checkWxToken() = splashWmRemoteDataSource.checkWxToken()

    suspend fun loginByWechat(map: Map<String, Any?>) = splashWmRemoteDataSource.loginByWechat(map)

    suspend fun getToken(map: Map<String, Any?>): WmResultData<TokenBean> {
        val mTokenBean = splashWmRemoteDataSource.getToken(map)
        if (mTokenBean is WmResultData.Success) {
        }
        return mTokenBean
    }

    /**
     * The risk-device flag comes back wrapped in WmResultData and is not unwrapped here.
     */
    suspend fun getRiskDevice(map: Map<String, Any?>): WmResultData<Boolean> {
        val riskDevice = splashWmRemoteDataSource.getRiskDevice(map)
        if (riskDevice is WmResultData.Success) {
        }
        return riskDevice
    }

}
