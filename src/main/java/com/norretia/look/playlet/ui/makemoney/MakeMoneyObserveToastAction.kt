package com.norretia.look.playlet.ui.makemoney

import com.blankj.utilcode.util.ToastUtils

/**
 * Callback used in startObserve that shows the given message as a short toast.
 */
internal object MakeMoneyObserveToastAction : (String?) -> Unit {
    /**
     * Passes the message to ToastUtils unchanged, including null.
     */
    override fun invoke(it: String?) {
        ToastUtils.showShort(it)
    }
}
