/*
 * Opens the web screens of the app as a route does. Postcard.intent completes an ARouter postcard
 * against the route table and turns its destination and extras into the Intent that Robolectric
 * builds from. The tests check what the shadow WebView last loaded and call the object registered
 * under "webkit" directly. The camera test connects a FakeCamera through IpCamManager, collects
 * the type of every answer it sends, and counts keep-alive answers while the page is shown and
 * after it is destroyed. waitFor pumps the main looper and sleeps so worker threads can reply.
 */
package com.ixroto.web

import com.ixroto.base.shown
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cam.server.CamServer
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.contract.UrlLoader
import com.belsato.cloudbirds.ac.web.WebViewActivity
import com.belsato.own.app.OWN
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.control.LanSearchData
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import com.ixrelor.ipcam.lib.util.CMDUtil
import com.p2p.pppp_api.FakeCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/** The web screens as the app opens them by route, with the pages' calls through the "webkit" bridge. */
@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server, and stop()
     * ends it.
     */
    private val server = CamServer().start()
    private val page = "https://cloudstorgeweb.cam-service.example/cloudstorge/birds/suit?did=D1"

    init {
        // The app was started from its launcher (SplashActivity sets this).
        AppStatusManager.APP_STATUS = 1
    }

    @After
    fun stop() = server.stop()

    /** The intent ARouter builds for a route: its class from the route table, the extras given. */
    private fun Postcard.intent(): Intent {
        // completion has to run first, because it fills in destination from the route table.
        LogisticsCenter.completion(this)
        return Intent(RuntimeEnvironment.getApplication(), destination).putExtras(extras)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // The 30 s deadline is wall-clock time. Each round advances the main looper by 50 ms but
        // sleeps only 20 ms, so looper time runs ahead of real time.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun buyPageComesBackFromPaymentAndClosesWhenPaid() {
        val open = ARouter.getInstance().build("/web/WebActivity").withString("url", page)
            .withBoolean("payFinishShouldClose", true).intent()
        val web = Robolectric.buildActivity(WebActivity::class.java, open).setup().get()
        // lastLoadedUrl is the shadow's record of the most recent loadUrl, here the url extra that
        // was loaded at setup.
        assertEquals(page, shadowOf(web.webView).lastLoadedUrl)

        // The payment app returns through the deep link with the page to show next.
        val back = Intent(Intent.ACTION_VIEW, Uri.parse("cloudbirds://payback?url=https://pay.example/result?order=7&s=1"))
        val payBack = Robolectric.buildActivity(PayBackActivity::class.java, back).setup().get()
        assertTrue(payBack.isFinishing)
        assertEquals("https://pay.example/result?order=7&s=1", shadowOf(web.webView).lastLoadedUrl)

        (shadowOf(web.webView).getJavascriptInterface("webkit") as WebActivity.WebBridge).payResultPage()
        // idle() runs whatever the bridge call posted to the main looper, so isFinishing is read
        // after that work has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(web.isFinishing)
    }

    @Test
    fun halfPageHandsOverItsEventAndDeviceListPageLoadsOnceShown() {
        val open = ARouter.getInstance().build("/web/WebHalfActivity").withString("url", page)
            .withString("eventId", "E9").intent()
        val half = Robolectric.buildActivity(WebHalfActivity::class.java, open).setup().get()
        val bridge = shadowOf(half.webView).getJavascriptInterface("webkit") as WebHalfActivity.WebBridge
        // The eventId extra given to the route is what the page gets back through the bridge.
        assertEquals("E9", bridge.getEventId())
        half.binding.ivClose.shown().performClick()
        assertTrue(half.isFinishing)

        // The device list hands the page its url before the page has a view.
        val tab = ARouter.getInstance().build("/web/DeviceListWebFragment").navigation() as Fragment
        (tab as UrlLoader).loadUrl(page)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow runs the transaction at once, so the fragment's view, and with it the held
        // url, is loaded before the assertion.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        assertEquals(page, shadowOf((tab as DeviceListWebFragment).webView).lastLoadedUrl)
    }

    @Test
    fun olderCloudPageOpenedFromTheLiveViewKeepsTheBatteryCameraAwakeNoMoreOnceClosed() {
        val did = "TEST-000012-WEBVW"
        FakeCamera.install(did, "secret")
        val camera = CameraMate(1, "Garden", did, "secret", "37")
        OWN.own().cameras.add(camera)
        // The callback runs on IpCamManager's threads while the test reads the list, hence a
        // copy-on-write list.
        val types = CopyOnWriteArrayList<Int>()
        val answers = object : IpCamInterFace {
            override fun onConnect(response: P2p_Action_Response) {}
            override fun onCmdIn(response: P2p_Action_Response) { if (response.did == did) types.add(response.ret_CmdIn.ioCtrlType[0]) }
            override fun onVideo(response: P2p_Action_Response) {}
            override fun onCmdOut(response: P2p_Action_Response) {}
            override fun onLanSearch(list: ArrayList<LanSearchData>) {}
        }
        // An answer has the type of its request plus one, the same pairing as 816 asked and 817
        // answered below.
        val keepAlives = { types.count { it == CMDUtil.IOTYPE_KEEP_ALIVE_REQ + 1 } }
        IpCamManager.getInstance().setIpCamInterFace(answers)
        val open = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("did", did)
            .putExtra("title", "Cloud").putExtra("url", page).putExtra("isFromConnectScene", true)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, open).setup()
        try {
            // The live view it came from holds the connection; while shown the page keeps the camera awake.
            IpCamManager.getInstance().connect(did, "secret")
            waitFor("first keep-alive") { keepAlives() == 1 }
            web.pause().stop().destroy()
            // Advances the main looper by 55 s after the page is destroyed, so anything it had
            // scheduled would come due. The device-info request then acts as a marker: once its
            // answer (817) arrives, answers sent before it have had time to come in.
            ShadowLooper.idleMainLooper(55, TimeUnit.SECONDS)
            IpCamManager.getInstance().sendCmd(CMD_Head(did, 0, 816, ByteArray(4)))
            waitFor("device info") { 817 in types }
            // Still one: the only keep-alive is the one sent while the page was shown.
            assertEquals(1, keepAlives())
        } finally {
            // Undoes every registration so later tests meet no camera, listener or connection of
            // this one. destroy is skipped when the body already destroyed the activity.
            if (!web.get().isDestroyed) web.pause().stop().destroy()
            IpCamManager.getInstance().removeIpCamInterFace(answers)
            IpCamManager.getInstance().removeApi(did)
            OWN.own().cameras.remove(camera)
            FakeCamera.uninstall(did)
        }
    }
}
