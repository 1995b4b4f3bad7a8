/*
 * Signs in an account with a Google binding, unbinds it on ThirdManagerActivity and checks that
 * the stub server dropped it. It then tries to bind WeChat, which stops at the not-installed
 * toast.
 */
package com.ixroto.account

import com.ixroto.base.shown
import com.belsato.cloudbirds.res.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThirdManagerActivityTest : AccountTestSupport() {

    @Test
    fun unbindGoogleAndBindWeChatThroughItsSignIn() {
        // Key "3" in thirds is the Google binding, which the screen reads to tick its switch.
        val account = signedIn("user@mail.com", "3" to "google-id-1")
        val activity = Robolectric.buildActivity(ThirdManagerActivity::class.java).setup().get()
        assertTrue(activity.binding.switchGoogle.shown().isChecked)
        activity.binding.rlGoogle.shown().performClick()
        waitFor("unbound") { !activity.binding.switchGoogle.isChecked }
        // The unbinding is checked on the server's account, not only on the switch.
        assertFalse(account.thirds.containsKey("3"))
        // WeChat is not installed here, so binding it stops at its sign-in.
        activity.binding.rlWx.shown().performClick()
        assertEquals(activity.getString(R.string.wechat_not_install), lastToast())
        assertFalse(activity.binding.switchWx.shown().isChecked)
    }
}
