package com.norretia.look.playlet.db

/** A drama in the watch history: the episode reached, the episodes unlocked and watched, and when it last played. */
class VideoRecordHistoryBean(
    val videoId: Long,
    var title: String? = null,
    var coverImage: String? = null,
    var total: Int = 0,
    var current: Int = 1,
    var unlockedIndex: MutableList<String> = mutableListOf(),
    var watchedIndex: MutableList<String> = mutableListOf(),
    var lastPlayTime: Long = System.currentTimeMillis(),
) {
    override fun toString() = "VideoRecordHistoryBean(videoId=$videoId, title=$title, current=$current, unlocked=$unlockedIndex)"
}
