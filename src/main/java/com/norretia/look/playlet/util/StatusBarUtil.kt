package com.norretia.look.playlet.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** The screens draw under a see-through status bar. */
object StatusBarUtil {
    /** Pads a title bar by the status bar's height, so its content sits below the status bar. */
    fun setPaddingSmart(activity: Activity, view: View) = ImmersionBar.setTitleBar(activity, view)

    /** A see-through status bar with dark icons, or light ones for a dark title bar. */
    fun darkMode(activity: Activity, dark: Boolean = true) =
        ImmersionBar.with(activity).transparentStatusBar().statusBarDarkFont(dark).init()
}
