package com.ixroto.live

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.live.R as LiveR
import com.belsato.cloudbirds.res.R as ResR
import com.ixroto.base.shown
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.live.fragment.FourLiveFragment
import com.ixroto.live.fragment.LiveFragment
import com.p2p.pppp_api.FakeCamera
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowLooper
import ppcs.sdk.P2pSDK
import ppcs.sdk.cmd.CMD
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus

/**
 * The live page of a four-lens camera: it binds its four pages and stays open, goes live in its tiles, and a
 * pick in the quality menu relabels the page, restarts live on the chosen stream and keeps the choice for the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FourLiveFragmentTest {
    private val did = "TEST-000014-FOURL"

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

    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: ${what()}")
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun openPage(): FourLiveFragment {
        val info = DeviceInfo().apply { did = this@FourLiveFragmentTest.did; pwd = "secret"; devType = "101"; devName = "Yard" }
        val intent = Intent(RuntimeEnvironment.getApplication(), LiveActivity::class.java).putExtra("deviceInfo", info)
        val controller = Robolectric.buildActivity(LiveActivity::class.java, intent).setup()
        val live = controller.get().supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single()
        var four: FourLiveFragment? = null
        waitFor({ "four-lens page shown: ${live.childFragmentManager.fragments}" }) {
            four = live.childFragmentManager.fragments.filterIsInstance<FourLiveFragment>().firstOrNull { it.isAdded && it.viewBingIsInit() }
            four != null
        }
        return four!!
    }

    /** A finger's double tap in the middle of the view: two taps of 50 ms, 100 ms apart. */
    private fun View.doubleTap() {
        val t = SystemClock.uptimeMillis()
        for ((time, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(if (time < 150) t else t + 150, t + time, action, width / 2f, height / 2f, 0)
            dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun everyPageGetsItsZoomButtonsAndThePageStaysOpen() {
        val page = openPage()
        // Half a second after it opens, the page wires the zoom buttons of each of its four pages.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        val lenses = page.binding.run { listOf(ipcVideoOne, ipcVideoTwo, ipcVideoThree, ipcVideoFour) }
        for (i in 0 until 4) {
            // A double tap on a lens opens its page in the big view.
            lenses[i].shown().doubleTap()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertTrue(page.nowVideoPanelIsBig && page.binding.vpLiveFour.shown().currentItem == i)
            val scale = page.pageAdapter.getScaleView(i)
            // Holding the page's zoom-in steps the zoom up each second; past 5x the reset button stands in for the label.
            val zoomIn = scale.findViewById<View>(LiveR.id.iv_zoom_add).shown()
            zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
            zoomIn.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
            scale.findViewById<View>(LiveR.id.iv_zoom_reset).shown().performClick()
            assertEquals("1x", scale.findViewById<TextView>(LiveR.id.tv_zoom).shown().text.toString())
            // A double tap on the page, back at 1x, brings the four lenses back.
            (scale.parent as View).doubleTap()
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            assertFalse(page.nowVideoPanelIsBig)
        }
        assertTrue(page.isAdded && !page.requireActivity().isFinishing)
    }

    @Test
    fun aHoldToTalkPressTheSystemCancelsEndsTalk() {
        DeviceInfoSp.setDeviceSpeakMod(did, 1)
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val call = openPage().binding.iSpMenu.tvCall
        waitFor({ "the talk button enabled" }) { call.isShown && call.isEnabled }
        call.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(call.isSelected)
        call.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        assertFalse(call.isSelected)
    }

    @Test
    fun qualityPickRestartsLiveOnTheChosenStream() {
        val page = openPage()
        val frames = { page.binding.ipcVideoOne.videoRender.videoMedia.frameCount }
        waitFor({ "camera live: ${P2pSDK.getInstance().getDevice(did)?.loginStatus}, ${frames()} frames" }) {
            P2pSDK.getInstance().getDevice(did)?.loginStatus == ConnectStatus.CONNECT_LOGIN_SUCCESS && frames() > 0
        }
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(ResR.string.sd), page.binding.iDevInfo.tvVideoQuality.shown().text.toString())

        page.binding.iDevInfo.tvVideoQuality.shown().performClick()
        ShadowLooper.idleMainLooper()
        val menu = Shadows.shadowOf(app).latestPopupWindow.contentView
            .findViewById<RecyclerView>(com.belsato.cloudbirds.base.R.id.rv_menu)
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        menu.layout(0, 0, 600, 600)
        assertEquals(2, menu.adapter!!.itemCount) // HD, SD
        menu.findViewHolderForAdapterPosition(0)!!.itemView.shown().performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(Shadows.shadowOf(app).latestPopupWindow.isShowing)

        assertEquals(app.getString(ResR.string.hd), page.binding.iDevInfo.tvVideoQuality.text.toString())
        assertEquals(CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, page.viewMode.streamResolution)
        // Live was started again with the pick, which keeps it for the device.
        assertEquals(1, DeviceInfoSp.getLiveHdType(did))
        val before = frames()
        waitFor({ "frames after the pick: ${frames()}" }) { frames() > before + 5 }
        // Left running: pausing saves each tile's picture, which a TextureView draws only on a device.
    }
}
