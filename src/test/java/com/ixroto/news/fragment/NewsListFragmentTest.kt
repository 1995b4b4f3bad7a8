package com.ixroto.news.fragment

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cam.server.CamServer
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.getSupportNewHomePage
import com.ixroto.base.utils.AesUtil
import com.ixroto.news.adapter.NewsListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The messages tab's day list of the new home page (NewsListFragment) against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NewsListFragmentTest {
    private val server = CamServer().start()
    private val did = "CAM-0001"
    private val today = LocalDate.now().toString()

    @After
    fun stop() {
        server.stop()
        getSupportNewHomePage = false
        RoomDataBase.deleteDeviceInfo(did)
        await("device removed") { RoomDataBase.getDeviceInfo(did) == null }
    }

    private fun await(what: String, check: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what, ${server.requests.filter { "icp" in it }}")
    }

    @Suppress("UNCHECKED_CAST")
    private fun NewsListFragment.shown() = (NewsListAdapter::class.java.getDeclaredField("messageDetailList\$delegate")
        .apply { isAccessible = true }.get(newsAdapter) as Lazy<List<MessageDetail>>).value.filter { it.adType == 0 }.map { it.description }

    @Test
    fun pullToRefreshReadsTheDayAgain() {
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_16B") }
        server.news.addMessage(did, today, System.currentTimeMillis() - 60_000L, 1, "person", "", "")
        AppStatusManager.APP_STATUS = 1
        getSupportNewHomePage = true
        RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = this@NewsListFragmentTest.did; devName = "Door"; pwd = "secret"; cstoSuitState = "-1" })
        await("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ARouter.getInstance().build("/news/NewsPageFragment").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.childFragmentManager.fragments.filterIsInstance<NewsListFragment>().first()
        await("the day's message") { list.shown() == listOf("person") }

        server.news.addMessage(did, today, System.currentTimeMillis(), 2, "new", "", "")
        val t = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 800f)) {
            list.binding.rlRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        await("read again") { list.shown() == listOf("new", "person") }
        assertEquals(false, list.binding.rlRefreshLayout.isRefreshing)
    }
}
