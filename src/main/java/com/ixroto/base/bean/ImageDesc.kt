/*
 * Links a mediaId to its text description and the hitVideoTags strings for that media.
 */
package com.ixroto.base.bean

data class ImageDesc(
    val mediaId: String,
    val description: String,
    val hitVideoTags: List<String>
)
