/*
 * Checks that puts passed false as their third argument are held back until putMultiData writes
 * them together. It also checks that getters return the given default for keys that were never
 * stored.
 */
package com.ixroto.base.data.sp

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedPreferencesUtilTest {
    @Test
    fun heldPutsAreWrittenTogetherByPutMultiData() {
        SharedPreferencesUtil.putString("a", "1", false)
        SharedPreferencesUtil.putBoolean("b", true, false)
        // Before putMultiData, "a" and "b" read the same as keys that were never written: "" and
        // false.
        assertEquals("", SharedPreferencesUtil.getString("a"))
        assertFalse(SharedPreferencesUtil.getBoolean("b"))
        SharedPreferencesUtil.putMultiData()
        assertEquals("1", SharedPreferencesUtil.getString("a"))
        assertTrue(SharedPreferencesUtil.getBoolean("b"))
        // Defaults when nothing is stored.
        assertEquals(-1, SharedPreferencesUtil.getInt("none", -1))
        assertTrue(SharedPreferencesUtil.getBoolean("guide", true))
    }
}
