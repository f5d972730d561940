package com.norretia.look.playlet.ui.makemoney

import com.blankj.utilcode.util.ToastUtils

/**
 * Second callback used in startObserve that shows the given message as a
 * short toast.
 */
internal object MakeMoneyRetryToastAction : (String?) -> Unit {
    /**
     * Same behaviour as MakeMoneyObserveToastAction; the message is not altered.
     */
    override fun invoke(it: String?) {
        ToastUtils.showShort(it)
    }
}
