package com.norretia.look.playlet.app

import android.content.Context
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.norretia.look.playlet.util.bus.Bus
import com.norretia.look.playlet.util.bus.event.DPInitEvent

/** The drama SDK's start; its result goes out as a DPInitEvent to the screens that wait for it. */
object MediaInitHelper {
    fun initDP(context: Context) = DPSdk.init(context, "SDK_Setting.json", DPSdkConfig.Builder()
        .initListener { success, _ -> Bus.getInstance().sendEvent(DPInitEvent(success)) }.build())

    fun isDPInited() = DPSdk.isInitSuccess()
}
