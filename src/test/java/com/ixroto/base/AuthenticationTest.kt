package com.ixroto.base

import android.os.Looper
import com.google.gson.Gson
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.bean.base.BaseRepo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.httpRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A server answer that the session is gone (-3, 11050-11052) forces a new login. */
@RunWith(RobolectricTestRunner::class)
class AuthenticationTest {

    private fun answer(json: String): BaseRepo<Any> {
        @Suppress("UNCHECKED_CAST")
        return Gson().fromJson(json, BaseRepo::class.java) as BaseRepo<Any>
    }

    /** Runs one request whose server answer is json; true when its error callback ran. */
    private fun request(json: String): Boolean {
        var failed = false
        var done = false
        httpRequest({ answer(json) }, { }, { _, _ -> failed = true }, { done = true })
        repeat(3000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done) return failed
            Thread.sleep(10)
        }
        throw AssertionError("request did not complete")
    }

    @Test
    fun loggedOutAnswersOpenTheLoginPrompt() {
        for (code in listOf("-3", "11050", "11051", "11052")) {
            assertFalse(request("""{"status":"$code","message":"gone"}"""))
            val started = shadowOf(App.app).nextStartedActivity
            assertEquals(AuthenticationActivity::class.java.name, started.component?.className)
            assertEquals(code, started.getStringExtra("ERROR_CODE"))
        }
        // Any other error goes back to the caller and opens nothing.
        assertTrue(request("""{"status":"10003","message":"busy"}"""))
        assertEquals(null, shadowOf(App.app).nextStartedActivity)
    }

    @Test
    fun promptClearsTheSessionAndOffersOnlyLogin() {
        SharedPreferencesUtil.putString("token", "t1")
        // The app is running (SplashActivity has set the status), as it is when a request fails.
        AppStatusManager.APP_STATUS = 1
        val intent = android.content.Intent(App.app, AuthenticationActivity::class.java).putExtra("ERROR_CODE", "11051")
        val activity = Robolectric.buildActivity(AuthenticationActivity::class.java, intent).setup().get()
        assertEquals("", SharedPreferencesUtil.getString("token"))
        assertEquals(
            activity.getString(com.belsato.cloudbirds.base.R.string.your_last_login_be_lose),
            activity.binding.tvContent.shown().text.toString()
        )
        // Back is ignored: only the sure button leaves.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
    }
}
