package com.belsato.own.box

/** The month's day flags (one byte a day, 1 = recorded) as a text of digits, e.g. "0010...". */
object FlagStringUtil {
    @JvmStatic
    fun toFlagString(flags: ByteArray?): String = flags?.joinToString("") { it.toString() } ?: ""
}
