/*
 * Builds and binds the week and month calendar views of the kizitonwose calendar library.
 * initCalendar works out a month range around a date and the ordered week days, then passes them
 * as a CalendarConfig to the caller's block; those values are what setupWeekCalendar or
 * setupMonthCalendar take. Each setup installs a day binder that, for every visible cell, asks the
 * CalenderCallBack for the dot visibility and the selected date, then styles the cell through
 * bindDateWeek or bindDateMonth. Clicks go back through selectDate. Styling reads LocalDate.now()
 * at bind time, so unselected dates outside the span from ten years back to today are greyed and
 * made unclickable.
 */
package com.ixroto.base.utils

import android.view.View
import android.widget.TextView
import com.belsato.cloudbirds.base.databinding.MonthCalendarDayItemBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.kizitonwose.calendar.view.WeekCalendarView
import com.kizitonwose.calendar.view.WeekDayBinder
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale

/**
 * The range includes the receiver's month. With the defaults and a receiver in March, startMonth
 * is March of the previous year and endMonth is March of the next year, 25 months in all.
 */
fun LocalDate.initCalendar(
    back12Month: Long = 12,
    next12Month: Long = 12,
    extra: LocalDate? = null,
    action: CalendarConfig.() -> Unit
) {
    // The first day of the week comes from English week rules, not from the device locale.
    val firstDayOfWeek = WeekFields.of(Locale.ENGLISH).firstDayOfWeek
    val daysOfWeek = daysOfWeek(firstDayOfWeek)
    val currentMonth = this.yearMonth
    val startMonth = currentMonth.minusMonths(back12Month)
    val endMonth = currentMonth.plusMonths(next12Month)
    // Nothing is returned, so callers must do their calendar setup inside action.
    action.invoke(CalendarConfig(startMonth, endMonth, currentMonth, daysOfWeek))
}

/**
 * 一周的天
 */
fun LocalDate.weeks(): List<DayOfWeek> {
    // Uses the library's default first day, which can differ from the English-based order that
    // initCalendar passes on.
    return daysOfWeek()
}

fun WeekCalendarView.setupWeekCalendar(
    startMonth: YearMonth,
    endMonth: YearMonth,
    currentMonth: YearMonth,
    daysOfWeek: List<DayOfWeek>,
    callBack: CalenderCallBack
) {
    // Holds the bound day so later code can read which date a cell shows. dayView carries the
    // number and point carries the dot under it.
    class WeekDayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: WeekDay
        val dayView: TextView = MonthCalendarDayItemBinding.bind(view).tvDayItem
        val point: View = MonthCalendarDayItemBinding.bind(view).tvDayPoint
    }

    dayBinder = object : WeekDayBinder<WeekDayViewContainer> {
        override fun create(view: View): WeekDayViewContainer {
            return WeekDayViewContainer(view)
        }

        override fun bind(container: WeekDayViewContainer, data: WeekDay) {
            // RangeDate marks days inside the setup range; padding days before or after it are
            // blanked.
            val isDay = data.position == WeekDayPosition.RangeDate

            container.day = data
            // The result of isPoint is assigned straight to visibility, so it must return
            // View.VISIBLE, INVISIBLE or GONE.
            container.point.visibility = if (isDay) {
                //绑定点
                callBack.isPoint(data.date)
            } else View.GONE

            bindDateWeek(data.date, container.dayView, isDay, callBack)
        }
    }
    // The week calendar runs from the first day of startMonth to the last day of endMonth and
    // opens at the week that holds the first day of the current month.
    setup(startMonth.atStartOfMonth(), endMonth.atEndOfMonth(), daysOfWeek.first())
    scrollToWeek(currentMonth.atStartOfMonth())
}

fun CalendarView.setupMonthCalendar(
    startMonth: YearMonth,
    endMonth: YearMonth,
    currentMonth: YearMonth,
    daysOfWeek: List<DayOfWeek>,
    callBack: CalenderCallBack
) {
    class DayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay
        val dayView: TextView = MonthCalendarDayItemBinding.bind(view).tvDayItem
        val point: View = MonthCalendarDayItemBinding.bind(view).tvDayPoint
    }

    dayBinder = object : MonthDayBinder<DayViewContainer> {
        override fun create(view: View): DayViewContainer {
            return DayViewContainer(view)
        }

        override fun bind(container: DayViewContainer, data: CalendarDay) {
            // MonthDate excludes the days of neighbouring months that fill out the grid.
            val isDay = data.position == DayPosition.MonthDate

            container.day = data
            container.point.visibility = if (isDay) {
                //绑定点
                callBack.isPoint(data.date)
            } else View.GONE

            bindDateMonth(data.date, container.dayView, isDay, callBack)
        }
    }
    setup(startMonth, endMonth, daysOfWeek.first())
    scrollToMonth(currentMonth)
}

/**
 * Today's cell shows the localized today string instead of its number. The selected date gets the
 * filled background with white text before any range check, so it stays clickable even outside the
 * range.
 */
private fun bindDateWeek(date: LocalDate, view: TextView, isDay: Boolean, back: CalenderCallBack) {
    val today = LocalDate.now()
    view.text = if (date == today) {
        view.context.getString(R.string.today)
    } else {
        date.dayOfMonth.toString()
    }
    // The listener is set before the isClickable writes because setOnClickListener makes the view
    // clickable; setting isClickable to false afterwards is what disables out-of-range and padding
    // cells.
    view.setOnClickListener { back.selectDate(date) }
    if (isDay) {
        view.isClickable = true
        if (date == back.selectFlag()) {
            view.setBackgroundResource(R.drawable.shape_2275ff_100)
            view.setTextColor(view.context.getColor(R.color.white))
        } else {
            // Example: a date eleven years ago, or tomorrow, falls outside this span and is drawn
            // grey and unclickable.
            val startDate = today.minusYears(10)
            if (date <= today && date >= startDate) {
                //设置正常状态
                view.background = null
                view.setTextColor(view.context.getColor(R.color.color_333333))
            } else {
                view.background = null
                view.setTextColor(view.context.getColor(R.color.color_C9D2D8))
                view.isClickable = false
            }
        }
    } else {
        view.isClickable = false
        // Padding cells keep their text but draw it in a fully transparent colour, so the grid
        // spacing stays the same.
        view.setTextColor(view.context.getColor(R.color.color_00000000))
        view.background = null
    }
}

/**
 * Unlike week cells, month cells always show the day number and mark today with an oval outline. A
 * selected day other than today is shown only by blue text.
 */
private fun bindDateMonth(date: LocalDate, view: TextView, isDay: Boolean, back: CalenderCallBack) {
    val today = LocalDate.now()
    view.text = date.dayOfMonth.toString()
    view.setOnClickListener { back.selectDate(date) }
    if (isDay) {
        view.isClickable = true
        if (date == back.selectFlag()) {
            if (date == today) {
                view.setBackgroundResource(R.drawable.shape_0072db_oval_line)
                view.setTextColor(view.context.getColor(R.color.color_333333))
            } else {
                view.background = null
                view.setTextColor(view.context.getColor(R.color.color_0072DB))
            }
        } else {
            val startDate = today.minusYears(10)
            if (date <= today && date >= startDate) {
                //设置正常状态
                if (date == today) {
                    view.setBackgroundResource(R.drawable.shape_0072db_oval_line)
                } else
                    view.background = null
                view.setTextColor(view.context.getColor(R.color.color_333333))
            } else {
                view.background = null
                view.setTextColor(view.context.getColor(R.color.color_C9D2D8))
                view.isClickable = false
            }
        }
    } else {
        view.isClickable = false
        view.setTextColor(view.context.getColor(R.color.color_00000000))
        view.background = null
    }
}
