/*
 * Exercises the Mine tab inside TabActivity against the fake server. The first test signs in,
 * scans a share code built the way the owner's share page builds it, and checks that the device
 * lands in the account and in the tab's count. The second test checks that the cloud, AI alarm and
 * coupon entries open WebActivity with the account's token and camera. Scan results are fed back
 * through the shadow activity's receiveResult, and the stored device is deleted in finally so it
 * does not leak into other tests.
 */
package com.ixroto.mine

import com.ixroto.base.shown
import android.app.Activity
import android.content.Intent
import android.view.View
import com.belsato.cloudbirds.main.R
import com.google.gson.JsonObject
import com.ixroto.base.utils.AesUtil
import com.ixroto.main.TabActivity
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.web.WebActivity
import org.junit.Assert.assertTrue
import com.ixroto.mine.fragment.MineFragment
import com.ixroto.scan.ScanActivity
import cam.server.MineApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MineTabTest : MineTestSupport() {

    @Test
    fun theMineTabShowsTheAccountAndAScannedShareCodeAddsTheDevice() {
        // The owner exists only on the server, and the device belongs to the owner rather than to
        // the signed-in account.
        val owner = server.addAccount("owner@mail.com", "x")
        server.addDevice(owner, "CAM001", "Door", "1")
        val me = signedIn("me@mail.com")
        val tabs = Robolectric.buildActivity(TabActivity::class.java).setup().get()
        tabs.findViewById<View>(R.id.rb_mine).shown().performClick()
        val mine = tabs.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        waitFor("header") { mine.binding.tvAccount.isShown && mine.binding.tvAccount.text.toString() == "me@mail.com >" }

        // The code the owner's share page shows (see QrcodeShareDeviceFragment).
        val time = System.currentTimeMillis().toString()
        // The sign field is MineApi.sign over the owner id, the did, the access as text and the
        // same time string, so it matches the fields beside it.
        val code = JsonObject().apply {
            addProperty("type", "1"); addProperty("did", "CAM001"); addProperty("deviceId", "1")
            addProperty("access", 2); addProperty("time", time); addProperty("masterId", owner.id)
            addProperty("sign", MineApi.sign(owner.id, "CAM001", "2", time))
            addProperty("pwd", ""); addProperty("name", "Door")
        }.toString()
        mine.binding.ivScan.shown().performClick()
        val scan = shadowOf(tabs).nextStartedActivityForResult
        assertEquals(ScanActivity::class.java.name, scan.intent.component?.className)
        // The JSON is encrypted with AesUtil under the share key before being returned as the scan
        // result, as a scanner would hand it back.
        shadowOf(tabs).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putExtra("result", AesUtil.encrypt(code, "YOUR_QRCODE_SHARE_KEY")))
        // The device is added on the server side, so the account's device list is polled until
        // CAM001 appears.
        waitFor("shared to me") { me.devices.any { it["uid"] == "CAM001" } }
        assertEquals("1", me.devices.single()["isShareDevice"])
        // The expected count text is "1 " followed by the localized how_device string, for the
        // single shared device.
        val count = "1 " + tabs.getString(com.belsato.cloudbirds.res.R.string.how_device)
        waitFor("the device counted") { mine.binding.tvCount.isShown && mine.binding.tvCount.text.toString() == count }
    }

    @Test
    fun cloudAiAndCouponEntriesOpenTheirPagesForTheAccountsCamera() {
        // The server sends device data encrypted with AesUtil under this key, which the app must
        // decrypt before storing.
        server.deviceCipher = java.util.function.Function { AesUtil.encrypt(it, "YOUR_AES_KEY_16B") }
        val me = signedIn("me@mail.com")
        server.addDevice(me, "CAM002", "Yard", "1")
        val tabs = Robolectric.buildActivity(TabActivity::class.java).setup().get()
        // The tab stores devices in Room asynchronously, and the AI alarm page needs this camera's
        // did.
        waitFor("device stored") { RoomDataBase.getDeviceInfo("CAM002") != null }
        try {
            tabs.findViewById<View>(R.id.rb_mine).shown().performClick()
            val mine = tabs.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
            waitFor("entries shown") { mine.binding.tvCloud.isShown }
            // Each click is read immediately because nextStartedActivity consumes the intent, and
            // map keeps the three URLs in click order.
            val pages = listOf(mine.binding.tvCloud, mine.binding.tvAiAlarm, mine.binding.tvCoupon).map {
                it.shown().performClick()
                val page = shadowOf(tabs).nextStartedActivity
                assertEquals(WebActivity::class.java.name, page.component?.className)
                page.getStringExtra("url")!!
            }
            assertTrue(pages[0], pages[0].contains("/cloudstorge/birds/suit?isShare=0&devType=1&tk=${me.token}"))
            assertTrue(pages[1], pages[1].contains("/cloudstorge/birds/intelligentAlarm?tk=${me.token}&did=CAM002"))
            assertTrue(pages[2], pages[2].contains("/cloudstorge/birds/myCoupon?tk=${me.token}"))
        } finally {
            // Deletion is asynchronous too, so finally waits until the row is gone.
            RoomDataBase.deleteDeviceInfo("CAM002")
            waitFor("device removed") { RoomDataBase.getDeviceInfo("CAM002") == null }
        }
    }
}
