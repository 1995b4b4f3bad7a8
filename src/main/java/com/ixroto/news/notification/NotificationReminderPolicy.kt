/*
 * Decides whether a reminder to enable notifications is due. It shows one at once when none is on
 * record, then waits three days after the first reminder and seven days after each later one.
 */
package com.ixroto.news.notification

object NotificationReminderPolicy {
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L
    private const val FIRST_INTERVAL_MILLIS = DAY_MILLIS * 3
    private const val REPEAT_INTERVAL_MILLIS = DAY_MILLIS * 7

    fun shouldShow(
        notificationsEnabled: Boolean,
        remindCount: Int,
        lastRemindTime: Long,
        currentTime: Long
    ): Boolean {
        if (notificationsEnabled) return false
        if (remindCount <= 0 || lastRemindTime <= 0L) return true
        // A clock earlier than the last reminder suppresses the reminder instead of producing a
        // negative gap.
        if (currentTime < lastRemindTime) return false
        val requiredInterval = if (remindCount == 1) FIRST_INTERVAL_MILLIS else REPEAT_INTERVAL_MILLIS
        return currentTime - lastRemindTime >= requiredInterval
    }
}
