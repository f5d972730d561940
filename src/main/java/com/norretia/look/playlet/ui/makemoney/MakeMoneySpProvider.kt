package com.norretia.look.playlet.ui.makemoney

import com.blankj.utilcode.util.SPUtils

/**
 * Lazy initializer for the fragment's SPUtils instance.
 */
internal object MakeMoneySpProvider : () -> SPUtils {
    /**
     * Returns SPUtils' default instance, so the fragment shares that default preferences store.
     */
    override fun invoke(): SPUtils {
        return SPUtils.getInstance()
    }
}
