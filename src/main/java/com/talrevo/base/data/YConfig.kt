package com.talrevo.base.data

import com.talrevo.base.yuts.YMmkvUtils

/**
 * Where the SDK's requests go, and the device's identity as the server registered it.
 */
class YConfig private constructor() {
    /** The one base-URL setting: the system property app.base.url, else this machine. */
    val baseUrl: String
        get() = System.getProperty("app.base.url") ?: "http://localhost:8080/"

    val platform: String
        get() = YMmkvUtils.getString(KEY_PLATFORM) ?: ""

    companion object {
        const val KEY_CONFIG = "y_config"
        const val KEY_FID = "y_fid"
        const val KEY_ADX_ID = "y_adx_id"
        const val KEY_PLATFORM = "y_platform"
        const val KEY_TAGS = "y_tags"
        private val instance = YConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
