package com.norretia.look.playlet.ui.makemoney

/**
 * Callback used in startObserve that refreshes the user account (via
 * mainViewModel) and the daily tasks.
 */
internal class MakeMoneyObserveAccountRefreshAction(private val fragment: MakeMoneyFragment) :
    () -> Unit {
    /**
     * Refreshes the account in mainViewModel before the daily tasks in mViewModel.
     */
    override fun invoke() {
        fragment.mainViewModel.getUserAccount()
        fragment.mViewModel.getDailyTask()
    }
}
