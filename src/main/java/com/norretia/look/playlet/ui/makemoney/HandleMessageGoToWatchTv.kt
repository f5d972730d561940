/*
 * Posts the string "go_to_watch_tv" to the default EventBus each time it is invoked.
 */
package com.norretia.look.playlet.ui.makemoney

import org.greenrobot.eventbus.EventBus

private object HandleMessageGoToWatchTv : Function0<Unit> {
    override fun invoke() {
        EventBus.getDefault().post("go_to_watch_tv")
    }
}
