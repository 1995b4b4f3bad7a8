package com.belsato.cloudbirds.ui.old.index

import android.app.Application
import com.belsato.own.md.old.Friends
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The region picker's letter groups: Chinese names by their pinyin, anything else not a letter under "#", last. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IndexBarTest {
    @Test
    fun sortsEntriesIntoLetterGroups() {
        val list = arrayListOf(Friends("1", "US", "美国"), Friends("0", "XX", "123"), Friends("86", "CN", "中国"),
            Friends("93", "AF", "Afghanistan"))
        IndexBar(RuntimeEnvironment.getApplication()).setRealIndex(true).setSourceDatas(list)
        assertEquals(listOf("Afghanistan", "美国", "中国", "123"), list.map { it.countryname })
        assertEquals(listOf("A", "M", "Z", "#"), list.map { IndexBar.tagOf(it) })
    }
}
