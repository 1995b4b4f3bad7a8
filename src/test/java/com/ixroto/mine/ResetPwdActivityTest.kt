package com.ixroto.mine

import com.ixroto.base.shown
import android.os.Looper
import com.ixroto.account.LoginActivity
import com.ixroto.base.extra.getUserInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ResetPwdActivityTest : MineTestSupport() {

    /** Types the three fields one after the other and taps sure, once it is enabled: the page closes when the server took it. */
    private fun ResetPwdActivity.change(first: String?, pwd: String) {
        first?.let { binding.etInputOldPwd.shown().setText(it) }
        shadowOf(Looper.getMainLooper()).idle()
        binding.etInputNewPwd.shown().setText(pwd)
        shadowOf(Looper.getMainLooper()).idle()
        binding.etInputNewPwd2.shown().setText(pwd)
        waitFor("sure enabled") { binding.btnSure.isEnabled }
        binding.btnSure.shown().performClick()
        waitFor("saved") { isFinishing }
    }

    /** Logs in on the login page: true when it let the user in. */
    private fun logIn(name: String, pwd: String): Boolean {
        ShadowToast.reset()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.accountLoginFragment.binding.apply {
            accountEt.shown().setText(name)
            passwordEt.shown().setText(pwd)
            btnLogin.shown().performClick()
        }
        waitFor("login answer") { login.isFinishing || lastToast().isNotEmpty() }
        return login.isFinishing
    }

    @Test
    fun anAccountWithoutPasswordSetsOne() {
        val account = signedIn("me@mail.com", pwd = "")
        val activity = Robolectric.buildActivity(ResetPwdActivity::class.java).setup().get()
        // No password yet: the first field shows the account and the screen sets a password.
        assertEquals("me@mail.com", activity.binding.etInputOldPwd.shown().text.toString())
        activity.change(null, "abc12345")
        assertEquals("abc12345", account.pwd)
        assertTrue(getUserInfo().pwd.isNotEmpty())
    }

    @Test
    fun afterAPasswordLoginThePageAsksTheOldOneAndThenOnlyTheNewOneLogsIn() {
        server.addAccount("me@mail.com", "secret12")
        assertTrue(logIn("me@mail.com", "secret12"))
        val activity = Robolectric.buildActivity(ResetPwdActivity::class.java).setup().get()
        assertEquals("", activity.binding.etInputOldPwd.shown().text.toString())
        activity.change("secret12", "newpass34")
        assertFalse(logIn("me@mail.com", "secret12"))
        assertTrue(logIn("me@mail.com", "newpass34"))
    }
}
