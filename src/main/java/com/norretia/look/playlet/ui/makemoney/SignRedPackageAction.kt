/*
 * Handles a string for one red-package slot: stores the slot position, calls doSign, then marks
 * that slot in the adapter and redraws only that item.
 */
package com.norretia.look.playlet.ui.makemoney

import com.norretia.look.playlet.adapter.RedPackageAdapter
import com.norretia.look.playlet.adapter.RedPackageBean

private class SignRedPackageAction(
    private val adapter: RedPackageAdapter,
    private val position: Int,
    private val MakeMoneyFragment: MakeMoneyFragment
) : Function1<String, Unit> {
    override fun invoke(event: String) {
        MakeMoneyFragment.mViewModel.redRecyclePosition = position
        val prams = java.util.HashMap<String, Any>()
        prams["x"] = 1
        prams["ecpm"] = event.toDouble() * 100
        MakeMoneyFragment.mViewModel.doSign(prams)
        adapter.setRedPackageData(
            position, RedPackageBean(position + 1, true)
        )
        adapter.notifyItemChanged(position)
    }
}
