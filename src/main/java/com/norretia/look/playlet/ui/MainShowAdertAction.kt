/*
 * Shows an ad on the activity, then records the species_show click event.
 */
package com.norretia.look.playlet.ui

internal class MainShowAdertAction(private val activity: MainActivity) :()->Unit{
    override fun invoke() {
        activity?.showAdert()
        activity?.setClickEvent("species_show")
    }

}
