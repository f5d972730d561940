package com.norretia.look.playlet.ui.makemoney

/**
 * Second callback used in startObserve that shows an advert.
 */
internal class MakeMoneyRetryAdvertAction(private val fragment: MakeMoneyFragment) : () -> Unit {
    /**
     * Same behaviour as MakeMoneyObserveAdvertAction: each call shows an advert.
     */
    override fun invoke() {
        fragment.showAdvert()
    }
}
