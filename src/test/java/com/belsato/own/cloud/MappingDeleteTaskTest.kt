package com.belsato.own.cloud

import android.os.Looper
import cam.server.CamServer
import com.belsato.own.md.db.Mapping
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A push mapping the older version drops leaves the phone's table only once the push server confirms it. */
@RunWith(RobolectricTestRunner::class)
class MappingDeleteTaskTest {
    private lateinit var server: CamServer

    @Before
    fun startServer() {
        server = CamServer().start()
    }

    @After
    fun stopServer() {
        server.stop()
        LitePal.deleteAll(Mapping::class.java)
    }

    @Test
    fun onlyConfirmedDropsLeaveTheTable() {
        // The push server knows mapping m1 only; MobPush confirms with "200".
        server.handlers["/push/unmapping"] = CamServer.Handler { r ->
            if (r.params["mid"] == "m1") CamServer.ok(null) else CamServer.fail("-2", "no such mapping")
        }
        server.handlers["/mob/unmapping"] = CamServer.Handler { r ->
            if (r.params["friend"] == "7") CamServer.fail("200", "ok") else CamServer.fail("0", "not MobPush's success")
        }
        MappingDeleteTask(Mapping.onSave("DID-1", "m1", false, true))
        MappingDeleteTask(Mapping.onSave("DID-1", "m2", false, true))
        MappingDeleteTask(Mapping.onSave("DID-1", "7"))
        MappingDeleteTask(Mapping.onSave("DID-2"))

        val end = System.currentTimeMillis() + 10_000
        while (server.requests.size < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("m2"), Mapping.onDeviceList("DID-1").map { it.mapping })
        // The share drop was confirmed by MobPush; the whole-device drop was not and waits to be sent again.
        assertEquals(listOf("DID-2"), Mapping.onDeleteList(true).filter { it.mapping == null }.map { it.device })
    }
}
