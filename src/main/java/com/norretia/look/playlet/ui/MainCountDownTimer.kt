/*
 * Counts down from leftTime in one-second ticks. Each tick writes minutes and seconds into the
 * activity's countdown text, and when time runs out the box reward is opened on the activity.
 */
package com.norretia.look.playlet.ui

import android.os.CountDownTimer
import android.util.Log
import android.widget.TextView

import com.norretia.look.playlet.R

class MainCountDownTimer(leftTime: Long, private val activity: MainActivity) : CountDownTimer(leftTime, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        // Hours are dropped from the display. For example, 3725000 ms gives time 3725, m = 62 % 60
        // = 2 and s = 5.
        var time = millisUntilFinished / 1000
        val m = time / 60 % 60
        val s = time % 60
        activity.findViewById<TextView>(R.id.tv_count_time).text = String.format(activity?.getResources()?.getString(R.string.tv_count_down)!!, m, s)
    }

    override fun onFinish() {
        //时间到，开放翻倍箱子
        Log.e("wey", "count time is finished")
        activity.setBoxCanAward()
    }

}
