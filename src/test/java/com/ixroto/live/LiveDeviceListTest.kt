package com.ixroto.live

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import cam.server.CamServer
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.shown
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.AesUtil
import com.ixroto.live.fragment.LiveFragment
import com.ixroto.main.TabActivity
import com.p2p.pppp_api.FakeCamera
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ppcs.sdk.P2pSDK

/**
 * What the live page tests share: the stubs/ API server, a fake camera [did] of an account, the device list
 * (TabActivity) that opens the live page (/live/LiveActivity -> LiveFragment, which picks the page for the
 * device type), and the page shown.
 */
abstract class LiveDeviceListTest(protected val did: String) {
    protected val server = CamServer().start()
    protected lateinit var camera: FakeCamera

    init {
        server.deviceCipher = java.util.function.Function { AesUtil.encrypt(it, "YOUR_AES_KEY_16B") }
        AppStatusManager.APP_STATUS = 1
    }

    @Before
    fun setUp() {
        camera = FakeCamera.install(did, "")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    }

    @After
    fun tearDown() {
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
        server.stop()
    }

    protected fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    protected fun texts(v: View): List<TextView> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs in an account holding the camera as [type] (with these server fields) and opens the tabs once the list shows the camera [status] (a battery camera sleeps until its live page wakes it). */
    protected fun openTabs(type: String, vararg fields: Pair<String, Any>, status: String = "Online"): TabActivity {
        val account = server.addAccount("live@example.com", "x")
        server.addDevice(account, did, "Porch", type).putAll(fields)
        SharedPreferencesUtil.putString("token", server.signIn(account))
        SharedPreferencesUtil.putString("login", server.login(account).toJson())
        val tabs = Robolectric.buildActivity(TabActivity::class.java).setup().get()
        waitFor("the camera $status in the list") { texts(tabs.window.decorView).map { it.text.toString() }.containsAll(listOf("Porch", status)) }
        return tabs
    }

    /** Taps the camera in the device tab: the live page it opens. */
    protected fun openFromDeviceList(type: String, vararg fields: Pair<String, Any>, status: String = "Online"): LiveActivity =
        Robolectric.buildActivity(LiveActivity::class.java, openTabs(type, *fields, status = status).tapCamera()).setup().get()

    /** Taps the camera in the device tab: the intent of the live page it starts. */
    protected fun TabActivity.tapCamera(): Intent {
        val name = texts(window.decorView).first { it.text == "Porch" }
        generateSequence<View>(name) { it.parent as? View }.first { it.hasOnClickListeners() }.shown().performClick()
        var next: Intent? = null
        waitFor("the live page to start") {
            next = shadowOf(this).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            next != null
        }
        return next!!
    }

    protected inline fun <reified T : Fragment> LiveActivity.page(): T {
        var page: T? = null
        waitFor("the ${T::class.java.simpleName}") {
            val live = supportFragmentManager.fragments.filterIsInstance<LiveFragment>().singleOrNull()
            page = live?.childFragmentManager?.fragments?.filterIsInstance<T>()?.singleOrNull()
            page?.isVisible == true
        }
        return page!!
    }
}
