/*
 * Runs IpCamManager against FakeCamera, with the test itself as the IpCamInterFace listener.
 * Connect states and command answers for this did go into two lists, and waitFor idles the main
 * looper until a lookup over them yields a value. Commands are CMD_Head objects with little-endian
 * payloads, and answers are matched by type. The frame tests attach a TextureCameraView to the
 * camera's P2P API and read what it reports.
 */
package com.ixrelor.ipcam.lib.control

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import com.ixrelor.ipcam.lib.util.DataTransUtil
import com.ixrelor.ipcam.lib.view.CameraOpenGLView
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.p2p.P2pConfig
import com.p2p.pppp_api.FakeCamera
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Calendar

/** The older screens' P2P layer against the fake camera: connect states, commands and answers, live frames. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IpCamManagerTest : IpCamInterFace {
    private val manager = IpCamManager.getInstance()
    private val did = "OLD-000001-ABCDE"
    /**
     * Connect states in arrival order; onConnect drops events for any other did.
     */
    private val connects = mutableListOf<Int>()
    /**
     * Every answer for this did is kept, so answer() returns the earliest one of a given type.
     */
    private val answers = mutableListOf<Ret_Cmd>()

    override fun onConnect(response: P2p_Action_Response) { if (response.did == did) connects.add(response.ret_Connect) }
    override fun onCmdIn(response: P2p_Action_Response) { if (response.did == did) answers.add(response.ret_CmdIn) }
    override fun onVideo(response: P2p_Action_Response) {}
    override fun onCmdOut(response: P2p_Action_Response) {}
    override fun onLanSearch(list: ArrayList<LanSearchData>) {}

    @Before
    fun setUp() {
        FakeCamera.install(did, "secret")
        manager.setIpCamInterFace(this)
        manager.initP2PApi(did, P2pConfig())
    }

    @After
    fun tearDown() {
        // The manager comes from getInstance, so the listener and the API are removed here before
        // the fake camera goes, leaving nothing of this test behind for the next one.
        manager.removeIpCamInterFace(this)
        manager.removeApi(did)
        FakeCamera.uninstall(did)
    }

    /**
     * Returns the first non-null value of get. The main looper is idled each round so callbacks
     * posted to it are delivered, and after 30 s the wait throws an AssertionError.
     */
    private fun <T> waitFor(what: String, get: () -> T?): T {
        val until = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what")
    }

    private fun answer(type: Int) = waitFor("answer $type") { answers.firstOrNull { it.ioCtrlType[0] == type } }

    private fun connected() {
        manager.connect(did, "secret")
        waitFor("connected") { connects.lastOrNull()?.takeIf { it == IpCamManager.CONNECTED } }
    }

    /**
     * Packs each int as four little-endian bytes, so le(0, 4) is 00 00 00 00 04 00 00 00.
     */
    private fun le(vararg ints: Int): ByteArray =
        ByteBuffer.allocate(ints.size * 4).order(ByteOrder.LITTLE_ENDIAN).apply { ints.forEach { putInt(it) } }.array()

    @Test
    fun connectsThenWrongPasswordStops() {
        connected()
        assertEquals(listOf(IpCamManager.CONNECTING, IpCamManager.CONNECTED), connects)
        manager.disConnect(did)

        connects.clear()
        manager.connect(did, "wrong")
        waitFor("wrong password") { connects.lastOrNull()?.takeIf { it == IpCamManager.WRONG_PASSWORD } }
        // The pause and second idle give any later state time to arrive, so the assertion checks
        // that WRONG_PASSWORD stays the last one.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(IpCamManager.WRONG_PASSWORD, connects.last())
    }

    @Test
    fun settingWrittenIsReadBackAndDayListed() {
        connected()
        manager.sendCmd(CMD_Head(did, 0, 804, le(0, 4)))
        assertEquals(0, DataTransUtil.byteArrayToInt_Little(answer(805).data, 0))
        manager.sendCmd(CMD_Head(did, 0, 806, le(0)))
        // The second int written with command 804, 4, is read back as the int at byte offset 8 of
        // answer 807.
        assertEquals(4, DataTransUtil.byteArrayToInt_Little(answer(807).data, 8))

        val now = Calendar.getInstance()
        // Calendar months start at 0, hence the + 1. For 9 March the payload is int 0, the year as
        // a short, then bytes 3 and 9, followed by 16 zero bytes.
        val day = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putInt(0)
            .putShort(now.get(Calendar.YEAR).toShort()).put((now.get(Calendar.MONTH) + 1).toByte())
            .put(now.get(Calendar.DAY_OF_MONTH).toByte()).array()
        manager.sendCmd(CMD_Head(did, 0, 792, day))
        val list = answer(793).data
        assertEquals(3, list[10].toInt())
        assertEquals(12, list[12 + 12 + 5].toInt())
    }

    @Test
    fun liveFramesReachTheView() {
        connected()
        val view = TextureCameraView(RuntimeEnvironment.getApplication())
        val api = manager.getP2pApi(did)
        api.setFrameChangeInterface(view)
        manager.useHardWayDecode(did, 2)
        manager.readVideo(did, true, 0, 0)
        manager.sendCmd(CMD_Head(did, 0, 1, ByteArray(16)))
        // The int at offset 4 of answer 2 is the 1280 that the view's videoWidth must match once
        // frames arrive.
        assertEquals(1280, DataTransUtil.byteArrayToInt_Little(answer(2).data, 4))
        waitFor("frames") { view.frameCount.takeIf { it >= 3 } }
        assertEquals(1280, view.videoWidth)
        manager.readVideo(did, false, 0, 0)
    }

    @Test
    fun playbackTimeReachesTheView() {
        connected()
        val times = mutableListOf<Long>()
        val view = TextureCameraView(RuntimeEnvironment.getApplication())
        view.setOpenGLCamraInterface(object : CameraOpenGLView.OpenGLCameraCallback {
            override fun onShowTimeScale(time: Long) { synchronized(times) { times.add(time) } }
            override fun onSnapshot(bitmap: Bitmap) {}
        })
        manager.getP2pApi(did).setFrameChangeInterface(view)
        manager.useHardWayDecode(did, 2)
        manager.readPlaybackVideo(did, true, 0)
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        val req = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(16).putInt(0)
            .putShort(noon.get(Calendar.YEAR).toShort()).put((noon.get(Calendar.MONTH) + 1).toByte())
            .put(noon.get(Calendar.DAY_OF_MONTH).toByte()).put(0).put(12).array()
        manager.sendCmd(CMD_Head(did, 0, 794, req))
        assertEquals(16, DataTransUtil.byteArrayToInt_Little(answer(795).data, 0))
        // noon keeps the current milliseconds, since only hour, minute and second are set.
        // Dividing and then multiplying by 1000 drops them, so 12:00:00.437 compares as
        // 12:00:00.000.
        assertEquals(noon.timeInMillis / 1000 * 1000, waitFor("playback time") { synchronized(times) { times.firstOrNull() } })
        manager.readPlaybackVideo(did, false, 0)
    }
}
