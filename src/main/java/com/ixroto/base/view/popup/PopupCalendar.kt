/*
 * Shows a popup month calendar that covers the current month and the two months before it, and
 * lets the user pick a day. The popup marks the selected day and puts a dot on days that have
 * flags. onViewCreated binds the views, fills the weekday header and builds the calendar.
 * setSelectDay rebuilds the calendar around a new day. setMonthFlagList stores flag dates for each
 * month and redraws the cells. Scrolling updates the title and the arrow buttons, then reports the
 * new month to the month listener; tapping a day reports its date to the day listener.
 */
package com.ixroto.base.view.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import com.belsato.cloudbirds.base.databinding.MonthCalendarDayItemBinding
import com.belsato.cloudbirds.base.databinding.PopupMonthCalendarBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.view.CalendarView
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.ixroto.base.bean.MonthFlg
import com.ixroto.base.utils.LanguageUtil
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale
import razerdp.basepopup.BasePopupWindow

/**
 * 月日历显示
 **/
class PopupCalendar(context: Context) : BasePopupWindow(context) {
    /**
     * Set in onViewCreated; setSelectDay and setMonthFlagList read it, so they must not run before
     * then.
     */
    private lateinit var binding: PopupMonthCalendarBinding
    private var nowSelectDay = LocalDate.now()
    /**
     * Maps each month to its flag dates, kept as strings and matched against LocalDate.toString(),
     * which is in year-month-day form.
     */
    private val flagDataArrayHashMap by lazy { hashMapOf<YearMonth, ArrayList<String>>() }
    /**
     * Chosen once, when the popup is built; any language other than "zh" or "tc" gets the English
     * weekday names.
     */
    private val weekRes: Int = if (LanguageUtil.getNowLanguage() != "zh" && LanguageUtil.getNowLanguage() != "tc") {
        R.array.week_en
    } else {
        R.array.week
    }

    init {
        setContentView(com.belsato.cloudbirds.base.R.layout.popup_month_calendar)
    }

    override fun onViewCreated(contentView: View) {
        binding = PopupMonthCalendarBinding.bind(contentView)
        setWeekView()
        setWeekDateView()
        binding.vBottom.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Rebuilding runs setup again and scrolls to the month of the new day, so the highlight moves
     * with it.
     */
    fun setSelectDay(selectDay: LocalDate) {
        nowSelectDay = selectDay
        setWeekDateView()
    }

    /**
     * Replaces that month's list in place rather than adding to it, so calling twice with the same
     * month keeps only the second list.
     */
    fun setMonthFlagList(yearMonth: YearMonth, monthFlagList: List<MonthFlg>) {
        flagDataArrayHashMap[yearMonth]?.run {
            clear()
        } ?: run {
            flagDataArrayHashMap[yearMonth] = arrayListOf()
        }
        monthFlagList.forEach {
            flagDataArrayHashMap[yearMonth]?.apply {
                add(it.msgDate)
            }
        }
        // Redraws the cells, so bind checks the new flags.
        binding.wcvMonthCalendar.notifyCalendarChanged()
    }

    fun setOnDaySelectListener(onDaySelectListener: OnDaySelectListener) {
        this.onDaySelectListener = onDaySelectListener
    }

    private var onDaySelectListener: OnDaySelectListener? = null

    fun setOnMonthChangeListener(onMonthChangeListener: OnMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener
    }

    private var onMonthChangeListener: OnMonthChangeListener? = null

    /**
     * Assigns titles by position to each TextView in the header row, so the string array needs at
     * least one entry per child; the cast fails if any child is not a TextView.
     */
    private fun setWeekView() {
        val titles = context.resources.getStringArray(weekRes)
        val llContainer = binding.llMonthContainer.root as LinearLayout
        llContainer.children
                .map { it as TextView }
                .forEachIndexed { index, textView ->
                    textView.text = titles[index]
                }
    }

    private fun setWeekDateView() {
        // A var captured by the scroll listener and both arrow handlers; the arrows step from the
        // month last reported by scrolling.
        var currentMonth = YearMonth.of(nowSelectDay.year, nowSelectDay.month)
        // 当前月份
        val nowCurrentMont = YearMonth.now()
        binding.tvDate.text = currentMonth.toString()
        // Limits paging to three months. For example, if the current month is month 5, only months
        // 3, 4 and 5 can be shown.
        binding.wcvMonthCalendar.setup(nowCurrentMont.minusMonths(2), nowCurrentMont, daysOfWeek(WeekFields.of(Locale.ENGLISH).firstDayOfWeek).first())
        binding.wcvMonthCalendar.scrollToDate(currentMonth.atStartOfMonth())
        binding.wcvMonthCalendar.dayBinder = object : MonthDayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)

            override fun bind(container: DayViewContainer, data: CalendarDay) {
                // Every day cell is checked against the flag list of the month its own date
                // belongs to.
                val haveFlagList = flagDataArrayHashMap[YearMonth.from(data.date)]
                container.day = data
                container.dayView.text = data.date.dayOfMonth.toString()
                // Cells for days from the neighbouring months are hidden along with their dot, so
                // each grid shows only its own month.
                if (data.position == DayPosition.MonthDate) {
                    container.dayView.isVisible = true
                    if (data.date == nowSelectDay) {
                        container.dayView.setBackgroundResource(R.drawable.shape_2275ff_oval)
                        container.dayView.setTextColor(Color.WHITE)
                    } else {
                        container.dayView.setBackgroundResource(R.drawable.shape_f5f5f5_oval)
                        container.dayView.setTextColor(context.getColor(R.color.color_333333))
                    }
                    container.dayPointerView.isVisible = haveFlagList != null && haveFlagList.contains(data.date.toString())
                    // Reports the tap only; the highlight does not move until setSelectDay is
                    // called.
                    container.dayView.setOnClickListener {
                        onDaySelectListener?.onDaySelect(data.date)
                    }
                } else {
                    container.dayView.isVisible = false
                    container.dayPointerView.isVisible = false
                }
            }
        }
        binding.wcvMonthCalendar.monthScrollListener = {
            binding.tvDate.text = it.yearMonth.toString()
            currentMonth = it.yearMonth
            onMonthChangeListener?.onMonthChange(it)
            if (nowCurrentMont.month.value == currentMonth.month.value) {
                // Months are compared by month number only, not by year; within the three-month
                // range those numbers are all different.
                binding.ivMonthNext.isEnabled = false
                binding.ivMonthNext.setImageResource(R.mipmap.ic_calender_arrow_enable_no)
            } else if (nowCurrentMont.minusMonths(2).month.value == currentMonth.month.value) {
                binding.ivMonthPre.isEnabled = false
                binding.ivMonthPre.setImageResource(R.mipmap.ic_calender_back_enable_no)
            } else {
                // Both arrows are enabled again and their images reset whenever the month is not
                // at either end of the range.
                binding.ivMonthNext.isEnabled = true
                binding.ivMonthPre.isEnabled = true
                binding.ivMonthPre.setImageResource(R.mipmap.ic_calender_back_enable)
                binding.ivMonthNext.setImageResource(R.mipmap.ic_calender_arrow_enable)
            }
        }
        binding.ivMonthPre.setOnClickListener {
            binding.wcvMonthCalendar.scrollToDate(currentMonth.minusMonths(1).atStartOfMonth())
        }
        binding.ivMonthNext.setOnClickListener {
            binding.wcvMonthCalendar.scrollToDate(currentMonth.plusMonths(1).atStartOfMonth())
        }
    }

    class DayViewContainer(view: View) : ViewContainer(view) {
        lateinit var day: CalendarDay
        /**
         * The item layout is bound twice, once for each field; both fields refer to views inside
         * the same cell view.
         */
        val dayView = MonthCalendarDayItemBinding.bind(view).tvDayItem
        val dayPointerView = MonthCalendarDayItemBinding.bind(view).tvDayPoint
    }

    interface OnDaySelectListener {
        fun onDaySelect(date: LocalDate)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(month: CalendarMonth)
    }
}
