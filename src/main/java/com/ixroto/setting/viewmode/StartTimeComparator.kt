/*
 * Sorts elements by TimerPlan.startTime in ascending order, and any element that is not a
 * TimerPlan throws ClassCastException.
 */
package com.ixroto.setting.viewmode

import java.util.Comparator

import kotlin.comparisons.compareValues

import ppcs.sdk.cmd.TimerPlan

/**
 * 排序
 */
class StartTimeComparator<T> : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = compareValues((o1 as TimerPlan).startTime, (o2 as TimerPlan).startTime)

}
