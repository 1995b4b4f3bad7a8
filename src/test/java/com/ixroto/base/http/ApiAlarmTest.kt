package com.ixroto.base.http

import cam.server.CamServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild

/** A backend error is reported to the alarm robot, which the server setting sends to this machine. */
@RunWith(RobolectricTestRunner::class)
class ApiAlarmTest {
    private val server = CamServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun backendErrorReachesTheAlarmRobotOnTheLocalServer() {
        // The server knows no unmapping call and answers status 404, which is no known error code.
        runBlocking { HttpClient.api.unMappingPush(mapOf("mid" to "m1")) }
        val reported = { server.points.any { it.startsWith("/cgi-bin/webhook/send") && it.contains("Backend error") && it.contains("/icp/unmapping.html") } }
        val end = System.currentTimeMillis() + 30_000
        while (!reported() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertTrue(server.points.toString(), reported())
    }

    @Test
    fun aPhoneModelWithNonAsciiCharactersStillSendsTheRequest() {
        ShadowBuild.setBrand("Xiaomi")
        ShadowBuild.setModel("红米 Note")
        var headers: Map<String, String> = emptyMap()
        server.handlers["/icp/unmapping.html"] = CamServer.Handler { r -> headers = r.headers; CamServer.ok(null) }
        runBlocking { HttpClient.api.unMappingPush(mapOf("mid" to "m1")) }
        // The header goes out as UTF-8; the server reads its bytes as ISO-8859-1.
        assertEquals("Xiaomi_红米 Note", String(headers.getValue("fontype").toByteArray(Charsets.ISO_8859_1)))
    }
}
