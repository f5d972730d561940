package com.norretia.look.playlet.util.bus

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/** The app's own event bus: every listener hears each event, on the main thread. */
class Bus private constructor() {
    private val listeners = CopyOnWriteArrayList<(BusEvent) -> Unit>()

    fun addListener(listener: (BusEvent) -> Unit) {
        listeners += listener
    }

    fun removeListener(listener: (BusEvent) -> Unit) {
        listeners -= listener
    }

    fun sendEvent(event: BusEvent) {
        Handler(Looper.getMainLooper()).post { listeners.forEach { it(event) } }
    }

    companion object {
        private val instance = Bus()

        @JvmStatic
        fun getInstance() = instance
    }
}
