/*
 * Binds an email to a phone-number account through AccountModifyActivity. The form asks for a
 * picture captcha, then the emailed code, and both answers are read from the stub server. The new
 * email is then checked on both the server account and the app's stored user info.
 */
package com.ixroto.account

import com.ixroto.base.shown
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belsato.cloudbirds.account.R as AccountR
import com.belsato.cloudbirds.base.R as BaseR
import com.ixroto.account.fragment.AccountModifyFragment
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.utils.PictureCheck
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AccountModifyActivityTest : AccountTestSupport() {

    @Test
    fun bindEmailWithItsCode() {
        val account = signedIn("13800138000")
        val intent = Intent(RuntimeEnvironment.getApplication(), AccountModifyActivity::class.java).putExtra("jumpType", 3)
        val activity = Robolectric.buildActivity(AccountModifyActivity::class.java, intent).setup().get()
        val form = (activity.supportFragmentManager.findFragmentById(AccountR.id.fl_fragment_container) as AccountModifyFragment).binding
        form.etInputAccount.shown().setText("me@mail.com")
        form.tvSendCheckCode.shown().performClick()
        // The click opens the captcha dialog and leaves it in PictureCheck's static field.
        val dialog = PictureCheck.vdCodeDialog!!
        // The reload icon is hidden once the captcha picture has loaded.
        waitFor("captcha picture") { dialog.findViewById<View>(BaseR.id.re_load_iv)!!.visibility == View.GONE }
        // single() fails unless the server has issued exactly one captcha.
        dialog.findViewById<EditText>(BaseR.id.et_input_mesg)!!.shown().setText(server.account.captchas.values.single())
        dialog.findViewById<TextView>(BaseR.id.tv_sure)!!.shown().performClick()
        waitFor("code") { server.account.codes.containsKey("me@mail.com") }
        form.etInputCheckCode.shown().setText(server.account.codes["me@mail.com"])
        form.btnNext.shown().performClick()
        waitFor("bound") { activity.isFinishing }
        assertEquals("me@mail.com", account.email)
        assertEquals("me@mail.com", getUserInfo().email)
    }
}
