/*
 * Calls onRefresh on the held MakeMoneyFragment each time it is invoked.
 */
package com.norretia.look.playlet.ui.makemoney

private class RefreshAction(private val MakeMoneyFragment: MakeMoneyFragment) : Function0<Unit> {
    override fun invoke() {
        MakeMoneyFragment.onRefresh()
    }
}
