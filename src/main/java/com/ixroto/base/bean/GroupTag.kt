/*
 * Immutable value pairing a name with an etype and a trainType that defaults to 0 when omitted.
 */
package com.ixroto.base.bean

data class GroupTag(
    val name: String,
    val etype: Int,
    val trainType:Int=0
)
