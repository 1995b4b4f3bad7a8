/*
 * Opens the search screens the way the messages tab does and runs them against a CamServer that
 * start() seeds with four messages: two today and one on another day for CAM-0001, and one on that
 * other day for CAM-0002. Each test goes through openFromTheTab, which mounts NewsPageFragment in
 * a bare activity, clicks its search entry and builds the started activity from the same intent.
 * Results are read as descriptions through found, and popup and dayCell reach the calendar and
 * device popups. getSupportNewHomePage picks the older or the new search screen and is reset in
 * stop().
 */
package com.ixroto.news

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cam.server.CamServer
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.base.R as BaseR
import com.belsato.cloudbirds.news.R
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.getSupportNewHomePage
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.utils.AesUtil
import com.ixroto.base.dialogOf
import com.ixroto.base.shown
import com.ixroto.news.adapter.SearchMsgAdapter
import com.ixroto.news.dialog.FreeSearchCountDialog
import com.ixroto.news.fragment.NewsListFragment
import com.ixroto.news.fragment.NewsPageFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate

/** Search opened from the messages tab (/news/NewsPageFragment's search bar) against the stubs/ server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class SearchActivityTest {
    private val server = CamServer()
    private val today = LocalDate.now()
    /**
     * A second day in the same month: the 1st, or the 2nd when today is the 1st, so it never
     * equals today (today the 15th gives the 1st).
     */
    private val other = today.withDayOfMonth(if (today.dayOfMonth == 1) 2 else 1)
    private val now = System.currentTimeMillis()

    @Before
    fun start() {
        server.start()
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_16B") }
        server.news.addMessage("CAM-0001", "$today", now, 1, "person at the door", "", "")
        // Etype 103 with cat in its text, the only message of today on CAM-0001 that a cat search
        // should find.
        server.news.addMessage("CAM-0001", "$today", now - 60_000L, 103, "cat on the sofa", "", "")
        server.news.addMessage("CAM-0001", "$other", now - 90_000L, 103, "cat at the gate", "", "")
        // On the second camera, so it can only turn up after the device is switched.
        server.news.addMessage("CAM-0002", "$other", now - 30_000L, 103, "cat in the yard", "", "")
        AppStatusManager.APP_STATUS = 1
        for ((did, name) in listOf("CAM-0001" to "Door", "CAM-0002" to "Yard")) {
            // Both cameras are stored with suite state -1; the insert finishes later, so each one
            // is awaited before the next is added.
            RoomDataBase.insertDeviceInfo(DeviceInfo().apply { this.did = did; devName = name; pwd = "secret"; cstoSuitState = "-1" })
            await("device stored") { RoomDataBase.getDeviceInfo(did) != null }
        }
    }

    @After
    fun stop() {
        server.stop()
        // The flag is global, so resetting it keeps the new home page from carrying over into the
        // next test.
        getSupportNewHomePage = false
    }

    /**
     * Same polling as the shared CamServer.await, up to 1000 rounds of 20 ms, but a timeout lists
     * only the requests containing icp.
     */
    private fun await(what: String, check: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out: $what, ${server.requests.filter { "icp" in it }}")
    }

    /**
     * The screen the messages tab's search opens: the tab's search bar (a camera with the AI alarm and without the security
     * alarm), or on the new home page the list's AI search.
     */
    private fun <T : AppCompatActivity> openFromTheTab(screen: Class<T>): T {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // ARouter builds the fragment from its route, as the tab host would.
        val page = ARouter.getInstance().build("/news/NewsPageFragment").navigation() as NewsPageFragment
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        await("device shown") { page.binding.tvDeviceName.text == "Door" }
        // On the new home page the entry is the AI search of the page's NewsListFragment child;
        // otherwise it is the page's own search bar.
        val search = if (getSupportNewHomePage) page.childFragmentManager.fragments.filterIsInstance<NewsListFragment>().first().binding.llAiSearch
        else page.binding.llSearch
        search.shown().performClick()
        val intent = shadowOf(host).nextStartedActivity
        // Checks that the tab started the expected screen, then builds that screen from the same
        // intent so it gets the tab's extras.
        assertEquals(screen.name, intent.component?.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /**
     * Descriptions in the order the adapter shows them.
     */
    private fun found(adapter: SearchMsgAdapter) = adapter.getMessageDetailListView().map { it.description }

    /** Clicks the row showing [text]: a row laid out on screen, else one bound on its own. */
    private fun RecyclerView.click(text: String) {
        // Looks among the laid-out rows first; if none shows the text, it binds every position
        // into a fresh holder and takes the first match, and first() throws when no row holds it,
        // which the device-list retry relies on.
        @Suppress("UNCHECKED_CAST") val a = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        ((0 until a.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }.firstOrNull { text in texts(it) }
            ?: (0 until a.itemCount).map { a.createViewHolder(this, a.getItemViewType(it)).also { h -> a.bindViewHolder(h, it) }.itemView }.first { text in texts(it) })
            .performClick()
    }

    /**
     * Collects the text of every TextView under v, depth first; any other leaf adds nothing.
     */
    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString())
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList()

    /** The content of the popup window opened last, once it is another than [before]. */
    private fun popup(before: View? = null): View {
        // Assigned inside the poll, so the view found on the last round is the one returned.
        var view: View? = null
        await("popup") {
            // Compared by identity, so passing the open calendar as before waits for the next
            // popup.
            view = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView?.takeIf { it !== before }
            view != null
        }
        return view!!
    }

    private fun dayCell(calendar: View, day: LocalDate): TextView? {
        // Flattens the view tree, listing each view before its children.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        // Only visible day cells whose text is the day number count, so a hidden cell with the
        // same number is never picked.
        return all(calendar).filterIsInstance<TextView>()
            .firstOrNull { it.id == BaseR.id.tv_day_item && it.visibility == View.VISIBLE && it.text == day.dayOfMonth.toString() }
    }

    @Test
    fun searchFindsByTextAndTagSpendsFreeSearchesAndKeepsTheHistory() {
        // A camera without the security alarm and without the smart alarm searches on the free count the server gives.
        DeviceInfoSp.setDeviceIsSupportSecurityAlarm("CAM-0001", "0", false)
        val search = openFromTheTab(SearchActivity::class.java)
        // The messages tab behind shows its AI alarm offer too: the free count comes in a FreeSearchCountDialog, after the server's answer.
        await("free searches") { dialogOf<FreeSearchCountDialog>()?.isShowing == true }
        search.binding.etSearch.shown().setText("cat")
        search.binding.tvSearch.shown().performClick()
        val results = search.binding.rvMessageList.adapter as SearchMsgAdapter
        // Only today's CAM-0001 messages are searched, so of the three cat messages only the sofa
        // one comes back.
        await("found") { found(results) == listOf("cat on the sofa") }
        // The count line must be remain_count formatted with 2 after this one search.
        assertEquals(search.getString(com.belsato.cloudbirds.res.R.string.remain_count, 2), search.binding.tvCount.shown().text.toString())

        search.binding.tvTagSmoking.shown().performClick()
        // No message carries the smoking tag, so the list empties and the empty notice shows.
        await("nothing smoking") { found(results).isEmpty() && search.binding.tvEmptyMsg.visibility == View.VISIBLE }

        // The history shows on the screen of a camera with the smart alarm (without it, the alarm's ad stands in its place).
        DeviceInfoSp.setSmartAlarmState("CAM-0001", "1")
        // A fresh screen built from the same intent reads the stored history: the last search, the
        // smoking tag, comes first, then cat.
        val again = Robolectric.buildActivity(SearchActivity::class.java, search.intent).setup().get()
        assertEquals(listOf(search.binding.tvTagSmoking.text.toString(), "cat"), listOf(again.binding.tvHistory1.shown().text.toString(), again.binding.tvHistory2.shown().text.toString()))
    }

    @Test
    fun pickingADayBeforeAnyTextSearchesNothing() {
        DeviceInfoSp.setDeviceIsSupportSecurityAlarm("CAM-0001", "0", false)
        val search = openFromTheTab(SearchActivity::class.java)
        await("free searches") { dialogOf<FreeSearchCountDialog>()?.isShowing == true }
        search.binding.tvDate.shown().performClick()
        // No before is passed, so any latest popup counts as the calendar.
        val calendar = popup()
        await("the day") { dayCell(calendar, other) != null }
        dayCell(calendar, other)!!.performClick()
        // The picked day shows in its toYYYYMMDD form.
        assertEquals(other.toYYYYMMDD(), search.binding.tvDate.text.toString())
        // No text yet, so no search runs (none of the free ones is spent) and no empty entry goes into the history.
        assertEquals(false, "\"\"" in DeviceInfoSp.getMessageSearchHistory("CAM-0001"))
    }

    @Test
    fun newSearchFindsByTagAndTextThenOnAnotherDayAndDevice() {
        // Makes openFromTheTab go through the new home page's AI search; stop() resets it.
        getSupportNewHomePage = true
        DeviceInfoSp.setSmartAlarmState("CAM-0001", "1")
        val search = openFromTheTab(NewSearchActivity::class.java)
        val smoke = search.getString(com.belsato.cloudbirds.res.R.string.smoke)
        // Added after the screen opens, with the localized smoke string as its text, so the tag
        // guess can match it.
        server.news.addMessage("CAM-0001", "$today", now - 10_000L, 1, smoke, "", "")
        // The guess list has to reach six rows before one of them can be clicked.
        await("guesses") { search.binding.rvGuess.adapter!!.itemCount == 6 }
        search.binding.rvGuess.shown().click(smoke)
        // Picking the guess searches by it, so only the message whose text is the smoke string
        // comes back.
        await("found by tag") { found(search.resultAdapter) == listOf(smoke) }

        search.binding.etInput.shown().setText("cat")
        search.binding.tvSend.shown().performClick()
        await("found by text") { found(search.resultAdapter) == listOf("cat on the sofa") }
        // Two history rows: the guess and the typed text.
        assertEquals(2, search.binding.rvHistory.adapter!!.itemCount)

        search.binding.tvDate.shown().performClick()
        val calendar = popup()
        await("the day") { dayCell(calendar, other) != null }
        dayCell(calendar, other)!!.performClick()
        // The text cat stays and only the day changes, so CAM-0001's gate message is the one
        // found.
        await("found that day") { found(search.resultAdapter) == listOf("cat at the gate") }

        search.binding.tvDeviceName.shown().performClick()
        // The device popup is another window than the calendar; the click is retried because click
        // throws until a row showing Yard is bound.
        await("the other device listed") { runCatching { popup(calendar).findViewById<RecyclerView>(BaseR.id.rv_device).click("Yard") }.isSuccess }
        // Same text and day on CAM-0002 leaves only the yard message.
        await("found on the other device") { found(search.resultAdapter) == listOf("cat in the yard") }
    }
}
