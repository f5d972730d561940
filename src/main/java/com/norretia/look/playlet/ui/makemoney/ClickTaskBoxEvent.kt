/*
 * Posts the string "click_btn_task_box" to the default EventBus whenever invoked.
 */
package com.norretia.look.playlet.ui.makemoney

import org.greenrobot.eventbus.EventBus

private object ClickTaskBoxEvent : Function0<Unit> {
    override fun invoke() {
        EventBus.getDefault().post("click_btn_task_box")
    }
}
