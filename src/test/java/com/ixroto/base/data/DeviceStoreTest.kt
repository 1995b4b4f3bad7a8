/*
 * Checks that the device database and the device preference store keep what they are given.
 * Database writes are checked by polling reads while the main looper is idled, because a read
 * returns the old value until the write lands. An observer registered on the database sees the
 * changes and is removed in finally. The preference check reads the app_sp file directly, so it
 * shows what a restarted app would load.
 */
package com.ixroto.base.data

import android.content.Context
import android.os.Looper
import com.ixroto.base.app.App
import com.ixroto.base.data.database.Interface
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device database and the SharedPreferences stores keep what they are given. */
@RunWith(RobolectricTestRunner::class)
class DeviceStoreTest {

    /**
     * Polls up to 3000 times, 10 ms apart (about 30 s), and idles the main looper before each
     * check. It throws with what as the message if check never holds.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out: $what")
    }

    @Test
    fun deviceIsStoredReadUpdatedAndDeleted() {
        val changed = mutableListOf<DeviceInfo>()
        // Collects every device list it is told about, so a later wait can look for the updated
        // name.
        val observer = Interface.Observer { changed.addAll(it) }
        RoomDataBase.addObserver(observer)
        try {
            RoomDataBase.insertDeviceInfo(DeviceInfo().apply {
                did = "DB-1"; devName = "garden"; isSharedDev = true; topTime = 7; cstoSuitState = "-1"
            })
            // getDeviceInfo returns null until the insert lands, so a non-null result shows that
            // the write has finished.
            waitFor("device stored") { RoomDataBase.getDeviceInfo("DB-1") != null }
            val stored = RoomDataBase.getDeviceInfo("DB-1")!!
            assertEquals("garden", stored.devName)
            assertTrue(stored.isSharedDev)
            assertEquals(7L, stored.topTime)

            // Writing the same did again updates that row (its id is kept) and tells observers.
            RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = "DB-1"; devName = "porch" })
            waitFor("device updated") { RoomDataBase.getDeviceInfo("DB-1")?.devName == "porch" }
            assertEquals(stored.id, RoomDataBase.getDeviceInfo("DB-1")!!.id)
            waitFor("observer told") { changed.any { it.devName == "porch" } }

            // Only the did is passed; the state is expected to change from the "-1" stored above
            // to "1".
            RoomDataBase.updateDeviceCstoSuitState("DB-1")
            waitFor("suit state set") { RoomDataBase.getDeviceInfo("DB-1")?.cstoSuitState == "1" }

            RoomDataBase.deleteDeviceInfo("DB-1")
            waitFor("device deleted") { RoomDataBase.getDeviceInfo("DB-1") == null }
            assertNull(RoomDataBase.getDeviceInfo("DB-1"))
        } finally {
            // Removing the observer in finally keeps it from being called during this class's
            // later tests, even when an assertion fails.
            RoomDataBase.removeObserver(observer)
        }
    }

    @Test
    fun preferenceStoresWriteThroughToTheirFile() {
        DeviceInfoSp.setPicture1("DB-2", "/pics/a.jpg")
        DeviceInfoSp.setVdCodeCookie("cookie-1")
        // What a restarted app reads: the stored file itself, not a value held in memory.
        val file = App.app.getSharedPreferences("app_sp", Context.MODE_PRIVATE)
        // The key is "did_picture_1_" followed by the did, here did_picture_1_DB-2.
        assertEquals("/pics/a.jpg", file.getString("did_picture_1_DB-2", null))
        assertEquals("/pics/a.jpg", DeviceInfoSp.getPicture1("DB-2"))
        assertEquals("cookie-1", DeviceInfoSp.getVdCodeCookie())
        // A did that was never written reads back as the empty default, not null.
        assertEquals("", DeviceInfoSp.getPicture1("DB-3"))
    }
}
