/*
 * Checks NotificationReminderPolicy.shouldShow on its four arguments. A true first argument gives
 * no reminder. With it false, the wait needed after the time in the third argument grows with the
 * count in the second: none at 0, three days at 1, seven days at 2.
 */
package com.ixroto.news.notification

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** When the messages tab reminds a user whose notifications are off. */
class NotificationReminderPolicyTest {
    /**
     * One day in milliseconds, 86,400,000; the times below are this value's multiples offset from
     * last.
     */
    private val day = 24 * 60 * 60 * 1000L
    private val last = 100 * day

    @Test
    fun remindsFirstAtOnceThenAfterThreeThenSevenDays() {
        assertFalse(NotificationReminderPolicy.shouldShow(true, 0, 0, last))
        assertTrue(NotificationReminderPolicy.shouldShow(false, 0, last, last))
        assertTrue(NotificationReminderPolicy.shouldShow(false, 2, 0, last))
        // One millisecond short of three days is still too early at count 1; the next assertion
        // shows exactly three days is enough.
        assertFalse(NotificationReminderPolicy.shouldShow(false, 1, last, last + 3 * day - 1))
        assertTrue(NotificationReminderPolicy.shouldShow(false, 1, last, last + 3 * day))
        assertFalse(NotificationReminderPolicy.shouldShow(false, 2, last, last + 6 * day))
        assertTrue(NotificationReminderPolicy.shouldShow(false, 2, last, last + 7 * day))
        // A current time before the last reminder (a clock set back) gives no reminder.
        assertFalse(NotificationReminderPolicy.shouldShow(false, 1, last, last - 1))
    }
}
