/*
 * Stores two devices in the Room database, each backed by its own fake camera, and opens
 * FourLiveActivity with no intent extras, so the page works only from what is stored. The test
 * waits until both devices have logged in and both of the first two tiles carry a did tag and have
 * rendered frames. It then checks that the tags cover both dids and that each tile has room for
 * its picture. tearDown disconnects the SDK before removing the fake cameras.
 */
package com.ixroto.live

import com.belsato.cloudbirds.live.R
import com.ixroto.base.shown
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.live.view.FourLiveView
import com.p2p.pppp_api.FakeCamera
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ppcs.sdk.P2pSDK

/**
 * Four devices at once: the page takes the stored devices, connects each fake camera and streams
 * each into its own tile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class FourLiveActivityTest {
    private val dids = listOf("TEST-000012-FOURA", "TEST-000013-FOURB")

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        dids.forEach { FakeCamera.install(it, "secret") }
        P2pSDK.getInstance().initP2p(RuntimeEnvironment.getApplication())
        dids.forEachIndexed { i, d ->
            RoomDataBase.insertDeviceInfo(DeviceInfo().apply { did = d; pwd = "secret"; devType = "1"; devName = "Cam$i" })
        }
        // The page reads the stored devices when it starts, so both rows must be readable before
        // any test opens it.
        waitFor({ "devices stored" }) { dids.all { RoomDataBase.getDeviceInfo(it) != null } }
    }

    @After
    fun tearDown() {
        P2pSDK.getInstance().disConnectAll()
        dids.forEach { FakeCamera.uninstall(it) }
    }

    /**
     * what is evaluated only on timeout, so building its state dump costs nothing while polling.
     */
    private fun waitFor(what: () -> String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: ${what()}")
            // The page connects after a short delay: let the main looper's clock run with real time.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    @Test
    fun storedDevicesGoLiveInTheirTiles() {
        val controller = Robolectric.buildActivity(FourLiveActivity::class.java).setup()
        val tiles = listOf(R.id.flv1, R.id.flv2).map { controller.get().findViewById<FourLiveView>(it) }
        // On timeout the message lists each device's status and login status, and each tile's tag
        // and frame count, to show which side stalled.
        waitFor({
            "both cameras live: " + dids.map { P2pSDK.getInstance().getDevice(it)?.let { d -> "${d.status}/${d.loginStatus}" } } +
                tiles.map { "${it.getTag(R.id.tv_hp_battery)} ${it.ipc_video_panel?.videoRender?.videoMedia?.frameCount}" }
        }) {
            // Both conditions must hold in the same round: every device logged in, and every tile
            // tagged and showing frames. A tile with no video panel counts as zero frames.
            dids.all { P2pSDK.getInstance().getDevice(it)?.loginStatus == ConnectStatus.CONNECT_LOGIN_SUCCESS } &&
                tiles.all { tile ->
                    tile.getTag(R.id.tv_hp_battery) != null && (tile.ipc_video_panel?.videoRender?.videoMedia?.frameCount ?: 0) > 0
                }
        }
        // Each tile's tag under R.id.tv_hp_battery is a did. Comparing sets checks that every
        // stored device got a tile, in any order.
        assertEquals(dids.toSet(), tiles.map { it.getTag(R.id.tv_hp_battery) }.toSet())
        // Each stored device's tile has room for its picture.
        tiles.forEach { assertTrue(it.shown().width > 0 && it.ipc_video_panel!!.height > 0) }
        // The lifecycle is run to destroy before tearDown disconnects the cameras.
        controller.pause().stop().destroy()
    }
}
