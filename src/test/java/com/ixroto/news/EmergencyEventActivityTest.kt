/*
 * Opens an emergency event against a local CamServer, which is started for each test instance and
 * stopped after each test. The server holds one event with one clip, and EmergencyEventActivity is
 * launched from the intent its static starter produces. The EventDetailsFragment must then show
 * the event's analysis title and a clip list with one item.
 */
package com.ixroto.news

import android.app.Activity
import android.os.Looper
import cam.server.CamServer
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.shown
import com.ixroto.news.fragment.EventDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An emergency event opens with the AI analysis and the clips the server keeps for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class EmergencyEventActivityTest {
    private val server = CamServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun eventShowsItsAnalysisAndClips() {
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_HERE") } // the key EventViewModel seals the did with
        val day = "2026-12-14"
        val event = server.news.addEvent("CAM-0001", day, "ev-7", "Smoke in kitchen", "high")
        @Suppress("UNCHECKED_CAST")
        (event["clips"] as MutableList<Any>).add(server.news.addMessage("CAM-0001", day, 1_765_700_000_000L, 1, "smoke", "", "http://127.0.0.1/1.m3u8"))
        AppStatusManager.APP_STATUS = 1
        val device = DeviceInfo().apply { did = "CAM-0001"; devName = "Kitchen"; cstoSuitState = "-1" }
        val starter = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The static starter builds the intent, which is captured from the starter activity, so
        // the activity under test gets the same extras the app would pass.
        EmergencyEventActivity.startEmergencyEventActivity(starter, device, day, "ev-7", "0")
        val intent = shadowOf(starter).nextStartedActivity
        val activity = Robolectric.buildActivity(EmergencyEventActivity::class.java, intent).setup().get()
        val details = activity.supportFragmentManager.fragments.filterIsInstance<EventDetailsFragment>().first()
        // Polls up to 1500 times, 20 ms apart (about 30 seconds in all), idling the main looper
        // while the title is empty. Once the title is set, the remaining iterations do nothing.
        repeat(1500) {
            if (details.binding.tvAiAnalysisTitle.text.isEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
        assertEquals("Smoke in kitchen", details.binding.tvAiAnalysisTitle.shown().text.toString())
        assertEquals(1, details.binding.rvAnalysisCashList.shown().adapter?.itemCount)
    }
}
