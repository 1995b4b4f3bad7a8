/*
 * Holds a list of M3u8 values under one records property.
 */
package com.ixroto.base.bean

data class M3u8Record(
    val records: List<M3u8>
)
