/*
 * Groups a did and a time, both kept as strings, with a list of Scene values.
 */
package com.ixroto.base.bean

data class Hook(
    val did: String,
    val list: List<Scene>,
    val time: String
)
