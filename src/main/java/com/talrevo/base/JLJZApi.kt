package com.talrevo.base

import android.app.Application
import com.talrevo.base.data.YConfig
import com.talrevo.base.yok.YOkCallBack
import com.talrevo.base.yok.YOkHttp
import com.talrevo.base.yuts.YMmkvUtils

/**
 * The SDK's switch and tag requests.
 */
class JLJZApi private constructor() {
    /** Asks the server for the switch config of one product build; it is stored as the SDK config. */
    fun reqYSwitch(app: Application, product: String, cnl: String, version: String, os: Int, abi: Int, callBack: YOkCallBack) {
        YSky.requestConfig(
            mapOf("pkg" to app.packageName, "product" to product, "cnl" to cnl, "version" to version, "os" to os, "abi" to abi),
            callBack
        )
    }

    /** Asks the server for the device's tracking tags and stores them. */
    fun getTrackTags(callBack: YOkCallBack) {
        YOkHttp.post("sdk/tags", mapOf("fid" to YSky.getRegisterId()), callBack) {
            YMmkvUtils.set(YConfig.KEY_TAGS, it["tags"].toString())
        }
    }

    companion object {
        private val instance = JLJZApi()

        @JvmStatic
        fun getInstance() = instance
    }
}
