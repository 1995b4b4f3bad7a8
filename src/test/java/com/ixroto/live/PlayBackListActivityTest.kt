/*
 * Tests the TF-card playback list page under Robolectric against a fake camera that the SDK
 * connects to and logs into before each test, as a live page would leave it. Each test builds the
 * page with an intent carrying the device info and channel 0. It then polls the main looper until
 * the camera's answers show up, and checks the list rows, the type menu, a saved download or the
 * speed button. It ends by destroying the activity. Teardown disconnects every device and
 * uninstalls the fake camera, so the next test starts with a fresh one. One test calls the remuxer
 * directly on a hand-built recording file.
 */
package com.ixroto.live

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belsato.cloudbirds.live.R
import com.ixroto.base.shown
import com.ixroto.base.app.App
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.media.helper.getLocalAlbumByType
import com.p2p.pppp_api.FakeCamera
import com.sdk.bean.Device
import com.sdk.media.util.MediaUtil
import org.junit.After
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import ppcs.sdk.P2pSDK
import ppcs.sdk.interfaces.DeviceConnectCallBack.ConnectStatus
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.TimeUnit

/**
 * TF-card playback against the fake camera: the list page, opened from a live page whose camera
 * is connected, asks the camera for today's recordings and shows one row for each (the fake camera
 * records at 8, 12 and 18 o'clock every day); a recording downloaded from the card is saved where the album reads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class PlayBackListActivityTest {
    private val did = "TEST-000011-PLAYB"
    private lateinit var camera: FakeCamera

    @Before
    fun setUp() {
        AppStatusManager.APP_STATUS = 1
        // The fake camera must be installed, with the same did and password, before the SDK
        // connects to it.
        camera = FakeCamera.install(did, "secret")
        P2pSDK.getInstance().initP2p(RuntimeEnvironment.getApplication())
        // As the live page leaves it: the camera connected and logged in.
        P2pSDK.getInstance().connect(Device().apply { did = this@PlayBackListActivityTest.did; pwd = "secret"; type = "1" })
        // Each test starts only once the SDK reports the login succeeded, so the page opens on a
        // logged-in camera.
        waitFor("camera logged in") {
            P2pSDK.getInstance().getDevice(did)?.loginStatus == ConnectStatus.CONNECT_LOGIN_SUCCESS
        }
    }

    @After
    fun tearDown() {
        P2pSDK.getInstance().disConnectAll()
        FakeCamera.uninstall(did)
    }

    /**
     * The condition is checked before each pass, so one already true returns without idling. Each
     * pass runs the queued main-looper tasks and sleeps 20 ms so the SDK's own threads can answer.
     * After 30 seconds of wall-clock time it fails with an AssertionError naming what it waited
     * for.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /**
     * The device info matches the installed camera (did, password, type "1"). setup() takes the
     * activity through create, start and resume.
     */
    private fun open(): ActivityController<PlayBackListActivity> {
        val info = DeviceInfo().apply {
            did = this@PlayBackListActivityTest.did
            pwd = "secret"
            devType = "1"
            devName = "Porch"
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), PlayBackListActivity::class.java)
            .putExtra("deviceInfo", info).putExtra("nowChannel", 0).putExtra("viewChannel", 0)
        return Robolectric.buildActivity(PlayBackListActivity::class.java, intent).setup()
    }

    @Test
    fun todaysRecordingsAreListed() {
        val controller = open()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_playback_list)
        waitFor("the day's recordings") { (list.adapter?.itemCount ?: 0) > 0 }
        // Three rows, one for each of today's recordings the fake camera holds.
        assertEquals(3, list.adapter!!.itemCount)
        list.shown()
        // Destroying the page stops it from reacting to camera answers after the test ends.
        controller.pause().stop().destroy()
    }

    @Test
    fun theTypeMenuMarksTheTypeChosen() {
        val controller = open()
        val title = controller.get().findViewById<TextView>(R.id.tv_title)
        // The menu is read again on each call, since each tap can show a new popup window and
        // latestPopupWindow is null until the first one.
        val menu = { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.contentView }
        title.shown().performClick()
        waitFor("the type menu") { menu()?.isShown == true }
        val first = menu()!!
        first.findViewById<View>(R.id.tv_alarm_layout).shown().performClick()
        waitFor("alarm playback chosen") { title.text == controller.get().getString(R.string.alarm_playback) }

        title.shown().performClick()
        // Requiring a window other than the first keeps the check from passing on the menu that
        // was already dismissed.
        waitFor("the type menu again") { menu().let { it != null && it !== first && it.isShown } }
        // Index 2 is the right-hand drawable: the chosen alarm row carries the mark and the "all"
        // row does not.
        assertTrue(menu()!!.findViewById<TextView>(R.id.tv_alarm).shown().compoundDrawables[2] != null)
        assertEquals(null, menu()!!.findViewById<TextView>(R.id.tv_all).shown().compoundDrawables[2])
        controller.pause().stop().destroy()
    }

    @Test
    fun aDownloadedRecordingIsSavedWhereTheAlbumReadsIt() {
        val controller = open()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_playback_list)
        val download = { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_download) }
        waitFor("a recording to download") { download()?.visibility == View.VISIBLE }
        download()!!.shown().performClick()
        // The page shows a NormalDownloadStateDialog, which the test takes as the end of the
        // download.
        waitFor("the download finished") { ShadowDialog.getLatestDialog() is NormalDownloadStateDialog }
        // The album's video list (all devices) shows the recording.
        val clips = getLocalAlbumByType(false).filter { did in it.path }
        // Filtering by did keeps only this camera's clips, since the album lists videos of all
        // devices. Exactly one must be found, and it must not be empty.
        assertEquals(1, clips.size)
        assertTrue(File(clips[0].path).length() > 0)
        controller.pause().stop().destroy()
    }

    @Test
    fun aDownloadRemuxedIntoAFolderThatIsMissingIsNotDone() {
        // A recording as the card sends it: live-stream frames (32-byte head, then the H.264 data).
        val nal = ByteArray(400).also { it[3] = 1; it[4] = 0x65 }
        val download = File(RuntimeEnvironment.getApplication().cacheDir, "download.bin")
        // The head is eight little-endian ints; the second is the data length (400). The 400 bytes
        // of data follow.
        download.writeBytes(ByteBuffer.allocate(32 + nal.size).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(0x46565641).putInt(nal.size).putInt(0).putInt(1).putInt(0).putInt(1).putInt(3).putInt(0).put(nal).array())
        // The "missing" folder is never created, and the test expects the remuxer to return -1
        // rather than write the file.
        assertEquals(-1, MediaUtil.remuxermp4(download.path, File(download.parentFile, "missing/clip.mp4").path, true))
    }

    @Test
    fun aRecordingPlaysAtTheSpeedChosen() {
        val controller = open()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_playback_list)
        waitFor("the day's recordings") { (list.adapter?.itemCount ?: 0) > 0 }
        // Tapping the first row starts its playback, which must happen before the speed button
        // appears.
        list.findViewHolderForAdapterPosition(0)!!.itemView.shown().performClick()
        // The camera's first answer tells the page it plays at speeds: the button offers them.
        val speed = controller.get().findViewById<TextView>(R.id.tv_playback_speed)
        waitFor("the speed button") { speed.isShown && speed.text == controller.get().getString(R.string.playback_speed) }
        speed.shown().performClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_speed_2x).shown().performClick()
        // This advances the main looper by 500 ms so tasks posted with a delay after the speed
        // choice run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // The check needs both the camera's playback speed and the button label to change.
        waitFor("the recording played again at 2x") { camera.playbackSpeed == 20 && speed.text == "2x" }
        controller.pause().stop().destroy()
    }
}
