package com.belsato.own.box.ext

import com.belsato.own.box.LogUtil2

/** Writes msg to the older version's log. */
fun log(msg: String?) = LogUtil2.log(msg)

/** Writes a device event of the older screens (such as "DEV_WRONGPWD") to its log. */
fun onKey(key: String?) = LogUtil2.log("event: $key")
