/*
 * Deletes the signed-in account through SafeActivity and then LogoutActivity. The confirm button
 * on the first screen starts the second, which is built from that same intent. Confirming the
 * dialog there must remove the account on the fake server, clear the local token and open login.
 */
package com.ixroto.mine

import com.ixroto.base.shown
import android.view.View
import com.belsato.cloudbirds.base.R
import com.ixroto.account.LoginActivity
import com.ixroto.base.data.sp.SharedPreferencesUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SafeActivityTest : MineTestSupport() {

    @Test
    fun deletingTheAccountRemovesItOnTheServerAndOpensLogin() {
        signedIn("me@mail.com")
        val safe = Robolectric.buildActivity(SafeActivity::class.java).setup().get()
        safe.binding.acSafeSure.shown().performClick()
        val next = shadowOf(safe).nextStartedActivity
        assertEquals(LogoutActivity::class.java.name, next.component?.className)
        // Building from the captured intent keeps whatever extras SafeActivity put on it.
        val logout = Robolectric.buildActivity(LogoutActivity::class.java, next).setup().get()
        logout.binding.acDeleteSure.shown().performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).shown().performClick()
        waitFor("login page") { shadowOf(logout).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
        assertNull(server.find("me@mail.com"))
        assertEquals("", SharedPreferencesUtil.getString("token"))
    }
}
