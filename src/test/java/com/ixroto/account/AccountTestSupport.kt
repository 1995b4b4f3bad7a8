package com.ixroto.account

import android.os.Looper
import android.widget.TextView
import cam.server.CamServer
import com.belsato.cloudbirds.base.R
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Runs the account screens against the stubs/ API server: started before each test and stopped
 * after it. The app reaches it through the cam.service.url setting.
 */
abstract class AccountTestSupport {
    lateinit var server: CamServer

    @Before
    fun startServer() {
        server = CamServer().start()
        // As the splash leaves it: the app was started, not restored after its process died.
        AppStatusManager.APP_STATUS = 1
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    fun waitFor(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** The text of the last toast the app showed (its own layout with tv_text). */
    fun lastToast(): String =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_text)?.text?.toString().orEmpty()

    /** An account on the server (with this password, "" for none), signed in on the app as the login screen leaves it. */
    fun signedIn(name: String, vararg thirds: Pair<String, String>, pwd: String = "secret12"): CamServer.Account {
        val account = server.addAccount(name, pwd)
        account.thirds.putAll(thirds)
        server.signIn(account)
        SharedPreferencesUtil.putString("token", account.token)
        SharedPreferencesUtil.putString("login", server.login(account).toJson())
        return account
    }
}
