package com.norretia.look.playlet.ui.makemoney

/**
 * String callback used in startObserve that ignores its argument.
 */
internal object MakeMoneyIgnoreStringAction : (String?) -> Unit {
    /**
     * Does nothing for any input, including null.
     */
    override fun invoke(it: String?) {}
}
