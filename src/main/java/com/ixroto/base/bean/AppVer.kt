/*
 * Immutable value bundling five strings; isUpdate is text, not a Boolean.
 */
package com.ixroto.base.bean

data class AppVer(
    val isUpdate: String,
    val content: String,
    val dlCh: String,
    val url32: String,
    val url64: String
)
