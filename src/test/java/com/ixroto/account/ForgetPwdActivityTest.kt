/*
 * Resets a password through ForgetPwdActivity. The first fragment takes the account, picture
 * captcha and emailed code, and the setting fragment takes the new password twice. The test ends
 * on the success fragment and checks the password stored on the stub server.
 */
package com.ixroto.account

import com.ixroto.base.shown
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.belsato.cloudbirds.base.R as BaseR
import com.ixroto.base.utils.PictureCheck
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForgetPwdActivityTest : AccountTestSupport() {

    @Test
    fun newPasswordAfterCheckAndCode() {
        // The account exists only on the server; nothing is signed in on the app.
        server.addAccount("user@mail.com", "old-pass1")
        val activity = Robolectric.buildActivity(ForgetPwdActivity::class.java).setup().get()
        val form = activity.forgetPwdFragment.binding
        form.etInputAccount.shown().setText("user@mail.com")
        form.tvSendCheckCode.shown().performClick()
        val dialog = PictureCheck.vdCodeDialog!!
        waitFor("captcha picture") { dialog.findViewById<View>(BaseR.id.re_load_iv)!!.visibility == View.GONE }
        // The captcha text is taken from the server, which must have issued exactly one.
        dialog.findViewById<EditText>(BaseR.id.et_input_mesg)!!.shown().setText(server.account.captchas.values.single())
        dialog.findViewById<TextView>(BaseR.id.tv_sure)!!.shown().performClick()
        waitFor("code") { server.account.codes.containsKey("user@mail.com") }
        form.etInputCheckCode.shown().setText(server.account.codes["user@mail.com"])
        form.btnNext.shown().performClick()
        // Next moves the activity on to its password fragment, which is filled here with the same
        // password twice.
        activity.settingPwdFragment.binding.apply {
            etInputPwd.shown().setText("new-pass2")
            etInputAgainPwd.shown().setText("new-pass2")
            btnSure.shown().performClick()
        }
        waitFor("changed") { activity.pwdChangeSuccessFragment.isVisible }
        assertEquals("new-pass2", server.find("user@mail.com").pwd)
    }
}
