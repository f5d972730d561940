/*
 * Runs when the double-reward dialog closes. It posts the bean's coin and RMB amounts on the
 * default EventBus so subscribers can refresh, then asks the activity's view model to fetch the
 * daily tasks again.
 */
package com.norretia.look.playlet.ui

import android.util.Log

import com.norretia.look.playlet.bean.hgBean.CoinMessageEvent
import com.norretia.look.playlet.bean.hgBean.DoneTaskBean

import org.greenrobot.eventbus.EventBus

internal class MainDoubleGetDismissAction(private val bean:DoneTaskBean, private val activity: MainActivity) :()->Unit{
    override fun invoke() {
        Log.e("wey","showDoubleGetDialog dismiss listener")
        EventBus.getDefault().post(CoinMessageEvent(bean.coin, bean.coinRMB))
        activity.mMakeMoneyViewModel.getDailyTask()
    }

}
