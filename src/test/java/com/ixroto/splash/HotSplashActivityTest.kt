/*
 * Checks under Robolectric that HotSplashActivity, launched with the app status preset, finishes
 * itself once queued main-looper work has run.
 */
package com.ixroto.splash

import android.os.Looper
import org.junit.Assert.assertTrue
import com.ixroto.base.app.AppStatusManager
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HotSplashActivityTest {
    /**
     * JUnit makes a new instance for each test, so the status is set before any activity is built.
     */
    init {
        // The app was started from its launcher (SplashActivity sets this).
        AppStatusManager.APP_STATUS = 1
    }

    @Test
    fun withNoAdToShowTheHotSplashGoesBack() {
        val splash = Robolectric.buildActivity(HotSplashActivity::class.java).setup().get()
        // Runs tasks posted during setup, so a finish that is deferred rather than called directly
        // is seen by the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splash.isFinishing)
    }
}
