/*
 * Shows each incoming error message as a short toast.
 */
package com.norretia.look.playlet.ui

import com.blankj.utilcode.util.ToastUtils

internal object MainErrorToastObserver : (String)-> Unit {
    override fun invoke(errorMsg: String) {
        ToastUtils.showShort(errorMsg)
    }

}
