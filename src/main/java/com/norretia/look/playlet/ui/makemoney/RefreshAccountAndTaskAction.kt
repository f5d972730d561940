/*
 * On each invocation, requests the user account through mainViewModel, then the daily task through
 * mViewModel.
 */
package com.norretia.look.playlet.ui.makemoney

private class RefreshAccountAndTaskAction(private val MakeMoneyFragment: MakeMoneyFragment) :
    Function0<Unit> {
    override fun invoke() {
        MakeMoneyFragment.mainViewModel.getUserAccount()
        MakeMoneyFragment.mViewModel.getDailyTask()
    }
}
