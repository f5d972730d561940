package com.norretia.look.playlet.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The watch history on the device, one row a drama (SQLite). */
class VideoRecordDatabase(context: Context) : SQLiteOpenHelper(context, "video_record.db", null, 1) {
    private val dao = VideoRecordHistoryDao(this)

    fun dao() = dao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE history (videoId INTEGER PRIMARY KEY, title TEXT, coverImage TEXT, total INTEGER, " +
                    "current INTEGER, unlockedIndex TEXT, watchedIndex TEXT, lastPlayTime INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}

/** Reads and writes the history; episode lists are kept as comma-separated numbers. */
class VideoRecordHistoryDao(private val helper: SQLiteOpenHelper) {
    /** Adds the drama, or replaces its row. */
    fun insert(bean: VideoRecordHistoryBean) {
        helper.writableDatabase.insertWithOnConflict("history", null, ContentValues().apply {
            put("videoId", bean.videoId)
            put("title", bean.title)
            put("coverImage", bean.coverImage)
            put("total", bean.total)
            put("current", bean.current)
            put("unlockedIndex", bean.unlockedIndex.joinToString(","))
            put("watchedIndex", bean.watchedIndex.joinToString(","))
            put("lastPlayTime", bean.lastPlayTime)
        }, SQLiteDatabase.CONFLICT_REPLACE)
    }

    fun queryById(id: String): VideoRecordHistoryBean? = query("videoId = ?", arrayOf(id), null).firstOrNull()

    /** The latest dramas played, newest first, for the home's history row. */
    fun queryHomehistory(limit: Int): MutableList<VideoRecordHistoryBean> = query(null, null, limit)

    /** The history, newest first, at most limit dramas. */
    fun queryByTime(limit: Int): List<VideoRecordHistoryBean> = query(null, null, limit)

    private fun query(where: String?, args: Array<String>?, limit: Int?): MutableList<VideoRecordHistoryBean> =
        helper.readableDatabase.query("history", null, where, args, null, null, "lastPlayTime DESC", limit?.toString())
            .use { c -> MutableList(c.count) { c.moveToPosition(it); read(c) } }

    private fun read(c: Cursor) = VideoRecordHistoryBean(
        c.getLong(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4), split(c.getString(5)), split(c.getString(6)), c.getLong(7)
    )

    private fun split(text: String?) = text.orEmpty().split(",").filter { it.isNotEmpty() }.toMutableList()
}
