/*
 * Supplies the default SPUtils instance from getInstance on each invocation.
 */
package com.norretia.look.playlet.ui.makemoney

import com.blankj.utilcode.util.SPUtils

private object SpProvider : Function0<SPUtils> {
    override fun invoke(): SPUtils {
        return SPUtils.getInstance()
    }
}
