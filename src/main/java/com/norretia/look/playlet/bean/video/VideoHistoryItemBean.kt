package com.norretia.look.playlet.bean.video

import com.norretia.look.playlet.db.VideoRecordHistoryBean

/** The history records of one day. */
class VideoHistoryItemBean {
    var time: String? = null
    var videoRecordHistoryBeanList: MutableList<VideoRecordHistoryBean> = mutableListOf()
}
