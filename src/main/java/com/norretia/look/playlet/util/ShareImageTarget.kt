package com.norretia.look.playlet.util

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget

/** A Glide target for an image that is only handed on (to a share), so clearing it keeps nothing. */
abstract class ShareImageTarget<T> : CustomTarget<T>() {
    override fun onLoadCleared(placeholder: Drawable?) {}
}
