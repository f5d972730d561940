/*
 * Handles a completed-task result by branching on the task type stored in the view model. Types
 * 1013 and 1114 show a double-reward dialog with the awarded coins. Type 1 shows login rewards,
 * and daily or any other type does nothing.
 */
package com.norretia.look.playlet.ui

import android.util.Log

import com.google.gson.Gson
import com.norretia.look.playlet.bean.hgBean.DoneTaskBean
import com.norretia.look.playlet.ext.showDoubleGetDialog
import com.norretia.look.playlet.vm.MainViewModel

internal class MainDoneTaskObserver(private val model: MainViewModel, private val activity: MainActivity) : (DoneTaskBean) -> Unit {
    override fun invoke(bean: DoneTaskBean) {
        Log.e("wey","into data observe and data=${Gson().toJson(bean)}")
        // The type is read from the model when the result arrives, not from the bean, so it must
        // be set before the request that produces this result.
        when (model.doneTaskType) {
            "daily" -> {

            }
            "1013", "1114"-> {
                activity?.let{
                    if (activity.resources != null) {
                        // Watching the ad runs MainShowAdertAction; closing the dialog runs
                        // MainDoubleGetDismissAction.
                        it.showDoubleGetDialog(activity, bean.awardCoin, showAdert = true,
                            action = MainShowAdertAction(activity),
                            dismissAction = MainDoubleGetDismissAction(bean, activity)
                        )
                    }

                }
            }
            "1" -> {

                activity.showLoginRewards()
            }
            else -> {}
        }


    }

}
