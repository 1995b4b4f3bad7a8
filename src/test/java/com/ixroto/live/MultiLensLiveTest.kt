package com.ixroto.live

import android.view.MotionEvent
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.shown
import com.ixroto.live.fragment.CloudCardPlayBackFragment
import com.ixroto.live.fragment.DoubleLiveFragment
import com.ixroto.live.fragment.SingleLiveFragment
import com.ixroto.live.fragment.SixLiveFragment
import com.ixroto.live.fragment.ThreeLiveFragment
import com.sdk.media.IPCVideoViewPanel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The live pages of two-, three- and six-lens cameras, opened from the device list: each lens streams into
 * its own view. And the playback tab of a cloud card device, which plays the day's clips from the server.
 */
@RunWith(RobolectricTestRunner::class)
class MultiLensLiveTest : LiveDeviceListTest("TEST-000022-LENSA") {

    private fun eachLensStreams(views: List<IPCVideoViewPanel>) {
        waitFor("frames of each lens in its view") { views.all { it.videoRender.videoMedia.frameCount > 5 && it.videoRender.videoMedia.isHaveImage } }
        // Each lens has its picture on the page, with room.
        views.forEach { assertTrue(it.shown().width > 0 && it.height > 0) }
    }

    @Test
    fun aTwoLensCameraStreamsEachLensIntoItsView() {
        camera.lenses = 2
        val page = openFromDeviceList("16").page<DoubleLiveFragment>()
        eachLensStreams(listOf(page.binding.videoPanelOne, page.binding.videoPanelTwo))
    }

    @Test
    fun aHoldToTalkPressThatIsCancelledEndsTheTalk() {
        camera.lenses = 2
        DeviceInfoSp.setDeviceSpeakMod(did, 1)
        val call = openFromDeviceList("16").page<DoubleLiveFragment>().binding.iSpMenu.tvCall
        waitFor("the talk button") { call.isShown && call.isEnabled }
        call.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        waitFor("talking") { call.isSelected }
        // A scrolling parent takes the gesture over: the button gets a cancel, not a release
        call.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0f, 0f, 0))
        assertTrue(!call.isSelected)
    }

    @Test
    fun aThreeLensCameraStreamsEachLensIntoItsView() {
        camera.lenses = 3
        val page = openFromDeviceList("27").page<ThreeLiveFragment>()
        eachLensStreams(listOf(page.binding.videoPanelOne, page.binding.videoPanelTwo, page.binding.videoPanelThree))
    }

    @Test
    fun aSixLensCameraStreamsEachLensIntoItsView() {
        camera.lenses = 6
        val page = openFromDeviceList("194").page<SixLiveFragment>()
        eachLensStreams(page.binding.run { listOf(ipcVideoOne, ipcVideoTwo, ipcVideoThree, ipcVideoFour, ipcVideoFive, ipcVideoSix) })
    }

    @Test
    fun theLivePagePlaybackTabOfACloudCardDevicePlaysTheDaysClips() {
        val today = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date())
        server.cloud.addClip(did, today, 8 * 3600, 30, 1)
        server.cloud.addClip(did, today, 9 * 3600, 20, 1)
        val live = openFromDeviceList("1", "sdCard" to "1")
        live.page<SingleLiveFragment>().binding.iTabBar.rbPlayback.shown().performClick()
        val player = live.page<CloudCardPlayBackFragment>().binding.vvCloudPanel
        // Today's newest clip plays first, its length read from the server's playlist.
        waitFor("the newest clip playing") { player.playState == 1 && player.duration == 20_000L }
    }
}
