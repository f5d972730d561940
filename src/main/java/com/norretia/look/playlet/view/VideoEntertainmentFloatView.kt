package com.norretia.look.playlet.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.norretia.look.playlet.R

/**
 * The gold counter over the drama player. It shows the balance; on a reward it shows "+award" and
 * counts from the old balance up to the new one.
 */
open class VideoEntertainmentFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, layout: Int = R.layout.view_float_gold,
) : FrameLayout(context, attrs) {
    private val gold: TextView
    private val award: TextView
    private var startGold = 0
    private var endGold = 0

    init {
        inflate(context, layout, this)
        gold = findViewById(R.id.tv_float_gold)
        award = findViewById(R.id.tv_float_award)
    }

    fun setEnvelopGoldAmount(amount: Int) {
        gold.text = amount.toString()
    }

    fun setStartAndEndGoldAmount(start: Int, end: Int) {
        startGold = start
        endGold = end
    }

    fun setAwardGold(awardGold: Int) {
        award.text = "+$awardGold"
        award.visibility = VISIBLE
    }

    /** Counts up (or, with countUp false, jumps) to the end balance, hides the award, then runs [block]. */
    fun setRepeatAnimation(countUp: Boolean, block: () -> Unit) {
        val finish = {
            gold.text = endGold.toString()
            award.visibility = GONE
            block()
        }
        if (!countUp) return finish()
        ValueAnimator.ofInt(startGold, endGold).setDuration(800).apply {
            addUpdateListener { gold.text = it.animatedValue.toString() }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = finish()
            })
            start()
        }
    }
}
