/*
 * Groups did, mid and the ispush flag, all kept as strings.
 */
package com.ixroto.base.bean

data class PushInfo(
    val did: String,
    val mid: String,
    val ispush: String
)
