package com.belsato.cloudbirds.fm.camera

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.popupwindow.ModePublicPopup
import com.belsato.own.box.DateUtil
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.show
import com.belsato.own.md.mate.CameraMate
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.google.zxing.activity.GGGGUtil
import com.p2p.P2pCallback
import xyz.doikki.videoplayer.player.VideoView

class CameraPlaybackFM : BaseFM(), IpCamInterFace {

    companion object {
        /**
         * Held in the companion object, so every instance of this fragment shares one device id; a
         * second instance overwrites it for the first.
         */
        private var did: String = ""
    }

    private var cameraMate: CameraMate? = null
    private var isJumpToResume = false
    private var ipCamManager = IpCamManager.getInstance()
    private var isResume: Boolean = false
    private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null
    private var loadSdProgressDialogMesg: ProgressDialogMesg? = null
    private var currentDate = ""
    private var isNvr = false
    private var nowPlayBackModeIsSD = false
    private var tfChannelPopup: ModePublicPopup? = null

    private fun initClikeViewOnPlayBackFileListClick(fm: CameraPlaybackFM, view: View) {
        fm.startPlayBackFileList()
    }

    private fun initClikeViewOnTfChannelClick(fm: CameraPlaybackFM, view: View) {
        fm.onClickPlayBackTFChannel()
    }

    private fun initClikeViewOnLastDateClick(fm: CameraPlaybackFM, view: View) {
        fm.playBackLastDate()
    }

    private fun initClikeViewOnNextDateClick(fm: CameraPlaybackFM, view: View) {
        fm.playBackNextDate()
    }

    /**
     * The day picker follows the current playback source, so it must be read after
     * nowPlayBackModeIsSD is set.
     */
    private fun initClikeViewOnSelectDayClick(fm: CameraPlaybackFM, view: View) {
        if (fm.nowPlayBackModeIsSD) {
            fm.startSelectDayBySD()
        } else {
            fm.startSelectDayByCloud()
        }
    }

    private fun initClikeViewOnWritePermissionClick(fm: CameraPlaybackFM, view: View) {
        fm.checkPlayBackWritePermission()
    }

    private fun initClikeViewOnCloudDownloadClick(fm: CameraPlaybackFM, view: View) {
        fm.startCloudDownload()
    }

    private fun initClikeViewOnVoiceStatusClick(fm: CameraPlaybackFM, view: View) {
        fm.setCloudPlayBackVoiceStatus()
    }

    private fun initClikeViewOnDeleteCloudClick(fm: CameraPlaybackFM, view: View) {
        fm.deleteCloudDownload()
    }

    /**
     * Retry runs the same action as the first attempt, so no retry-specific state is kept.
     */
    private fun initClikeViewOnWritePermissionRetryClick(fm: CameraPlaybackFM, view: View) {
        fm.checkPlayBackWritePermission()
    }

    private fun initClikeViewOnPlayBackFileListRetryClick(fm: CameraPlaybackFM, view: View) {
        fm.startPlayBackFileList()
    }

    private fun initClikeViewOnCloudDownloadRetryClick(fm: CameraPlaybackFM, view: View) {
        fm.startCloudDownload()
    }

    private fun initClikeViewOnDeleteCloudRetryClick(fm: CameraPlaybackFM, view: View) {
        fm.deleteCloudDownload()
    }

    private fun initClikeViewOnCloudContrastClick(fm: CameraPlaybackFM, view: View) {
        fm.cloudContrastDialog()
    }

    private fun startPlayBackView() {
        if (isResume) {
            // The order matters. NVR and GGGG-without-K-cloud are checked before the shared flag,
            // so they always get SD playback. Only non-shared devices reach the cloud view.
            when {
                isNvr -> {
                    switchSDPlayBackView()
                }
                GGGGUtil.isGGGGType(cameraMate!!.dev_type) && !cameraMate!!.isKCloudFlag -> {
                    switchSDPlayBackView()
                }
                !cameraMate!!.isShareDevice -> {
                    switchCloudPlayBackView()
                }
                else -> {
                    switchSDPlayBackView()
                }
            }
            // isJumpToResume is cleared only when isResume is true; otherwise it keeps its value.
            isJumpToResume = false
        }
    }


    /**
     * The previous/next date arrows, the date text and the calendar are always enabled or disabled
     * together.
     */
    private fun initMenuClickable(status: Boolean) {
        if (status) {
            requireView().findViewById<ImageView>(R.id.playBackTimeLastIv).isEnabled = true
            requireView().findViewById<TextView>(R.id.playBackTimeDateTv).isEnabled = true
            requireView().findViewById<ImageView>(R.id.playBackTimeNextIv).isEnabled = true
            requireView().findViewById<ImageView>(R.id.calendarSelectIv).isEnabled = true
        } else {
            requireView().findViewById<ImageView>(R.id.playBackTimeLastIv).isEnabled = false
            requireView().findViewById<TextView>(R.id.playBackTimeDateTv).isEnabled = false
            requireView().findViewById<ImageView>(R.id.playBackTimeNextIv).isEnabled = false
            requireView().findViewById<ImageView>(R.id.calendarSelectIv).isEnabled = false
        }
    }


    private fun connect() {
        var connected = 0
        // connected becomes 1 only when this call creates the P2P API, which forces the connect
        // branch below even if needsReconnect is false.
        if (ipCamManager.getP2pApi(did) == null) {
            connected = 1
            ipCamManager.initP2PApi(
                did,
                P2pCallback()
            )
        }
        // Runs on both branches, before any connect, for new and reused P2P APIs alike.
        ipCamManager.useHardWayDecode(did, 2)
        // The direct path starts playback and fetches device info at once; the connect branch only
        // wires the click handlers.
        if (!DeviceTypeChecker.needsReconnect(cameraMate) && connected == 0) {
            initClikeView()
            startPlayBackView()
            getDeviceInfo()
        } else {
            // GGGG types get a different connect model value from every other type; it must be set
            // before connect is called.
            if (GGGGUtil.isGGGGType(cameraMate!!.dev_type)) {
                ipCamManager.setconnectmodel(did, 94)
            } else {
                ipCamManager.setconnectmodel(did, 126)
            }
            ipCamManager.connect(did, cameraMate!!.pw)
            initClikeView()
        }
    }

    private fun initViewPage() {
        // Snapshot stays disabled until playback has content to capture.
        requireView().findViewById<TextView>(R.id.cloudSnapshotTv).isEnabled = false
        // Both video views stay hidden, and the background shows, until a playback source is
        // switched on.
        var playBackVideoView = requireView().findViewById<TextureCameraView>(R.id.playBackVideoView)
        playBackVideoView.hide()

        var cloudPlayBackVideoView = requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView)
        cloudPlayBackVideoView.hide()

        var playBackgroud = requireView().findViewById<ImageView>(R.id.playBackgroud)
        playBackgroud.show()

        var cloudContrastLayout = requireView().findViewById<FrameLayout>(R.id.cloudContrastLayout)
        cloudContrastLayout.hide()

        var playBackTimeLayout = requireView().findViewById<FrameLayout>(R.id.playBackTimeLayout)
        playBackTimeLayout.show()

        requireView().findViewById<TextView>(R.id.playbackTimeTv).visibility = View.GONE

        // Shared devices always use SD playback and never see the SD/cloud switch.
        if (cameraMate!!.isShareDevice) {
            var sdCloudSwitchLayout = requireView().findViewById<LinearLayout>(R.id.sdCloudSwitchLayout)
            sdCloudSwitchLayout.hide()
            var playbackMenuLatout = requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout)
            playbackMenuLatout.show()
            var playbackCloudMenuLayout =
                requireView().findViewById<LinearLayout>(R.id.playbackCloudMenuLayout)
            playbackCloudMenuLayout.hide()
            nowPlayBackModeIsSD = true

            // Only the SD dialog or the cloud dialog is created, so the other reference keeps
            // whatever value it had before.
            loadSdProgressDialogMesg =
                ProgressDialogMesg(get_mActivity(), 1, getText(R.string.dialog_loading).toString(), false,15)
            loadSdProgressDialogMesg!!.show()
        } else {
            var sdCloudSwitchLayout = requireView().findViewById<LinearLayout>(R.id.sdCloudSwitchLayout)
            sdCloudSwitchLayout.show()

            // SD card playback unless the device offers cloud playback
            if (GGGGUtil.isGGGGType(cameraMate!!.dev_type) && !cameraMate!!.isKCloudFlag
                || cameraMate!!.isShareDevice || DeviceTypeChecker.isNvrType(cameraMate!!.dev_type)) {
                var playbackMenuLatout =
                    requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout)
                playbackMenuLatout!!.show()
                var playbackCloudMenuLayout =
                    requireView().findViewById<LinearLayout>(R.id.playbackCloudMenuLayout)
                playbackCloudMenuLayout!!.hide()

                requireView().findViewById<TextView>(R.id.sdPlayBackTv).background =
                    resources.getDrawable(R.drawable.shape_device_view_bg_blue)
                requireView().findViewById<TextView>(R.id.sdPlayBackTv).setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.cloudPlayBackTv).background = null
                requireView().findViewById<TextView>(R.id.cloudPlayBackTv).setTextColor(
                    resources.getColor(
                        R.color.color_bg_group_b
                    )
                )

                loadSdProgressDialogMesg = ProgressDialogMesg(
                    get_mActivity(),
                    1,
                    getText(R.string.dialog_loading).toString(),
                    false,
                    15
                )
                loadSdProgressDialogMesg!!.show()
                nowPlayBackModeIsSD = true
            } else {
                var playbackMenuLatout =
                    requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout)
                playbackMenuLatout!!.hide()
                var playbackCloudMenuLayout =
                    requireView().findViewById<LinearLayout>(R.id.playbackCloudMenuLayout)
                playbackCloudMenuLayout!!.show()

                requireView().findViewById<TextView>(R.id.cloudPlayBackTv).background =
                    resources.getDrawable(R.drawable.shape_device_view_bg_blue)
                requireView().findViewById<TextView>(R.id.cloudPlayBackTv).setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.sdPlayBackTv).background = null
                requireView().findViewById<TextView>(R.id.sdPlayBackTv).setTextColor(resources.getColor(R.color.color_bg_group_b))

                loadCloudProgressDialogMesg = ProgressDialogMesg(
                    get_mActivity(),
                    1,
                    getText(R.string.dialog_loading).toString(),
                    false,
                    15
                )
                loadCloudProgressDialogMesg!!.show()
                nowPlayBackModeIsSD = false
            }
        }

        // The time text and both rule bars, portrait and landscape, reset to 0, so no position
        // from a previous date remains.
        requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
        requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)

        initRuleData()
        initTimeRuleView()
        initMenuClickable(true)
        requireView().findViewById<ImageView>(R.id.playbackPlayAndStopIv).setImageResource(R.mipmap.center_ctr_play)

        // Playback always opens on today's date, not on the last date viewed.
        currentDate = DateUtil.getCurrentDay()
        requireView().findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate

        requireView().findViewById<TextView>(R.id.deviceName).text = cameraMate!!.name

        // isNvr is assigned only here, so code above this line checks isNvrType directly.
        // startPlayBackView sees isNvr as false until initViewPage has run.
        isNvr = DeviceTypeChecker.isNvrType(cameraMate!!.dev_type)
        // Runs after the SD/cloud branch above. For NVRs it hides the switch and forces SD mode
        // whatever that branch set.
        if (isNvr) {
            var sdCloudSwitchLayout =
                requireView().findViewById<LinearLayout>(R.id.sdCloudSwitchLayout)
            sdCloudSwitchLayout.hide()

            nowPlayBackModeIsSD = true
        }
        requireView().findViewById<TextView>(R.id.playbackTFchannelTv).visibility = View.VISIBLE
        // number of TF card channels offered in the channel popup
        var modeType = 0
        when {
            DeviceTypeChecker.isDualChannelType(cameraMate!!.dev_type) || DeviceTypeChecker.isDualLensType(cameraMate!!.dev_type) -> {
                modeType = 2
            }
            DeviceTypeChecker.isTripleChannelType(cameraMate!!.dev_type) -> {
                modeType = 3
            }
            isNvr -> {
                modeType = 16
            }
            else -> {
                requireView().findViewById<TextView>(R.id.playbackTFchannelTv).visibility = View.GONE
            }
        }
        // Every load starts on channel 1, whatever channel was chosen before.
        requireView().findViewById<TextView>(R.id.playbackTFchannelTv).text = getString(R.string.md_botton_channel) + "1"
        tfChannelPopup = ModePublicPopup(get_mActivity(), modeType, ModePublicPopup.ModeType.CARDCHANNEL)
        tfChannelPopup!!.itemClick = {
            setPlayBackTFChannel(it)
        }

        // Devices that need a reconnect switch to the cloud view here without waiting for
        // startPlayBackView. This applies only when they have the required cloud status and online
        // value and are not shared.
        if (DeviceTypeChecker.needsReconnect(cameraMate) &&  !cameraMate!!.cloudstatus.equals("-2") && cameraMate!!.online != 2 && !cameraMate!!.isShareDevice) {
            switchCloudPlayBackView()
            isJumpToResume = false
        }
    }

}
