// Stand-in for the guide-overlay library HighlightPro (not served on Maven Central): the shape of
// the lit spot over the highlighted view.
package com.hyy.highlightpro.shape

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

abstract class HighlightShape {
    internal abstract fun drawable(): Drawable
}

class CircleShape(private val radius: Float) : HighlightShape() {
    override fun drawable(): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(SPOT)
    }
}

class RectShape(private val rx: Float, private val ry: Float, private val blurRadius: Float) : HighlightShape() {
    override fun drawable(): Drawable = GradientDrawable().apply {
        cornerRadius = rx
        setColor(SPOT)
    }
}

private const val SPOT = 0x55FFFFFF
