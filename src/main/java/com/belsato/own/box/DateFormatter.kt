package com.belsato.own.box

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The playback clock's times: a moment as "yyyy-MM-dd HH:mm:ss" and the hour, minute or second of such a text. */
object DateFormatter {
    @JvmStatic
    fun format(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(ms))

    /** Field [index] (0 hours, 1 minutes, 2 seconds) of the "HH:mm:ss" time that ends [time]. */
    @JvmStatic
    fun getField(time: String, index: Int): Int = time.trim().substringAfterLast(' ').split(":")[index].trim().toInt()
}
