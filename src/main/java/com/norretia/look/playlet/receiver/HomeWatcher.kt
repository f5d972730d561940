/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS between startWatch and stopWatch and maps the
 * broadcast's reason extra to the listener: homekey to onHomePressed, recentapps to
 * onHomeLongPressed; other reasons and a missing listener are ignored.
 */
package com.norretia.look.playlet.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/** Tells of the home key (and of a long press, the recent-apps key) while it watches. */
class HomeWatcher(private val context: Context) {
    interface OnHomePressedListener {
        fun onHomePressed()
        fun onHomeLongPressed()
    }

    private var listener: OnHomePressedListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getStringExtra("reason")) {
                "homekey" -> listener?.onHomePressed()
                "recentapps" -> listener?.onHomeLongPressed()
            }
        }
    }

    fun setOnHomePressedListener(listener: OnHomePressedListener) {
        this.listener = listener
    }

    /**
     * Pair each call with one stopWatch; unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    fun startWatch() {
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    fun stopWatch() {
        context.unregisterReceiver(receiver)
    }
}
