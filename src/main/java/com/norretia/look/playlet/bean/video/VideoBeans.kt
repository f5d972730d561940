package com.norretia.look.playlet.bean.video

import java.io.Serializable

/** A page of the episode picker: page index and its first and last episode. */
class VideoGatherBean(val index: Int, val minIndex: Int, val maxIndex: Int, var isSelect: Boolean = false) : Serializable

class RefreshHomeVipEvent

class RefreshVipEvent
