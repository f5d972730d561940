package com.norretia.look.playlet.app

import com.talrevo.base.YSky

/** The app's click tracking, sent through the in-house SDK: the clicked view, its page and a sub-item. */
object Analytics {
    fun view_click(page: String, event: String, suffix: String) = YSky.tracPageViewClick(event, page, suffix)
}
