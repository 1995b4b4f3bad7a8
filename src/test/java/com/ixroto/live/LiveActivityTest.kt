/*
 * Runs the live page's features end to end through helpers inherited from LiveDeviceListTest.
 * These supply the did, the server, and a fake camera whose abilities each test sets before it
 * opens the page by device type through openFromDeviceList or openTabs. Single-lens tests cover
 * streaming, recording and snapshots read back through the album, sound and talk, PTZ and zoom,
 * flip and light mode, calibration, and the offline notice. NVR tests use type 39 and cover the
 * grid, recording across pages, double taps, borders and pinch zoom. The playback tests cover card
 * and cloud recordings, and private helpers walk view trees to find the video tiles.
 */
package com.ixroto.live

import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.view.isVisible
import cam.server.CamServer
import com.belsato.cloudbirds.base.R as BaseR
import com.belsato.cloudbirds.main.R as MainR
import com.belsato.cloudbirds.live.R as LiveR
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.dialogOf
import com.ixroto.base.shown
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.dialog.LightSettingDialog
import com.ixroto.live.fragment.CloudPlayBackFragment
import com.ixroto.live.fragment.LiveFragment
import com.ixroto.live.fragment.LocalPlayBackFragment
import com.ixroto.live.fragment.NvrLiveFragment
import com.ixroto.live.fragment.SingleLiveFragment
import com.ixroto.live.view.VideoScaleLayout
import com.ixroto.main.fragment.PlayBackFragment
import com.sdk.media.IPCVideoView
import com.ixroto.main.TabActivity
import com.ixroto.media.helper.getLocalAlbumByType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The live page as the device list opens it (TabActivity -> /live/LiveActivity -> LiveFragment, which
 * picks the page for the device type), against the stubs/ API server and the fake camera.
 */
@RunWith(RobolectricTestRunner::class)
class LiveActivityTest : LiveDeviceListTest("TEST-000021-LIVEA") {

    @Test
    fun aSingleLensCameraStreamsIntoItsLivePage() {
        // More than ten frames together with isHaveImage shows that the stream kept arriving and
        // produced a picture, not merely that the device connected.
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        val media = page.binding.ipcVideoPanel.videoRender.videoMedia
        waitFor("frames from the camera") { media.frameCount > 10 && media.isHaveImage }
    }

    @Test
    fun aLivePageOpenedWithoutADeviceClosesOnBack() {
        // With no deviceInfo extra the page must still build, and back must close it.
        val live = Robolectric.buildActivity(LiveActivity::class.java).setup()
        live.get().binding.title.ivBack.shown().performClick()
        assertTrue(live.get().isFinishing)
    }

    @Test
    fun aLivePageOpenedAgainEnablesItsControls() {
        val tabs = openTabs("1")
        // Two pages are opened in turn from the same tabs, so anything the first page leaves
        // behind would show up as disabled controls on the second.
        repeat(2) {
            val live = Robolectric.buildActivity(LiveActivity::class.java, tabs.tapCamera()).setup()
            val menu = live.get().page<SingleLiveFragment>().binding.iSpMenu
            waitFor("sound, talk, record and snapshot enabled") { listOf(menu.tvSound, menu.tvCall, menu.tvRecordVideo, menu.tvSnapshot).all { it.shown().isEnabled } }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the page's first-visit hints
            // Each page is destroyed before the next one opens.
            live.pause().stop().destroy()
        }
    }

    @Test
    fun leavingTheLivePageAtOnceIsNoCrashWhenItsGuideWasDue() {
        val live = Robolectric.buildActivity(LiveActivity::class.java, openTabs("1").tapCamera()).setup()
        // Fetching the fragment shows that the page existed before it is torn down straight away.
        live.get().page<SingleLiveFragment>()
        live.pause().stop().destroy()
        // The page's first-visit guide was due half a second after it opened.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
    }

    @Test
    fun aRecordingIsSavedWhereTheAlbumReadsIt() {
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        val media = page.binding.ipcVideoPanel.videoRender.videoMedia
        waitFor("frames from the camera") { media.isHaveImage }
        // The first click starts recording and the second stops it. The ten frames in between give
        // the file some content.
        page.binding.iSpMenu.tvRecordVideo.shown().performClick()
        assertTrue(page.binding.iSpMenu.tvRecordVideo.shown().isSelected)
        val frames = media.frameCount
        waitFor("ten more frames") { media.frameCount > frames + 10 }
        page.binding.iSpMenu.tvRecordVideo.shown().performClick()
        // The album's video list (all devices) shows the clip.
        val clips = getLocalAlbumByType(false).filter { did in it.path }
        assertEquals(1, clips.size)
        // A zero-length file would mean the recording was created but got no frames written to it.
        assertTrue(java.io.File(clips[0].path).length() > 0)
    }

    @Test
    fun soundAndTalkTurnOnAndOff() {
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        val menu = page.binding.iSpMenu
        menu.tvSound.shown().performClick()
        // Sound is checked on both the button and the media, so a button that changes state
        // without audio turning on fails.
        assertTrue(menu.tvSound.shown().isSelected && page.binding.ipcVideoPanel.videoRender.videoMedia.isSoundOn)
        menu.tvCall.shown().performClick()
        assertTrue(menu.tvCall.shown().isSelected)
        // Talk is turned off before sound, the reverse of the order in which they were turned on.
        menu.tvCall.shown().performClick()
        menu.tvSound.shown().performClick()
        assertTrue(!menu.tvCall.shown().isSelected && !menu.tvSound.shown().isSelected)
    }

    @Test
    fun thePtzPadTurnsTheCameraAndTheZoomButtonStepsItsLens() {
        // The camera's PTZ support and zoom steps are set before the page opens.
        camera.ptz = true
        camera.zoomSteps = 4
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        val pad = page.binding.iSpPtz
        waitFor("the PTZ pad and the zoom buttons") { pad.ivPtzLeft.isShown && pad.ivPtzLeft.isEnabled && page.binding.iZoom.ivZoomAdd.isShown }
        // A single-pointer event at the view's origin. Only the action matters to the pad here.
        fun touch(v: View, action: Int) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0))
        touch(pad.ivPtzLeft.shown(), MotionEvent.ACTION_DOWN)
        touch(pad.ivPtzLeft.shown(), MotionEvent.ACTION_UP)
        // The fake camera keeps the commands it received in order. The press must give 3 and the
        // release 0, and nothing else.
        waitFor("the camera turned left and stopped") { camera.ptzCommands == listOf(3, 0) }
        // Held for a second, the zoom-in button steps the lens once.
        touch(page.binding.iZoom.ivZoomAdd.shown(), MotionEvent.ACTION_DOWN)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        touch(page.binding.iZoom.ivZoomAdd.shown(), MotionEvent.ACTION_UP)
        waitFor("the lens one step in") { camera.zoomStep == 1 }
    }

    @Test
    fun flipAndLightModeAreSetOnTheCamera() {
        camera.lightMode = 1
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        val menu = page.binding.iNormalMenu
        menu.tvFlip.shown().performClick()
        // The same setting is read after each click, so the second click must undo the first.
        waitFor("the picture flipped") { camera.setting(882, 1) == 3 }
        menu.tvFlip.shown().performClick()
        waitFor("the picture flipped back") { camera.setting(882, 1) == 0 }
        // The camera's white light is offered, and full colour chosen instead.
        waitFor("the light button") { menu.tvLight.isShown }
        menu.tvLight.shown().performClick()
        // The dialog's first choice follows the camera's lightMode of 1 set above, which shows as
        // white light checked.
        val dialog = ShadowDialog.getLatestDialog() as LightSettingDialog
        assertTrue(dialog.findViewById<RadioButton>(LiveR.id.rb_white_color_light)!!.shown().isChecked)
        dialog.findViewById<RadioButton>(LiveR.id.rb_all_color_light)!!.shown().performClick()
        dialog.findViewById<View>(LiveR.id.tv_sure)!!.shown().performClick()
        // Both sides are checked: the value stored on the camera, and the page's view model after
        // reading it back.
        waitFor("full colour on the camera and read back") { camera.setting(33124, 0) == 2 && page.viewMode.lightModeType?.mode == 2 }
    }

    @Test
    fun anAlwaysOnPtzCameraCalibratesItsHead() {
        camera.ptz = true
        camera.aovFrameSeconds = 10
        // Opened as type 09 with status Offline, and the calibration button must still become
        // shown and enabled.
        val calibration = openFromDeviceList("09", status = "Offline").page<SingleLiveFragment>().binding.iSpMenu.tvCalibration
        waitFor("the calibration button") { calibration.isShown && calibration.isEnabled }
        calibration.shown().performClick()
        // The calibration dialog comes after the camera's answer, and the page and the device list may show others after it.
        waitFor("calibrated") { dialogOf<AutoCalibrationDialog>()?.findViewById<View>(LiveR.id.iv_success)?.isVisible == true }
    }

    @Test
    fun theOfflineNoticesHelpTellsWhyACameraIsOffline() {
        // The camera does not answer: the live page shows its offline notice.
        com.p2p.pppp_api.FakeCamera.uninstall(did)
        // Opened with status Offline while the camera is uninstalled, so the page cannot connect.
        val page = openFromDeviceList("1", status = "Offline").page<SingleLiveFragment>()
        val help = page.binding.iOfflineLayout.tvOfflineHelp
        waitFor("the offline notice") { help.isShown }
        help.shown().performClick()
        val title = page.getString(com.belsato.cloudbirds.res.R.string.offline_tip_title)
        // The tip (a dialog fragment) shows on a later turn of the looper, and other dialogs (the device list's prompts, the
        // connect log's confirm, which has a tv_title too) may show beside it: the tip is the showing dialog with its title.
        waitFor("the offline tip") {
            ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<android.widget.TextView>(LiveR.id.tv_title)?.text == title }
        }
    }

    @Test
    fun aSnapshotIsSavedWhereTheAlbumReadsIt() {
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        waitFor("frames from the camera") { page.binding.ipcVideoPanel.videoRender.videoMedia.isHaveImage }
        page.binding.iSpMenu.tvSnapshot.shown().performClick()
        // The album is polled because the picture file appears after the click returns.
        waitFor("the picture in the album") {
            getLocalAlbumByType(true).any { did in it.path && java.io.File(it.path).length() > 0 }
        }
    }

    @Test
    fun anNvrShowsEachOfItsCamerasInTheGrid() {
        camera.subCount = 4
        val page = openFromDeviceList("39").page<NvrLiveFragment>()
        // The channel count is stored for the device as soon as the page has opened.
        assertEquals(4, DeviceInfoSp.getDeviceNvrSubCount(did))
        waitFor("the four cameras streaming into four tiles") {
            // tiles walks the whole view tree, so every IPCVideoView on the page counts, and each
            // of the four must pass five frames.
            tiles(page.requireView()).filter { it.videoRender.videoMedia.frameCount > 5 }.size == 4
        }
    }

    @Test
    fun anNvrRecordingEndsOnItsCameraAfterASwipeToTheNextPage() {
        // Eight channels give the pager a second page to move to.
        camera.subCount = 8
        val page = openFromDeviceList("39").page<NvrLiveFragment>()
        val recording = { tiles(page.requireView()).count { it.videoRender.videoMedia.videoRecordTime > 0 } }
        page.binding.tvRecord.shown().performClick()
        waitFor("the first camera recording") { recording() == 1 }
        // The pager moves without animation. The second click must then stop the recording on the
        // first page's camera rather than start a new one.
        page.binding.nvrViewPage.setCurrentItem(1, false)
        page.binding.tvRecord.shown().performClick()
        // Counted straight after the click, with no wait.
        assertEquals(0, recording())
    }

    @Test
    fun anNvrTileDoubleTappedToFullScreenAndBackAtOnceKeepsEachCameraInTheGrid() {
        camera.subCount = 4
        val page = openFromDeviceList("39").page<NvrLiveFragment>()
        fun doubleTapFirstTile() {
            val tile = firstTile(page.binding.nvrViewPage)!!
            // Down and up 50 ms apart, twice, with the second down 150 ms after the first, make
            // one double tap on the tile.
            for ((time, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 150L to MotionEvent.ACTION_DOWN, 200L to MotionEvent.ACTION_UP)) {
                tile.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, 10f, 0))
            }
        }
        fun after(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))
        waitFor("the four cameras in the grid") { tiles(page.requireView()).count { it.isShown } == 4 }
        // Full screen and back, each left to settle.
        doubleTapFirstTile()
        after(1000)
        doubleTapFirstTile()
        after(1000)
        // Full screen, then back within half a second.
        doubleTapFirstTile()
        // 100 ms is well inside half a second, so the second double tap lands before the first has
        // settled.
        after(100)
        doubleTapFirstTile()
        after(1000)
        // All four tiles shown again means the quick toggle dropped no camera from the grid.
        waitFor("the four cameras in the grid again") { tiles(page.requireView()).count { it.isShown } == 4 }
    }

    @Test
    fun anNvrTileDrawsItsBorder() {
        camera.subCount = 4
        val page = openFromDeviceList("39").page<NvrLiveFragment>()
        // A tile has zero width until layout, and the border's expected end point depends on the
        // width.
        waitFor("the first camera's tile laid out") { (firstTile(page.binding.nvrViewPage)?.width ?: 0) > 0 }
        val tile = firstTile(page.binding.nvrViewPage)!!
        // The row draws the tile as the screen does; the tile's top edge is one of its border lines.
        val canvas = Canvas()
        (tile.parent as View).draw(canvas)
        // Robolectric's shadow canvas records each drawLine call, and the history is read back as
        // lines.
        val lines = (0 until shadowOf(canvas).linePaintHistoryCount).map { shadowOf(canvas).getDrawnLine(it) }
        // The top border is inset by 1 px on each side, running from (1,1) to (width-1,1).
        assertTrue(lines.any { it.startX == 1f && it.startY == 1f && it.stopX == tile.width - 1f && it.stopY == 1f })
    }

    @Test
    fun anNvrTilePinchedAfterADoubleTapZoomsFromTheWholePicture() {
        camera.subCount = 4
        val page = openFromDeviceList("39").page<NvrLiveFragment>()
        waitFor("the four cameras streaming into four tiles") {
            tiles(page.requireView()).filter { it.videoRender.videoMedia.frameCount > 5 }.size == 4
        }
        // Cast to VideoScaleLayout so its scale can be read.
        val tile = firstTile(page.binding.nvrViewPage) as VideoScaleLayout
        var time = SystemClock.uptimeMillis()
        fun touch(action: Int, vararg xs: Float) {
            val props = Array(xs.size) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            val coords = Array(xs.size) { i -> MotionEvent.PointerCoords().apply { x = xs[i]; y = 40f; pressure = 1f; size = 1f } }
            // Each event is stamped 20 ms after the previous one, so the gesture handling sees
            // time pass.
            time += 20
            tile.dispatchTouchEvent(MotionEvent.obtain(time, time, action, xs.size, props, coords, 0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
        }
        // Two fingers 200 px apart spread 20 px a move.
        fun pinch(moves: Int) {
            // Pointer down and up events carry the pointer's index in the action bits. 1 shifted
            // by ACTION_POINTER_INDEX_SHIFT marks the second finger.
            val second = MotionEvent.ACTION_POINTER_INDEX_SHIFT.let { 1 shl it }
            touch(MotionEvent.ACTION_DOWN, 10f)
            touch(MotionEvent.ACTION_POINTER_DOWN or second, 10f, 210f)
            for (k in 1..moves) touch(MotionEvent.ACTION_MOVE, 10f, 210f + 20 * k)
            touch(MotionEvent.ACTION_POINTER_UP or second, 10f, 210f + 20 * moves)
            touch(MotionEvent.ACTION_UP, 10f)
            // A second's gap and an idle separate this gesture from the next touch.
            time += 1000
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Twenty-one moves widen the finger gap from 200 px to 620 px. The tile is expected to end
        // at 2x, within 0.01.
        pinch(21)
        assertEquals(2f, tile.scale, 0.01f)
        // The gaps add up, so the events fall at 0, 50, 150 and 200 ms after the start. That is a
        // double tap, which must put the scale back at exactly 1.
        for ((gap, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP, 100L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP)) {
            time += gap
            tile.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 10f, 10f, 0))
        }
        assertEquals(1f, tile.scale, 0f)
        time += 1000
        shadowOf(Looper.getMainLooper()).idle()
        // Two more spreading steps: a tenth over the whole picture.
        pinch(3)
        // Three moves widen the gap from 200 px to 260 px. Starting from 1x, the tile is expected
        // to end at 1.1.
        assertEquals(1.1f, tile.scale, 0.01f)
    }

    @Test
    fun theLivePagePlaybackTabPlaysTheCardRecordings() {
        val live = openFromDeviceList("1")
        // The playback button on the live page's tab bar brings in LocalPlayBackFragment.
        live.page<SingleLiveFragment>().binding.iTabBar.rbPlayback.shown().performClick()
        val playback = live.page<LocalPlayBackFragment>()
        val media = playback.binding.ipcVideoPanel.videoRender.videoMedia
        waitFor("the card recording playing") { media.frameCount > 5 }
    }

    @Test
    fun aCardPlaybackRecordingStopsWhenTheLineTurnsBusy() {
        val live = openFromDeviceList("1")
        live.page<SingleLiveFragment>().binding.iTabBar.rbPlayback.shown().performClick()
        val playback = live.page<LocalPlayBackFragment>()
        waitFor("the card recording playing") { playback.binding.ipcVideoPanel.videoRender.videoMedia.frameCount > 5 }
        val record = playback.binding.iSpMenu.tvRecordVideo
        record.shown().performClick()
        assertTrue(record.isSelected)
        // The camera answers a later start with its line busy.
        playback.viewMode.playBackLineBusyLiveData.value = Unit
        record.shown().performClick()
        // The busy signal must reset the record button, so the following click leaves it
        // unselected.
        assertFalse(record.isSelected)
    }

    @Test
    fun theTimeBarFollowsPlaybackAgainAfterATap() {
        val live = openFromDeviceList("1")
        live.page<SingleLiveFragment>().binding.iTabBar.rbPlayback.shown().performClick()
        val bar = live.page<LocalPlayBackFragment>().binding.tbPlaybackBar
        fun touch(action: Int) = bar.shown().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        touch(MotionEvent.ACTION_DOWN)
        touch(MotionEvent.ACTION_UP)
        // Updates wait 4.5 s after the finger lifts, then move the bar again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        // 12 * 3600 is 43,200 seconds into the day. After the 4.5 s hold, setCurrentTime must move
        // the bar again.
        bar.setCurrentTime(12 * 3600)
        assertEquals(12 * 3600, bar.getCurrentTime())
    }

    @Test
    fun thePlaybackTabPlaysTheCloudRecordingsOfADeviceWithAPlan() {
        // Locale.US keeps the yyyyMMdd digits the same whatever the default locale is.
        val today = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date())
        server.cloud.addClip(did, today, 8 * 3600, 30, 1)
        // The 9 o'clock clip has length 20, which matches the 20,000 ms duration expected for the
        // newest clip.
        server.cloud.addClip(did, today, 9 * 3600, 20, 1)
        val player = cloudPlayback(openTabs("1", "suitState" to "0")).binding.vvCloudPanel
        // Today's newest clip plays first, its length read from the server's playlist.
        waitFor("the newest clip playing") { player.playState == 1 && player.duration == 20_000L }
    }

    @Test
    fun deletingADayWhoseCloudPlayListFailedLeavesThePageOpen() {
        // The day's play list does not come, so no clip of the day is known
        server.handlers["/access/getPlayUrl"] = CamServer.Handler { throw java.io.IOException("no play list") }
        // ready holds only once the play list request has been sent, so the delete comes after
        // that request has failed.
        val cloud = cloudPlayback(openTabs("1", "suitState" to "0")) { server.requests.any { it.endsWith("/access/getPlayUrl") } }
        cloud.binding.iSpMenu.tvDelete.shown().performClick()
        waitFor("the delete question") { dialogOf<NormalDialog>()?.isShowing == true }
        dialogOf<NormalDialog>()!!.findViewById<View>(BaseR.id.tv_sure)!!.shown().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The page must stay visible, and no delTs request may be sent, because no clip of the day
        // is known.
        assertTrue(cloud.isVisible && !server.requests.any { it.endsWith("/access/delTs") })
    }

    /** The playback tab's cloud page, once it shows and [ready] holds. */
    /** The video views under v. */
    private fun tiles(v: View): List<IPCVideoView> = if (v is IPCVideoView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tiles(g.getChildAt(it)) } } ?: emptyList()

    /** The first shown grid tile under v. */
    private fun firstTile(v: View): View? = if (v.id == LiveR.id.one_layout && v.isShown) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { firstTile(g.getChildAt(it)) } }

    /**
     * Switches the tab activity to playback, then looks two fragment levels down for the cloud
     * page. It polls until that page is visible and ready holds, then returns it.
     */
    private fun cloudPlayback(tabs: TabActivity, ready: () -> Boolean = { true }): CloudPlayBackFragment {
        tabs.findViewById<View>(MainR.id.rb_playback).shown().performClick()
        var cloud: CloudPlayBackFragment? = null
        waitFor("the cloud playback page") {
            val tab = tabs.supportFragmentManager.fragments.filterIsInstance<PlayBackFragment>().singleOrNull()
            cloud = tab?.childFragmentManager?.fragments?.filterIsInstance<CloudPlayBackFragment>()?.singleOrNull()
            cloud?.isVisible == true && ready()
        }
        return cloud!!
    }
}
