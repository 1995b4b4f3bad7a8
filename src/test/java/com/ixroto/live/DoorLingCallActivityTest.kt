/*
 * Drives DoorLingCallActivity against a fake camera registered under the test's did. The P2P SDK
 * is initialised and audio recording is granted before each test. The test waits for the SDK to
 * report a successful login, answers through tv_call, and checks that the microphone button
 * appears and the refuse button is gone. It then hangs up and expects the activity to be
 * finishing. tearDown disconnects every SDK connection before the fake camera is removed, so no
 * connection is left pointing at a camera that no longer exists.
 */
package com.ixroto.live

import android.Manifest
import android.content.Intent
import android.view.View
import com.belsato.cloudbirds.live.R
import com.ixroto.base.shown
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ppcs.sdk.P2pSDK
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus

/**
 * The door bell's call: the ringing screen connects to the camera; answering turns the screen into
 * the talk view (hang up and microphone instead of answer and refuse); hanging up closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class DoorLingCallActivityTest {
    private val did = "TEST-000014-DOORB"

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        FakeCamera.install(did, "secret")
        P2pSDK.getInstance().initP2p(RuntimeEnvironment.getApplication())
        // Granted before the call opens, since answering leads to talking, which records audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
    }

    /**
     * Polls against a 30 s wall-clock deadline. Each round advances the main looper by 20 ms of
     * virtual time and sleeps 20 ms of real time, so both delayed posts and the SDK's own threads
     * get to run.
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
    fun answeringOpensTheTalkViewAndHangingUpCloses() {
        val info = DeviceInfo().apply { did = this@DoorLingCallActivityTest.did; pwd = "secret"; devType = "1"; devName = "Door" }
        val intent = Intent(RuntimeEnvironment.getApplication(), DoorLingCallActivity::class.java).putExtra("deviceInfo", info)
        val controller = Robolectric.buildActivity(DoorLingCallActivity::class.java, intent).setup()
        val activity = controller.get()
        // Answering is only tried once the device's login has succeeded.
        waitFor("the door camera connected") {
            P2pSDK.getInstance().getDevice(did)?.loginStatus == ConnectStatus.CONNECT_LOGIN_SUCCESS
        }

        activity.findViewById<View>(R.id.tv_call).shown().performClick()
        // One idle lets the work posted by the answer update the views before they are checked.
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.tv_mic).shown()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_refuse).visibility)

        activity.findViewById<View>(R.id.tv_huang_up).shown().performClick()
        assertTrue(activity.isFinishing)
        // The lifecycle is run through to destroy, so the activity is gone before tearDown
        // disconnects the SDK.
        controller.pause().stop().destroy()
    }
}
