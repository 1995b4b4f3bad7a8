package com.belsato.own.box.ext

import com.belsato.own.box.LogUtil2

/** Writes msg to the older version's log. */
fun log(msg: String?) = LogUtil2.log(msg)
