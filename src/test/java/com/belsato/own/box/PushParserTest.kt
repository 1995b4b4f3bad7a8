package com.belsato.own.box

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The older launcher reads the push a tapped notification carried; a plain start carries none. */
@RunWith(RobolectricTestRunner::class)
class PushParserTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun readsThePushOfATappedNotification() {
        val intent = Intent().putExtra("did", "CAM-1").putExtra("jump_type", "3").putExtra("msgId", "77")
            .putExtra("dev_name", "Door").putExtra("msg", "content = 'motion'")

        val push = PushParser().parse(context, intent)

        assertEquals("CAM-1", push.did)
        assertEquals("3", push.jump_type)
        assertEquals("77", push.msgId)
        assertEquals("Door", push.dev_name)
    }

    @Test
    fun aStartWithoutPushHasNoDevice() {
        assertNull(PushParser().parse(context, Intent().putExtra("msg", "content = 'hi'")).did)
        assertNull(PushParser().parse(context, null).did)
    }
}
