/*
 * Checks the account details screen for a phone-number account. The user id row must show the id,
 * and the empty e-mail row must open AccountModifyActivity. Logging out through the confirmation
 * dialog must open the login page and clear the stored token and login.
 */
package com.ixroto.mine

import com.ixroto.base.shown
import com.belsato.cloudbirds.base.R
import com.ixroto.account.AccountModifyActivity
import com.ixroto.account.LoginActivity
import com.ixroto.base.data.sp.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AccountInfoActivityTest : MineTestSupport() {

    @Test
    fun logOutWipesTheLocalAccountAndOpensLogin() {
        val account = signedIn("13800138000")
        val activity = Robolectric.buildActivity(AccountInfoActivity::class.java).setup().get()
        assertEquals(account.id.toString(), activity.binding.mivUserId.tvContent.shown().text.toString())
        // No e-mail yet: its row opens binding one.
        activity.binding.mivEmail.shown().performClick()
        val bind = shadowOf(activity).nextStartedActivity
        assertEquals(AccountModifyActivity::class.java.name, bind.component?.className)
        // The default 0 passed to getIntExtra makes a missing jumpType extra fail the check
        // against 3.
        assertEquals(3, bind.getIntExtra("jumpType", 0))
        activity.binding.btnLoginOut.shown().performClick()
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.tv_sure).shown().performClick()
        // Logout completes asynchronously, so the started intents are polled until the login page
        // appears, and only then are the preferences read.
        waitFor("login page") {
            shadowOf(activity).nextStartedActivity?.component?.className == LoginActivity::class.java.name
        }
        assertEquals("", SharedPreferencesUtil.getString("token"))
        assertEquals("", SharedPreferencesUtil.getString("login"))
    }
}
