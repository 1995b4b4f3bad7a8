/*
 * Supplies a two-level wheel of hours 00 to 23 and minutes 00 to 59 with no third level. The find
 * methods map a shown value back to its index by parsing its first two characters.
 */
package com.ixroto.setting.dialog.provider

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider
import java.util.Locale

/**
 * Hour and minute wheels of the record plan time picker. Items are two-digit texts ("08"), so a
 * selection reads back with substring(0, 2).
 */
class PlanTimeLinkageProvider : LinkageProvider {
    private val hours: MutableList<String> = (0..23).map { String.format(Locale.ENGLISH, "%02d", it) }.toMutableList()
    private val minutes: MutableList<String> = (0..59).map { String.format(Locale.ENGLISH, "%02d", it) }.toMutableList()

    override fun firstLevelVisible(): Boolean = true

    override fun thirdLevelVisible(): Boolean = false

    override fun provideFirstData(): MutableList<String> = hours

    override fun linkageSecondData(firstIndex: Int): MutableList<String> = minutes

    override fun linkageThirdData(firstIndex: Int, secondIndex: Int): MutableList<String> = mutableListOf()

    /**
     * "08" gives index 8 and "30" clamps to 23. Text that does not parse, including null, whose
     * toString is "null", gives 0.
     */
    override fun findFirstIndex(firstValue: Any?): Int =
        firstValue.toString().take(2).toIntOrNull()?.coerceIn(0, 23) ?: 0

    /**
     * The minute list starts at 00, so "45" gives index 45. A value of 75 clamps to 59.
     */
    override fun findSecondIndex(firstIndex: Int, secondValue: Any?): Int =
        secondValue.toString().take(2).toIntOrNull()?.coerceIn(0, 59) ?: 0

    override fun findThirdIndex(firstIndex: Int, secondIndex: Int, thirdValue: Any?): Int = 0
}
