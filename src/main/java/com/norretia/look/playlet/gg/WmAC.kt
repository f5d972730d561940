package com.norretia.look.playlet.gg

import com.blankj.utilcode.util.SPUtils

/** The switches of the settings screen: push and message notices, both on until turned off. */
class WmAC private constructor() {
    var push: Boolean
        get() = SPUtils.getInstance().getBoolean("push_switch", true)
        set(value) = SPUtils.getInstance().put("push_switch", value)

    var messageSwitch: Boolean
        get() = SPUtils.getInstance().getBoolean("message_switch", true)
        set(value) = SPUtils.getInstance().put("message_switch", value)

    companion object {
        private val instance = WmAC()

        @JvmStatic
        fun getInstance() = instance
    }
}
