/*
 * Runs the messages tab, as a NewsPageFragment in a bare activity, against a CamServer that open()
 * seeds with 25 of today's messages pointing at a two-segment playlist, one message of yesterday,
 * a tag and an AI summary for today. Tests act through the older layout's NewsItemFragment child
 * (reached by list) and through NewsEventListFragment, and read the list through listed, which
 * counts only rows with adType 0 and gives -1 while the child is missing. Every test starts once
 * the first page of 10 is shown. Both delete tests expect 15 of the 25 to remain after select-all.
 */
package com.ixroto.news.fragment

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cam.server.CamServer
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.base.R as BaseR
import com.belsato.cloudbirds.news.R as NewsR
import com.belsato.cloudbirds.res.R as ResR
import androidx.lifecycle.ViewModelProvider
import com.ixroto.base.bean.EmergencyList
import com.ixroto.base.bean.Events
import com.ixroto.news.viewmodel.NewsViewMode
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.dialogOf
import com.ixroto.base.shown
import com.ixroto.news.MessagePlayActivity
import com.ixroto.news.clickRow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.LocalDate

/** The messages tab (/news/NewsPageFragment, as TabActivity shows it) against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NewsPageFragmentTest {
    /**
     * Built unstarted; open() starts it before seeding.
     */
    private val server = CamServer()
    private val did = "CAM-0001"
    private val today = LocalDate.now().toString()
    /**
     * Set in open() before any test body runs.
     */
    private lateinit var host: AppCompatActivity

    @Before
    fun open() {
        server.start()
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_16B") }
        // A playlist of two segments, 4 s and 6 s, so the play screen should report 10 000 ms.
        val clip = File.createTempFile("clip", ".m3u8").apply {
            writeText("#EXTM3U\n#EXTINF:4.0,\na.ts\n#EXTINF:6.0,\nb.ts\n#EXT-X-ENDLIST\n")
        }
        repeat(25) {
            // Each message is a minute older than the one before, so person 0 is the newest and
            // heads the list.
            server.news.addMessage(did, today, System.currentTimeMillis() - it * 60_000L, 1, "person $it", "", clip.path)
        }
        // The only message of yesterday, etype 103, which the day-switch test expects to find
        // alone.
        server.news.addMessage(did, LocalDate.now().minusDays(1).toString(), System.currentTimeMillis() - 86_400_000L, 103, "cat", "", "")
        server.news.addTag(did, 1, 103, "Cat")
        // A camera without the security alarm, as its hooks leave it: above its messages the day's AI summaries show.
        DeviceInfoSp.setDeviceIsSupportSecurityAlarm(did, "0", true)
        // The summary takes the first two of today's stored messages as its clips.
        server.news.addSummary(did, today, "ev-1", "Visitor at the door", server.news.messages(did, today).take(2))
        AppStatusManager.APP_STATUS = 1
        RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = this@NewsPageFragmentTest.did; devName = "Door"; pwd = "secret"; cstoSuitState = "-1" })
        // The insert finishes later, and the page needs the camera stored before it is mounted.
        await("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ARouter.getInstance().build("/news/NewsPageFragment").navigation() as Fragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The day list shows its first page, 10 of the 25.
        await("first page") { listed() == 10 }
    }

    @After
    fun stop() {
        server.stop()
    }

    /**
     * Child fragments of the page, which is the host's only fragment.
     */
    private fun list() = host.supportFragmentManager.fragments[0].childFragmentManager.fragments
        .filterIsInstance<NewsItemFragment>().first()

    /**
     * runCatching gives -1 while the list child or its adapter is not ready, so polls keep waiting
     * instead of failing.
     */
    private fun listed() = runCatching { list().newsAdapter.getMessageDetailList().count { it.adType == 0 } }.getOrDefault(-1)

    private fun await(what: String, check: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        // A timeout reports the current count and the icp requests made so far.
        throw AssertionError("timed out: $what, shown ${listed()}, ${server.requests.filter { "icp" in it }}")
    }

    @Test
    fun dayListPagesAndMovesBetweenDays() {
        val item = list()
        // Scrolling far past the end loads the next page, bringing the list to 20 rows.
        item.binding.rvMessageList.scrollBy(0, 100_000)
        await("second page") { listed() == 20 }
        item.binding.ivLastDay.shown().performClick()
        // Yesterday holds one message, whose etype is checked on the next line.
        await("yesterday") { listed() == 1 }
        assertEquals(103, item.newsAdapter.getMessageDetailList().first { it.adType == 0 }.etype)
        item.binding.ivNextDay.shown().performClick()
        // Coming back to today starts again from its first page of 10.
        await("today again") { listed() == 10 }
    }

    @Test
    fun theDaysAiSummariesShowAboveTheMessages() {
        val events = host.supportFragmentManager.fragments[0].childFragmentManager.fragments.filterIsInstance<NewsEventListFragment>().first()
        // Waits until the summary row exists and the list is actually on screen.
        await("the summary") { events.binding.rvSummaryList.adapter?.itemCount == 1 && events.binding.rvSummaryList.isShown }
    }

    @Test
    fun aLowRiskEventInTheRowOfAHighRiskOneShowsNoRiskLabel() {
        val events = host.supportFragmentManager.fragments[0].childFragmentManager.fragments.filterIsInstance<NewsEventListFragment>().first()
        await("the day's answer") { events.binding.rvSummaryList.adapter?.itemCount == 1 }
        // Setting this LiveData directly feeds the fragment an answer without going through the
        // server.
        val answers = ViewModelProvider(events)[NewsViewMode::class.java].emergencyEventList
        // Builds an event whose id and risk vary with risk; every other value is fixed.
        fun event(risk: String) = Events("ev-$risk", "Smoke", "", "0", "1765700000", "", "", "", risk, true, 1, listOf())
        fun label(): String {
            val rows = events.binding.llEmergencyEvent.rvEmergencyList
            // Measure and layout at 1000 px square make the RecyclerView bind row 0 without a
            // drawn frame; findViewHolderForAdapterPosition returns null until then.
            val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
            rows.measure(size, size)
            rows.layout(0, 0, 1000, 1000)
            return rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(NewsR.id.tv_riskLevel).text.toString()
        }
        answers.value = EmergencyList(did, true, listOf(event("high")), listOf(), "")
        // A high-risk event shows the high_risk string.
        assertEquals(events.getString(ResR.string.high_risk), label())
        // The next answer holds a low-risk event, bound in the same row.
        answers.value = EmergencyList(did, true, listOf(event("low")), listOf(), "")
        // The row that showed high is rebound with low, so the binding has to clear the old label,
        // not leave it.
        assertEquals("", label())
    }

    @Test
    fun editModeDeletesTheSelectedMessagesOnTheServer() {
        // Edit mode is where the select-all button appears.
        list().binding.ivEdit.shown().performClick()
        host.findViewById<android.view.View>(com.belsato.cloudbirds.news.R.id.tv_all_select).shown().performClick()
        // Lets the selection settle before the delete event is posted.
        shadowOf(Looper.getMainLooper()).idle()
        // TabActivity's delete button posts this while messages are selected.
        EventBusUtil.eventBus.post(Event.NewsAction(3))
        // The page's AI alarm offer shows beside the question: the question is the page's one NormalDialog.
        await("the delete question") { dialogOf<NormalDialog>()?.isShowing == true }
        dialogOf<NormalDialog>()!!.findViewById<android.view.View>(BaseR.id.tv_sure)!!.shown().performClick()
        // Select-all covers the 10 loaded rows, so 15 of the 25 remain on the server.
        await("deleted on the server") { server.news.messages(did, today).size == 15 }
    }

    @Test
    fun openedMessagePlaysItsClip() {
        val rv = list().binding.rvMessageList
        // Row 0 is the newest message, person 0.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.shown().performClick()
        val intent: Intent = shadowOf(host).nextStartedActivity
        assertEquals(MessagePlayActivity::class.java.name, intent.component?.className)
        // The play screen is built from the started intent, so it gets the message the row passed.
        val play = Robolectric.buildActivity(MessagePlayActivity::class.java, intent).setup().get()
        val fragment = play.supportFragmentManager.fragments.filterIsInstance<MessagePlayFragment>().first()
        // Polls until the player reports play state 1.
        await("playing") { fragment.binding.avvPlayer.playState == 1 }
        // 4 s plus 6 s from the playlist written in open().
        assertEquals(10_000L, fragment.binding.avvPlayer.duration)
    }

    @Test
    fun pullToRefreshReadsTheDayAgain() {
        // A second ahead of now, so it is newer than every seeded message.
        server.news.addMessage(did, today, System.currentTimeMillis() + 1000, 2, "new", "", "")
        val t = SystemClock.uptimeMillis()
        // Down, move and up at one timestamp drag the refresh layout 790 px down.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 800f)) {
            list().binding.rlRefreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        // Only the top real row is checked, with ad rows skipped.
        await("the new message first") { list().newsAdapter.getMessageDetailList().firstOrNull { it.adType == 0 }?.description == "new" }
    }

    @Test
    fun aTagFiltersTheDayList() {
        // An etype 103 message of today, the type of the Cat tag.
        server.news.addMessage(did, today, System.currentTimeMillis() - 30_000L, 103, "cat today", "", "")
        val tags = list().binding.rvTagList
        await("tags") { tags.adapter!!.itemCount > 1 }
        // Row 1 is the first tag after the all tab.
        tags.shown().clickRow(1)
        // Of today's 26 messages only cat today has that type.
        await("only the tag's messages") { listed() == 1 }
        assertEquals("cat today", list().newsAdapter.getMessageDetailList().first { it.adType == 0 }.description)
    }

    @Test
    fun calendarFlagsTheDaysWithMessagesAndOpensOne() {
        val now = LocalDate.now()
        // Day 1, or day 2 when today is the 1st, so it is always another day of this month.
        val other = now.withDayOfMonth(if (now.dayOfMonth == 1) 2 else 1)
        server.news.addMessage(did, "$other", System.currentTimeMillis() - 90_000L, 7, "face", "", "")
        // A day in 1..28 with no message: not today, other or yesterday; on the 2nd both other and
        // yesterday are the 1st, so empty is the 3rd.
        val empty = (1..28).map { now.withDayOfMonth(it) }.first { it != now && it != other && it != now.minusDays(1) }
        val page = host.supportFragmentManager.fragments[0] as NewsPageFragment
        page.binding.tvDate.shown().performClick()
        // The popup sits in a private field, read by reflection to tell when it shows.
        val popup = NewsPageFragment::class.java.getDeclaredField("calendarPopup").apply { isAccessible = true }.get(page) as razerdp.basepopup.BasePopupWindow
        await("calendar shown") { popup.isShowing }
        val calendar: View? = popup.contentView
        fun cell(day: LocalDate): TextView? {
            fun all(v: View): List<View> = listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
            // Visible day cells only, matched by their number.
            return all(calendar!!).filterIsInstance<TextView>().firstOrNull { it.id == BaseR.id.tv_day_item && it.visibility == View.VISIBLE && it.text == "${day.dayOfMonth}" }
        }
        // A day is flagged when the point view in its cell's parent is visible.
        fun flagged(day: LocalDate) = (cell(day)!!.parent as View).findViewById<View>(BaseR.id.tv_day_point).visibility == View.VISIBLE
        await("month flags") { cell(now) != null && flagged(now) && flagged(other) }
        assertEquals(false, flagged(empty))
        cell(other)!!.performClick()
        // Compared with the server's count for that day, which is 2 when other is also yesterday.
        await("that day's list") { listed() == server.news.messages(did, "$other").size }
    }

    @Test
    fun thePlayScreenDeletesItsDaysMessages() {
        // The play screen wires its buttons for a signed-in user only.
        com.ixroto.base.data.sp.SharedPreferencesUtil.putString("token", server.signIn(server.addAccount("news@example.com", "x")))
        list().binding.rvMessageList.findViewHolderForAdapterPosition(0)!!.itemView.shown().performClick()
        val play = Robolectric.buildActivity(MessagePlayActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = play.supportFragmentManager.fragments.filterIsInstance<MessagePlayFragment>().first()
        // Null until the play fragment has its own day-list child with an adapter.
        val days = { fragment.childFragmentManager.fragments.filterIsInstance<NewsItemFragment>().firstOrNull()?.newsAdapter }
        // The delete button answers once the screen has the day's messages.
        await("delete mode") { days()?.getIsEdit() == true || fragment.binding.ivDel.shown().performClick() && false }
        fragment.binding.tvSelectAll.shown().performClick()
        fragment.binding.tvDelete.shown().performClick()
        // The messages tab's AI alarm offer still shows behind: the question is the one NormalDialog.
        await("the delete question") { dialogOf<NormalDialog>()?.isShowing == true }
        dialogOf<NormalDialog>()!!.findViewById<View>(BaseR.id.tv_sure)!!.shown().performClick()
        // Select-all here also covers only the 10 loaded rows, leaving 15.
        await("deleted on the server") { server.news.messages(did, today).size == 15 }
    }
}
