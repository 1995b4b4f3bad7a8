package com.belsato.own.cloud

import android.os.Looper
import cam.server.CamServer
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.md.net.CloudMonthFlgBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older day pickers' cloud month flags: the server's days with recordings of the asked month. */
@RunWith(RobolectricTestRunner::class)
class CloudMonthFlagsRequestTest {
    private val server = CamServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun monthFlagsListTheDaysWithRecordingsOfThatMonthOnly() {
        server.cloud.addClip("CAM1", "20261203", 60, 30, 0)
        server.cloud.addClip("CAM1", "20261217", 3600, 30, 1)
        server.cloud.addClip("CAM1", "20261105", 60, 30, 0)
        var answer: CloudMonthFlgBean? = null
        CloudMonthFlagsRequest("CAM1", "0", "202612", object : ResponseCallback<CloudMonthFlgBean>() {
            override fun onResponse(response: CloudMonthFlgBean) {
                answer = response
            }
        })
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answer != null) break
            Thread.sleep(25)
        }
        assertEquals(0, answer!!.code)
        assertEquals(listOf("03", "17"), answer!!.data)
    }
}
