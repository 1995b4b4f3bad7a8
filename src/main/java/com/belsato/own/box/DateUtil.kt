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

    /** A "yyyy-MM-dd" date (a month or day past its end rolls on: "2024-13-01" is 2025-01-01). */
    @JvmStatic
    fun parseDate(date: String): java.util.Date = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(date)!!

    /** This month, "yyyy-MM". */
    @JvmStatic
    fun getCurrentMonth(): String = java.text.SimpleDateFormat("yyyy-MM", java.util.Locale.US).format(java.util.Date())

    /** Now, "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun getCurrentTime(): String = formatDateTime(java.util.Date())

    /** Part [index] of a "yyyy-MM-dd" date, counted from 1: 1 the year, 2 the month, 3 the day. */
    @JvmStatic
    fun getDatePart(date: String, index: Int) = date.split("-")[index - 1].trim()

    /** Today, "yyyy-MM-dd" (as [getCurrentDay]). */
    @JvmStatic
    fun getToday(): String = getCurrentDay()

    /** The start of the "yyyy-MM-dd" day [date]. */
    @JvmStatic
    fun getCalendar(date: String): java.util.Calendar = java.util.Calendar.getInstance().apply { time = parseDate(date) }

    /** How many days the month of the "yyyy-MM-dd" date [date] has. */
    @JvmStatic
    fun getDaysOfMonth(date: String): Int = getCalendar(date).getActualMaximum(java.util.Calendar.DAY_OF_MONTH)

    /** The moment [ms] as "yyyy-MM-dd HH:mm:ss", in UTC when [utc], else in the phone's zone. */
    @JvmStatic
    fun formatTime(ms: Long, utc: Boolean): String = format("yyyy-MM-dd HH:mm:ss", ms, utc)

    /** The day of [ms] as "yyyy-MM-dd", in UTC when [utc], else in the phone's zone. */
    @JvmStatic
    fun formatDate(ms: Long, utc: Boolean): String = format("yyyy-MM-dd", ms, utc)

    private fun format(pattern: String, ms: Long, utc: Boolean): String {
        val f = java.text.SimpleDateFormat(pattern, java.util.Locale.US)
        if (utc) f.timeZone = java.util.TimeZone.getTimeZone("UTC")
        return f.format(java.util.Date(ms))
    }

    /** [dp] in pixels on the screen of [context]. */
    @JvmStatic
    fun dip2px(context: android.content.Context, dp: Int): Float = dp * context.resources.displayMetrics.density

    /** Today, "yyyy-MM-dd". */
    @JvmStatic
    fun getCurrentDay(): String = getMegCurrentDay(java.util.Date())

    /** The message day of [date], "yyyy-MM-dd". */
    @JvmStatic
    fun getMegCurrentDay(date: java.util.Date): String = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(date)

    /** A "yyyy-MM-dd" date as the pages show it, "yyyy/MM/dd". */
    @JvmStatic
    fun getShowDate(date: String): String = formatDate("yyyy/MM/dd", date)

    /** A "yyyy-MM-dd" date in [pattern] (e.g. "MM-dd"). */
    @JvmStatic
    fun formatDate(pattern: String, date: String): String = java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(parseDate(date))

    /** Days from 1970-01-01 to the "yyyy-MM-dd" [date] (local time): two dates' counts differ by the days between them. */
    @JvmStatic
    fun getDayCount(date: String): Int = parseDate(date).let {
        java.util.concurrent.TimeUnit.MILLISECONDS.toDays(it.time + java.util.TimeZone.getDefault().getOffset(it.time)).toInt()
    }

    /** A "yyyy-MM-dd" [date] that String.format wrote in another script's digits, in Latin digits as Locale.CHINA writes it. */
    @JvmStatic
    fun getCurrentDayChina(date: String): String = date.map { if (Character.isDigit(it)) '0' + Character.digit(it, 10) else it }.joinToString("")
}
