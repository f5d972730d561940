package com.norretia.look.playlet.ui.makemoney

/**
 * Refresh callback set up in initView; delegates to the fragment's onRefresh.
 */
internal class MakeMoneyRefreshAction(private val fragment: MakeMoneyFragment) :
    () -> Unit {
    /**
     * Every invocation triggers a full fragment refresh; there is no debouncing here.
     */
    override fun invoke() {
        fragment.onRefresh()
    }
}
