package com.norretia.look.playlet.ui.makemoney

/**
 * Callback used in startObserve that shows an advert.
 */
internal class MakeMoneyObserveAdvertAction(private val fragment: MakeMoneyFragment) : () -> Unit {
    /**
     * Shows an advert on every call through the fragment's showAdvert.
     */
    override fun invoke() {
        fragment.showAdvert()
    }
}
