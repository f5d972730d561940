/*
 * Calls showAdvert on the held MakeMoneyFragment every time it is invoked.
 */
package com.norretia.look.playlet.ui.makemoney

private class ShowAdvertFromObserveAction(private val MakeMoneyFragment: MakeMoneyFragment) :
    Function0<Unit> {
    override fun invoke() {
        MakeMoneyFragment.showAdvert()
    }
}
