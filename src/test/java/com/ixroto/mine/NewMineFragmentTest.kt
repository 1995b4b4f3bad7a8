package com.ixroto.mine

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ixroto.mine.fragment.NewMineFragment
import com.ixroto.web.WebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewMineFragmentTest : MineTestSupport() {

    @Test
    fun headerShowsTheAccountAndUnpaidOrdersOpenTheOrderPage() {
        val account = signedIn("me@mail.com")
        server.mine.pendingOrders[account.id] = 2
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NewMineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor("unpaid badge") { fragment.binding.tvOrderNum.text.toString() == "2" }
        assertEquals(View.VISIBLE, fragment.binding.tvOrderNum.visibility)
        assertEquals("me@mail.com >", fragment.binding.tvAccount.text.toString())
        fragment.binding.llOrder.performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.contains("/cloudstorge/birds/myOrder?tk=${account.token}"))
        assertEquals(View.GONE, fragment.binding.tvOrderNum.visibility)
    }
}
