/*
 * Listener for home-key presses and long presses; both handlers are empty, so neither event does
 * anything.
 */
package com.norretia.look.playlet.ui

import com.norretia.look.playlet.receiver.HomeWatcher

class MainHomeWatcherListener : HomeWatcher.OnHomePressedListener {
    override fun onHomePressed() {
        // Home key pressed
    }

    override fun onHomeLongPressed() {

    }
}
