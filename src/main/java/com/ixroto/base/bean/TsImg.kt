/*
 * Pairs an image URL string with a ts string; neither may be null.
 */
package com.ixroto.base.bean

data class TsImg(
    val imgUrl: String,
    val ts: String,
)
