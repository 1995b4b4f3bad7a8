package com.ixroto.live

import android.content.Intent
import android.os.Looper
import android.view.View
import cam.server.CamServer
import com.ixroto.base.app.App
import com.ixroto.base.shown
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.AesUtil
import com.ixroto.live.fragment.AiSmartAnalysisFragment
import com.ixroto.live.fragment.LiveFragment
import com.ixroto.live.fragment.SingleLiveFragment
import com.p2p.pppp_api.FakeCamera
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
import ppcs.sdk.P2pSDK

/**
 * AI smart analysis of a snapshot: from the single-lens live page the snapshot is taken, sent up to
 * the stubs/ API server and described there; the analysis page shows the description, and the
 * device has one free description less.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AiSmartAnalysisTest {
    private val server = CamServer().start()
    private val did = "TEST-000031-AISNAP"

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        // The live page and the analysis page seal the did with keys of their own
        server.ai.didDecoder = java.util.function.Function { s ->
            listOf("YOUR_AES_KEY_16B", "AES_KEY_PLACEHOLDER").map { AesUtil.decrypt(s, it) }.first { it == did }
        }
        // The public host as the splash's domain list sets it
        URLConfig.PUBLIC_API = "https://version.cam-service.example"
        FakeCamera.install(did, "secret")
        P2pSDK.getInstance().initP2p(App.app)
    }

    @After
    fun tearDown() {
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
        server.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(1200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** From the single-lens live page, takes a snapshot and starts its analysis: the live page. */
    private fun analyseASnapshot(): LiveActivity {
        // What the device list keeps of a device whose services offer the free AI description
        DeviceInfoSp.setDeviceIsSupportAiAnalysis(did, true, true)
        val device = DeviceInfo().apply { did = this@AiSmartAnalysisTest.did; pwd = "secret"; devType = "1"; devName = "Yard" }
        val live = Robolectric.buildActivity(
            LiveActivity::class.java, Intent(App.app, LiveActivity::class.java).putExtra("deviceInfo", device)
        ).setup().get()
        var page: SingleLiveFragment? = null
        waitFor("the live picture") {
            page = live.liveFragment().childFragmentManager.fragments.filterIsInstance<SingleLiveFragment>().singleOrNull()
            page?.isVisible == true && page!!.binding.ipcVideoPanel.isHaveImage
        }
        val single = page!!
        single.binding.iSpMenu.tvAiSmart.shown().performClick()
        val snap = single.binding.inSnapshotAiSmartAnalysis
        waitFor("the snapshot view with the live picture") { snap.root.isShown && snap.ipcOneVideoPanel.isHaveImage }

        snap.llSnapshotAnalysis.shown().performClick()
        return live
    }

    private fun LiveActivity.liveFragment() = supportFragmentManager.fragments.filterIsInstance<LiveFragment>().single()

    /** Waits for the analysis page to show [panel] of it. */
    private fun LiveActivity.analysisShowing(panel: (AiSmartAnalysisFragment) -> View): AiSmartAnalysisFragment {
        var analysis: AiSmartAnalysisFragment? = null
        waitFor("the analysis page's panel") {
            analysis = liveFragment().childFragmentManager.fragments.filterIsInstance<AiSmartAnalysisFragment>().singleOrNull()
            analysis?.isVisible == true && panel(analysis!!).visibility == View.VISIBLE
        }
        return analysis!!
    }

    @Test
    fun aSnapshotIsDescribedByTheServer() {
        val analysis = analyseASnapshot().analysisShowing { it.binding.llAnalysisResults }
        assertEquals(1, server.ai.pictures.size)
        assertEquals("A 1280x720 picture, dark all over", analysis.binding.tvDescription.shown().text.toString())
        assertEquals(2, server.ai.freeLeft[did])
    }

    @Test
    fun aSnapshotThatCannotBeSentUpEndsInTheNoResultPanel() {
        server.handlers["/public/support/uploadImages"] = CamServer.Handler { throw java.io.IOException("the upload is refused") }
        analyseASnapshot().analysisShowing { it.binding.llNoAnalysisResults }
        // Nothing went up, so nothing was described and no free description was used
        assertEquals(null, server.ai.freeLeft[did])
    }
}
