/*
 * Makes the same two requests in the same order: user account via mainViewModel first, then daily
 * task via mViewModel.
 */
package com.norretia.look.playlet.ui.makemoney

private class RefreshAccountAndTaskFromObserveAction(private val MakeMoneyFragment: MakeMoneyFragment) :
    Function0<Unit> {
    override fun invoke() {
        MakeMoneyFragment.mainViewModel.getUserAccount()
        MakeMoneyFragment.mViewModel.getDailyTask()
    }
}
