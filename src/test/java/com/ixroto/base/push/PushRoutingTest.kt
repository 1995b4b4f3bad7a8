/*
 * Tests push routing against a device row that is written to the Room database before each test,
 * with the double-tap timestamp reset by reflection so each test's first push is accepted. One
 * test hands an FCM message to a service started through Robolectric and reads the content intent
 * of the notification it posts. The other tests call PushDistributeManager.disIntent directly and
 * capture the routed intent through its callback. Storing, routing and posting all finish later
 * than the call, so each check polls with waitFor, which runs the main looper between tries.
 */
package com.ixroto.base.push

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import cam.server.CamServer
import com.ixroto.base.app.App
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.data.database.RoomDataBase
import com.google.firebase.messaging.RemoteMessage
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.push.fcm.FcmService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push is routed to the screen its jump type names, for a device the database holds. */
@RunWith(RobolectricTestRunner::class)
class PushRoutingTest {
    private val did = "PUSH-000001"

    /**
     * Polls up to 3000 times, idling the main looper and then sleeping 10 ms each round, so the
     * wait is bounded at roughly 30 s. It returns as soon as check holds and otherwise throws,
     * naming what it waited for.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: $what")
    }

    @Before
    fun storeDevice() {
        // Inside apply the bare name did is the DeviceInfo's own property, so the test's value is
        // read through the qualified this.
        RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = this@PushRoutingTest.did; devName = "door"; devType = "1" })
        // The insert completes later than the call, so the row is polled for before any routing is
        // tried.
        waitFor("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        // A push within 500 ms of the last accepted one counts as a double tap; the time of the last
        // one is kept in PushDistributeManager across tests, so each test starts with none.
        PushDistributeManager::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @Test
    fun fcmLivePushPostsANotificationThatOpensLive() {
        // setupService gives the service a context before onMessageReceived needs one to post.
        val service = Robolectric.setupService(FcmService::class.java)
        // The data keys did and jump_type pick the device and the route, and gcm.notification.body
        // supplies the notification's text.
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("did", did)
            putString("jump_type", "2")
            putString("gcm.notification.body", "motion")
        }))
        val manager = App.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        waitFor("notification posted") { shadowOf(manager).allNotifications.isNotEmpty() }
        val notification = shadowOf(manager).allNotifications[0]
        // savedIntent is the Intent the PendingIntent was built from, so its target and extras can
        // be read without firing it.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals("com.ixroto.live.LiveActivity", intent.component?.className)
        // The device travels as a Parcelable extra, and only its did is compared.
        assertEquals(did, intent.getParcelableExtra<DeviceInfo>("deviceInfo")?.did)
        assertEquals(true, intent.getBooleanExtra("pushFlag", false))
    }

    @Test
    fun emergencyPushOpensTheEventScreen() {
        var emergency: Intent? = null
        // Jump type 7 routes to the emergency event screen, and the push's eventId and msgDate go
        // along as string extras.
        PushDistributeManager.disIntent(PushNotify(did = did, jumpType = "7", msgDate = "2024-05-01", eventId = "ev9"), App.app) {
            emergency = it
        }
        waitFor("emergency routed") { emergency != null }
        assertEquals("com.ixroto.news.EmergencyEventActivity", emergency!!.component?.className)
        assertEquals("ev9", emergency!!.getStringExtra("eventId"))
        assertEquals("2024-05-01", emergency!!.getStringExtra("msgDate"))

        // A second push within 500 ms is taken for a double tap and dropped.
        var again: Intent? = null
        // This push has the same device and jump type as the first, so only its timing differs,
        // and the first accepted push has just set lastClickTime.
        PushDistributeManager.disIntent(PushNotify(did = did, jumpType = "7"), App.app) { again = it }
        // Twenty idle-and-sleep rounds take about 200 ms. That stays inside the 500 ms window and
        // still gives a routed intent time to arrive.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertNull(again)
    }

    @Test
    fun messagePushWhoseClipIsGoneOpensTheTabs() {
        // Stopping the server in finally keeps a failed assertion from leaving it running for
        // later tests.
        val server = CamServer().start()
        try {
            // An account is created and signed in on the server, and its token is stored in shared
            // preferences under the key token.
            SharedPreferencesUtil.putString("token", server.signIn(server.addAccount("push@example.com", "x")))
            var opened: Intent? = null
            // Jump type 3 carries message m1. The test expects this route to end on the tab
            // screen.
            PushDistributeManager.disIntent(PushNotify(did = did, jumpType = "3", msgId = "m1", msgDate = "2024-05-01", msgTime = "1"), App.app) {
                opened = it
            }
            waitFor("message push routed") { opened != null }
            assertEquals("com.ixroto.main.TabActivity", opened!!.component?.className)
        } finally {
            server.stop()
        }
    }
}
