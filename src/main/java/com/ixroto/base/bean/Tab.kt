/*
 * Holds one tab's fields as strings; only isSelect is mutable and starts false.
 */
package com.ixroto.base.bean

data class Tab(
    val tabCode: String,
    val tabName: String,
    val url: String,
    val hasRedDot: String,
    val currentVersion: String,
    val readVersion: String,
    var isSelect: Boolean = false
)
