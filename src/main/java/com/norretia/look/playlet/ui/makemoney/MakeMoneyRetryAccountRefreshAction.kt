package com.norretia.look.playlet.ui.makemoney

/**
 * Second callback used in startObserve that refreshes the user account and
 * the daily tasks.
 */
internal class MakeMoneyRetryAccountRefreshAction(private val fragment: MakeMoneyFragment) :
    () -> Unit {
    /**
     * Same two requests, in the same order, as MakeMoneyObserveAccountRefreshAction.
     */
    override fun invoke() {
        fragment.mainViewModel.getUserAccount()
        fragment.mViewModel.getDailyTask()
    }
}
