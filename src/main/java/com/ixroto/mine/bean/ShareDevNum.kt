/*
 * Holds a list of device ids as a single value.
 */
package com.ixroto.mine.bean

data class ShareDevNum(val dids: List<String>)
