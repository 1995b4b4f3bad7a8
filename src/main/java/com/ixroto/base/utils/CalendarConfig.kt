package com.ixroto.base.utils

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth

/**
 * The month range a calendar is set up with (see initCalendar): its first and last month, the month
 * it opens on, and its days of the week in column order.
 */
data class CalendarConfig(
    val startMonth: YearMonth,
    val endMonth: YearMonth,
    val currentMonth: YearMonth,
    val daysOfWeek: List<DayOfWeek>
)

/**
 * What a calendar asks of its owner for each day: the visibility of the day's point, a tap on the
 * day, and the day shown as selected.
 */
interface CalenderCallBack {
    fun isPoint(day: LocalDate): Int

    fun selectDate(date: LocalDate)

    fun selectFlag(): LocalDate
}

/**
 * Told the date a month calendar has scrolled to.
 */
interface MonthScrollCallBack {
    fun scrollEvent(date: LocalDate)
}
