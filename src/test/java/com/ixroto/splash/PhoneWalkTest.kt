package com.ixroto.splash

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.ixroto.account.AccountTestSupport
import com.ixroto.base.utils.AesUtil
import com.p2p.pppp_api.FakeCamera
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The app on a phone of 360 x 740 dp, drawn with native graphics and followed by touches from its first screen: the
 * privacy screen and guide, the sign-in, the tabs, the device list, the live page and its settings.
 * On each screen every shown control must have a size, lie on the screen (or in a list that scrolls) and be what a
 * touch at its centre reaches; each step is a real touch at the centre of its control.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class PhoneWalkTest : AccountTestSupport() {
    private lateinit var screen: Activity

    private fun name(v: View) = if (v.id == View.NO_ID) v.javaClass.simpleName else v.resources.getResourceEntryName(v.id)

    private fun rect(v: View) = IntArray(2).let { v.getLocationOnScreen(it); Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    /** The screen's windows, the top one last: the activity, then the dialogs it shows. */
    private fun windows(): List<View> = listOf(screen.window.decorView) + ShadowDialog.getShownDialogs()
        .filter { d -> d.isShowing && generateSequence(d.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === screen } }
        .map { it.window!!.decorView }

    /** The control a touch at (x, y) reaches, picked as a ViewGroup dispatches it: the last child first. */
    private fun hit(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE || !rect(v).contains(x, y)) return null
        if (v is ViewGroup) for (i in v.childCount - 1 downTo 0) hit(v.getChildAt(i), x, y)?.let { return it }
        return v.takeIf { it.isClickable || it.hasOnClickListeners() }
    }

    private fun within(v: View, other: View) = generateSequence(v) { it.parent as? View }.any { it === other }

    /** Fails unless [v] has a size, lies on the screen or in a scrolling list, and a touch at its centre reaches it. */
    private fun assertReached(v: View) {
        val r = rect(v); val top = windows().last()
        val scrolls = generateSequence(v.parent as? View) { it.parent as? View }.any { it is androidx.recyclerview.widget.RecyclerView || it is android.widget.ScrollView || it is androidx.core.widget.NestedScrollView || it is androidx.viewpager.widget.ViewPager }
        val shows = (v as? TextView)?.text?.isNotBlank() == true || (v as? ImageView)?.drawable != null || v.background != null || v is ViewGroup && v.childCount > 0
        if (r.isEmpty) { if (shows) fail("${screen.javaClass.simpleName}: ${name(v)} is ${v.width}x${v.height} px"); return }
        if (!scrolls && !Rect(0, 0, 360, 740).contains(r)) fail("${screen.javaClass.simpleName}: ${name(v)} at $r is off the screen")
        val reached = hit(top, r.centerX(), r.centerY())
        if (!scrolls && (reached == null || !(within(reached, v) || within(v, reached))))
            fail("${screen.javaClass.simpleName}: a touch on ${name(v)} at $r reaches ${reached?.let { name(it) }}")
    }

    /** Checks every shown control of the top window. */
    private fun assertUsable() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // a frame: the layout of what the last step changed
        fun controls(v: View): List<View> = if (!v.isShown) emptyList() else
            (if (v.hasOnClickListeners() || v is EditText) listOf(v) else emptyList()) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { controls(g.getChildAt(it)) } } ?: emptyList())
        controls(windows().last()).forEach(::assertReached)
    }

    /** The shown view with this id or text in the top window. */
    private fun find(what: Any): View {
        fun go(v: View): View? = if (!v.isShown || !v.getGlobalVisibleRect(Rect())) null else if (what is Int && v.id == what || what is String && (v as? TextView)?.text?.toString() == what) v
            else (v as? ViewGroup)?.let { g -> (g.childCount - 1 downTo 0).firstNotNullOfOrNull { go(g.getChildAt(it)) } }
        var found: View? = null
        waitFor("$what on ${screen.javaClass.simpleName}") { found = go(windows().last()); found != null }
        return found!!
    }

    /** Touches the control (or the row that holds this text) at its centre, as a finger does. */
    private fun touch(what: Any) {
        val v = find(what).let { f -> generateSequence(f) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: f }
        assertReached(v)
        val root = windows().last(); val r = rect(v); val at = rect(root); val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (r.centerX() - at.left).toFloat(), (r.centerY() - at.top).toFloat(), 0))
    }

    /** Waits for the screen to start the next one and opens it. */
    private fun next(): Activity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: android.content.Intent? = null
        waitFor("a screen after ${screen.javaClass.simpleName}") { intent = shadowOf(screen).nextStartedActivity ?: app.nextStartedActivity; intent != null }
        @Suppress("UNCHECKED_CAST")
        screen = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
        return screen
    }

    private fun id(name: String) = screen.resources.getIdentifier(name, "id", screen.packageName)

    @Test
    fun fromTheFirstScreenEveryControlOnTheWayIsReachedByATouch() {
        server.deviceCipher = java.util.function.Function { AesUtil.encrypt(it, "YOUR_AES_KEY_16B") } // as the app reads the device list
        val account = server.addAccount("walk@example.com", "secret12")
        server.addDevice(account, "WALK-000001-AAAAA", "Front door", "1")
        FakeCamera.install("WALK-000001-AAAAA", "")
        screen = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val guide = next() // which opens the privacy screen over itself
        next(); assertUsable(); touch(id("tv_sure"))
        screen = guide
        find(id("tv_jump")); assertUsable(); touch(id("tv_jump"))
        next()
        (find(id("account_et")) as EditText).setText("walk@example.com")
        (find(id("password_et")) as EditText).setText("secret12")
        assertUsable(); touch(id("btn_login"))
        next()
        find("Front door"); assertUsable()
        for (tab in listOf("rb_news", "rb_playback", "rb_mine", "rb_main")) { touch(id(tab)); waitFor(tab) { find(id(tab)).let { (it as android.widget.CompoundButton).isChecked } }; assertUsable() }
        touch("Front door")
        next(); find(id("iv_right")); assertUsable(); touch(id("iv_right"))
        next(); find(id("tv_device_name")); assertUsable()
    }

    @Test
    fun aSignedOutUserWhoLeavesAndComesBackDuringTheSplashWaitStillGetsTheGuide() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        splash.pause().stop().restart().start().resume()
        screen = splash.get()
        assertEquals(GuideActivity::class.java, next().javaClass)
    }
}
