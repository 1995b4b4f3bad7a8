/*
 * Opens SummaryDetailActivity for a summary that the CamServer keeps, and starts it from a caller
 * that has no summaries list. The first test stores two messages, ties both to event ev-1 through
 * addSummary, and idles the main looper in 20 ms steps before checking for two rows. The second
 * test checks only that startSummaryDetailActivity fires the intent when the list is null.
 */
package com.ixroto.news

import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import cam.server.CamServer
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.shown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An AI summary opens with the clips the server keeps for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SummaryDetailActivityTest {
    private val server = CamServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun summaryShowsItsClips() {
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_16B") }
        val day = "2026-12-14"
        val clips = listOf(
            server.news.addMessage("CAM-0001", day, 1_765_700_000_000L, 1, "man at door", "", "http://127.0.0.1/1.m3u8"),
            server.news.addMessage("CAM-0001", day, 1_765_700_060_000L, 1, "man leaves", "", "http://127.0.0.1/2.m3u8")
        )
        // The summary under ev-1 holds both messages, so the detail list should show two rows.
        server.news.addSummary("CAM-0001", day, "ev-1", "Visitor", clips)
        AppStatusManager.APP_STATUS = 1 // started through the splash screen
        val device = DeviceInfo().apply { did = "CAM-0001"; devName = "Door" }
        val intent = Intent(RuntimeEnvironment.getApplication(), SummaryDetailActivity::class.java)
            .putExtra("deviceInfo", device).putExtra("eventId", "ev-1").putExtra("nowSelectDay", day)
        val activity = Robolectric.buildActivity(SummaryDetailActivity::class.java, intent).setup().get()
        // Each round idles the main looper so that server answers posted to it get delivered.
        repeat(1500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.binding.rvSummaryDetailList.adapter?.itemCount == 2) return@repeat
            Thread.sleep(20)
        }
        assertEquals(2, activity.binding.rvSummaryDetailList.shown().adapter?.itemCount)
    }

    @Test
    fun opensWithoutASummariesList() {
        // The messages tab passes the summaries list its view model holds, which may be null.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val device = DeviceInfo().apply { did = "CAM-0001"; devName = "Door" }
        // The third argument is the summaries list, passed here as null.
        SummaryDetailActivity.startSummaryDetailActivity(host, device, null, "ev-1", "2026-12-14", SummaryDetailActivity.FROM_DEVICE_NEWS)
        // Only the start request is checked; the activity itself is not built.
        assertEquals(SummaryDetailActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }
}
