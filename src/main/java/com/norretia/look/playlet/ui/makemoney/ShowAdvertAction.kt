/*
 * Forwards each invocation to showAdvert on the MakeMoneyFragment given at construction.
 */
package com.norretia.look.playlet.ui.makemoney

private class ShowAdvertAction(private val MakeMoneyFragment: MakeMoneyFragment) : Function0<Unit> {
    override fun invoke() {
        MakeMoneyFragment.showAdvert()
    }
}
