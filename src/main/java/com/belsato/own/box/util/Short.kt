package com.belsato.own.box.util

import com.belsato.own.box.LogUtil2

/** Writes the text to the older version's log, as a short note. */
fun String.short() = LogUtil2.log(this)
