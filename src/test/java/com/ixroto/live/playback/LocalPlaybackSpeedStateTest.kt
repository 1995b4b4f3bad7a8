package com.ixroto.live.playback

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

/** TF-card playback speed: the UI claims a speed only once the camera confirms it. */
class LocalPlaybackSpeedStateTest {

    @Test
    fun firstReplyOnlyDecidesSupport() {
        val supported = LocalPlaybackSpeedState().confirmResponse(10)
        assertTrue(supported.supported && supported.capabilityChecked)
        assertEquals(LocalPlaybackSpeed.X1, supported.confirmed)

        val unknown = LocalPlaybackSpeedState().confirmResponse(0)
        assertTrue(unknown.capabilityChecked)
        assertFalse(unknown.supported)
        // Once found unsupported, later replies change nothing.
        assertSame(unknown, unknown.confirmResponse(20))
    }

    @Test
    fun requestedSpeedIsConfirmedOnlyByItsOwnReply() {
        val waiting = LocalPlaybackSpeedState().confirmResponse(10).request(LocalPlaybackSpeed.X16)
        assertEquals(LocalPlaybackSpeed.X1, waiting.confirmed)

        // A reply for another speed leaves the request pending.
        assertSame(waiting, waiting.confirmResponse(40))

        // 16x travels as 160, which a signed byte carries as -96; the fragments read it unsigned.
        val byte = LocalPlaybackSpeed.X16.toProtocolByte()
        val done = waiting.confirmResponse(byte.toInt() and 0xFF)
        assertEquals(LocalPlaybackSpeed.X16, done.confirmed)
        assertNull(done.pending)
        assertTrue(done.hasUserSelection)
    }
}
