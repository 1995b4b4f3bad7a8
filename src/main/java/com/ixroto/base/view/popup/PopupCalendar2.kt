/*
 * Shows a popup month calendar that runs from a set number of months back up to the current month,
 * and lets the user pick a day and confirm it along with whether that day is flagged.
 * onViewCreated binds the layout, fills the weekday header and sets up the calendar. Per-month
 * flag lists go into a map that the day binder reads each time cells are rebound. The selected day
 * and its flag state are shared by the day click handler and the confirm button, and
 * setMonthFlagList needs the binding, so it must come after the view is created.
 */
package com.ixroto.base.view.popup

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.view.forEachIndexed
import com.belsato.cloudbirds.base.databinding.MonthCalendarDayItemBinding
import com.belsato.cloudbirds.base.databinding.PopupMonthCalendar2Binding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.DayPosition
import com.kizitonwose.calendar.core.atStartOfMonth
import com.kizitonwose.calendar.core.daysOfWeek
import com.kizitonwose.calendar.view.MonthDayBinder
import com.kizitonwose.calendar.view.ViewContainer
import com.ixroto.base.utils.LanguageUtil
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale
import razerdp.basepopup.BasePopupWindow

/**
 * nowSelectDay is both the starting selection and the month first scrolled to. isLimitMoonScroll
 * picks limitMoon or noLimitMoon as the number of months before the current month where the range
 * starts, so limitMoon 3 gives four months in all. Setup reads these once, but
 * isReachEarliestMonth reads them again on every scroll.
 */
class PopupCalendar2(
    context: Context,
    private var isLimitMoonScroll: Boolean = true,
    private var nowSelectDay: LocalDate = LocalDate.now(),
    var limitMoon:Long = 3,
    var noLimitMoon:Long = 12,
) : BasePopupWindow(context) {
    /**
     * Maps each month to its flagged day numbers, counted from 1.
     */
    private val flagDataArrayHashMap by lazy { HashMap<YearMonth, ArrayList<Int>>() }
    /**
     * Starts false and is only set by a day click, so confirming the initial day reports false
     * even if that day is flagged.
     */
    private var nowSelectIsHaveFlag = false
    private lateinit var binding:PopupMonthCalendar2Binding
    /**
     * Chosen once at construction: any language code other than "zh" or "tc" gets week_en.
     */
    private val weekRes = if(LanguageUtil.getNowLanguage()!="zh" && LanguageUtil.getNowLanguage()!="tc"){
        R.array.week_en
    }else{
        R.array.week
    }

    init {
        // Setting the content view here is what leads the popup library to call onViewCreated,
        // where the binding is created.
        setContentView(com.belsato.cloudbirds.base.R.layout.popup_month_calendar_2)
    }



    private var onDaySelectListener: OnDaySelectListener? = null
    private var onMonthChangeListener: OnMonthChangeListener? = null
    override fun onViewCreated(contentView: View) {
        binding = PopupMonthCalendar2Binding.bind(contentView)
        setWeekView()
        setWeekDateView()

        binding.vBottom.setOnClickListener {
            dismiss()
        }
        binding.tvSure.setOnClickListener {
            // Confirm does not dismiss the popup; it only reports the current selection.
            onDaySelectListener?.onDaySelect(nowSelectDay,nowSelectIsHaveFlag)
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }

    // everyDay holds one char per day of the month; "1" marks a flagged day
    fun setMonthFlagList(yearMonth: YearMonth, everyDay:String){
        LogUtils.e("yearMonth:$yearMonth")
        // Reuses the month's list if one exists, so the binder keeps reading the same list after
        // updates.
        val dataListResult = flagDataArrayHashMap[yearMonth] ?: run {
            val list = ArrayList<Int>()
            flagDataArrayHashMap[yearMonth] = list
            list
        }
        // Clearing makes each call replace the month's flags instead of adding to them; "0101"
        // yields [2, 4].
        dataListResult.clear()
        for(index in 0 until everyDay.length){
            if(everyDay[index].toString() == "1"){
                dataListResult.add(index+1)
            }
        }
        // Rebinds the visible cells so pointers match the new flags.
        binding.wcvMonthCalendar.notifyCalendarChanged()
    }

    fun setOnDaySelectListener(onDaySelectListener: OnDaySelectListener) {
        this.onDaySelectListener = onDaySelectListener
    }
    fun setOnMonthChangeListener(onMonthChangeListener: OnMonthChangeListener) {
        this.onMonthChangeListener = onMonthChangeListener
    }

    private fun setWeekView() {
        context.resources.getStringArray(weekRes).let {
            // Each header child must be a TextView, and the array needs at least as many entries
            // as there are children, or the cast or the index fails.
            binding.llMonthContainer.root.forEachIndexed { index, view ->
                val textView = view as TextView
                textView.text = it[index]
            }
        }
    }

    private fun setWeekDateView() {
        // Captured by the scroll listener and the arrow buttons and updated on each scroll, so the
        // arrows step from the month on screen.
        var currentMonth = YearMonth.of(nowSelectDay.year,nowSelectDay.month)
        val nowCurrentMonth = YearMonth.now()
        binding.tvDate.text = currentMonth.toString()
        binding.wcvMonthCalendar.let {
            val startMonth = if(isLimitMoonScroll) nowCurrentMonth.minusMonths(limitMoon) else nowCurrentMonth.minusMonths(noLimitMoon)
            // Week columns follow Locale.ENGLISH rather than the device locale, so the weekday
            // header arrays must list days in that order.
            val firstDayOfWeek = WeekFields.of(Locale.ENGLISH).firstDayOfWeek
            it.setup(startMonth, nowCurrentMonth, daysOfWeek(firstDayOfWeek).first())
            it.scrollToDate(currentMonth.atStartOfMonth())
        }
        binding.wcvMonthCalendar.apply {
            this.dayBinder = (object :MonthDayBinder<DayViewContainer>{
                override fun bind(container: DayViewContainer, data: CalendarDay) {
                    // Flags come from the cell's own month. Only in-month cells show a pointer.
                    val dataList = flagDataArrayHashMap[YearMonth.from(data.date)]
                    container.day = data
                    container.dayView.text = data.date.dayOfMonth.toString()
                    // Days from the neighbouring months are hidden, along with their pointers.
                    if(data.position == DayPosition.MonthDate){
                        container.dayView.visibility = View.VISIBLE
                        if(data.date == nowSelectDay){
                            container.dayView.setBackgroundResource(R.drawable.shape_2275ff_oval)
                            container.dayView.setTextColor(Color.WHITE)
                        }else{
                            container.dayView.setBackgroundResource(R.drawable.shape_f5f5f5_oval)
                            container.dayView.setTextColor(this@PopupCalendar2.context.getColor(R.color.color_333333))
                        }
                        if(dataList!=null &&dataList.contains(data.date.dayOfMonth)){
                            container.dayPointerView.visibility = View.VISIBLE
                        }else{
                            container.dayPointerView.visibility = View.GONE
                        }
                        container.dayView.setOnClickListener {
                            // The flag state is read from the pointer as it was bound, before the
                            // rebind below.
                            nowSelectIsHaveFlag = (container.dayPointerView.visibility==View.VISIBLE)
                            nowSelectDay = data.date
                            // Rebinding every cell moves the highlight from the old selection to
                            // the new one.
                            binding.wcvMonthCalendar.notifyCalendarChanged()
                        }
                    }else{
                        container.dayView.visibility = View.GONE
                        container.dayPointerView.visibility = View.GONE
                    }
                }

                override fun create(view: View): DayViewContainer {
                    return DayViewContainer(view)
                }

            })
            // Arrow states: on the current month next is off and prev is on; on the earliest month
            // prev is off and next is on; in between both are on. With limitMoon 3, prev turns off
            // three months back.
            monthScrollListener = {
                binding.tvDate.text = it.yearMonth.toString()
                currentMonth = it.yearMonth
                onMonthChangeListener?.onMonthChange(it)
                if(nowCurrentMonth.month.value==currentMonth.month.value && nowCurrentMonth.year == currentMonth.year){
                    //当前月份
                    updateNextButton(false)
                    updatePrevButton(true)
                }else{
                    if(isReachEarliestMonth(nowCurrentMonth,currentMonth)){
                        updatePrevButton(false)
                        updateNextButton(true)
                    }else{
                        updatePrevButton(true)
                        updateNextButton(true)
                    }
                }
                // Cells are rebound after the month changes so they show the latest flags.
                binding.wcvMonthCalendar.notifyCalendarChanged()
            }
        }
        binding.ivMonthPre.setOnClickListener {
            // Scrolls to the first day of the adjacent month; the arrows' enabled state keeps this
            // within the range.
            val previousMonth = currentMonth.minusMonths(1)
            binding.wcvMonthCalendar.scrollToDate(previousMonth.atStartOfMonth())
        }
        binding.ivMonthNext.setOnClickListener {
            val nextMonth = currentMonth.plusMonths(1)
            binding.wcvMonthCalendar.scrollToDate(nextMonth.atStartOfMonth())
        }
    }

    private fun updatePrevButton(isValid:Boolean) {
        binding.ivMonthPre.apply {
            isEnabled = isValid
            setImageResource(if(isValid)R.mipmap.ic_calender_back_enable else R.mipmap.ic_calender_back_enable_no)

        }
    }

    private fun updateNextButton(isValid:Boolean) {
        binding.ivMonthNext.apply {
            isEnabled = isValid
            setImageResource(if(isValid)R.mipmap.ic_calender_arrow_enable else R.mipmap.ic_calender_arrow_enable_no)
        }
    }
    /**
     * True only when checkTime is exactly the first month of the range, matched on both year and
     * month.
     */
    private fun isReachEarliestMonth(currentMonth: YearMonth,checkTime: YearMonth): Boolean {
        val earliestMonth = currentMonth.minusMonths(if(isLimitMoonScroll) limitMoon else noLimitMoon)
        return earliestMonth.year == checkTime.year && earliestMonth.month.value == checkTime.month.value
    }

    interface OnDaySelectListener {
        fun onDaySelect(day:LocalDate,haveFlag:Boolean)
    }

    interface OnMonthChangeListener {
        fun onMonthChange(month:CalendarMonth)
    }

    /**
     * Holds one day cell; day is assigned in bind before the cell's click handler can run.
     */
    class DayViewContainer(view: View) : ViewContainer(view) {

        lateinit var day: CalendarDay
        val dayView = MonthCalendarDayItemBinding.bind(view).tvDayItem
        val dayPointerView = MonthCalendarDayItemBinding.bind(view).tvDayPoint
    }
}
