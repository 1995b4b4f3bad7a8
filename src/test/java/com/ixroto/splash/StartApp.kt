/*
 * Drives the first screens of the app under Robolectric against one CamServer, which the companion
 * starts before any test and stops after all of them. Both tests share that server's accounts and
 * devices. Each test builds an activity and calls waitForStart, which pumps the paused main looper
 * until the activity asks to start another; the intent it returns builds the next screen. The
 * signed-in test seeds the token and login record before it builds the splash. show prints each
 * screen's texts and view tree to standard output.
 */
package com.ixroto.splash

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cam.server.CamServer
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.AesUtil
import com.ixroto.main.TabActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/**
 * The README's start command: Robolectric creates App (with the stubs/ API server running) and
 * launches SplashActivity; this follows the screens a user sees on a fresh install (splash, guide,
 * privacy) and prints what each one shows.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class StartApp {
    companion object {
        /**
         * Both tests use this one server, and nothing here removes an account once it is added.
         */
        val server = CamServer()

        @JvmStatic
        @BeforeClass
        fun startServer() {
            // Both ciphers are set before start(), so they are in place before any request
            // arrives.
            server.domainCipher = java.util.function.Function { AesUtil.encrypt(it, "AES_KEY_PLACEHOLDER") }
            server.deviceCipher = java.util.function.Function { AesUtil.encrypt(it, "YOUR_AES_KEY_16B") }
            server.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @Test
    fun freshInstallShowsSplashGuideAndPrivacy() {
        // setup() runs create, start and resume, but work the activity posts waits in the paused
        // main looper until it is idled.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("Splash", splash)
        // With no token the splash waits two seconds, then opens the guide.
        val guideIntent = waitForStart(splash)
        assertEquals(GuideActivity::class.java.name, guideIntent.component?.className)
        val guide = Robolectric.buildActivity(GuideActivity::class.java, guideIntent).setup().get()
        show("Guide", guide)
        // The privacy policy has not been agreed: the guide opens the privacy screen over itself.
        val privacyIntent = waitForStart(guide)
        assertEquals("com.ixroto.account.PrivacyActivity", privacyIntent.component?.className)
        // The class is looked up by the name in the intent and cast to Class<Activity> without a
        // check.
        val privacy = Robolectric.buildActivity(Class.forName(privacyIntent.component!!.className) as Class<Activity>, privacyIntent).setup().get()
        show("Privacy", privacy)
    }

    @Test
    fun loggedInStartShowsTheTabsWithTheAccountsDevices() {
        // The account is signed in on the server directly, and its token and login answer are
        // written to preferences, so the splash starts as signed in.
        val account = server.addAccount("start@example.com", "x")
        server.addDevice(account, "DEMO-000001-ABCDE", "Front door", "1")
        SharedPreferencesUtil.putString("token", server.signIn(account))
        SharedPreferencesUtil.putString("login", server.login(account).toJson())
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        show("Splash", splash)
        // With a token the splash asks for its ad (none), then opens the tabs.
        val tabIntent = waitForStart(splash)
        assertEquals(TabActivity::class.java.name, tabIntent.component?.className)
        val tabs = Robolectric.buildActivity(TabActivity::class.java, tabIntent).setup().get()
        // Up to 400 rounds of 100 ms of looper time and 50 ms of real sleep, which is at most 20 s
        // asleep. return@repeat only ends the current round: once the text shows, the rounds left
        // still run but each returns at once.
        repeat(400) {
            if ("Front door" in visibleTexts(tabs.window.decorView)) return@repeat
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        show("Tabs", tabs)
        // This is checked again because the loop ends without failing when the text never shows.
        assertTrue("Front door" in visibleTexts(tabs.window.decorView))
    }

    /** Runs the main looper (and lets the app's worker threads answer) until the activity starts another. */
    private fun waitForStart(from: Activity): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // nextStartedActivity removes the intent it returns, so each start is seen once. The
        // activity's record is read first and the application's second, which catches a start made
        // through the application context.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            (shadowOf(from).nextStartedActivity ?: app.nextStartedActivity)?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("${from.javaClass.simpleName} started nothing")
    }

    /**
     * Only shown views are walked, and a hidden parent hides its whole subtree. Blank texts are
     * dropped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tree(view: View, depth: Int, out: StringBuilder) {
        // Views deeper than 8 levels are left out of the printout. runCatching turns an id that
        // has no resource entry, for which getResourceEntryName throws, into no name.
        if (!view.isShown || depth > 8) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val extra = when (view) {
            is RecyclerView -> " items=${view.adapter?.itemCount ?: 0}"
            is TextView -> " \"${view.text}\""
            else -> ""
        }
        out.append("  ".repeat(depth)).append(view.javaClass.simpleName).append(id?.let { " #$it" } ?: "").append(extra).append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) tree(view.getChildAt(i), depth + 1, out)
    }

    private fun show(screen: String, activity: Activity) {
        val out = StringBuilder("=== $screen (${activity.javaClass.name})\nvisible texts: ${visibleTexts(activity.window.decorView)}\n")
        tree(activity.window.decorView, 0, out)
        println(out)
    }
}
