package com.norretia.look.playlet.util

import android.view.animation.Animation
import android.view.animation.ScaleAnimation

/** How the guide tips appear. */
object AnimUtil {
    /** A new grow-from-the-centre animation each call, as one Animation runs on one view at a time. */
    fun getScaleAnimation(): Animation =
        ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply { duration = 300 }
}
