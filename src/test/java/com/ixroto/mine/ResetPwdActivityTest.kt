package com.ixroto.mine

import android.os.Looper
import com.ixroto.base.extra.getUserInfo
import com.ixroto.base.utils.AesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ResetPwdActivityTest : MineTestSupport() {

    @Test
    fun anAccountWithoutPasswordSetsOne() {
        val account = signedIn("me@mail.com")
        val activity = Robolectric.buildActivity(ResetPwdActivity::class.java).setup().get()
        // No password yet: the first field shows the account and the screen sets a password.
        assertEquals("me@mail.com", activity.binding.etInputOldPwd.text.toString())
        // Typed one field after the other.
        activity.binding.etInputNewPwd.setText("abc12345")
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.etInputNewPwd2.setText("abc12345")
        waitFor("sure enabled") { activity.binding.btnSure.isEnabled }
        activity.binding.btnSure.performClick()
        waitFor("saved") { activity.isFinishing }
        assertEquals(AesUtil.encrypt("abc12345", "AES_KEY_PLACEHOLDER"), account.pwd)
        assertTrue(getUserInfo().pwd.isNotEmpty())
    }
}
