package com.ixroto.live

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.live.R
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
import com.p2p.pppp_api.FakeCamera
import com.sdk.bean.Device
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ppcs.sdk.P2pSDK
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus

/**
 * TF-card playback against the fake camera: the list page, opened from a live page whose camera
 * is connected, asks the camera for today's recordings and shows one row for each (the fake camera
 * records at 8, 12 and 18 o'clock every day).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayBackListActivityTest {
    private val did = "TEST-000011-PLAYB"

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        FakeCamera.install(did, "secret")
        P2pSDK.getInstance().initP2p(RuntimeEnvironment.getApplication())
        // As the live page leaves it: the camera connected and logged in.
        P2pSDK.getInstance().connect(Device().apply { did = this@PlayBackListActivityTest.did; pwd = "secret"; type = "1" })
        waitFor("camera logged in") {
            P2pSDK.getInstance().getDevice(did)?.loginStatus == ConnectStatus.CONNECT_LOGIN_SUCCESS
        }
    }

    @After
    fun tearDown() {
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun todaysRecordingsAreListed() {
        val info = DeviceInfo().apply {
            did = this@PlayBackListActivityTest.did
            pwd = "secret"
            devType = "1"
            devName = "Porch"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayBackListActivity::class.java)
            .putExtra("deviceInfo", info).putExtra("nowChannel", 0).putExtra("viewChannel", 0)
        val controller = Robolectric.buildActivity(PlayBackListActivity::class.java, intent).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_playback_list)
        waitFor("the day's recordings") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, list.visibility)
        controller.pause().stop().destroy()
    }
}
