package com.norretia.look.playlet.util

import com.norretia.look.playlet.bean.video.VideoGatherBean

object VideoGatherUtils {
    /** The episode picker's pages of pageSize episodes, numbered from 1; the page holding current is selected. */
    fun splitTotalIndex(current: Int, total: Int, pageSize: Int): ArrayList<VideoGatherBean> =
        (1..(total + pageSize - 1) / pageSize).mapTo(ArrayList()) {
            val min = (it - 1) * pageSize + 1
            val max = minOf(it * pageSize, total)
            VideoGatherBean(it, min, max, current in min..max)
        }
}
