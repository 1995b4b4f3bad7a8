/*
 * Immutable record of one media file's path, size, duration and device.
 */
package com.ixroto.media.bean

data class Album(
    val path: String,
    val duration: Long,
    val size: Long,
    val isPic: Boolean,
    val devName: String,
    val fileTime: String,
    val timeFormat: String
)
