package com.ixroto.base.bean

/**
 * The address of an uploaded file.
 */
data class UploadFile(
    val url: String
)
