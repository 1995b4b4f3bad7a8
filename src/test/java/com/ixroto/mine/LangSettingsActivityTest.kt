/*
 * Picks Japanese in the language list and saves. It then checks that the choice is persisted, that
 * the app restarts at SplashActivity and that a freshly built settings activity runs with the ja
 * locale. This test needs no sign-in or server, so the class does not extend MineTestSupport.
 */
package com.ixroto.mine

import com.ixroto.base.shown
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.ixroto.base.utils.LanguageManager
import com.ixroto.mine.bean.LanguageItem
import com.ixroto.splash.SplashActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LangSettingsActivityTest {

    @Test
    fun savingAnotherLanguageKeepsItAndRestartsTheApp() {
        val activity = Robolectric.buildActivity(LangSettingsActivity::class.java).setup().get()
        val list: RecyclerView = activity.binding.languageList
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as BaseQuickAdapter<LanguageItem, *>).data
        // tapRow calls the adapter's item listener directly, and indexOfFirst gives -1 if the list
        // has no ja item.
        list.shown().tapRow(items.indexOfFirst { it.language == "ja" })
        activity.binding.tvSave.shown().performClick()
        // Advances the main looper by 500 ms so delayed work after saving runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("ja", LanguageManager.getPersistedLocale(activity).language)
        assertEquals(SplashActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val next = Robolectric.buildActivity(LangSettingsActivity::class.java).setup().get()
        assertEquals("ja", next.resources.configuration.locales[0].language)
    }
}
