/*
 * Checks CountTime in its two modes on Robolectric's paused main looper, where idleFor advances
 * virtual time, so no real seconds pass. A bounded count must stop on its own, and an endless one
 * must keep ticking until it is cancelled.
 */
package com.ixroto.base.utils

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountTimeTest {
    @Test
    fun countsUpToTheTotalAndStopsOrRunsUntilCancel() {
        val ticks = mutableListOf<Long>()
        // Eight ticks one second apart should report 1 through 8, and idling for 20 s shows that
        // nothing comes after 8.
        val eight = CountTime().apply { setTime(8, 1, TimeUnit.SECONDS) }
        eight.call { time, _ -> ticks.add(time) }
        eight.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        assertEquals((1L..8L).toList(), ticks)
        assertFalse(eight.isCountTiming)

        var endless = 0L
        // A total of -1 counts without end. At 500 ms a tick, 10 s gives 20 ticks.
        val forever = CountTime().apply { setTime(-1, 500, TimeUnit.MILLISECONDS) }
        forever.call { time, _ -> endless = time }
        forever.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(20L, endless)
        assertTrue(forever.isCountTiming)
        forever.cancel()
        // Another 10 s after cancel leaves the count at 20, so no tick was still queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(20L, endless)
    }
}
