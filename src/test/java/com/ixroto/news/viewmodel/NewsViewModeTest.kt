/*
 * Starts a CamServer before each test and seeds it with twelve messages of one device on one day
 * and one message of another day, then drives NewsViewMode against it. The await helper pumps the
 * Robolectric main looper and polls a LiveData value until it is non-null, trying up to 1000 times
 * 20 ms apart, about 20 s in all. The tests cover paging, deleting on the server, the month's
 * flagged days and text search, and the server is stopped after each one.
 */
package com.ixroto.news.viewmodel

import com.ixroto.base.app.App
import android.os.Looper
import cam.server.CamServer
import com.google.gson.JsonArray
import com.ixroto.base.utils.AesUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The message requests of the news tab against the stubs/ server: a device's messages of a day. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class NewsViewModeTest {
    /**
     * A fresh server per test, since JUnit makes a new instance of the class for every test
     * method.
     */
    private val server = CamServer()
    private val did = "CAM-0001"
    private val day = "2026-12-14"

    @Before
    fun start() {
        server.start()
        // The app sends the did encrypted; the server decrypts it with the same AES key before
        // looking up messages.
        server.news.didDecoder = java.util.function.Function { AesUtil.decrypt(it, "YOUR_AES_KEY_16B") }
        // Twelve messages of type 1 with times one second apart and texts numbered 0 to 11, all on
        // the same day.
        repeat(12) { server.news.addMessage(did, day, 1_765_700_000_000L + it * 1000L, 1, "person at door $it", "", "") }
        // One message of type 103 on an earlier day of the same month; the search and the month
        // flags depend on it.
        server.news.addMessage(did, "2026-12-10", 1_765_300_000_000L, 103, "cat on sofa", "", "")
    }

    @After
    fun stop() = server.stop()

    /**
     * Returns the first non-null value; the idle step runs the main-thread work that delivers the
     * server's answer, and the sleep gives the request time to come back.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server")
    }

    @Test
    fun dayListPagesDeletesOnTheServerAndFlagsTheMonth() {
        val viewMode = NewsViewMode()
        // A page size of 2 over the day's twelve messages: total counts every message, while data
        // holds only the page.
        viewMode.getMessageList(did, day, JsonArray(), 2) {}
        val page = await { viewMode.messageListLiveData.value }
        assertEquals(12, page.total)
        assertEquals(2, page.data.size)

        // The ids and times of both listed messages are joined with commas into one delete
        // request.
        viewMode.deleteMessage(page.data.joinToString(",") { it.id }, day, page.data.joinToString(",") { it.msgTime }, did) {}
        await { viewMode.deleteMessageLiveData.value }
        // Two of the twelve messages are gone from the server's own store, not just from the page.
        assertEquals(10, server.news.messages(did, day).size)

        viewMode.getMessageMonthFlag(did, "2026-12-01")
        // The flags come back for the whole month in date order: the earlier day with the cat
        // message, then the seeded day.
        assertEquals(listOf("2026-12-10", day), await { viewMode.messageMonthFlagLiveData.value }.map { it.msgDate })
    }

    @Test
    fun searchFindsByTextAndAnswersEmptyWhenNothingMatches() {
        val viewMode = NewsViewMode()
        // The search text is upper case while the stored text is lower case, so matching ignores
        // case.
        viewMode.searchMessageByText(did, "2026-12-10", "CAT") {}
        assertEquals(listOf(103), await { viewMode.searchMessageListLiveData.value }.data.map { it.etype })

        // Cleared so that await waits for the second search's answer instead of returning the
        // first one.
        viewMode.searchMessageListLiveData.value = null
        viewMode.searchMessageByText(did, day, "dog") {}
        assertTrue(await { viewMode.searchMessageListLiveData.value }.data.isEmpty())
    }
}
