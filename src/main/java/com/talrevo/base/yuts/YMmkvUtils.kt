package com.talrevo.base.yuts

import android.content.Context
import com.talrevo.base.ybase.YBastApp

/**
 * The SDK's key-value store. MMKV's native library does not load on every host, so the values live
 * in the Application's SharedPreferences file "y_mmkv".
 */
object YMmkvUtils {
    private val store get() = YBastApp.yApp.getSharedPreferences("y_mmkv", Context.MODE_PRIVATE)

    /** Strings, Booleans, Ints and Longs keep their type; anything else is stored as its text. */
    @JvmStatic
    fun set(key: String, value: Any) {
        val editor = store.edit()
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** Null when the key holds no String. */
    @JvmStatic
    fun getString(key: String): String? = store.all[key] as? String

    /** 0 when the key holds no Int. */
    @JvmStatic
    fun getInt(key: String): Int = store.all[key] as? Int ?: 0

    /** 0 when the key holds no Long. */
    @JvmStatic
    fun getLong(key: String): Long = store.all[key] as? Long ?: 0L
}
