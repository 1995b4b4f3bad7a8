/*
 * Hosts NewMineFragment in a bare AppCompatActivity and checks the header and the unpaid order
 * badge. The fake server reports two pending orders for the account, and a camera is stored
 * locally so the order entry is offered. Tapping the entry opens the order page in WebActivity and
 * hides the badge.
 */
package com.ixroto.mine

import com.ixroto.base.shown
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
        // Two pending orders for this account id, so the badge should read "2".
        server.mine.pendingOrders[account.id] = 2
        // The order entry is offered to an account with a camera.
        com.ixroto.base.data.database.RoomDataBase.insertDeviceInfo(com.ixroto.base.data.entity.DeviceInfo().apply { did = "CAM001"; devName = "Door"; devType = "1"; pwd = "p" })
        waitFor("camera stored") { com.ixroto.base.data.database.RoomDataBase.getDeviceInfo("CAM001") != null }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = NewMineFragment()
        // commitNow attaches the fragment synchronously, so its binding exists when polling
        // starts.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        waitFor("unpaid badge") { fragment.binding.tvOrderNum.isShown && fragment.binding.tvOrderNum.text.toString() == "2" }
        assertEquals("me@mail.com >", fragment.binding.tvAccount.shown().text.toString())
        fragment.binding.llOrder.shown().performClick()
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("url")!!.contains("/cloudstorge/birds/myOrder?tk=${account.token}"))
        // After the tap the badge must be GONE, not merely empty.
        assertEquals(View.GONE, fragment.binding.tvOrderNum.visibility)
    }
}
