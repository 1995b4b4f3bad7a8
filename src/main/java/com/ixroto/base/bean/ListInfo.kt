/*
 * Mutable holder whose type defaults to 0 and whose contents default to an empty list, so it can
 * be built with no arguments.
 */
package com.ixroto.base.bean

data class ListInfo(
    var type: Int=0,
    var contents: List<String> = mutableListOf()
)
