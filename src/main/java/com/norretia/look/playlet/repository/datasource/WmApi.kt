/*
 * Retrofit definition of the backend. Each suspend method POSTs to its path relative to the
 * configured base URL. Gson writes the map body as JSON and reads the reply into a WmResponse of
 * the declared type. create() builds a client whose interceptor adds the token header to every
 * request. A non-zero code arrives as a normal response, so callers must read code and msg
 * themselves; transport and parse failures surface as exceptions. @JvmSuppressWildcards keeps
 * Map<String, Any?> free of Java wildcards, which Retrofit rejects in parameter types.
 */
package com.norretia.look.playlet.repository.datasource

import com.norretia.look.playlet.bean.InviteMessageBean
import com.norretia.look.playlet.bean.WithDrawRecordsBean
import com.norretia.look.playlet.bean.WithdrawSuccessUserBean
import com.norretia.look.playlet.bean.WxLoginBean
import com.norretia.look.playlet.bean.hgBean.ConfigBean
import com.norretia.look.playlet.bean.hgBean.DailyTaskBean
import com.norretia.look.playlet.bean.hgBean.DoSignBean
import com.norretia.look.playlet.bean.hgBean.DoneTaskBean
import com.norretia.look.playlet.bean.hgBean.PayMessage
import com.norretia.look.playlet.bean.hgBean.PayProductList
import com.norretia.look.playlet.bean.hgBean.TokenBean
import com.norretia.look.playlet.bean.hgBean.UserAccountBean
import com.norretia.look.playlet.bean.hgBean.UserSignMessageBean
import com.norretia.look.playlet.bean.hgBean.WeChatLoginBean
import com.norretia.look.playlet.bean.hgBean.WithdrawLimitBean
import com.norretia.look.playlet.util.MmkvUtil
import com.talrevo.base.data.YConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/** The app backend's answer: code 0 with its data, any other code with the reason in msg. */
class WmResponse<T>(val code: Int = -1, val msg: String? = null, val data: T? = null)

/** The app backend. Each request posts the caller's map as JSON and carries the stored token. */
@JvmSuppressWildcards
interface WmApi {
    @POST("user/token/check") suspend fun checkToken(): WmResponse<Boolean>
    /**
     * With Gson's default settings, entries whose value is null are left out of the JSON.
     */
    @POST("user/login/wechat") suspend fun loginByWechat(@Body map: Map<String, Any?>): WmResponse<WeChatLoginBean>
    @POST("user/token") suspend fun getToken(@Body map: Map<String, Any?>): WmResponse<TokenBean>
    @POST("device/risk") suspend fun getRiskDevice(@Body map: Map<String, Any?>): WmResponse<Boolean>
    @POST("task/done") suspend fun doneTask(@Body map: Map<String, Any?>): WmResponse<DoneTaskBean>
    @POST("user/account") suspend fun getUserAccount(@Body map: Map<String, Any?>): WmResponse<UserAccountBean>
    @POST("user/bind/wechat") suspend fun bindWechat(@Body map: Map<String, Any?>): WmResponse<WxLoginBean>
    @POST("user/bind/alipay") suspend fun bindAlipay(@Body map: Map<String, Any?>): WmResponse<Boolean>
    @POST("pay/products") suspend fun getPayProductList(): WmResponse<PayProductList>
    @POST("pay/order") suspend fun getPayMessage(@Body map: Map<String, Any?>): WmResponse<PayMessage>
    @POST("pay/new-member") suspend fun getNewMemberHasBuy(@Body map: Map<String, Any?>): WmResponse<Boolean>
    @POST("sign/info") suspend fun getUserSignMessage(): WmResponse<UserSignMessageBean>
    @POST("sign") suspend fun doSign(@Body map: Map<String, Any?>): WmResponse<DoSignBean>
    @POST("task/daily") suspend fun getDailyTask(): WmResponse<DailyTaskBean>
    /**
     * data is a list here; like every data field it may be null when code is not 0.
     */
    @POST("barrage") suspend fun getBarrageLibrary(@Body map: Map<String, Any?>): WmResponse<List<WithdrawSuccessUserBean>>
    @POST("withdraw") suspend fun doCash(@Body map: Map<String, Any?>): WmResponse<WithDrawRecordsBean>
    @POST("withdraw/limits") suspend fun getWithdrawNumberOfLimit(): WmResponse<WithdrawLimitBean>
    @POST("withdraw/records") suspend fun getWithDrawList(@Body map: Map<String, Any?>): WmResponse<List<WithDrawRecordsBean>>
    @POST("app/version") suspend fun getVersionConfig(): WmResponse<ConfigBean>
    @POST("invite/income") suspend fun getInviteMessage(): WmResponse<InviteMessageBean>

    companion object {
        /** Built against the base-URL setting; the token that the app's start stored goes in the header "token". */
        fun create(): WmApi {
            // The token is read on each request, so one stored after create() is still sent; when
            // none is stored the header is an empty string.
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("token", MmkvUtil.getString("token") ?: "").build())
            }.build()
            // Retrofit requires baseUrl to end in '/', otherwise build throws; the relative paths
            // above resolve beneath it.
            return Retrofit.Builder().baseUrl(YConfig.getInstance().baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build().create(WmApi::class.java)
        }
    }
}
