/*
 * Sorts MessageDetail items descending by msgTime or score, per isTime. Comparing rhs to lhs flips
 * the natural order, so for times 5 and 9 the 9 sorts first. Other types throw ClassCastException.
 */
package com.ixroto.base.adapter

import com.ixroto.base.bean.MessageDetail
import kotlin.comparisons.compareValues

class DescendingMessageComparator(private val isTime: Boolean) : Comparator<Any> {
    override fun compare(lhs: Any, rhs: Any): Int {
        val rhsValue = if (isTime) (rhs as MessageDetail).msgTime.toDouble() else (rhs as MessageDetail).score
        val lhsValue = if (isTime) (lhs as MessageDetail).msgTime.toDouble() else (lhs as MessageDetail).score
        return compareValues(rhsValue, lhsValue)
    }
}
