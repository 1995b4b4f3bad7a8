/*
 * Runs a month-picker panel built on a CalendarView. It fills the weekday header and week-number
 * column, wires the cancel, confirm, arrow and shadow clicks, and rebuilds the calendar around
 * selectedDate and maxDate. viewBing reads showBottomShadow, callBack and preLoadAction, so set
 * those before calling it. Month changes from swipes or arrows pass through onScrollEvent, where
 * preLoadAction can run before the title, arrows and week numbers update. A day tap goes through
 * selectLocalDate and then onSureBtnClick, which reports to the host's QnCalenderCallBack.
 */
package com.ixroto.base.view

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.belsato.cloudbirds.base.databinding.MonthCalendarBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.nextMonth
import com.kizitonwose.calendar.core.previousMonth
import com.kizitonwose.calendar.core.yearMonth
import com.kizitonwose.calendar.view.CalendarView
import com.ixroto.base.extra.setTextContentById
import com.ixroto.base.extra.toMMMMYYYY
import com.ixroto.base.utils.CalenderCallBack
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.MonthScrollCallBack
import com.ixroto.base.utils.initCalendar
import com.ixroto.base.utils.setupMonthCalendar
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields

class QnMonthCalender(
    internal val binding: MonthCalendarBinding,
    var selectedDate: LocalDate = LocalDate.now(),
    var maxDate: LocalDate = selectedDate,
    private val minMonthCount: Long = 2L
) {
    var showBottomShadow = true
    var callBack: QnCalenderCallBack? = null
    var scrollCallBack: MonthScrollCallBack? = null
    val monthCalendarView: CalendarView
        get() = binding.wcvMonthCalendar
    private val mContext: Context
        get() = binding.root.context
    /**
     * Month the arrows step from, set only in onScrollEvent. It starts at today rather than
     * selectedDate, so the first arrow press moves from the current month.
     */
    var monthDate: LocalDate = LocalDate.now()
    /**
     * The language is read once, when the object is built, so a later language change does not
     * switch the weekday labels.
     */
    private val weekRes = if (LanguageUtil.getNowLanguage() == "zh" || LanguageUtil.getNowLanguage() == "tc") {
        R.array.week
    } else {
        R.array.week_en
    }
    /**
     * The default runs the block right away. A replacement can load data first and call the block
     * later; if it never calls the block, the month does not move.
     */
    var preLoadAction: (date: LocalDate,action: (d: LocalDate) -> Unit) -> Unit = { date , block ->
        block(date)
    }


    fun selectDay(day: LocalDate) {
        selectedDate = day
        binding.llMonthLayout.visibility = View.VISIBLE
        updateMonthView()
    }

    fun setMonthLayoutVisibility(visibility: Int) = binding.llMonthLayout.setVisibility(visibility)
    fun setMonthLayoutBackground(res: Int) = binding.llMonthLayout.setBackgroundResource(res)

    /**
     * The argument is the bottom menu's visibility. The top cancel and sure labels both take the
     * opposite state.
     */
    fun setBottomMenuLayoutVisibility(visibility: Int) {
        with(binding) {
            tvTopCancel.visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            tvTopSure.visibility = if (visibility != View.VISIBLE) View.VISIBLE else View.GONE
        }
    }

    fun viewBing() {
        val weeks = mContext.resources.getStringArray(weekRes).toList()
        val firstDayOfMonth = selectedDate.yearMonth.atDay(1)
        setWeekNo(firstDayOfMonth)
        with(binding.llMonthContainer.root.children) {
            // Each child is cast to TextView and paired with weeks by index. A child that is not a
            // TextView, or more children than weeks, makes this throw.
            map { it as TextView }.forEachIndexed { i, textView ->
                textView.text = weeks[i]
            }
        }
        binding.btnCancel.setOnClickListener {
            binding.llMonthLayout.visibility = View.GONE
            callBack?.onCancel()
        }
        binding.btnSure.setOnClickListener {
            binding.llMonthLayout.visibility = View.GONE
            onSureBtnClick(selectedDate)
        }

        monthCalendarView.run {
            // A swipe reports the month it reached, and onScrollEvent then scrolls to that same
            // month.
            monthScrollListener = {
                onScrollEvent(it.yearMonth)
            }
        }

        binding.ivMonthPre.setOnClickListener {
            onScrollEvent(monthDate.yearMonth.previousMonth)
        }

        binding.ivMonthNext.setOnClickListener {
            onScrollEvent(monthDate.yearMonth.nextMonth)
        }

        binding.vBottomShadow.visibility = if (showBottomShadow) View.VISIBLE else View.GONE
        binding.vBottomShadow.setOnClickListener {
            binding.llMonthLayout.visibility = View.GONE
            callBack?.onCancel()
        }
        binding.vBottomShadow2.visibility = if (showBottomShadow) View.VISIBLE else View.GONE
        binding.vBottomShadow2.setOnClickListener {
            binding.llMonthLayout.visibility = View.GONE
            callBack?.onCancel()
        }
        updateMonthView()
    }

    /**
     * Only the first day of the month is handed to preLoadAction. monthDate becomes whatever date
     * the block gets back.
     */
    private fun onScrollEvent(month: YearMonth) {
        preLoadAction(month.atDay(1)) {
            monthDate = it
            monthCalendarView.smoothScrollToMonth(month)
            upDateMonthCalendarTvDate(monthDate)
            scrollCallBack?.scrollEvent(monthDate)
            setIvMonthEnabled(monthDate)
            setWeekNo(it)
        }
    }

    private fun updateMonthView() {
        // Rebuilds the month range from maxDate, minMonthCount and selectedDate, and opens on
        // selectedDate's month. Tapping a day selects it, closes the panel and confirms at once.
        maxDate.initCalendar(minMonthCount.toLong(), 0L, selectedDate) {
            val m = this
            monthCalendarView.setupMonthCalendar(
                m.startMonth,
                m.endMonth,
                selectedDate.yearMonth,
                m.daysOfWeek,
                object : CalenderCallBack {
                    override fun isPoint(day: LocalDate): Int {
                        return showPoint(day)
                    }

                    override fun selectDate(date: LocalDate) {
                        selectLocalDate(date)
                        binding.llMonthLayout.visibility = View.GONE
                        onSureBtnClick(selectedDate)
                    }

                    override fun selectFlag(): LocalDate {
                        return selectedDate
                    }
                }
            )
            upDateMonthCalendarTvDate(selectedDate)
            // The first arrow state is computed for the selected date's month.
            setIvMonthEnabled(selectedDate)
        }
    }

    private fun setIvMonthEnabled(date: LocalDate) = with(binding) {
        // Adds 12 when maxDate's year is later, but only 12 for any gap. Example with date in
        // December and maxDate in March: 15 - 12 = 3. Since 3 > minMonthCount - 1 = 1, the
        // previous arrow is disabled and the next arrow is enabled.
        val yearsDifferenceMonth =
            if (maxDate.year - date.year > 0) {
                maxDate.monthValue + 12
            } else {
                maxDate.monthValue
            }
        val monthDistance = yearsDifferenceMonth - date.monthValue
        ivMonthPre.isEnabled = monthDistance <= minMonthCount - 1
        // In the same year with maxDate in month 5, a date in month 5 gives distance 0, so
        // previous is enabled and next is disabled.
        ivMonthNext.isEnabled = date.monthValue != maxDate.monthValue
        if (monthDistance > minMonthCount - 1) {
            ivMonthNext.isEnabled = true
        }
    }


    private fun upDateMonthCalendarTvDate(date: LocalDate) {
        binding.tvDate.text = date.toMMMMYYYY()
    }


    // Today and the selected day never show the marker dot
    internal fun showPoint(date: LocalDate): Int {
        val isPoint = run {
            // With no callBack, no dot is shown.
            val hasPoint = callBack?.isPoint(date) ?: false
            if (date == LocalDate.now()) false else hasPoint
        }
        // Returns a View visibility constant, so the day binder can apply it directly.
        return (if (date != selectedDate && isPoint) View.VISIBLE else View.GONE)
    }

    internal fun selectLocalDate(selectedDate: LocalDate?) {
        selectedDate?.let { date ->
            val oldDate = this.selectedDate
            // The field is set before the redraws so that selectFlag already returns the new date.
            // The old cell then redraws unselected and the new cell redraws selected.
            this.selectedDate = selectedDate
            oldDate?.let {
                monthCalendarView.notifyDateChanged(it)
            }
            monthCalendarView.notifyDateChanged(date)
            monthCalendarView.scrollToDate(date)
            upDateMonthCalendarTvDate(date)
            callBack?.onSelectDay(date)
        }
    }

    internal fun onSureBtnClick(date: LocalDate?) {
        // A null date is dropped, so onSureClick never receives null.
        date?.let {
            callBack?.onSureClick(date)
        }
    }

    /**
     * Hides the panel and turns tvTopSure into a separate action, replacing any earlier click
     * listener on it.
     */
    fun setAllSelectEvent(content: String, action: () -> Unit) = with(binding) {
        llMonthLayout.visibility = View.GONE
        tvTopSure.setTextContentById(content, 0, true)
        tvTopSure.setOnClickListener { action() }
    }

    /**
     * Implemented by the host. onCancel comes from the cancel button or either shadow, and isPoint
     * is asked for each drawn day.
     */
    interface QnCalenderCallBack {
        fun onSelectDay(date: LocalDate)
        fun onSureClick(date: LocalDate)
        fun onCancel()
        fun isPoint(date: LocalDate): Boolean
    }

    fun setWeekNo(firstDayOfMonth: LocalDate) = with(binding) {
        // Weeks start on Monday, and the week holding 1 January is week 1.
        val firstWeekNo = firstDayOfMonth.get(WeekFields.of(DayOfWeek.MONDAY, 1).weekOfYear())
        // Days after the first week plus the offset of the first day decide how many week rows are shown
        val total = (firstDayOfMonth.yearMonth.lengthOfMonth() - 7) + if (firstDayOfMonth.dayOfWeek.value == 7) 0 else firstDayOfMonth.dayOfWeek.value
        // Example: a 30-day month whose first day is a Friday (value 5) gives 23 + 5 = 28, so row
        // 5 shows and row 6 hides. A 28-day month starting on a Sunday gives 21, so both rows
        // hide.
        when {
            total <= 21 -> {
                tvWeekNo5.visibility = View.GONE
                tvWeekNo6.visibility = View.GONE
            }

            total <= 28 -> {
                tvWeekNo5.visibility = View.VISIBLE
                tvWeekNo6.visibility = View.GONE
            }

            else -> {
                tvWeekNo5.visibility = View.VISIBLE
                tvWeekNo6.visibility = View.VISIBLE
            }
        }
        tvWeek.text = root.resources.getString(R.string.week_tag)
        // Rows are numbered one after another with no wrap, so a first week of 49 labels the rows
        // 49 to 54.
        tvWeekNo1.text = "$firstWeekNo"
        tvWeekNo2.text = "${firstWeekNo + 1}"
        tvWeekNo3.text = "${firstWeekNo + 2}"
        tvWeekNo4.text = "${firstWeekNo + 3}"
        tvWeekNo5.text = "${firstWeekNo + 4}"
        tvWeekNo6.text = "${firstWeekNo + 5}"
    }

}
