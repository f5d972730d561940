package com.norretia.look.playlet.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the server writes them ("yyyy-MM-dd HH:mm:ss") and as the screens show them. */
object DateUtil {
    private const val LONG_PATTERN = "yyyy-MM-dd HH:mm:ss"

    fun timeStamp2Date(millis: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))

    /** Null when the text is no "yyyy-MM-dd HH:mm:ss" date. */
    fun strToDateLong(text: String?): Date? = text?.let { SimpleDateFormat(LONG_PATTERN, Locale.getDefault()).parse(it, ParsePosition(0)) }

    fun dateToStrLong(date: Date?): String = date?.let { SimpleDateFormat(LONG_PATTERN, Locale.getDefault()).format(it) } ?: ""

    /** Whole minutes in a span of milliseconds. */
    fun getCurrentMinute(millis: Long): Long = millis / 60_000
}
