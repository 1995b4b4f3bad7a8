package com.belsato.own.box

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/** The card playback's date rules: the clock's fields of a record time, and a month's days for the flags. */
class PlaybackDatesTest {
    @Test
    fun recordTimeGivesItsClockFields() {
        val start = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 9, 14, 5, 37) }.timeInMillis
        val text = DateUtil.formatTime(start, false)
        assertEquals("2024-03-09 14:05:37", text)
        assertEquals(14 * 3600 + 5 * 60 + 37,
            DateFormatter.getField(text, 0) * 3600 + DateFormatter.getField(text, 1) * 60 + DateFormatter.getField(text, 2))
    }

    @Test
    fun monthDaysFollowTheCalendar() {
        assertEquals(29, DateUtil.getDaysOfMonth("2024-02-10"))
        assertEquals(28, DateUtil.getDaysOfMonth("2023-02-10"))
        assertEquals(31, DateUtil.getDaysOfMonth("2024-12-01"))
    }
}
