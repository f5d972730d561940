/*
 * Fragment on the fragment_video_history layout that asks CkMineFragment.showAd to fill the
 * top_title_withdraw container when YSky.getYIsShow() is true. Its view model comes from Koin, and
 * its other hooks add nothing.
 */
package com.norretia.look.playlet.ui.videoFragment

import android.widget.FrameLayout

import com.talrevo.base.YSky
import com.norretia.look.playlet.R
import com.norretia.look.playlet.ui.base.BaseVMFragment
import com.norretia.look.playlet.ui.mine.CkMineFragment
import com.norretia.look.playlet.vm.MakeMoneyViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

class VideoHistoryFragment : BaseVMFragment<MakeMoneyViewModel>() {

    private val TAG = "VideoHistoryFragment"

    override fun initVM(): MakeMoneyViewModel = getViewModel()

    override fun startObserve() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView() {
        // activity!! and view!! require the fragment to be attached and its view to exist when
        // initView runs.
        if (YSky.getYIsShow()) {
            CkMineFragment.showAd(
                activity!!,
                view!!.findViewById<FrameLayout>(R.id.top_title_withdraw)
            )
        }
    }

    override fun initData() {

    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_video_history
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
