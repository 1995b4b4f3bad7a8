/*
 * Groups integer display flags with a ListInfo list; every field is reassignable, so instances
 * change in place.
 */
package com.ixroto.base.bean

data class StoragePlan(
    var displayMarket:Int,
    var displayCloud:Int,
    var isOldSuit:Int,
    var optionStyle:Int,
    var displaySmart:Int,
    var list:List<ListInfo>
)
