package com.norretia.look.playlet.gg

import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPWidget

/** Builds the drama SDK's widgets; null before the SDK started. */
class WmDPHolder private constructor() {
    fun buildDrawWidget(params: DPWidgetDrawParams): IDPWidget? = DPSdk.factory()?.createDraw(params)

    companion object {
        private val instance = WmDPHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
