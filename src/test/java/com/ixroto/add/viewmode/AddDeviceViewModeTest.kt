/*
 * Checks that the view model's LAN search reports the DID carried in a camera's UDP announce. The
 * test starts the search with a callback, then acts as the camera and sends the packet to loopback
 * port 8899 until the callback fires or 30 s pass.
 */
package com.ixroto.add.viewmode

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** The wired add's LAN search: the camera's UDP announce on port 8899 gives its DID. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddDeviceViewModeTest {

    @Test
    fun udpAnnounceFromCameraReportsItsDid() {
        val viewMode = AddDeviceViewMode()
        var found: String? = null
        viewMode.startSearchDevice { found = it }

        // the camera's announce: 12 bytes of header, the DID, 12 bytes of tail
        val did = "TEST-000123-ABCDE"
        // The header and tail are zero bytes, so the 41-byte packet holds the 17-byte DID at
        // offsets 12 to 28.
        val data = ByteArray(12) + did.toByteArray() + ByteArray(12)
        DatagramSocket().use { camera ->
            val deadline = System.currentTimeMillis() + 30_000
            // The packet is resent every 200 ms in case the search's socket is not yet bound,
            // since UDP drops a datagram that no socket receives.
            while (found == null && System.currentTimeMillis() < deadline) {
                camera.send(DatagramPacket(data, data.size, InetAddress.getLoopbackAddress(), 8899))
                Thread.sleep(200)
                // Idling runs any work posted to the main looper, so a callback delivered there
                // can set found on this thread.
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        assertEquals(did, found)
    }
}
