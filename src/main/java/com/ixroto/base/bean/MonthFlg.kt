/*
 * Holds one message date as a string, compared by value.
 */
package com.ixroto.base.bean

data class MonthFlg(
val  msgDate:String
 )
