package com.norretia.look.playlet.ui.makemoney

import com.norretia.look.playlet.adapter.RedPackageAdapter
import com.norretia.look.playlet.adapter.RedPackageBean
import com.norretia.look.playlet.ext.showAdvertisement

/**
 * Red package click action: shows an advertisement and, with the eCPM value it
 * reports, signs in for the given position and marks that red package as opened.
 */
internal class MakeMoneyAdvertAction(
    private val fragment: MakeMoneyFragment,
    private val position: Int,
    private val adapter: RedPackageAdapter,
) : () -> Unit {
    override fun invoke() {
        // Everything below runs only if the advert calls back, so without a callback nothing is
        // signed or marked opened.
        showAdvertisement(fragment.requireActivity(), 0) {
            fragment.mViewModel.redRecyclePosition = position
            val params = HashMap<String, Any>()
            params["x"] = 1
            // The reported value is scaled by 100, e.g. 1.5 is sent as 150.0.
            params["ecpm"] = it.toDouble() * 100
            fragment.mViewModel.doSign(params)
            // The bean index is one-based: position 0 stores RedPackageBean(1, true).
            adapter.setRedPackageData(position, RedPackageBean(position + 1, true))
            adapter.notifyItemChanged(position)
        }
    }
}
