/*
 * Drives LoginActivity's account fragment against the stub server. A good password finishes the
 * screen, stores the token and refills both fields on the next visit, while a wrong one leaves the
 * screen open and the token empty. Empty fields are refused with a toast and no request is sent.
 * The links and third-party buttons start their screens or show their failures.
 */
package com.ixroto.account

import com.ixroto.base.shown
import android.app.Activity
import android.content.Intent
import com.belsato.cloudbirds.res.R
import com.ixroto.base.data.sp.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : AccountTestSupport() {

    /**
     * Each call builds a new activity, so a second call stands for a later visit.
     */
    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.form() = accountLoginFragment.binding

    @Test
    fun passwordLoginSavesTokenAndRemembersAccount() {
        val account = server.addAccount("user@mail.com", "secret12")
        val activity = open()
        activity.form().apply {
            accountEt.shown().setText("user@mail.com")
            passwordEt.shown().setText("secret12")
            cbRememberPw.shown().isChecked = true
            btnLogin.shown().performClick()
        }
        // The login request answers off the main thread, and the finishing activity marks success.
        waitFor("login") { activity.isFinishing }
        assertEquals(account.token, SharedPreferencesUtil.getString("token"))
        // Remember me fills both fields on the next visit.
        val again = open().form()
        assertEquals("user@mail.com", again.accountEt.shown().text.toString())
        assertEquals("secret12", again.passwordEt.shown().text.toString())
    }

    @Test
    fun wrongPasswordStaysOnLogin() {
        server.addAccount("user@mail.com", "secret12")
        val activity = open()
        activity.form().apply {
            accountEt.shown().setText("user@mail.com")
            passwordEt.shown().setText("wrong-one")
            btnLogin.shown().performClick()
        }
        // Waits for both the request to reach the server and the failure toast, so the checks
        // below see the settled state.
        waitFor("answer") { server.requests.contains("POST /user/loginUp") && lastToast().isNotEmpty() }
        assertFalse(activity.isFinishing)
        assertEquals("", SharedPreferencesUtil.getString("token"))
    }

    @Test
    fun emptyFieldsAreNotSent() {
        val activity = open()
        activity.form().btnLogin.shown().performClick()
        // The account is checked first. With both fields empty the toast asks for the account, and
        // only once it is filled does the toast ask for the password.
        assertEquals(activity.getString(R.string.please_input_email_or_phone_number), lastToast())
        activity.form().accountEt.shown().setText("user@mail.com")
        activity.form().btnLogin.shown().performClick()
        assertEquals(activity.getString(R.string.please_input_pwd), lastToast())
        assertFalse(server.requests.contains("POST /user/loginUp"))
    }

    @Test
    fun linksAndSignInButtons() {
        val activity = open()
        val form = activity.form()
        form.tvNowRegister.shown().performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        form.tvForgetPwd.shown().performClick()
        assertEquals(ForgetPwdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // WeChat is not installed here; Google's sign-in opens; the operator's one-key login answers "not signed in".
        // LINE is the other build's sign-in: this one does not offer it.
        assertFalse(form.lineLogin.isShown)
        form.wechatLogin.shown().performClick()
        assertEquals(activity.getString(R.string.wechat_not_install), lastToast())
        form.googleLogin.shown().performClick()
        waitFor("Google sign-in") { shadowOf(activity).nextStartedActivityForResult != null }
        form.quickLogin.shown().performClick()
        // The one-key login first opens the consent screen; agreeing there goes on to the operator
        // login, which fails here.
        val consent = shadowOf(activity).nextStartedActivity
        Robolectric.buildActivity(PrivacyActivity::class.java, consent).setup().get().binding.tvSure.shown().performClick()
        assertEquals(activity.getString(R.string.login_failed), lastToast())
        assertFalse(activity.isFinishing)
    }
}
