package com.norretia.look.playlet.util

import android.os.SystemClock

/** Guards against double taps: a click within 800 ms of the last accepted one is a fast click. */
object ClickUtil {
    private var lastClick = -800L

    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick < 800) return true
        lastClick = now
        return false
    }
}
