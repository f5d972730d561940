package com.norretia.look.playlet.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.norretia.look.playlet.R

/**
 * The floating red envelope over the short-video feed, with its gold counter. Each round of the
 * envelope animation is a claim ([setFloatListener]); every third reward counted here opens the big
 * reward ([setRepeatAnimation]).
 */
class EntertainmentFloatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    VideoEntertainmentFloatView(context, attrs, R.layout.view_entertainment_float) {
    private val floatRed: LottieAnimationView = findViewById(R.id.lv_float_red)
    private val times: TextView = findViewById(R.id.tv_show_award_red_times)
    private var rewards = 0

    init {
        showTimes()
    }

    fun startFloatRedLottie() = floatRed.playAnimation()

    fun stopFloatRedLottie() = floatRed.pauseAnimation()

    fun resumeFloatRedLottie() = floatRed.resumeAnimation()

    fun setFloatListener(block: () -> Unit) {
        floatRed.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationRepeat(animation: Animator) = block()
        })
    }

    fun setRepeatAnimation(block: () -> Unit) = setRepeatAnimation(true) {
        rewards++
        if (rewards == 3) {
            rewards = 0
            block()
        }
        showTimes()
    }

    private fun showTimes() {
        times.text = String.format(context.getString(R.string.red_rotation_times), rewards.toString())
    }
}
