package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.belsato.cloudbirds.live.databinding.LiveLocalPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.viewmode.LiveViewModel.PlayMode
import com.sdk.debug.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ppcs.sdk.interfaces.DeviceConnectCallBack

class LocalPlayBackFragment : BaseFragment<LiveLocalPlayBackFragmentBinding>() {
    private var isFirstCome = true
    private var isOnStop = false

    private var deviceInfo: DeviceInfo? = null
    private var controlsHidden = false

    private var currentMessageDetail: MessageDetail? = null

    private var isSelectMessage = false

    private var isLTEStopIntercepted = false

    // 保存/恢复当前选中日期所用的 key
    private val stateSelectedDay = "stateSelectedDay"

    private var nowSelectDayTime: String? = null

    private var pageStartTime: Long = 0L

    //标记是否需要重新构建回放view后再次才播放回放
    private var isNeedRedoPlayBackView: Boolean = false

    //标记进入回放是正常流程还是来自消息跳转过来的
    private var messageJump: Boolean = false

    private var aiPromptBoxType: Int = 0

    //标记是否正在录像中的变量
    private var isVideoRecord: Boolean = false

    private var lastShowTagAndMessageState = true

    /**
     * 横屏的装饰
     */
    private fun landscapeView() {
        //画面充满屏幕
        val params = binding.ipcVideoPanel.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT

        binding.ipcVideoPanel.layoutParams = params

        binding.iHpMenu.tbvHpPlaybackBar.setFontColor(Color.WHITE)

        binding.ipcVideoPanel.layoutParams = params

        //横屏菜单栏
        binding.iHpMenu.root.visibility = View.VISIBLE
        //竖屏的菜单从底部横屏从右侧出来
        binding.llPlaybackBottomLayout.visibility = View.GONE

        binding.ivHp.visibility = View.GONE
        controlsHidden = false

        updatePlaybackSpeedView()
        //横竖屏切换录像
        if (isVideoRecord) {
            binding.tvSpRecordVideos.visibility = View.GONE
            binding.tvHpRecordVideos.visibility = View.VISIBLE
        }

    }

    /**
     * 竖屏的初始化装饰只是简单的装饰
     */
    private fun portraitView() {
        setStatusBarColor(R.color.color_ffffff, true)

        binding.llPlaybackBottomLayout.visibility = View.VISIBLE

        val params = binding.ipcVideoPanel.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        binding.ipcVideoPanel.layoutParams = params

        //横屏菜单栏
        binding.iHpMenu.root.visibility = View.GONE
        //竖屏的菜单从底部横屏从右侧出来
        binding.llPlaybackBottomLayout.visibility = View.VISIBLE

        binding.ivHp.visibility = View.VISIBLE
        controlsHidden = false

        updatePlaybackSpeedView()
        //横竖屏切换录像
        if (isVideoRecord) {
            binding.tvSpRecordVideos.visibility = View.VISIBLE
            binding.tvHpRecordVideos.visibility = View.GONE
        }


    }

    /**
     * 横竖屏切换
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }


    }

    override fun onPause() {
        super.onPause()
        // Playback and recording are stopped only while this fragment is visible.
        if (!isHidden) {
            if (viewMode.playMode == PlayMode.SDLiveMode) {
                stopPlayBack()
            }

            //正在录像则结束录像
            if (isVideoRecord) {
                // Recording is stopped by triggering the record button's own click handler, so the
                // usual stop path runs.
                binding.iSpMenu.tvRecordVideo.callOnClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        restoreLTEStopUiIfNeeded()
        // While the LTE stop is intercepted, this returns early. Playback is not resumed, and
        // isOnStop is left as it was.
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            showTagAndMessage(lastShowTagAndMessageState)
            return
        }
        tryResumeAfterLTEStopWhenVisible()
        if (!isHidden) {
            pageStartTime = 0
            aiPromptBoxType = 0
            binding.llAiPromptBox.visibility = View.GONE

            // The first resume is skipped because playback is already set up. Later resumes
            // restart the stream only in SDLiveMode.
            if (isFirstCome) {
                isFirstCome = false
            } else {
                if (viewMode.playMode == PlayMode.SDLiveMode) {
                    viewMode.setDeviceConnectCallBack()
                    viewMode.setPreventPlayback(false)
                    viewMode.nowPlayAvSent2?.let {
                        startPlayBack(
                            it, viewMode.params
                        )
                    }

                    // The playback view is rebuilt after the stream restarts, and only once per
                    // request.
                    if (isNeedRedoPlayBackView) {
                        isNeedRedoPlayBackView = false
                        initPlayBackView()
                    }
                    // When there is no saved stream, device info and today's playback are fetched
                    // again, but only if the device is connected.
                    if (viewMode.nowPlayAvSent2 == null) {
                        val status = viewMode.connectDevice?.status
                        // 设备已连接时重新获取设备信息和当天的回放
                        if (status == DeviceConnectCallBack.ConnectStatus.CONNECT_SUCCESS) {
                            viewMode.getDeviceInfo_2()
                            getTodayPlayBack()
                        }
                    }
                }
            }
        }
        isOnStop = false
    }

    /**
     * 选中消息时，找到对应时间的回放片段并播放
     */
    private fun selectCloudPanel() {
        if (isSelectMessage) {
            // The flag is cleared before the lookup, so each selected message is handled only
            // once, even when no event matches.
            isSelectMessage = false
            val msgDetail = currentMessageDetail
            if (msgDetail != null) {

                // Seconds from get0000Time() to the message time, assuming both are in
                // milliseconds. For example, a difference of 90000 ms gives an offset of 90, which
                // is then looked up as a playback event.
                val offsetTime = (msgDetail.msgTime.toLong() - get0000Time()) / 1000

                val event = findPlayBackEvent(offsetTime.toInt())
                if (event != null) {
                    stopPlayBack()
                    // The current stream is stopped first, and the new one starts one second
                    // later. GlobalScope is not tied to this fragment, so the delayed start and
                    // the event post still run if the fragment has gone away.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(1000)
                        startPlayBack(event)
                        EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(msgDetail))
                    }

                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        isOnStop = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // nowSelectDayTime may be null, and it is stored as given.
        outState.putString(stateSelectedDay, nowSelectDayTime)
    }

    override fun onDestroy() {
        // The playback speed is reset before super.onDestroy().
        resetPlaybackSpeed()
        super.onDestroy()
        // The binding may not exist yet. When fromDeviceType is 4, the video panel is not released
        // here.
        if (viewBingIsInit()) {
            if (viewMode.fromDeviceType != 4) {
                binding.ipcVideoPanel.stopSound()
                binding.ipcVideoPanel.release()
                stopPlayBack()
            }

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtils.e("onHiddenChanged >>>:" + hidden)
        if (hidden) {
            resetPlaybackSpeed()
        }
        if (!hidden) {
            restoreLTEStopUiIfNeeded()
        }
        if (isLTEStopIntercepted) {
            if (!hidden) {
                dealLTEAnd4GStop()
                showTagAndMessage(lastShowTagAndMessageState)
            }
            return
        } else {
            if (!hidden) {
                tryResumeAfterLTEStopWhenVisible()
            }
            if (isHidden) {
                messageJump = false
            }

            if (deviceInfo != null) {
                if (hidden) {
                    // Low-power devices release the whole view model. Other devices only stop the
                    // pulled stream.
                    if (DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) {
                        viewMode.release()
                    } else {
                        //停止拉取的流
                        stopPlayBack()
                    }

                }

                if (!hidden) {
                    // Without local playback permission, this returns before the device is opened,
                    // the playback view is built and the ads are loaded.
                    if (isNoLocalPlay()) {
                        LogUtils.e(">>sd 11>>无回放权限，则不请求>>>>>>>")
                        return
                    }
                    showTagAndMessage(lastShowTagAndMessageState)
                    deviceInfo?.let {
                        viewMode.openDev(
                            it, DeviceUtil.checkDeviceCameraType(viewMode.deviceInfo.devType)
                        )
                        viewMode.setPlayMode(PlayMode.SDLiveMode)
                    }
                    //低功耗设备不作处理
                    if (!DeviceUtil.isLowPowerDevice(deviceInfo?.devType)) {
                        viewMode.nowPlayAvSent2?.let {
                            startPlayBack(
                                it, viewMode.params
                            )
                        }
                    }
                    initPlayBackView()
                    //广告位拉取
                    dealAdConfigList()
                }
            } else {
                // With no device info, only the playback tab bar is built.
                initPlayBackTabBar()
            }
            if (hidden) {
                //正在录像则结束录像
                if (isVideoRecord) {
                    binding.iSpMenu.tvRecordVideo.callOnClick()
                }
            }


        }

    }
}
