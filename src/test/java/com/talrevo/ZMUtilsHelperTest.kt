/*
 * Checks ZMUtilsHelper's duration and number formatting, its weekday names, and its same-day and
 * one-hour comparisons, using fixed millisecond values.
 */
package com.talrevo

import com.talrevo.dst.uts.ZMUtilsHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class ZMUtilsHelperTest {
    @Test
    fun formatsDurationsAndNumbers() {
        // 90061000 ms is 90061 s: 86400 s (1 day) plus 3661 s, which is 1 hour, 1 minute and 1
        // second.
        assertEquals("1天1小时1分1秒", ZMUtilsHelper.formatTime(90061000))
        assertEquals("1分", ZMUtilsHelper.formatTime(60000))
        // Under a second there is no unit to show, so the result is empty.
        assertEquals("", ZMUtilsHelper.formatTime(999))
        assertNull(ZMUtilsHelper.getDoubleNum(0.0))
        assertEquals("3.1", ZMUtilsHelper.getDoubleNum(3.14))
        // 2.675 cannot be stored exactly as a double, so expecting 2.68 pins rounding half up on
        // the decimal value.
        assertEquals(2.68, ZMUtilsHelper.round(2.675, 2), 0.0)
    }

    @Test
    fun comparesDaysWeeksAndHours() {
        // Seconds and milliseconds keep the current time's values. Every offset below stays well
        // inside the day, so the results do not depend on them.
        val monday = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 14, 10, 0) }.timeInMillis
        assertEquals("周一", ZMUtilsHelper.getWeek(monday))
        assertEquals("周日", ZMUtilsHelper.getWeek(monday - 24 * 3600_000L))
        // A start of 0 counts as the same day.
        assertFalse(ZMUtilsHelper.isNotDay(0, monday))
        assertFalse(ZMUtilsHelper.isNotDay(monday, monday + 3600_000L))
        assertTrue(ZMUtilsHelper.isNotDay(monday, monday + 24 * 3600_000L))
        assertFalse(ZMUtilsHelper.isOutOneHour(0, monday))
        assertFalse(ZMUtilsHelper.isOutOneHour(monday, monday + 3600_000L))
        // Exactly one hour is not outside the hour; one millisecond more is.
        assertTrue(ZMUtilsHelper.isOutOneHour(monday, monday + 3600_001L))
    }
}
