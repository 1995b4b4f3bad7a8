/*
 * Checks the messages tab's day list on both home page layouts against a CamServer. open<T> sets
 * the layout flag from T, stores the camera, mounts NewsPageFragment in a bare activity and waits
 * until T's child list shows exactly the given descriptions. The tests then add messages or tags,
 * act on the list and wait for it to match again. listed reads the adapter of either fragment type
 * and keeps only rows with adType 0, so inserted ad rows never count. getSupportNewHomePage is
 * global and is reset in stop().
 */
package com.ixroto.news.fragment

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
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.getSupportNewHomePage
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.shown
import com.ixroto.news.adapter.NewsListAdapter
import com.ixroto.news.await
import com.ixroto.news.clickRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate

/** The messages tab's day list (NewsListFragment of the new home page, NewsItemFragment of the older) against the stubs/ server. */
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
    }

    /**
     * NewsListAdapter's list is read through the lazy delegate field behind messageDetailList by
     * reflection, so the lookup needs that property to stay a by-lazy delegate.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Fragment.listed() = (if (this is NewsItemFragment) newsAdapter.getMessageDetailList() else (NewsListAdapter::class.java
        .getDeclaredField("messageDetailList\$delegate").apply { isAccessible = true }.get((this as NewsListFragment).newsAdapter) as Lazy<List<MessageDetail>>).value)
        .filter { it.adType == 0 }.map { it.description }

    /** The messages tab's list [T] (NewsListFragment on the new home page, NewsItemFragment on the older), once it shows today's [messages] (newest first). */
    private inline fun <reified T : Fragment> open(vararg messages: String): T {
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_16B") }
        AppStatusManager.APP_STATUS = 1
        // True only for NewsListFragment, which selects the new home page.
        getSupportNewHomePage = T::class == NewsListFragment::class
        // The insert finishes later, hence the wait on the next line.
        RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = this@NewsListFragmentTest.did; devName = "Door"; pwd = "secret"; cstoSuitState = "-1" })
        server.await("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ARouter.getInstance().build("/news/NewsPageFragment").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The page creates its list child on commit; first() throws if T is not the layout the
        // flag chose.
        val list = page.childFragmentManager.fragments.filterIsInstance<T>().first()
        server.await("the day's messages") { list.listed() == messages.toList() }
        return list
    }

    @Test
    fun pullToRefreshReadsTheDayAgain() {
        server.news.addMessage(did, today, System.currentTimeMillis() - 60_000L, 1, "person", "", "")
        val list = open<NewsListFragment>("person")

        // Newer than person, so it should come first once the day is read again.
        server.news.addMessage(did, today, System.currentTimeMillis(), 2, "new", "", "")
        val t = SystemClock.uptimeMillis()
        // A downward drag from y 10 to y 800 at a single timestamp, which pulls the refresh layout
        // far enough to refresh.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 800f)) {
            list.binding.rlRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        server.await("read again") { list.listed() == listOf("new", "person") }
        // The spinner must have stopped once the new list arrived.
        assertEquals(false, list.binding.rlRefreshLayout.isRefreshing)
    }

    @Test
    fun aTagShowsOnlyItsTypeOfMessages() {
        // A plain tag (tagType 1) is a tab once the server previews tag types for the list.
        server.news.previewTags += server.news.addTag(did, 1, 103, "Cat").apply { put("status", 1) }
        server.news.addMessage(did, today, System.currentTimeMillis() - 60_000L, 1, "person", "", "")
        server.news.addMessage(did, today, System.currentTimeMillis() - 30_000L, 103, "cat", "", "")
        val list = open<NewsListFragment>("cat", "person")
        // The tab strip holds an all tab plus the Cat tag, so two rows.
        server.await("tags: all, cat") { list.binding.rvTagList.adapter!!.itemCount == 2 }
        // Row 1 is the Cat tab; clickRow binds the row itself if layout left it off screen.
        list.binding.rvTagList.shown().clickRow(1)
        server.await("only the cat") { list.listed() == listOf("cat") }
        // Row 0, the all tab, brings back the whole day.
        list.binding.rvTagList.shown().clickRow(0)
        server.await("all again") { list.listed() == listOf("cat", "person") }
    }

    @Test
    fun theImageDetectionTabShowsOnlyImageAlarms() {
        // A camera with the AI alarm but not the security alarm: the older page's tabs all / image / sound detection.
        DeviceInfoSp.setDeviceIsSupportSecurityAlarm(did, "0", false)
        // tagType 2 here, unlike the plain tag in the test above.
        server.news.addTag(did, 2, 103, "Cat")
        server.news.addMessage(did, today, System.currentTimeMillis() - 60_000L, 1, "person", "", "")
        server.news.addMessage(did, today, System.currentTimeMillis() - 30_000L, 103, "cat", "", "")
        val list = open<NewsItemFragment>("cat", "person")
        server.await("tags") { list.binding.rvTagList.adapter!!.itemCount > 1 }
        // On the older page, detection row 1 narrows the list to the image alarm, etype 103 here.
        list.binding.rvDetectionTag.shown().clickRow(1)
        server.await("only the image alarm") { list.listed() == listOf("cat") }
        list.binding.rvDetectionTag.shown().clickRow(0)
        server.await("all again") { list.listed() == listOf("cat", "person") }
    }
}
