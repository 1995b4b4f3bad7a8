package com.ixroto.live

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import cam.server.CamServer
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.app.AppStatusManager
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.utils.AesUtil
import com.belsato.cloudbirds.main.R as MainR
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.live.fragment.CloudPlayBackFragment
import com.ixroto.live.fragment.LiveFragment
import com.ixroto.live.fragment.LocalPlayBackFragment
import com.ixroto.live.fragment.NvrLiveFragment
import com.ixroto.live.fragment.SingleLiveFragment
import com.ixroto.main.fragment.PlayBackFragment
import com.sdk.media.IPCVideoView
import com.ixroto.main.TabActivity
import com.ixroto.media.helper.getLocalAlbumByType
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
import ppcs.sdk.P2pSDK

/**
 * The live page as the device list opens it (TabActivity -> /live/LiveActivity -> LiveFragment, which
 * picks the page for the device type), against the stubs/ API server and the fake camera.
 */
@RunWith(RobolectricTestRunner::class)
class LiveActivityTest : LiveDeviceListTest("TEST-000021-LIVEA") {

    @Test
    fun aSingleLensCameraStreamsIntoItsLivePage() {
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        val media = page.binding.ipcVideoPanel.videoRender.videoMedia
        waitFor("frames from the camera") { media.frameCount > 10 && media.isHaveImage }
    }

    @Test
    fun aRecordingIsSavedWhereTheAlbumReadsIt() {
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        val media = page.binding.ipcVideoPanel.videoRender.videoMedia
        waitFor("frames from the camera") { media.isHaveImage }
        page.binding.iSpMenu.tvRecordVideo.performClick()
        assertTrue(page.binding.iSpMenu.tvRecordVideo.isSelected)
        val frames = media.frameCount
        waitFor("ten more frames") { media.frameCount > frames + 10 }
        page.binding.iSpMenu.tvRecordVideo.performClick()
        // The album's video list (all devices) shows the clip.
        val clips = getLocalAlbumByType(false).filter { did in it.path }
        assertEquals(1, clips.size)
        assertTrue(java.io.File(clips[0].path).length() > 0)
    }

    @Test
    fun soundAndTalkTurnOnAndOff() {
        val page = openFromDeviceList("1").page<SingleLiveFragment>()
        val menu = page.binding.iSpMenu
        menu.tvSound.performClick()
        assertTrue(menu.tvSound.isSelected && page.binding.ipcVideoPanel.videoRender.videoMedia.isSoundOn)
        menu.tvCall.performClick()
        assertTrue(menu.tvCall.isSelected)
        menu.tvCall.performClick()
        menu.tvSound.performClick()
        assertTrue(!menu.tvCall.isSelected && !menu.tvSound.isSelected)
    }

    @Test
    fun anNvrShowsEachOfItsCamerasInTheGrid() {
        camera.subCount = 4
        val page = openFromDeviceList("39").page<NvrLiveFragment>()
        assertEquals(4, DeviceInfoSp.getDeviceNvrSubCount(did))
        fun tiles(v: View): List<IPCVideoView> = if (v is IPCVideoView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { tiles(g.getChildAt(it)) } } ?: emptyList()
        waitFor("the four cameras streaming into four tiles") {
            tiles(page.requireView()).filter { it.videoRender.videoMedia.frameCount > 5 }.size == 4
        }
    }

    @Test
    fun theLivePagePlaybackTabPlaysTheCardRecordings() {
        val live = openFromDeviceList("1")
        live.page<SingleLiveFragment>().binding.iTabBar.rbPlayback.performClick()
        val playback = live.page<LocalPlayBackFragment>()
        val media = playback.binding.ipcVideoPanel.videoRender.videoMedia
        waitFor("the card recording playing") { media.frameCount > 5 }
    }

    @Test
    fun thePlaybackTabPlaysTheCloudRecordingsOfADeviceWithAPlan() {
        val today = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(java.util.Date())
        server.cloud.addClip(did, today, 8 * 3600, 30, 1)
        server.cloud.addClip(did, today, 9 * 3600, 20, 1)
        val tabs = openTabs("1", "suitState" to "0")
        tabs.findViewById<View>(MainR.id.rb_playback).performClick()
        var cloud: CloudPlayBackFragment? = null
        waitFor("the cloud playback page") {
            val tab = tabs.supportFragmentManager.fragments.filterIsInstance<PlayBackFragment>().singleOrNull()
            cloud = tab?.childFragmentManager?.fragments?.filterIsInstance<CloudPlayBackFragment>()?.singleOrNull()
            cloud?.isVisible == true
        }
        val player = cloud!!.binding.vvCloudPanel
        // Today's newest clip plays first, its length read from the server's playlist.
        waitFor("the newest clip playing") { player.playState == 1 && player.duration == 20_000L }
    }
}
