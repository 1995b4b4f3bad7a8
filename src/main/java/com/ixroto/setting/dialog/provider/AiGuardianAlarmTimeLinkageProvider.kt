/*
 * Supplies a two-level wheel with hours 0 to 23 and minutes 0 to 59, each formatted as a
 * zero-padded number followed by a localized label. The lists are built once at construction and
 * handed to the wheel by reference. When hideZeroMinuteWhenZeroHour is set and hour index 0 is
 * selected, the minute wheel uses a list without minute zero, so a zero total cannot be picked.
 * findSecondIndex shifts its result to match that list.
 */
package com.ixroto.setting.dialog.provider

import android.content.Context
import com.belsato.cloudbirds.res.R
import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import java.util.Locale

class AiGuardianAlarmTimeLinkageProvider(context: Context) : LinkageProvider {
    private val hourLabel = context.getString(R.string.ai_guardian_alarm_hour_label)
    private val minuteLabel = context.getString(R.string.ai_guardian_alarm_minute_label)
    /**
     * Read on every linkage call, so a change applies the next time the wheel asks for minute
     * data.
     */
    var hideZeroMinuteWhenZeroHour: Boolean = false

    private val hours: MutableList<String> = (0..23).map { formatWheelItem(it, hourLabel) }.toMutableList()
    private val minutes: MutableList<String> = (0..59).map { formatWheelItem(it, minuteLabel) }.toMutableList()
    /**
     * After drop(1), index i holds minute i+1.
     */
    private val minutesWithoutZero: MutableList<String> = minutes.drop(1).toMutableList()

    override fun firstLevelVisible(): Boolean = true

    override fun thirdLevelVisible(): Boolean = false

    override fun provideFirstData(): MutableList<String> = hours

    override fun linkageSecondData(firstIndex: Int): MutableList<String> {
        return if (isZeroHourWithoutZeroMinute(firstIndex)) {
            minutesWithoutZero
        } else {
            minutes
        }
    }

    override fun linkageThirdData(
        firstIndex: Int,
        secondIndex: Int,
    ): MutableList<String> = mutableListOf()

    /**
     * Parses the first two characters and clamps the result. For example, "07 h" gives 7 and "99"
     * gives 23, while "7 h" reads as "7 " and null reads as "nu", and both fall back to 0.
     */
    override fun findFirstIndex(firstValue: Any?): Int =
        firstValue.toString().take(2).toIntOrNull()?.coerceIn(0, 23) ?: 0

    override fun findSecondIndex(
        firstIndex: Int,
        secondValue: Any?,
    ): Int {
        // For example, with the flag on and hour 0, a value of "30" maps to index 29, and "00"
        // maps to index 0, which shows minute 01.
        val minute = secondValue.toString().take(2).toIntOrNull()?.coerceIn(0, 59) ?: 0
        // The zero minute is dropped from the list, so indices shift by one
        return if (isZeroHourWithoutZeroMinute(firstIndex)) {
            (minute - 1).coerceAtLeast(0)
        } else {
            minute
        }
    }

    override fun findThirdIndex(
        firstIndex: Int,
        secondIndex: Int,
        thirdValue: Any?,
    ): Int = 0

    /**
     * Clamps the number so that out-of-range input returns the first or last item rather than
     * throwing.
     */
    fun hourValue(hour: Int): String = hours[hour.coerceIn(0, 23)]

    fun minuteValue(minute: Int): String = minutes[minute.coerceIn(0, 59)]

    private fun isZeroHourWithoutZeroMinute(firstIndex: Int): Boolean =
        hideZeroMinuteWhenZeroHour && firstIndex == 0

    /**
     * Locale.ENGLISH keeps the padded digits independent of the device locale.
     */
    private fun formatWheelItem(
        value: Int,
        label: String,
    ): String = String.format(Locale.ENGLISH, "%02d %s", value, label)
}
