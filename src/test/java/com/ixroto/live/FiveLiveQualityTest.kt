/*
 * Opens LiveActivity for a device of type 83 backed by a fake camera, finds the five-lens fragment
 * anywhere in the fragment tree, and waits until its first lens renders frames. It checks that
 * three of the lens views have a size, then opens the quality popup from the SD label. The popup's
 * list is laid out by hand so its rows exist, and the HD row is clicked. Afterwards it checks the
 * view model's resolution, the label, the HD type stored for the device, and that frames keep
 * arriving after the restart.
 */
package com.ixroto.live

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.res.R
import com.ixroto.base.shown
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.live.fragment.FiveLiveFragment
import com.p2p.pppp_api.FakeCamera
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD

/**
 * A five-lens camera: the live page streams it, and picking HD in the quality menu restarts the
 * stream at the high resolution, shows "HD", keeps the choice for the device and streams on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FiveLiveQualityTest {
    private val did = "TEST-000021-FIVEA"

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        FakeCamera.install(did, "secret")
        P2pSDK.getInstance().initP2p(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
    }

    /**
     * Returns the first non-null result of value, so the caller gets the found object back.
     * Yes-or-no conditions become true or null through takeIf. The message is a lambda, so it
     * describes the state at the moment of the timeout.
     */
    private fun <T> waitFor(what: () -> String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 30000
        while (true) {
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: ${what()}")
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * A depth-first search: a fragment that is a FiveLiveFragment is returned itself, otherwise
     * its children are searched in order and the first hit wins.
     */
    private fun Fragment.findFive(): FiveLiveFragment? =
        this as? FiveLiveFragment ?: childFragmentManager.fragments.firstNotNullOfOrNull { it.findFive() }

    /**
     * Reads only the first lens's frame count, which the test uses to tell whether the stream is
     * flowing.
     */
    private fun FiveLiveFragment.frames() = binding.ipcVideoOne.videoRender.videoMedia.frameCount

    @Test
    fun choosingHdRestartsTheFiveLensStreamAtHighResolution() {
        val app = RuntimeEnvironment.getApplication()
        val device = DeviceInfo().apply { did = this@FiveLiveQualityTest.did; pwd = "secret"; devType = "83"; devName = "Five" }
        val controller = Robolectric.buildActivity(
            LiveActivity::class.java, Intent(app, LiveActivity::class.java).putExtra("deviceInfo", device)
        ).setup()
        val five = waitFor({ "five-lens page shown" }) {
            // takeIf on isResumed keeps polling until the fragment is resumed, not merely added.
            controller.get().supportFragmentManager.fragments.firstNotNullOfOrNull { it.findFive() }?.takeIf { it.isResumed }
        }
        waitFor({ "live frames: ${five.frames()}" }) { (five.frames() > 0).takeIf { it } }

        // The five lenses' pictures have room on the page.
        five.binding.run { listOf(ipcVideoOne, ipcVideoTwo, ipcVideoFive) }.forEach { assertTrue(it.shown().width > 0 && it.height > 0) }
        assertEquals(app.getString(R.string.sd), five.binding.iDevInfo.tvVideoQuality.shown().text.toString())
        five.binding.iDevInfo.tvVideoQuality.shown().performClick()
        // The quality menu is a PopupWindow, so it is reached through the application shadow's
        // latest popup rather than through the activity's views.
        val menu = shadowOf(app).latestPopupWindow.contentView.findViewById<RecyclerView>(
            com.belsato.cloudbirds.base.R.id.rv_menu
        )
        // Robolectric does not lay out the popup's content, so the RecyclerView is measured at 720
        // px wide and laid out by hand. Without this it has no child rows to search.
        menu.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        menu.layout(0, 0, 720, menu.measuredHeight)
        val items = (0 until menu.childCount).map { menu.getChildAt(it) }
        // The HD row is found by comparing its label with the string resource, not by its
        // position.
        items.first { it.findViewById<TextView>(com.belsato.cloudbirds.base.R.id.tv_menu)?.text == app.getString(R.string.hd) }
            .shown().performClick()

        assertEquals(CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, five.viewMode.streamResolution)
        assertEquals(app.getString(R.string.hd), five.binding.iDevInfo.tvVideoQuality.text.toString())
        assertEquals(1, DeviceInfoSp.getLiveHdType(did))
        // The count is taken after the switch, so the final wait needs frames that arrived after
        // the restart.
        val before = five.frames()
        waitFor({ "frames after the switch" }) { (five.frames() > before).takeIf { it } }
        controller.pause().stop().destroy()
    }
}
