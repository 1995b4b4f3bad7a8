package com.belsato.own.box

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The older version's time texts: a moment as "yyyy-MM-dd HH:mm:ss" ([format]), such a text in
 * another pattern ([convert]), and a playback clock "HH:mm:ss" read in parts.
 */
object DateUtils {
    private const val FULL = "yyyy-MM-dd HH:mm:ss"

    /** [date] as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun format(date: Date): String? = SimpleDateFormat(FULL, Locale.US).format(date)

    /** A "yyyy-MM-dd HH:mm:ss" [time] in [pattern] (e.g. "HH:00"), null when it is not such a text. */
    @JvmStatic
    fun convert(time: String, pattern: String): String? = try {
        SimpleDateFormat(FULL, Locale.US).parse(time)?.let { SimpleDateFormat(pattern, Locale.US).format(it) }
    } catch (e: Exception) {
        null
    }

    /** The clock time "HH:mm:ss" of the moment [millis]. */
    @JvmStatic
    fun formatTimestamp(millis: Long): String = SimpleDateFormat("HH:mm:ss", Locale.US).format(Date(millis))

    /** Field [index] of a clock text "HH:mm:ss": 0 the hour, 1 the minute, 2 the second. */
    @JvmStatic
    fun getTimeField(time: String, index: Int): Int = time.split(":")[index].trim().toInt()
}
