/*
 * Follows a voice call push to the live page under Robolectric, against a fake camera. The push
 * starts VoiceCallActivity; answering finishes it and starts LiveActivity. The test then digs
 * through the live page's fragments until talk and sound are on. setUp grants only the microphone.
 * Connecting runs off the main thread, so checks go through waitFor.
 */
package com.ixroto.live

import android.Manifest
import android.content.Intent
import android.os.Bundle
import com.belsato.cloudbirds.res.R
import com.google.firebase.messaging.RemoteMessage
import com.ixroto.base.shown
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.push.PushDistributeManager
import com.ixroto.base.push.fcm.FcmService
import com.ixroto.live.fragment.LiveFragment
import com.ixroto.live.fragment.SingleLiveFragment
import com.p2p.pppp_api.FakeCamera
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ppcs.sdk.P2pSDK

/**
 * The device's voice call push rings the call screen; answering opens the device's live page, which
 * turns talk and sound on once the stream runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VoiceCallActivityTest {
    /**
     * The device id shared by the fake camera, the stored row and the push.
     */
    private val did = "TEST-000032-VOICE"

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        // Same password as the stored row, so a connection from that row can log in.
        FakeCamera.install(did, "secret")
        P2pSDK.getInstance().initP2p(App.app)
        shadowOf(App.app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = this@VoiceCallActivityTest.did; pwd = "secret"; devType = "1"; devName = "Hall" })
        waitFor("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        // Zeroes the static lastClickTime by reflection, so no earlier value carries into this
        // test's push.
        PushDistributeManager::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
    }

    @After
    fun tearDown() {
        // Drops the SDK connections, then removes the fake camera: the reverse of setUp.
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
    }

    /**
     * Polls until the condition holds, or fails after about 30 s of wall time. Each round runs 20
     * ms of main-looper time and sleeps 20 ms for the SDK's threads.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun answeringTheVoiceCallOpensTheLivePageTalking() {
        Robolectric.setupService(FcmService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("did", did)
            putString("jump_type", "8")
        }))
        var intent: Intent? = null
        // nextStartedActivity removes what it returns, so the lambda keeps it outside.
        waitFor("call screen started") { intent = shadowOf(App.app).nextStartedActivity; intent != null }
        assertEquals(VoiceCallActivity::class.java.name, intent!!.component?.className)

        val call = Robolectric.buildActivity(VoiceCallActivity::class.java, intent).setup().get()
        // The name shown is the devName stored in setUp.
        assertEquals("Hall", call.binding.tvDeviceName.shown().text.toString())
        assertEquals(call.getString(R.string.check_emeycle_event), call.binding.tvCallHint.shown().text.toString())
        call.binding.tvAnswer.shown().performClick()
        // Answering finishes the call screen at once; the live page comes as a separate started
        // screen.
        assertTrue(call.isFinishing)
        var next: Intent? = null
        waitFor("live page started") { next = shadowOf(App.app).nextStartedActivity; next != null }
        assertEquals(LiveActivity::class.java.name, next!!.component?.className)

        val live = Robolectric.buildActivity(LiveActivity::class.java, next).setup().get()
        waitFor("talk and sound on in the streaming live page") {
            // singleOrNull gives null while either fragment is not yet added, or if there is more
            // than one. The wait then keeps polling instead of failing.
            val page = live.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().singleOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<SingleLiveFragment>()?.singleOrNull()
            // Talk must be both shown and selected; sound only selected.
            page != null && page.binding.iSpMenu.tvCall.isShown && page.binding.iSpMenu.tvCall.isSelected && page.binding.iSpMenu.tvSound.isSelected
        }
    }
}
