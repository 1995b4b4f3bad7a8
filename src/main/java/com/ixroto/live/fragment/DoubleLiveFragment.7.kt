package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.createVideoPath
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.live.LiveActivity
import com.sdk.media.IPCVideoViewPanel
import kotlin.math.abs

// Touch zoom handlers, PTZ enabling, the bottom bar, and the talk and video recording controls.
// Members used here but declared elsewhere in the class:
//   val viewMode: LiveViewModel
//   val recordTimeStringBuffer: StringBuffer
//   val touchZoomCountTime: CountTime
//   val countTime: CountTime
//   fun showLiveLineBusyHintIfNeeded(): Boolean
//   fun endVideoRecord(showTip: Boolean = true)
//   fun dealRecordVideoingAndTalkingExit()
class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {

    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private var isVideoRecord = false
    private var isPlaySound = false
    private var nowRecordVideoFileName: String? = null
    private var nowRecordVideoFilePath: String? = null
    private var isTalk = false
    private var nowRecordVideoFileName2:String?=null
    private var nowRecordVideoFilePath2:String?=null

    private fun touchAddVideo(view: View, ipcPlayer: IPCVideoViewPanel) {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }

                MotionEvent.ACTION_DOWN -> {
                    // Cancelling first drops any pending zoom from an earlier press, since the
                    // zoom-in and zoom-out buttons share one timer.
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        ipcPlayer.addScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
            }
            // Returning true consumes the gesture, so this listener receives ACTION_UP as well as
            // ACTION_DOWN.
            true
        }
    }

    private fun touchCutVideo(view: View, ipcPlayer: IPCVideoViewPanel) {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }

                MotionEvent.ACTION_DOWN -> {
                    // Same shared-timer reset as zoom-in, so only one scale direction is ever
                    // armed.
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        ipcPlayer.cutScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }
            }
            true
        }
    }

    /**
     * Portrait (iSpPtz) and landscape (iHpMenu) arrows are kept in the same enabled state.
     */
    private fun enablePtz(boolean: Boolean) {
        binding.iSpPtz.ivPtzUp.isEnabled = boolean
        binding.iSpPtz.ivPtzDown.isEnabled = boolean
        binding.iSpPtz.ivPtzLeft.isEnabled = boolean
        binding.iSpPtz.ivPtzRight.isEnabled = boolean
        binding.iSpPtz.root.setBackgroundResource(if (boolean) R.mipmap.ic_ptz_sp else R.mipmap.ic_ptz_sp_enable)

        binding.iHpMenu.ivPtzUp.isEnabled = boolean
        binding.iHpMenu.ivPtzDown.isEnabled = boolean
        binding.iHpMenu.ivPtzLeft.isEnabled = boolean
        binding.iHpMenu.ivPtzRight.isEnabled = boolean

        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(if (boolean) R.mipmap.ic_ptz_hp else R.mipmap.ic_ptz_hp_enable)
    }

    private fun initBottomBar() {
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { _, checkedId ->
            val liveFragment = (requireActivity() as LiveActivity).currentVisibleFragment
            // Without a visible fragment the tab change does nothing at all.
            if (liveFragment != null) {
                if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                    (requireActivity() as LiveActivity).currentVisibleFragment.let {
                        (it as LiveFragment).switchMessageFragment()
                    }
                    // Recording and talking are ended after the switch on both tabs.
                    dealRecordVideoingAndTalkingExit()
                    binding.iTabBar.tvDefenses.visibility = View.GONE
                    DeviceInfoSp.setAiSmartSuccessHint(
                        viewMode.deviceInfo.did,
                        false
                    )
                } else if (checkedId == com.belsato.cloudbirds.live.R.id.rb_playback) {
                    // Shared devices whose sharedAuth parses to 1 always open local playback, even
                    // when cloud storage is available.
                    if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchLocalPlayBackFragment()
                        }
                    } else if (viewMode.deviceInfo.isSupportCloud && (viewMode.deviceInfo.isHaveCloudStorage || viewMode.deviceInfo.cstoSuitState == "-1")) {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchCloudPlayBackFragment()
                        }
                    } else {
                        (requireActivity() as LiveActivity).currentVisibleFragment.let {
                            (it as LiveFragment).switchLocalPlayBackFragment()
                        }
                    }

                    dealRecordVideoingAndTalkingExit()
                    PointUtil.appPoint(viewMode.deviceInfo, "a4", "A6", if (isGoogleTag()) "Q80" else "L88", "2")
                }
            }
        }
    }

    private fun showRecordAudioDialog() {
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val permissionText = if (LanguageUtil.isLangChinese()) {
                "用途： 与摄像机进行语音对讲、视频通话\n操作指引：点击“立即开启在系统弹窗中选择“仅在使用中允许后续可在手机设置中管理此权限"
            } else {
                getString(R.string.request_record_audio_permission_content)
            }
            // Dismissing with cancel does nothing. Only the confirm button goes on to the
            // permission check.
            showConfirmDialog(
                content = permissionText,
                { checkRecordPermission() },
                {

                },
                getString(R.string.cancel),
                getString(R.string.start_now),
                R.color.color_424F5C,
                if (LanguageUtil.isLangChinese()) {
                    "开启麦克风权限"
                } else {
                    getString(R.string.request_record_audio_permission_title)
                },
                true
            )
        } else {
            checkRecordPermission()
        }
    }

    private fun checkRecordPermission() {
        // The busy line and the permission are checked again because this runs from the dialog
        // callback, some time after the first check.
        if (showLiveLineBusyHintIfNeeded()) return
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Returns without talking; starting the talk is left to the permission result.
            permissionLaunch.launch(Manifest.permission.RECORD_AUDIO)
            return
        }
        startRecord()
    }

    private fun startRecord() {
        isTalk = true
        viewMode.startTalk()
        binding.iHpMenu.tvHpCall.isSelected = true
        binding.iSpMenu.tvCall.isSelected = true
        binding.iSpMenu.tvVideoCall.isSelected = true
        // Door bee devices in portrait swap the bottom bar for the voice layout while talking.
        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)&& requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT){
            switchDoorBeeMenu(true)
        }
    }

    private fun endRecord() {
        // The talk is stopped before isTalk is cleared.
        viewMode.stopTalk()
        isTalk = false
        binding.iHpMenu.tvHpCall.isSelected = false
        binding.iSpMenu.tvCall.isSelected = false
        binding.iSpMenu.tvVideoCall.isSelected = false
        if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)&& requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            switchDoorBeeMenu(false)
        }
    }

    private fun switchDoorBeeMenu(isShowVoiceMenu: Boolean) {
        // The voice layout and the bottom bar/banner are always shown one at a time, never
        // together.
        binding.rlBottomLayout.visibility = if (isShowVoiceMenu) View.GONE else View.VISIBLE
        binding.flBottomBannerContainer.visibility = if (isShowVoiceMenu) View.GONE else View.VISIBLE
        binding.llVoiceLayout.visibility = if (!isShowVoiceMenu) View.GONE else View.VISIBLE
    }

    private fun startVideoRecord() {
        binding.iSpMenu.tvRecordVideo.isSelected = true
        binding.iHpMenu.tvHpRecordVideo.isSelected = true
        if (requireContext().resources.configuration.orientation == ORIENTATION_PORTRAIT) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
        }else{
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        isVideoRecord = true
        // The name follows the pattern devName_millis.mp4. The `!!` on the next line cannot fail
        // because the value was just assigned.
        nowRecordVideoFileName = viewMode.deviceInfo.devName + "_" + System.currentTimeMillis() + ".mp4"
        nowRecordVideoFilePath = createVideoPath(nowRecordVideoFileName!!, viewMode.deviceInfo.did)
        binding.videoPanelOne.startRecord(nowRecordVideoFilePath)
        // Only the first panel is recorded for Xc00Double and FakeDouble device types. The *2 name
        // and path fields are only written here for the other types.
        if (!DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)&& !DeviceUtil.isFakeDouble(viewMode.deviceInfo.devType)){
            // The +1 ms keeps the second name different from the first: the later clock reading
            // plus one is always greater than the earlier reading.
            nowRecordVideoFileName2 = viewMode.deviceInfo.devName + "_" + (System.currentTimeMillis() + 1) + ".mp4"
            nowRecordVideoFilePath2 = createVideoPath(nowRecordVideoFileName2!!, viewMode.deviceInfo.did)
            binding.videoPanelTwo.startRecord(nowRecordVideoFilePath2)
        }
        // Seconds accepted from the first panel. The callback closes over it, so each recording
        // starts again from 0.
        var recordTime = 0L
        countTime.call { _, _ ->
            val time = binding.videoPanelOne.recordTime
            // Ignore readings that go backwards or jump ahead by more than 5 seconds
            if (time >= recordTime && abs(time - recordTime) <= 5) {
                recordTime = time
                recordTimeStringBuffer.setLength(0)
                // For example, 75 becomes "01:15" and 600 becomes "10:00". Minutes are not capped
                // at 59 and are only zero-padded below 10.
                val sc = time % 60
                val mm = time / 60
                if (mm < 10) {
                    recordTimeStringBuffer.append("0" + mm)
                } else {
                    recordTimeStringBuffer.append(mm)
                }
                recordTimeStringBuffer.append(":")
                if (sc < 10) {
                    recordTimeStringBuffer.append("0" + sc)
                } else {
                    recordTimeStringBuffer.append(sc)
                }
                binding.iDevInfo.tvSpRecordVideo.text = recordTimeStringBuffer
                binding.iDevInfo.tvHpRecordVideo.text = recordTimeStringBuffer
                // Recording stops on the first accepted reading above 600, so "10:00" is still
                // shown before the stop.
                if (time > 600) {
                    endVideoRecord()
                }
            }
        }
        countTime.start()
        // Live audio is started only when sound is not already flagged as playing.
        if (!isPlaySound) {
            viewMode.startLiveAudio()
        }
    }
}
