package com.belsato.own.box

/**
 * Reads the parts of the older version's dates, written "yyyy-MM-dd" (e.g. "2024-03-09").
 */
object DateUtil {
    @JvmStatic
    fun getYear(date: String) = date.split("-")[0].trim().toInt()

    /** The month, 1 to 12. */
    @JvmStatic
    fun getMonth(date: String) = date.split("-")[1].trim().toInt()

    @JvmStatic
    fun getDay(date: String) = date.split("-")[2].trim().take(2).toInt()

    /** The hour of the day now, 0 to 23. */
    @JvmStatic
    fun getCurrentHour() = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)

    @JvmStatic
    fun getCurrentMinute() = java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE)

    /** The day of [date], "yyyy/MM/dd": the album's day groups. */
    @JvmStatic
    fun formatDate(date: java.util.Date): String = java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(date)

    /** [date] as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatDateTime(date: java.util.Date): String = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(date)
}
