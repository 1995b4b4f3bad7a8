package com.ixroto.base.utils

/**
 * The weekdays of a feeding plan's day mask: bit 0 is Sunday, bit 1 Monday ... bit 6 Saturday.
 * selectedDays lists them Monday first as "1" (Monday) to "7" (Sunday).
 */
class WeekDaySelector private constructor(val dayBits: Int) {

    val selectedDays: List<String>
        get() = (1..7).filter { day -> dayBits and (1 shl (day % 7)) != 0 }.map { it.toString() }

    companion object {
        fun setDayBits(dayBits: Byte): WeekDaySelector = WeekDaySelector(dayBits.toInt() and 0x7F)
    }
}
