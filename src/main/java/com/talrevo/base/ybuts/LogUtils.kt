package com.talrevo.base.ybuts

/**
 * The SDK's log helper, on utilcode's.
 */
object LogUtils {
    @JvmStatic
    fun e(msg: String) {
        com.blankj.utilcode.util.LogUtils.e(msg)
    }
}
