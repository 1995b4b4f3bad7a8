package com.ixrelor.ipcam.lib.control

import android.app.Application
import android.os.Looper
import com.p2p.P2pConfig
import com.p2p.pppp_api.FakeCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The older video call sends the phone's camera pictures to the device on the call's own channel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoCallFrameTest {
    private val manager = IpCamManager.getInstance()
    private val did = "OLD-000002-CALLS"

    @After
    fun tearDown() {
        manager.removeApi(did)
        FakeCamera.uninstall(did)
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    @Test
    fun picturesReachTheDeviceOnlyOverASession() {
        val camera = FakeCamera.install(did, "secret")
        val api = manager.initP2PApi(did, P2pConfig()) as Dy_P2P_Api
        assertEquals(-1, api.writeVideoFrame(ByteArray(8), 0x04, 1))

        manager.connect(did, "secret")
        waitFor("session") { manager.getConnectStatus(did) == IpCamManager.CONNECTED }
        assertTrue(api.checkVideoWriteBuffer() >= 0)
        assertTrue(api.writeVideoFrame(ByteArray(100) { it.toByte() }, 0x04, 1) >= 0)

        waitFor("picture") { camera.phoneFrames == 1 }
        assertEquals(0x04, camera.phoneFrameType)
    }
}
