/*
 * Shows each incoming message as a short toast.
 */
package com.norretia.look.playlet.ui

import com.blankj.utilcode.util.ToastUtils

internal object MainToastObserver : (String)-> Unit {
    override fun invoke(toastMsg: String) {
        ToastUtils.showShort(toastMsg)
    }

}
