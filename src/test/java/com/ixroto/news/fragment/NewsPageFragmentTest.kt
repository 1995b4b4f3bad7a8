package com.ixroto.news.fragment

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cam.server.CamServer
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.base.R as BaseR
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.utils.AesUtil
import com.ixroto.news.MessagePlayActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.LocalDate

/** The messages tab (/news/NewsPageFragment, as TabActivity shows it) against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NewsPageFragmentTest {
    private val server = CamServer()
    private val did = "CAM-0001"
    private val today = LocalDate.now().toString()
    private lateinit var host: AppCompatActivity

    @Before
    fun open() {
        server.start()
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_16B") }
        val clip = File.createTempFile("clip", ".m3u8").apply {
            writeText("#EXTM3U\n#EXTINF:4.0,\na.ts\n#EXTINF:6.0,\nb.ts\n#EXT-X-ENDLIST\n")
        }
        repeat(25) {
            server.news.addMessage(did, today, System.currentTimeMillis() - it * 60_000L, 1, "person $it", "", clip.path)
        }
        server.news.addMessage(did, LocalDate.now().minusDays(1).toString(), System.currentTimeMillis() - 86_400_000L, 103, "cat", "", "")
        AppStatusManager.APP_STATUS = 1
        RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = this@NewsPageFragmentTest.did; devName = "Door"; pwd = "secret"; cstoSuitState = "-1" })
        await("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ARouter.getInstance().build("/news/NewsPageFragment").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        await("first page") { shown() == 10 }
    }

    @After
    fun stop() = server.stop()

    private fun list() = host.supportFragmentManager.fragments[0].childFragmentManager.fragments
        .filterIsInstance<NewsItemFragment>().first()

    private fun shown() = runCatching { list().newsAdapter.getMessageDetailList().count { it.adType == 0 } }.getOrDefault(-1)

    private fun await(what: String, check: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what, shown ${shown()}, ${server.requests.filter { "icp" in it }}")
    }

    @Test
    fun dayListPagesAndMovesBetweenDays() {
        val item = list()
        item.binding.rvMessageList.scrollBy(0, 100_000)
        await("second page") { shown() == 20 }
        item.binding.ivLastDay.performClick()
        await("yesterday") { shown() == 1 }
        assertEquals(103, item.newsAdapter.getMessageDetailList().first { it.adType == 0 }.etype)
        item.binding.ivNextDay.performClick()
        await("today again") { shown() == 10 }
    }

    @Test
    fun editModeDeletesTheSelectedMessagesOnTheServer() {
        list().binding.ivEdit.performClick()
        host.findViewById<android.view.View>(com.belsato.cloudbirds.news.R.id.tv_all_select).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // TabActivity's delete button posts this while messages are selected.
        EventBusUtil.eventBus.post(Event.NewsAction(3))
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as Dialog).findViewById<android.view.View>(BaseR.id.tv_sure).performClick()
        await("deleted on the server") { server.news.messages(did, today).size == 15 }
    }

    @Test
    fun openedMessagePlaysItsClip() {
        val rv = list().binding.rvMessageList
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(MessagePlayActivity::class.java.name, intent.component?.className)
        val play = Robolectric.buildActivity(MessagePlayActivity::class.java, intent).setup().get()
        val fragment = play.supportFragmentManager.fragments.filterIsInstance<MessagePlayFragment>().first()
        await("playing") { fragment.binding.avvPlayer.playState == 1 }
        assertEquals(10_000L, fragment.binding.avvPlayer.duration)
    }
}
