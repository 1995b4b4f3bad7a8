package com.ixroto.live.fragment

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.copyFileToAnyWhere
import com.ixroto.base.extra.createPicPath
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.safeSubstring
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.start3SecondShowHind
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.live.PlayBackListActivity
import com.ixroto.live.view.TimeBarView
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import com.sdk.media.IPCVideoViewPanel
import java.util.Calendar
import ppcs.sdk.cmd.SAvEvent2

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    private var screenShoting = false
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>

    private lateinit var deviceInfo: DeviceInfo
    private var isSelectMessage: Boolean = false
    private var currentMessageDetail: MessageDetail? = null

    private var nowSelectDayTime: String = ""
    private var messageJump: Boolean = false
    private var isLTEStopIntercepted = false
    private var isChangeChannel = false
    private var lastChangeEndTime = 0
    private var isPlaySound = false
    private var viewChannel = 0

    private var recordTimesPlayBack: List<SAvEvent2>? = null
    private var controlsHidden = false

    private var playbackStartTime: Long = 0
    private var playbackEndTime: Long = 0

    private fun initHpView() {
        binding.iHpMenu.tvDeviceTitle.text = viewMode.deviceInfo.devName
        binding.iHpMenu.tbvHpPlaybackBar.apply {
            setTimeColor(Color.WHITE)
            setTimeBarBgColor(resources.getColor(R.color.color_333333))
        }

        binding.iHpMenu.ivBack.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvHpSnapshot.setOnClickListener {
            checkPicturePermission()
        }

        binding.ipcVideoPanel.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
            override fun onSingleClick() {
                //单击
                if (requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (binding.iHpMenu.root.visibility == View.GONE) {
                        binding.iHpMenu.root.visibility = View.VISIBLE
                    } else binding.iHpMenu.root.visibility = View.GONE
                } else {
                    controlsHidden = !controlsHidden
                    applyPortraitControlsVisibility(!controlsHidden)
                }
                // The play-status icon is flashed only while playback is not idle.
                if (viewMode.playBackStatus != LiveViewModel.PlayBackStatus.PlayBackIdle) {
                    binding.ivPlayStatue.start3SecondShowHind()
                }
            }

            private fun applyPortraitControlsVisibility(show: Boolean) {
                binding.ivHp.visibility = if (show) View.VISIBLE else View.GONE
                // When shown, the speed label's visibility is left to updatePlaybackSpeedView.
                if (show) updatePlaybackSpeedView() else binding.tvPlaybackSpeed.visibility = View.GONE
            }

            override fun onDoubleClick() {
            }
        })
        binding.iSpMenu.tvFile.setOnClickListener {
            // The file list stays closed while the line is busy, while LTE stop is intercepted, or
            // for a shared device whose sharedAuth is 1.
            if (showPlayBackLineBusyHintIfNeeded()) return@setOnClickListener
            if (isLTEStopIntercepted) return@setOnClickListener
            if (viewMode.deviceInfo.isSharedDev && viewMode.deviceInfo.sharedAuth.safeToInt() == 1) {
                return@setOnClickListener
            }
            PlayBackListActivity.startPlayBackListActivity(
                requireActivity(),
                viewMode.deviceInfo,
                viewMode.nowChannel,
                viewChannel,
                nowSelectDayTime
            )
            // Playback stops after the list opens, and preventPlayback is set. If sound is on, it
            // is switched off by clicking the sound button.
            stopPlayBack()
            viewMode.preventPlayback = true
            if (isPlaySound) binding.iSpMenu.tvSound.callOnClick()
        }
    }

    private fun checkPicturePermission() {
        if (showPlayBackLineBusyHintIfNeeded()) return
        // Android 13 and above need READ_MEDIA_IMAGES; older versions need WRITE_EXTERNAL_STORAGE.
        // Without the permission it is requested and no shot is taken here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
                ) != PackageManager.PERMISSION_GRANTED
            ) picturePermissionLaunch.launch(Manifest.permission.READ_MEDIA_IMAGES)
            else screenShot()
        } else {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) picturePermissionLaunch.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            else screenShot()
        }
    }

    private fun screenShot() {
        // Blocks overlapping shots. The flag is cleared in the callback even when the result is
        // null; the copy and success message need a non-null result.
        if (screenShoting) return
        screenShoting = true
        val name = "${viewMode.deviceInfo.devName}_${System.currentTimeMillis()}.png"
        val path = createPicPath(name, viewMode.deviceInfo.did)
        showLoading()
        binding.ipcVideoPanel.screenShot(
            {
                it?.let {
                    runOnUI {
                        // Copies the saved file to the second location that createPicPath gives
                        // with false.
                        copyFileToAnyWhere(
                            path,
                            createPicPath(name, viewMode.deviceInfo.did, false)
                        )
                        showSuccessMsg(getString(R.string.shot_success))
                    }
                }
                runOnUI {
                    hindLoading()
                    screenShoting = false
                }
            } , path, true, true)
    }

    /**
     * With isInit false the calendar keeps its current text, and only the click listener is set.
     */
    private fun initCalendarText(isInit: Boolean = true) {
        if (isInit) {
            binding.tvCalendar.text = toYYYYMMDD_(System.currentTimeMillis())
        }
        binding.tvCalendar.setOnClickListener { showCalendar() }
    }

    fun setCurrentMessageDetail(
        messageDetail: MessageDetail?,
        selectTime: String,
        messageJump: Boolean
    ) {
        // Any earlier day that differs from the first 10 characters of selectTime is handed to
        // getTodayPlayBack. This method then returns without starting playback or storing
        // messageJump. selectTime must hold at least 10 characters, or subSequence throws.
        if (nowSelectDayTime.isNotEmpty() && nowSelectDayTime != selectTime.subSequence(0, 10)) {
            this.nowSelectDayTime = selectTime
            getTodayPlayBack(false)
            messageDetail?.let {
                this.currentMessageDetail = it
                isSelectMessage = true
            }
            // nowSelectDayTime was just set to selectTime, so the calendar shows only its date
            // part.
            if (nowSelectDayTime.isNotEmpty()) {
                if (nowSelectDayTime.length >= 10) {
                    binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
                } else {
                    binding.tvCalendar.text = nowSelectDayTime
                }
            }
            return
        }
        // Same day, or no day chosen yet. Playback restarts from nowPlayAvSent2 only if SD
        // playback is stopped or has ended.
        nowSelectDayTime = selectTime
        this.messageJump = messageJump
        messageDetail?.let {
            this.currentMessageDetail = it
            isSelectMessage = true
        }
        if (((viewMode.playBackStatusLiveData.value == LiveViewModel.PlayBackStatus.PlayBackStop ||
                    viewMode.playBackStatusLiveData.value == LiveViewModel.PlayBackStatus.PlayBackEnd)

                    && viewMode.playMode == LiveViewModel.PlayMode.SDLiveMode)
        ) {
            viewMode.preventPlayback = false
            val item = viewMode.nowPlayAvSent2
            if (item != null) {
                startPlayBack(item, viewMode.params)
            }

        }
    }

    /**
     * Returns local midnight of nowSelectDayTime in epoch milliseconds. Characters 0-4, 5-7 and
     * 8-10 must be digits for year, month and day. With an empty day it returns the current time,
     * not midnight.
     */
    private fun get0000Time():Long{
        val calendar = Calendar.getInstance()
        // 如果 nowSelectDayTime 不为空，解析日期并设置到 Calendar
        if (nowSelectDayTime.isNotEmpty()) {
            val year = nowSelectDayTime.substring(0, 4).toInt()
            val month = nowSelectDayTime.substring(5, 7).toInt()
            val day = nowSelectDayTime.substring(8, 10).toInt()

            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month - 1) // 月份从0开始
            calendar.set(Calendar.DAY_OF_MONTH, day)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return  calendar.timeInMillis
        } else {
            return  calendar.timeInMillis
        }
    }
    private fun setPlayBackListLiveData() {
        viewMode.playbackLiveData.observe(this) {
            hindLoading()
            recordTimesPlayBack = it
            val list = ArrayList<TimeBarView.RecordTime>()
            it.forEach { item ->
                //默认滑动轴从天的 0点计算
                val startTime =
                    item.sTimeDay.hour * 3600 + item.sTimeDay.minute * 60 + item.sTimeDay.second + 2
                val endTime = item.recTime + startTime + 2
                val recordTime = TimeBarView.RecordTime(startTime, endTime, item.event)
                list.add(recordTime)
                LogUtils.e("recordTime:" + recordTime.toJson())
            }
            LogUtils.e("recordTime:" + viewMode.deviceInfo?.devName + it.size)
            binding.tbPlaybackBar.addRecordTimeList(list)
            binding.iHpMenu.tbvHpPlaybackBar.addRecordTimeList(list)
            // An empty list also clears nowPlayAvSent2, so setCurrentMessageDetail has nothing to
            // restart. The no-record message appears only when a TF card is reported with a total
            // above 0.
            if (it.isEmpty()) {
                switchMenuBtnToEnable(false)
                deaLocalNoRecordHook(true)
                dealCloudAdView(true)
                viewMode.nowPlayAvSent2 = null
                btnEnable(false, false)
                if (viewMode.deviceInfoResp != null && viewMode.deviceInfoResp!!.isHaveTF) {
                    if ((viewMode.deviceInfoResp?.total ?: 0) > 0) {
                        showErrorMsg(getString(R.string.today_no_record))
                    }
                }
            } else {
                // This flag lasts for one list only. After a channel change it seeks to
                // lastChangeEndTime instead of the default record.
                if (isChangeChannel) {
                    isChangeChannel = false
                    selectPlayBackEventByTime(lastChangeEndTime)
                } else {
                    // For today the latest record plays; for any other day the earliest record
                    // plays.
                    if (getNowTime().subSequence(0, 10) == nowSelectDayTime.safeSubstring(0, 10)) {
                        val item = it.last()
                        //默认设置从天开始计算
                        startPlayBack(item)
                        val currentTime =
                            (item.sTimeDay.hour * 3600 + item.sTimeDay.minute * 60 + item.sTimeDay.second)
                        binding.tbPlaybackBar.setCurrentTime(currentTime)
                        binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(currentTime)
                    } else {
                        //非当前日期 回放
                        val item = it.first()
                        startPlayBack(item)
                        //设置开始时间
                        val currentTime =
                            (item.sTimeDay.hour * 3600 + item.sTimeDay.minute * 60 + item.sTimeDay.second)
                        binding.tbPlaybackBar.setCurrentTime(currentTime)
                        binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(currentTime)
                    }
                }
                switchMenuBtnToEnable(true)
                deaLocalNoRecordHook(false)
                dealCloudAdView(false)
                var item = it.first()
                // These are epoch milliseconds without the +2 second offsets used on the time bar.
                // For example, a first record at 08:30:00 gives midnight + 30,600,000. The end is
                // taken from the last list item, so it assumes the list is in time order.
                playbackStartTime =  get0000Time()+(item.sTimeDay.hour * 3600 + item.sTimeDay.minute * 60 + item.sTimeDay.second)*1000L
                item  = it.last()
                playbackEndTime = get0000Time()+(item.sTimeDay.hour * 3600
                        + item.sTimeDay.minute * 60
                        + item.sTimeDay.second+item.recTime)*1000L
                showTagAndMessage(true)
                btnEnable(true)
            }
            dealSdStateView()
            // recordTimesPlayBack was set to this same list above, so this checks the list just
            // received.
            if (recordTimesPlayBack != null && recordTimesPlayBack!!.isNotEmpty()) {
                showPlayBackAiFirstShowDialog()
            } else {
                dealAdConfigList()
            }
        }
    }

    /**
     * These five controls are always enabled or disabled together.
     */
    private fun switchMenuBtnToEnable(enable: Boolean) {
        if (enable) {
            binding.ivHp.isEnabled = true
            binding.iSpMenu.tvChannel.isEnabled = true
            binding.iSpMenu.tvSnapshot.isEnabled = true
            binding.iSpMenu.tvSound.isEnabled = true
            binding.iSpMenu.tvRecordVideo.isEnabled = true
        } else {
            binding.ivHp.isEnabled = false
            binding.iSpMenu.tvChannel.isEnabled = false
            binding.iSpMenu.tvSnapshot.isEnabled = false
            binding.iSpMenu.tvSound.isEnabled = false
            binding.iSpMenu.tvRecordVideo.isEnabled = false
        }
    }


}
