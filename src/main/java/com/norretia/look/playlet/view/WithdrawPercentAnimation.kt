package com.norretia.look.playlet.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.norretia.look.playlet.R

/** The cash-out rate bar: it moves to a new progress in half a second, and marks its tier labels and nodes. */
class WithdrawPercentAnimation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AwardProgressView(context, attrs) {
    private var animator: ValueAnimator? = null

    override fun setProgress(progress: Float) {
        animator?.cancel()
        animator = ValueAnimator.ofFloat(this.progress, progress).setDuration(500).apply {
            addUpdateListener { super.setProgress(it.animatedValue as Float) }
            start()
        }
    }

    /** The current tier's label is red and bold, the others grey. */
    fun setTextStyle(textView: TextView, current: Boolean) {
        textView.setTextColor(ContextCompat.getColor(context, if (current) R.color.color_FF2532 else R.color.color_666666))
        textView.paint.isFakeBoldText = current
        textView.invalidate()
    }

    /** A reached tier's node shows selected. */
    fun setImageViewStyle(imageView: ImageView, reached: Boolean) {
        imageView.isSelected = reached
    }
}
