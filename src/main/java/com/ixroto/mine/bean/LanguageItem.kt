package com.ixroto.mine.bean

data class LanguageItem(
    val title: String,
    val language: String,
    val country: String,
    var select: Boolean = false
)
