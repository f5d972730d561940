package com.norretia.look.playlet.util

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * The app's key-value store. MMKV's native library does not load on every host, so the values live
 * in the SharedPreferences file "mmkv". Strings, Booleans, Ints and Longs keep their type; null
 * removes the key. A missing number reads as 0.
 */
object MmkvUtil {
    private val store get() = Utils.getApp().getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    fun set(key: String, value: Any?) {
        val editor = store.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getString(key: String): String? = store.all[key] as? String

    fun getInt(key: String): Int = store.all[key] as? Int ?: 0

    fun getLong(key: String): Long = store.all[key] as? Long ?: 0L
}
