/*
 * Holds an integer total alongside a read-only list of monthFlgs strings.
 */
package com.ixroto.base.bean

data class CardMonthFlg(
    val total: Int,
    val monthFlgs: List<String>
)
