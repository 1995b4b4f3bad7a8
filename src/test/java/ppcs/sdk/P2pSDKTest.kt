/*
 * Exercises the singleton P2pSDK against a FakeCamera that is installed for one device id before
 * each test. Callbacks running on the SDK's threads feed two blocking queues: statuses for connect
 * states, and answers for pairs of command type and parsed command. Tests wait on these queues in
 * polls of 30 s. setUp registers the callbacks after initP2p. tearDown removes them, disconnects
 * everything and uninstalls the camera, so the next test starts with no session. Answers are
 * matched by their numeric type alone.
 */
package ppcs.sdk

import android.app.Application
import com.p2p.pppp_api.FakeCamera
import com.sdk.bean.Device
import com.sdk.media.rander.VideoRender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ppcs.sdk.cmd.CMD
import ppcs.sdk.cmd.STimeDay
import ppcs.sdk.interfaces.CmdCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus
import ppcs.sdk.interfaces.LiveInfoCallBack
import ppcs.sdk.interfaces.PlayBackTimeStampCallBack
import java.util.Calendar
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The P2P layer against the fake camera: connect and login, commands and their answers, live frames. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class P2pSDKTest {
    /**
     * The SDK outlives each test instance. That is why tearDown removes this instance's callbacks:
     * otherwise later events would still reach these queues.
     */
    private val sdk = P2pSDK.getInstance()
    private val did = "TEST-000001-ABCDE"
    private val statuses = LinkedBlockingQueue<ConnectStatus>()
    private val answers = LinkedBlockingQueue<Pair<Int, Any>>()
    private val connectCallBack = DeviceConnectCallBack { _, status, _ -> statuses.add(status) }
    private val cmdCallBack = CmdCallBack { _, type, cmd -> answers.add(type to cmd) }

    @Before
    fun setUp() {
        FakeCamera.install(did, "secret")
        sdk.initP2p(RuntimeEnvironment.getApplication())
        sdk.setDeviceConnectCallBack(did, connectCallBack)
        sdk.setCmdCallBack(did, cmdCallBack)
    }

    @After
    fun tearDown() {
        sdk.removeCallBack(did, connectCallBack)
        sdk.removeCallBack(did, cmdCallBack)
        sdk.disConnectAll()
        FakeCamera.uninstall(did)
    }

    private fun connect(pwd: String, id: String = did) {
        sdk.connect(Device().also { it.did = id; it.pwd = pwd })
    }

    private fun nextStatus(): ConnectStatus? {
        // Skips CONNECTING reports. It returns the first other status, or null after 30 s with
        // nothing.
        var s = statuses.poll(30, TimeUnit.SECONDS)
        while (s == ConnectStatus.CONNECTING) s = statuses.poll(30, TimeUnit.SECONDS)
        return s
    }

    private fun answer(type: Int): Any {
        while (true) {
            // Answers of any other type are thrown away. An answer that arrives while the test
            // waits for a different type is lost, so each request must be awaited before the next
            // one is sent.
            val (t, cmd) = answers.poll(30, TimeUnit.SECONDS) ?: throw AssertionError("no answer $type")
            if (t == type) return cmd
        }
    }

    @Test
    fun connectsAndLogsIn() {
        connect("secret")
        assertEquals(ConnectStatus.CONNECT_SUCCESS, nextStatus())
        assertEquals(0, (answer(16) as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN).ret)
        assertEquals(ConnectStatus.CONNECT_SUCCESS, sdk.getDevice(did).status)
    }

    @Test
    fun wrongPasswordAndUnknownDevice() {
        connect("wrong")
        assertEquals(ConnectStatus.CONNECT_PASSWORD_ERROR, nextStatus())
        assertEquals(1, (answer(16) as CMD.IOCTRL_LOGIN.IOCTRL_DEV_LOGIN).ret)

        val other = "TEST-000002-NONE"
        sdk.setDeviceConnectCallBack(other, connectCallBack)
        connect("secret", other)
        // This id has no FakeCamera installed, and the SDK reports it offline.
        assertEquals(ConnectStatus.CONNECT_REASONING_OFFLINE, nextStatus())
        // tearDown only clears callbacks for did, so this id's callback is cleared here.
        sdk.setDeviceConnectCallBack(other, null)
    }

    @Test
    fun settingWrittenIsReadBack() {
        connect("secret")
        assertEquals(ConnectStatus.CONNECT_SUCCESS, nextStatus())
        sdk.setMotionDetect(did, 0, 3)
        // The set is answered with type 805 and the get with 807, and the get reads back the
        // sensitivity 3 that was written.
        assertEquals(0, (answer(805) as CMD.IOCTRL_USER_IPCAM_SETMOTIONDETECT.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP).result)
        sdk.getMotionDetect(did)
        assertEquals(3, (answer(807) as CMD.IOCTRL_USER_IPCAM_GETMOTIONDETECT.IOTYPE_USER_IPCAM_GETMOTIONDETECT_RESP).sensitivity)

        sdk.getDeviceInfo(did, true)
        val info = answer(817) as CMD.IOCTRL_USER_IPCAM_DEVINFO.IOTYPE_USER_IPCAM_DEVINFO_RESP
        // model is a fixed-size byte array padded with NULs, which are trimmed before comparing.
        assertEquals("FAKE-CAM", String(info.model).trimEnd('\u0000'))
        assertTrue(info.isHaveTF)
    }

    @Test
    fun petTrackSwitchIsReadBack() {
        connect("secret")
        assertEquals(ConnectStatus.CONNECT_SUCCESS, nextStatus())
        sdk.setPetTrackSwitch(did, 1)
        // The set's answer is only awaited, so that the get is sent after the set has been
        // applied.
        answer(33175)
        sdk.getPetTrackSwitch(did)
        assertEquals(1, (answer(33173) as CMD.IOTYPE_USER_PET_TRACK.IOTYPE_USER_SET_GET_PET_TRACK_RESP).state)
    }

    @Test
    fun sdCardDayListAndMonthFlags() {
        connect("secret")
        assertEquals(ConnectStatus.CONNECT_SUCCESS, nextStatus())
        val now = Calendar.getInstance()
        val day = STimeDay().apply {
            year = now.get(Calendar.YEAR).toShort(); month = (now.get(Calendar.MONTH) + 1).toByte()
            this.day = now.get(Calendar.DAY_OF_MONTH).toByte()
        }
        val end = STimeDay().apply { year = day.year; month = day.month; this.day = day.day; hour = 23; minute = 59; second = 59 }
        sdk.getPlayBackListByDay(did, 0, day, end)
        val list = answer(793) as CMD.IOCTRL_USER_IPCAM_LISTEVENT.IOTYPE_USER_IPCAM_LISTEVENT_RESP
        // The fake camera's record list for the asked day has events at hours 8, 12 and 18.
        assertEquals(listOf(8, 12, 18), list.stEvent.map { it.sTimeDay.hour.toInt() })
        assertEquals(day.getYYYYMMDDTime(), list.stEvent[0].sTimeDay.getYYYYMMDDTime())

        sdk.getMonthFlag(did, 1, day.year.toInt(), day.month.toInt(), 0)
        val flags = answer(1288) as CMD.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG.IOCTRL_HOST_GET_EVERYDAY_EXISTED_RECORD_FLAG_RESP
        // Each day of the month has its own bit, bit day-1: on day 5 the test checks 1 shl 4 = 16.
        assertTrue(flags.result and (1 shl (day.day - 1)) != 0)
    }

    @Test
    fun playbackAndDownloadOfARecord() {
        connect("secret")
        assertEquals(ConnectStatus.CONNECT_SUCCESS, nextStatus())
        val now = Calendar.getInstance()
        val day = STimeDay().apply {
            year = now.get(Calendar.YEAR).toShort(); month = (now.get(Calendar.MONTH) + 1).toByte()
            // Hour 12 picks the noon record out of 8, 12 and 18.
            this.day = now.get(Calendar.DAY_OF_MONTH).toByte(); hour = 12
        }
        val render = VideoRender()
        val times = LinkedBlockingQueue<Long>()
        val timeCallBack = PlayBackTimeStampCallBack { time, _ -> times.add(time) }
        sdk.addPlaybackMediaInterface(did, render)
        sdk.setPlayBackTimeStampCallBack(did, timeCallBack)
        sdk.playVideoRecord(did, 0, 0, day, 1.toByte(), 0, 1.toByte(), false)
        assertEquals(1, (answer(795) as CMD.IOCTRL_USER_IPCAM_RECORD_PLAYCONTROL.IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP).speed)
        val start = times.poll(30, TimeUnit.SECONDS)!!
        val noon = (now.clone() as Calendar).apply { set(Calendar.HOUR_OF_DAY, 12); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        // The clone keeps the milliseconds of now, so these are rounded down: noon at ...345 ms
        // becomes ...000, the whole-second stamp the callback reports.
        assertEquals(noon.timeInMillis / 1000 * 1000, start)
        assertTrue(render.isHaveImage)
        sdk.removePlayBackTimeStampCallBack(did, timeCallBack)
        sdk.removePlaybackMediaInterface(did, render)

        val file = java.io.File.createTempFile("record", ".mp4")
        val packets = LinkedBlockingQueue<Int>()
        // The last packet is reported as a negative size, so the loop below adds up absolute sizes
        // and stops on the negative one. For packets 1000, 1000 and -500 it sums to 2500.
        sdk.setDownLoadCallBack(did) { _, _, _, size, isEnd, _ -> packets.add(if (isEnd) -size else size) }
        sdk.downLoadFile(did, 0, day)
        // downLoadFile gets the file size (answer type 33069), and only after that does
        // startDownLoadFile write to the path.
        val size = (answer(33069) as CMD.IOTYPE_HOST_DOWNLOAD_FILE.IOTYPE_HOST_DOWNLOAD_FILE_RESP).fileSize
        sdk.startDownLoadFile(did, file.path)
        // Every packet is written; the last one says so.
        var got = 0
        while (true) {
            val n = packets.poll(30, TimeUnit.SECONDS)!!
            got += Math.abs(n)
            if (n < 0) break
        }
        assertEquals(size, got)
        val written = System.currentTimeMillis() + 30_000
        // The file can still be growing after the last callback, so its length is polled for up to
        // 30 s.
        while (file.length() < size && System.currentTimeMillis() < written) Thread.sleep(20)
        assertEquals(size.toLong(), file.length())
        sdk.setDownLoadCallBack(did, null)
        file.delete()
    }

    @Test
    fun liveFramesReachTheMediaInterface() {
        connect("secret")
        assertEquals(ConnectStatus.CONNECT_SUCCESS, nextStatus())
        val render = VideoRender()
        val infos = LinkedBlockingQueue<Float>()
        sdk.setMediaInterface(did, render)
        sdk.setLiveInfoCallBack(did, object : LiveInfoCallBack {
            override fun onLiveInfoCall(did: String, ch: Int, pts: Int, kbs: Float, online: Int) { infos.add(kbs) }
            override fun onShot(shot: Int, pts: Int) {}
        })
        sdk.startLive(did, CMD.IOCTRL_LIVE.StreamResolution.STREAM_HIGH, CMD.IOCTRL_LIVE.StreamType.SIO_TYPE_VIDEO, 0, "secret".toByteArray())
        assertEquals(1280, (answer(2) as CMD.IOCTRL_LIVE.IOCTRL_TYPE_LIVE_START_RESP).VideoWidth)
        sdk.startLiveData(did)
        // The first live-info report must show a bitrate above zero.
        assertTrue(infos.poll(30, TimeUnit.SECONDS)!! > 0f)
        assertTrue(render.isHaveImage)
        assertTrue(render.videoMedia.frameCount >= 5)
        assertEquals(720, render.videoHeight)
        sdk.setLiveInfoCallBack(did, null)
        sdk.setMediaInterface(did, null)
    }

    @Test
    fun disConnectDuringTheConnectClosesTheSessionItOpens() {
        val id = "TEST-000003-LATER"
        FakeCamera.install(id, "secret")
        // Looks for a live thread with this exact name. The threads of one device are named
        // P2pSDK-<id> and FakeCamera-<id>.
        fun running(name: String) = Thread.getAllStackTraces().keys.any { it.name == name && it.isAlive }
        connect("secret", id)
        sdk.disConnect(id) // the P2P connect is still under way
        val until = System.currentTimeMillis() + 30_000
        // Waits up to 30 s for both threads to end, but only the camera thread is asserted.
        while ((running("P2pSDK-$id") || running("FakeCamera-$id")) && System.currentTimeMillis() < until) Thread.sleep(20)
        // The camera's end of the session that the connect opened is closed, not left open.
        assertFalse(running("FakeCamera-$id"))
        // This id is not covered by tearDown, so it is removed and uninstalled here.
        sdk.removeConnect(id)
        FakeCamera.uninstall(id)
    }
}
