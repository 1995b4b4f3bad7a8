/*
 * Pairs a list of Events with two separate counts, deviceTotal and total.
 */
package com.ixroto.base.bean

data class EmergencyListBatch(
    val deviceTotal: Int,
    val total: Int,
    val list: List<Events>
)
