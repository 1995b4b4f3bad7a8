package com.belsato.cloudbirds.fm.camera

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.p2p.P2pCallback
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.own.box.DateUtils
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.DisplayUtils
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.Base_P2P_Api
import com.ixrelor.ipcam.lib.control.FrameChangeInterface
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.OpenGLCameraCallback
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.tutk.IOTC.AVIOCTRLDEFs
import xyz.doikki.videoplayer.player.VideoView

/**
 * Playback screen; this part sets up SD playback over a P2P connection, showing the texture view
 * and hiding the cloud player.
 */
class CameraPlaybackFM : BaseFM(),
    IpCamInterFace {

    companion object {
        /**
         * Kept in the companion, so every instance of this fragment shares one device id.
         */
        var did = ""
    }

    private var ipCamManager = IpCamManager.getInstance()
    private var cameraMate: CameraMate? = null
    private var isNvr = false
    private var nowPlayBackModeIsSD = false
    /**
     * Seconds since midnight most recently shown on the time labels and rulers.
     */
    private var nowTimeRecord = 0
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var isSDVoiceIsOpen = false

    private fun initSDPlayBackVideoView() {
        val widthPixels = DisplayUtils.getDisplayMetrics(get_mActivity()).widthPixels
        // 16:9 video area
        val height = widthPixels * 9 / 16
        // Reuses the P2P API already held for this device and creates one only when none exists.
        var base_P2P_Api: Base_P2P_Api? = ipCamManager.getP2pApi(did)
        if (base_P2P_Api == null) {
            base_P2P_Api = ipCamManager.initP2PApi(did, P2pCallback())
        }
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).bindP2pApi(base_P2P_Api)
        base_P2P_Api!!.setFrameChangeInterface(
            view!!.findViewById<TextureCameraView>(R.id.playBackVideoView) as FrameChangeInterface
        )
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).setOpenGLCamraInterface(
            object : OpenGLCameraCallback {
                override fun onShowTimeScale(playBackTime: Long) {
                    // The callback can arrive off the main thread, so the labels and rulers are
                    // updated on the UI thread.
                    get_mActivity().runOnUiThread {
                        if (sdSAvEvent != null && nowPlayBackModeIsSD) {
                            // While the user drags either ruler, playback progress must not move
                            // it under their finger.
                            if (view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).isTouching || view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).isTouching) return@runOnUiThread
                            if (!DeviceTypeChecker.usesTimestampPlayback(cameraMate) && !isNvr) {
                                // playBackTime is in milliseconds and moveindex in seconds, so
                                // updates happen only once a full second has passed. For example,
                                // moveindex 5 and 6200 ms gives 1200, which sets moveindex to 6.
                                if (playBackTime - sdSAvEvent!!.moveindex * 1000 >= 1000L) {
                                    sdSAvEvent!!.moveindex = (playBackTime / 1000).toInt()
                                    // seconds of the day: event start time plus playback offset
                                    val currentTime =
                                        sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second + sdSAvEvent!!.moveindex
                                    // For example, an event at 10:30:15 with moveindex 42 gives
                                    // 37815 + 42 = 37857.
                                    nowTimeRecord = currentTime
                                    view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(currentTime)
                                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(currentTime)
                                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(currentTime)
                                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(currentTime)
                                }
                            } else {
                                // In this branch playBackTime is scaled up by 1000 before
                                // formatting, while the offset branch divides it by 1000.
                                val timeText = DateUtils.formatTimestamp(playBackTime * 1000)
                                // Hour, minute and second fields are combined into seconds since
                                // midnight, the same unit the rulers use.
                                val currentTime = DateUtils.getTimeField(timeText, 0) * 3600 + DateUtils.getTimeField(
                                    timeText, 1
                                ) * 60 + DateUtils.getTimeField(timeText, 2)
                                nowTimeRecord = currentTime
                                view!!.findViewById<TextView>(R.id.playbackTimeTv).text = timeText
                                view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = timeText
                                view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(currentTime)
                                view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(currentTime)
                            }
                        }
                    }
                }

                override fun onSnapshot(bitmap: Bitmap) {

                }

                override fun onShowVideo(width: Int, height: Int) {
                }

                override fun onDecodFail(str: String) {
                }

                override fun onVideoFlowHas(hasFlow: Boolean) {
                    // Audio listening starts only once video frames arrive, in SD mode, with sound
                    // switched on.
                    if (hasFlow && nowPlayBackModeIsSD && isSDVoiceIsOpen) {
                        ipCamManager.listen(did, true)
                    }
                }
            })

        // The SD tab is highlighted and the cloud tab is reset to its plain look.
        view!!.findViewById<TextView>(R.id.sdPlayBackTv).background = resources.getDrawable(R.drawable.shape_device_view_bg_blue)
        view!!.findViewById<TextView>(R.id.sdPlayBackTv).setTextColor(resources.getColor(R.color.white))
        view!!.findViewById<TextView>(R.id.cloudPlayBackTv).background = null
        view!!.findViewById<TextView>(R.id.cloudPlayBackTv).setTextColor(resources.getColor(R.color.color_bg_group_b))
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).setAutoSize(widthPixels, height, false)
        view!!.findViewById<VideoView<*>>(R.id.cloudPlayBackVideoView).visibility = View.GONE
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.playbackCloudMenuLayout).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.playbackMenuLatout).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.playBackgroud).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.VISIBLE
        view!!.findViewById<FrameLayout>(R.id.cloudContrastLayout).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.playbackLandSnapshotIv).isEnabled = true
        // Rendering starts only after the API, frame listener and size are set.
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).startRender()
    }

    private fun initRuleData() {
        initRule()
        changeRuleData()
    }
}
