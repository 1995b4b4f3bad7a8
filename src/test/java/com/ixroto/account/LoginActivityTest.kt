package com.ixroto.account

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

    private fun open() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun LoginActivity.form() = accountLoginFragment.binding

    @Test
    fun passwordLoginSavesTokenAndRemembersAccount() {
        val account = server.addAccount("user@mail.com", "secret12")
        val activity = open()
        activity.form().apply {
            accountEt.setText("user@mail.com")
            passwordEt.setText("secret12")
            cbRememberPw.isChecked = true
            btnLogin.performClick()
        }
        waitFor("login") { activity.isFinishing }
        assertEquals(account.token, SharedPreferencesUtil.getString("token"))
        // Remember me fills both fields on the next visit.
        val again = open().form()
        assertEquals("user@mail.com", again.accountEt.text.toString())
        assertEquals("secret12", again.passwordEt.text.toString())
    }

    @Test
    fun wrongPasswordStaysOnLogin() {
        server.addAccount("user@mail.com", "secret12")
        val activity = open()
        activity.form().apply {
            accountEt.setText("user@mail.com")
            passwordEt.setText("wrong-one")
            btnLogin.performClick()
        }
        waitFor("answer") { server.requests.contains("POST /user/loginUp") && lastToast().isNotEmpty() }
        assertFalse(activity.isFinishing)
        assertEquals("", SharedPreferencesUtil.getString("token"))
    }

    @Test
    fun emptyFieldsAreNotSent() {
        val activity = open()
        activity.form().btnLogin.performClick()
        assertEquals(activity.getString(R.string.please_input_email_or_phone_number), lastToast())
        activity.form().accountEt.setText("user@mail.com")
        activity.form().btnLogin.performClick()
        assertEquals(activity.getString(R.string.please_input_pwd), lastToast())
        assertFalse(server.requests.contains("POST /user/loginUp"))
    }

    @Test
    fun linksAndSignInButtons() {
        val activity = open()
        val form = activity.form()
        form.tvNowRegister.performClick()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        form.tvForgetPwd.performClick()
        assertEquals(ForgetPwdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // WeChat is not installed here; Google, LINE and the operator's one-key login answer "not signed in".
        form.wechatLogin.performClick()
        assertEquals(activity.getString(R.string.wechat_not_install), lastToast())
        form.googleLogin.performClick()
        waitFor("Google sign-in") { shadowOf(activity).nextStartedActivityForResult != null }
        form.lineLogin.performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, Intent())
        assertEquals(activity.getString(R.string.login_failed), lastToast())
        form.quickLogin.performClick()
        val consent = shadowOf(activity).nextStartedActivity
        Robolectric.buildActivity(PrivacyActivity::class.java, consent).setup().get().binding.tvSure.performClick()
        assertEquals(activity.getString(R.string.login_failed), lastToast())
        assertFalse(activity.isFinishing)
    }
}
