package com.ixroto.base.bean

/**
 * String equality is case-sensitive, so these lowercase spellings must be matched exactly.
 */
const val SOURCE_CHAT = "chat"
const val SOURCE_APP = "app"
const val SOURCE_FORM = "form"
