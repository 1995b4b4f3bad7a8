/*
 * Tests ShareDeviceActivity for a device of the signed-in owner. One test shares the device with
 * another server account through the number dialog, narrows its rights with the only-look option
 * and removes it, checking both the list and the fake server's share records after each step. The
 * other test renders the share QR code, decodes the bitmap with ZXing and parses the text with
 * checkQrcodeShare, as the receiving app would. openFor hands the DeviceInfo over as the
 * deviceInfo intent extra.
 */
package com.ixroto.mine

import com.ixroto.base.shown
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.belsato.cloudbirds.base.R
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.mine.adapter.ShareUserAdapter
import com.ixroto.mine.fragment.ShareDeviceMenuFragment
import com.ixroto.mine.fragment.QrcodeShareDeviceFragment
import com.ixroto.base.bean.QrcodeShareInfo
import com.ixroto.base.bean.checkQrcodeShare
import android.graphics.drawable.BitmapDrawable
import cam.server.MineApi
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ShareDeviceActivityTest : MineTestSupport() {

    private fun openFor(device: DeviceInfo): ShareDeviceActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ShareDeviceActivity::class.java).putExtra("deviceInfo", device)
        return Robolectric.buildActivity(ShareDeviceActivity::class.java, intent).setup().get()
    }

    @Test
    fun shareWithAnAccountChangeItsRightsAndRemoveIt() {
        signedIn("owner@mail.com")
        server.addAccount("friend@mail.com", "x")
        val activity = openFor(DeviceInfo().apply { did = "CAM001"; devName = "Door"; devType = "1"; remoteId = "7"; pwd = "p" })
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<ShareDeviceMenuFragment>().single()
        val list = menu.binding.rlUserList

        // rlNumber opens a dialog where the friend's account is typed, and sure sends the share to
        // the server.
        menu.binding.rlNumber.shown().performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<EditText>(R.id.et_input_account).shown().setText("friend@mail.com")
            findViewById<View>(R.id.tv_sure).shown().performClick()
        }
        waitFor("shared user listed") { list.adapter!!.itemCount == 1 }
        assertEquals("friend@mail.com", server.mine.shares["CAM001"]!!.single()["email"])
        // already_share is formatted with a count of 1, for the single shared user.
        assertEquals(menu.getString(com.belsato.cloudbirds.res.R.string.already_share, 1), menu.binding.tvBeShareCount.shown().text.toString())

        // row() lays the list out at 1080x1920 first, since without a layout pass there is no view
        // holder for position 0.
        list.row(0).shown().performClick()
        ShadowDialog.getLatestDialog().apply {
            findViewById<RadioButton>(R.id.rb_only_look).shown().isChecked = true
            findViewById<View>(R.id.tv_sure).shown().performClick()
        }
        // Choosing rb_only_look must end with access "1" in both the adapter's data and the
        // server's record.
        waitFor("rights changed") { (list.adapter as ShareUserAdapter).data.single().access == "1" }
        assertEquals("1", server.mine.shares["CAM001"]!!.single()["access"])

        // The delete icon sits inside the row, and the dialog's sure button confirms the removal.
        list.row(0).findViewById<View>(R.id.iv_del).shown().performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).shown().performClick()
        waitFor("removed") { list.adapter!!.itemCount == 0 }
        // The server must keep an empty list for CAM001 after the last removal, because the !!
        // fails if the key is gone.
        assertEquals(0, server.mine.shares["CAM001"]!!.size)
    }

    @Test
    fun theShareQrCodeCarriesTheServersSignature() {
        val owner = signedIn("owner@mail.com")
        val activity = openFor(DeviceInfo().apply { did = "CAM001"; devName = "Door"; devType = "1"; remoteId = "7"; pwd = "p" })
        activity.supportFragmentManager.fragments.filterIsInstance<ShareDeviceMenuFragment>().single().binding.rlQrcode.shown().performClick()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<QrcodeShareDeviceFragment>().single()
        waitFor("code drawn") { page.binding.ivQrcode.isShown && page.binding.ivQrcode.drawable != null }

        // Read back as a scanner would, then as the friend's app parses it.
        val bitmap = (page.binding.ivQrcode.drawable as BitmapDrawable).bitmap
        // getPixels fills one int per pixel, row by row with a stride equal to the width, which is
        // the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        var code: QrcodeShareInfo? = null
        // code stays null unless checkQrcodeShare calls the block, and the !! below then fails.
        text.checkQrcodeShare { code = it }
        with(code!!) {
            // remoteId 7 comes back as deviceId, the owner's id as masterId and the access as the
            // number 2.
            assertEquals(listOf("CAM001", "7", owner.id.toString(), "Door", 2), listOf(did, deviceId, masterId, name, access))
            // The signature must equal MineApi.sign over the owner id, the did, access "2" and the
            // code's own time.
            assertEquals(MineApi.sign(owner.id, "CAM001", "2", time), sign)
        }
    }
}
