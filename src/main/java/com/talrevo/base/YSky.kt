package com.talrevo.base

import android.app.Application
import android.content.pm.PackageManager
import android.os.Process
import android.os.SystemClock
import android.provider.Settings
import com.talrevo.base.data.YConfig
import com.talrevo.base.data.YDetailHelper
import com.talrevo.base.mode.GamePass
import com.talrevo.base.mode.UserCashOut
import com.talrevo.base.mode.YBean
import com.talrevo.base.mode.YConsumption
import com.talrevo.base.mode.YRecharge
import com.talrevo.base.ybase.YBastApp
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yok.YOkHttp
import com.talrevo.base.yuts.YMmkvUtils

/**
 * The SDK's facade: the config and its switches, the device registration, and event tracking.
 */
object YSky {
    /** The master switch of ads and money features, from the server config; off until it came. */
    @JvmStatic
    fun getYIsShow(): Boolean = YDetailHelper.config()?.appConfig?.show ?: false

    /** Position keys reach the SDK as they are. */
    @JvmStatic
    fun decode(key: String): String = key

    @JvmStatic
    fun findXBeanByPositionId(positionId: String): YBean? = YDetailHelper.findXBeanByPositionId(positionId)

    /** The id the server registered this device under, "" before initDeviceId succeeded. */
    @JvmStatic
    fun getRegisterId(): String = YMmkvUtils.getString(YConfig.KEY_FID) ?: ""

    /** The channel that the app's manifest names in the meta-data CHANNEL. */
    @JvmStatic
    fun getCnl(): String = YBastApp.yApp.packageManager
        .getApplicationInfo(YBastApp.yApp.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("CHANNEL") ?: ""

    @JvmStatic
    fun getAdXId(): String = YMmkvUtils.getString(YConfig.KEY_ADX_ID) ?: ""

    @JvmStatic
    fun getEXT1(): String? = YDetailHelper.config()?.appConfig?.ext1

    @JvmStatic
    fun getEXT2(): String? = YDetailHelper.config()?.appConfig?.ext2

    /** Asks the server for the config; without force a config already stored is kept. */
    @JvmStatic
    fun reqYFirstSerConfig(callBack: YOkCallBack, force: Boolean) {
        if (!force && YDetailHelper.config() != null) {
            callBack.success()
            callBack.finish()
            return
        }
        requestConfig(mapOf("cnl" to getCnl(), "fid" to getRegisterId()), callBack)
    }

    internal fun requestConfig(params: Map<String, Any>, callBack: YOkCallBack) {
        YOkHttp.post("sdk/config", params, callBack) { YMmkvUtils.set(YConfig.KEY_CONFIG, it.toString()) }
    }

    /** Registers the device with the server, which answers its register id, adx id and platform. */
    @JvmStatic
    fun initDeviceId(app: Application, callBack: YOkCallBack) {
        val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        YOkHttp.post("sdk/device", mapOf("androidId" to androidId, "cnl" to getCnl()), callBack) {
            YMmkvUtils.set(YConfig.KEY_FID, it["fid"].asString)
            YMmkvUtils.set(YConfig.KEY_ADX_ID, it["adxId"].asString)
            YMmkvUtils.set(YConfig.KEY_PLATFORM, it["platform"].asString)
        }
    }

    @JvmStatic
    fun trackRecharge(recharge: YRecharge) = track("recharge", recharge)

    @JvmStatic
    fun tracConsumption(consumption: YConsumption) = track("consumption", consumption)

    @JvmStatic
    fun trackUserCashOut(cashOut: UserCashOut) = track("cash_out", cashOut)

    @JvmStatic
    fun trackGamePass(gamePass: GamePass) = track("game_pass", gamePass)

    /** How long the process has run, in milliseconds. */
    @JvmStatic
    fun trackUsageDuration() =
        track("usage_duration", mapOf("duration" to SystemClock.uptimeMillis() - Process.getStartUptimeMillis()))

    @JvmStatic
    fun tracPageShow(page: String) = track("page_show", mapOf("page" to page))

    @JvmStatic
    fun tracPageViewShow(view: String, page: String) = track("page_view_show", mapOf("view" to view, "page" to page))

    @JvmStatic
    fun tracPageViewClick(view: String, targetPage: String, subView: String) =
        track("page_view_click", mapOf("view" to view, "targetPage" to targetPage, "subView" to subView))

    /** Sends one event; nothing waits for the answer. */
    internal fun track(event: String, params: Any) {
        YOkHttp.post("sdk/track", mapOf("event" to event, "fid" to getRegisterId(), "cnl" to getCnl(), "params" to params))
    }
}
