/*
 * Drives the video call flow end to end under Robolectric against a fake P2P camera. A push
 * message, or an intent built by hand, opens VideoPhoneCallActivity. Each test then waits on the
 * SDK's login status, on the screen's views and on what the fake camera recorded. setUp installs
 * the camera, starts the SDK, grants the permissions, stores the device row and puts a grey scene
 * before the phone's lens; tearDown undoes the scene, the connections and the camera. Connecting
 * and sending frames go on off the main thread, so every check goes through waitFor.
 */
package com.ixroto.live

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.camera.core.Camera
import com.belsato.cloudbirds.live.R
import com.google.firebase.messaging.RemoteMessage
import com.ixroto.base.dialog.LoadingDialog
import com.ixroto.base.dialogOf
import com.ixroto.base.shown
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.push.PushDistributeManager
import com.ixroto.base.push.fcm.FcmService
import com.p2p.pppp_api.FakeCamera
import com.sdk.bean.Device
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
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus

/**
 * The device's video call push opens the ringing screen; answering turns the phone's camera on and
 * sends its pictures to the device; hanging up, on the phone or on the device, ends the call and closes the
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class VideoPhoneCallActivityTest {
    /**
     * The one device id shared by the fake camera, the SDK connection, the stored row, the push
     * and every camera assertion.
     */
    private val did = "TEST-000015-VCALL"
    /**
     * Reassigned in the test that installs the camera late, so assertions always read the camera
     * currently installed.
     */
    private lateinit var camera: FakeCamera

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        // Same id and password as the stored row, so a connection made from that row can log in.
        camera = FakeCamera.install(did, "secret")
        P2pSDK.getInstance().initP2p(App.app)
        // Camera and microphone are both granted up front, before any screen opens.
        shadowOf(App.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = this@VideoPhoneCallActivityTest.did; pwd = "secret"; devType = "1"; devName = "Gate" })
        // The row is polled for rather than assumed, before any test reads it back.
        waitFor("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        // Zeroes the static lastClickTime by reflection; setLong with a null target only works on
        // a static field. A value left by earlier push handling therefore cannot carry into this
        // test.
        PushDistributeManager::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // A grey picture before the phone's lens
        Camera.showScene(ByteArray(320 * 240) { 120 }, 320, 240)
    }

    @After
    fun tearDown() {
        // Clears the scene so later tests start with no picture before the lens.
        Camera.showScene(null, 0, 0)
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
    }

    /**
     * Polls until the condition holds, or fails with the label after about 30 s of wall time. Each
     * round runs 20 ms of main-looper time and sleeps 20 ms of real time, so posted UI work and
     * the SDK's own threads both move on. A condition already true returns at once.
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
    fun callPushRingsAnswerSendsThePhoneCameraAndHangUpCloses() {
        // Hands the data straight to the service's onMessageReceived: only the device id and
        // jump_type "5".
        Robolectric.setupService(FcmService::class.java).onMessageReceived(RemoteMessage(Bundle().apply {
            putString("did", did)
            putString("jump_type", "5")
        }))
        var intent: android.content.Intent? = null
        // nextStartedActivity removes what it returns, so the lambda keeps it in the outer
        // variable.
        waitFor("call screen started") { intent = shadowOf(App.app).nextStartedActivity; intent != null }
        assertEquals(VideoPhoneCallActivity::class.java.name, intent!!.component?.className)

        val controller = Robolectric.buildActivity(VideoPhoneCallActivity::class.java, intent).setup()
        val activity = controller.get()
        // Waits for the login and for the answer button to turn enabled, so the click below
        // counts.
        waitFor("the camera connected") {
            P2pSDK.getInstance().getDevice(did)?.loginStatus == ConnectStatus.CONNECT_LOGIN_SUCCESS &&
                activity.findViewById<View>(R.id.tv_answer).isEnabled
        }

        activity.findViewById<View>(R.id.tv_answer).shown().performClick()
        activity.findViewById<View>(R.id.fr_video_call_layout).shown()
        // Three frames, not one, show that the phone keeps sending.
        waitFor("the phone's pictures reach the device") { camera.phoneFrames >= 3 }
        // Whole-list equality: exactly one command so far, with no repeat.
        assertEquals(listOf(1), camera.callCommands)
        assertEquals(4, camera.phoneFrameType)

        activity.findViewById<View>(R.id.tv_call_hang_up).shown().performClick()
        // Checked right after the click with no wait, since the screen finishes at once. The
        // device is told later, hence the wait below.
        assertTrue(activity.isFinishing)
        waitFor("the device told") { camera.callCommands == listOf(1, 0) }
        controller.pause().stop().destroy()
    }

    @Test
    fun answeringBeforeTheCameraLogsInStartsTheCallWhenItDoes() {
        // Removes the camera setUp installed, so the screen opens with nothing to log in to.
        FakeCamera.uninstall(did)
        val intent = android.content.Intent(App.app, VideoPhoneCallActivity::class.java)
            .putExtra("deviceInfo", RoomDataBase.getDeviceInfo(did))
        val controller = Robolectric.buildActivity(VideoPhoneCallActivity::class.java, intent).setup()
        val activity = controller.get()
        // The !! fails the test if no loading dialog is showing.
        dialogOf<LoadingDialog>()!!.cancel()
        activity.findViewById<View>(R.id.tv_answer).shown().performClick()

        // The camera comes online only now.
        camera = FakeCamera.install(did, "secret")
        // Connects explicitly now that the camera exists; the answer given earlier must still take
        // effect.
        P2pSDK.getInstance().connect(Device().apply { did = this@VideoPhoneCallActivityTest.did; pwd = "secret"; type = "1" })
        waitFor("the call layout") { activity.findViewById<View>(R.id.fr_video_call_layout).isShown }
        waitFor("the device told") { camera.callCommands == listOf(1) }
        controller.pause().stop().destroy()
    }

    @Test
    fun deviceEndingTheCallClosesTheScreen() {
        val intent = android.content.Intent(App.app, VideoPhoneCallActivity::class.java)
            .putExtra("deviceInfo", RoomDataBase.getDeviceInfo(did))
        val controller = Robolectric.buildActivity(VideoPhoneCallActivity::class.java, intent).setup()
        waitFor("the camera connected") {
            P2pSDK.getInstance().getDevice(did)?.loginStatus == ConnectStatus.CONNECT_LOGIN_SUCCESS
        }
        controller.get().findViewById<View>(R.id.tv_answer).shown().performClick()
        waitFor("the call running") { camera.phoneFrames >= 1 }

        // This time the device side ends the call.
        camera.endVideoCall()
        waitFor("the screen closed") { controller.get().isFinishing }
        // Even when the device ended the call, a second command follows the first.
        waitFor("the device told") { camera.callCommands == listOf(1, 0) }
        controller.pause().stop().destroy()
    }
}
