package com.ixroto.base.push

import android.content.Intent
import android.os.Looper
import com.ixroto.base.app.App
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push is routed to the screen its jump type names, for a device the database holds. */
@RunWith(RobolectricTestRunner::class)
class PushRoutingTest {
    private val did = "PUSH-000001"

    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: $what")
    }

    @Before
    fun storeDevice() {
        RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = this@PushRoutingTest.did; devName = "door"; devType = "1" })
        waitFor("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        // A push within 500 ms (wall clock) of the last one counts as a double tap.
        Thread.sleep(600)
    }

    @Test
    fun emergencyPushOpensTheEventScreen() {
        var emergency: Intent? = null
        PushDistributeManager.disIntent(PushNotify(did = did, jumpType = "7", msgDate = "2024-05-01", eventId = "ev9"), App.app) {
            emergency = it
        }
        waitFor("emergency routed") { emergency != null }
        assertEquals("com.ixroto.news.EmergencyEventActivity", emergency!!.component?.className)
        assertEquals("ev9", emergency!!.getStringExtra("eventId"))
        assertEquals("2024-05-01", emergency!!.getStringExtra("msgDate"))

        // A second push within 500 ms is taken for a double tap and dropped.
        var again: Intent? = null
        PushDistributeManager.disIntent(PushNotify(did = did, jumpType = "7"), App.app) { again = it }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(again)
    }
}
