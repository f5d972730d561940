package com.talrevo.base.data

import com.talrevo.base.mode.YLuckRelevantEntry
import com.talrevo.base.mode.YBean
import com.talrevo.base.yok.YOkHttp
import com.talrevo.base.yuts.YMmkvUtils

/**
 * Reads the SDK config that the last config request stored.
 */
object YDetailHelper {
    /** The stored config, or null before the first config request succeeded. */
    @JvmStatic
    fun config(): YLuckRelevantEntry? =
        YMmkvUtils.getString(YConfig.KEY_CONFIG)?.let { YOkHttp.gson.fromJson(it, YLuckRelevantEntry::class.java) }

    /** The ad unit that the config gives the position, or null for a position it does not name. */
    @JvmStatic
    fun findXBeanByPositionId(positionId: String): YBean? = config()?.appConfig?.positions?.get(positionId)
}
