package com.talrevo.base.ybuts

/**
 * The SDK's toast helper, on utilcode's.
 */
object ToastUtils {
    @JvmStatic
    fun showLong(msg: String) {
        com.blankj.utilcode.util.ToastUtils.showLong(msg)
    }
}
