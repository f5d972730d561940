/*
 * Draws a rounded track in color_EEEEEE across the whole view. Over it goes a rounded fill in
 * color_FF2532 whose width is the view's width times progress. setProgress clamps the value and
 * redraws.
 */
package com.norretia.look.playlet.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.norretia.look.playlet.R

/** A rounded bar filled from the start to the progress, 0 to 1. */
open class AwardProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.color_EEEEEE) }
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.color_FF2532) }

    var progress = 0f
        private set

    open fun setProgress(progress: Float) {
        // Clamped into range, so 1.5 draws a full bar and -0.2 an empty one.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // A corner radius of half the height gives round ends on both bars. For example, a bar 20
        // px high gets r 10.
        val r = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), r, r, track)
        // The fill is skipped at 0, so only the track shows.
        if (progress > 0f) canvas.drawRoundRect(0f, 0f, width * progress, height.toFloat(), r, r, fill)
    }
}
