package com.talrevo.luck.listener

import com.talrevo.base.mode.AdInfoBean

/**
 * A preload's outcome for each ad unit. Every method does nothing by default.
 */
open class AdSourceStatusListener {
    open fun loadSourceFail(luckTypeId: String?) {}
    open fun loadSourceSuccess(adInfoBean: AdInfoBean?) {}
    open fun loadSourceOverTime(luckTypeId: String?) {}
}
