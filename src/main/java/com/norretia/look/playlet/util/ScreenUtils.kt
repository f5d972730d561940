/*
 * Reads sizes from the system's display metrics rather than an activity's, so no context is
 * needed.
 */
package com.norretia.look.playlet.util

import android.content.res.Resources

object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun dp2px(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
