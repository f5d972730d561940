package com.norretia.look.playlet.util

import com.talrevo.base.yuts.YMmkvUtils

/** The app's key-value store: the SDK's store YMmkvUtils, under the name the app's files use. */
object MmkvUtil {
    fun set(key: String, value: Any) = YMmkvUtils.set(key, value)

    fun getString(key: String): String? = YMmkvUtils.getString(key)

    fun getInt(key: String): Int = YMmkvUtils.getInt(key)

    fun getLong(key: String): Long = YMmkvUtils.getLong(key)
}
