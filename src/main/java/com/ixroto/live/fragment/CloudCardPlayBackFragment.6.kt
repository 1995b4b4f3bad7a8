package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.google.gson.Gson
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.debug.LogUtils
import java.util.Calendar

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {

    /** m3u8记录 */
    private var m3u8Record: M3u8Record? = null

    /** 最近播放的时间片段 */
    private var nowPlayTs: Ts? = null

    /** 当前播放的日期 */
    private var nowSelectDayTime: String = ""

    /** 当前播放的url */
    private var nowPlayUrl = ""

    /** 设备信息 */
    private var deviceInfo: DeviceInfo? = null

    /** 当前选中的message */
    private var currentMessageDetail: MessageDetail? = null

    /** 是否是来自于消息跳转 */
    private var messageJump = false

    /** 是否选中消息标志 */
    private var isSelectMessage = false

    /** 展示提示间隔 */
    private val showTimeInterval = 0L

    /** 上次显示的时间 */
    private var lastShowTime = 0L

    /** 设备是否在线 */
    private var online = false

    /** 页面启动的时间，用于统计 */
    private var pageStartTime = 0L

    /** AI提示浮层的类型 */
    private var aiPromptBoxType = 0

    /** 上一次的显示当前提示的状态 */
    private var lastShowTagAndMessageState = false

    /** 记录是否已支付 */
    private var isCloudPay = false

    /** 海外设备已停机欠费，拦截卡片回放初始化 */
    private var isLTEStopIntercepted = false

    private fun playM3u8() {
        // While stopped, the traffic-exhausted tip is shown instead of playing.
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        // Today plays the newest segment (last segment of the last record); any other day starts
        // from the oldest. Only the first 10 characters of each time string, the day part, are
        // compared.
        if (m3u8Record != null && (m3u8Record!!.records.size > 0)) {
            val nowTimes = getNowTime().substring(0, 10)
            val nowSelectDay = nowSelectDayTime.substring(0, 10)
            if (nowTimes == nowSelectDay) {
                nowPlayTs = m3u8Record!!.records.last().list.last()
            } else {
                nowPlayTs = m3u8Record!!.records.first().list.first()
            }

            LogUtils.e("startPlay:${nowPlayTs?.playUrl}")
            binding.vvCloudPanel.startPlay(nowPlayTs?.playUrl)
            nowPlayUrl = nowPlayTs?.playUrl!!
            if (null != nowPlayTs) {
                //更新数据
                binding.tbPlaybackBar.setCurrentTime(nowPlayTs!!.startTime)
                binding.iHpMenu.tbvHpPlaybackBar.setCurrentTime(nowPlayTs!!.startTime)

            }
        }
    }

    private fun countVideoView() {
        val width = Screen.getWindowSize(requireContext()).width
        // Integer 16:9 height, e.g. width 1080 gives 607.
        val height = width * 9 / 16
        val params = binding.vvCloudPanel.layoutParams
        params.width = width
        params.height = height
        binding.vvCloudPanel.layoutParams = params
    }

    private fun getNowTime(): String {
        return Calendar.getInstance().timeInMillis.toYYYYMMDD_HHMMSS()
    }

    /**横竖屏切换代码*/
    private fun landscapeView() {
        val params = binding.llPlayerLayout.layoutParams
        binding.iHpMenu.tbvHpPlaybackBar.setFontColor(Color.WHITE)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        binding.llPlayerLayout.layoutParams = params

        val height = Screen.getWindowSize(requireContext()).height
        //横屏时宽度按 16:9 由高度计算
        val params1 = binding.vvCloudPanel.layoutParams
        // Dividing by 0.5625 multiplies by 16/9, e.g. height 1080 gives 1920.
        params1.width = (height / 0.5625F).toInt()
        params1.height = height
        binding.vvCloudPanel.layoutParams = params1
        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.llCloudBottomLayout.visibility = View.GONE
        binding.ivHp.visibility = View.GONE
    }

    private fun portraitView() {
        setStatusBarColor(R.color.color_ffffff, true)
        val width = Screen.getWindowSize(requireContext()).width
        // 16:9 height from width, e.g. 1080 gives 607.5, truncated to 607 below.
        val height =  (width / 1.7777777777777777F)
        val params = binding.vvCloudPanel.layoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = height.toInt()
        val heighted = params.height
        binding.vvCloudPanel.layoutParams = params
        val layoutParams = binding.llPlayerLayout.layoutParams
        (layoutParams as LinearLayout.LayoutParams).height = heighted
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.llPlayerLayout.layoutParams = layoutParams

        binding.iHpMenu.root.visibility = View.GONE
        binding.llCloudBottomLayout.visibility = View.VISIBLE
        binding.ivHp.visibility = View.VISIBLE
    }

    /**
     * Channels or device types not matched below leave the render mode unchanged.
     */
    private fun switchRenderMode(channel: Int) {
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) ||DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)||DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)) {
            when (channel) {
                0 -> {
                    binding.vvCloudPanel.setRenderMode(3)
                    return
                }

                1 -> {
                    binding.vvCloudPanel.setRenderMode(4)
                    return
                }
            }
        } else if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType) || DeviceUtil.isXc003FakeFour(
                viewMode.deviceInfo.devType
            ) ||  DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)){
            when (channel) {
                0 -> {
                    binding.vvCloudPanel.setRenderMode(7)
                    return
                }
                1 -> {
                    binding.vvCloudPanel.setRenderMode(8)
                    return
                }
                2-> {
                    binding.vvCloudPanel.setRenderMode(9)
                    return
                }

            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release only if the binding was created, since the view may never have been inflated.
        if (viewBingIsInit()) {
            binding.vvCloudPanel.release()
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment was already paused in onHiddenChanged.
        if (!isHidden) {
            binding.vvCloudPanel.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) {
            restoreLTEStopUiIfNeeded()
            //新的页面。将 pageStartTime 设置为0
            pageStartTime = 0
            aiPromptBoxType = 0
            binding.llAiPromptBox.visibility = View.GONE
            // While stopped, the panel is not resumed and checkPayResult is skipped, so no cloud
            // data is fetched.
            if (isLTEStopIntercepted) {
                // 海外设备已停机欠费：显示"流量耗尽"提示，不播放也不请求云卡数据
                prepareStopCloudPlaybackRange()
                dealLTEAnd4GStop()
                showTagAndMessage(true)
                return
            }
            binding.vvCloudPanel.resume()
            checkPayResult()
        }
    }

    fun setCurrentMessageDetail(messageDetail: String?, nowSelectDay: String?) {
        if (!isAdded) return
        // While stopped, only the date label is updated; the message detail is ignored and no data
        // is requested.
        if (isLTEStopIntercepted) {
            if (nowSelectDay != null) {
                nowSelectDayTime = nowSelectDay
                binding.tvCalendar.text = nowSelectDay
            }
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }
        if (messageDetail != null) {
            currentMessageDetail = Gson().fromJson(messageDetail, MessageDetail::class.java)
            isSelectMessage = true
        }
        if (nowSelectDay != null) {
            // Data is fetched again only when the selected day actually changes.
            if (nowSelectDayTime != nowSelectDay) {
                nowSelectDayTime = nowSelectDay
                getM3u8Play(false)
            }
            nowSelectDayTime = nowSelectDay
            binding.tvCalendar.text = nowSelectDay
        }
        LogUtils.e("currentPlayState:${binding.vvCloudPanel.playState}")
        // Playback is restarted here only when the panel reports state 5.
        if (binding.vvCloudPanel.playState == 5) {
            playM3u8()
        }
    }

    fun selectCloudPanel() {
        // The flag is cleared first so a selected message is consumed once; later calls do nothing
        // until setCurrentMessageDetail sets it again.
        if (isSelectMessage) {
            isSelectMessage = false
            currentMessageDetail?.run {
                // The seek position is the message time's offset from get0000Time() in whole
                // seconds, e.g. 90,000 ms later gives 90.
                findPlayBackEvent(((msgTime.toLong() - get0000Time()) / 1000).toInt(), false)
                EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(this))
            }
        }
    }

    private fun checkPayResult() {
        if (isCloudPay) {
            val currentTimeMillis = System.currentTimeMillis()
            if (m3u8Record == null && deviceInfo != null && deviceInfo!!.isHaveCloudStorage) {
                LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                getM3u8Play(false)
            } else if (deviceInfo != null && deviceInfo!!.isHaveCloudStorage && currentTimeMillis - lastShowTime >= showTimeInterval) {
                LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
                getM3u8Play(false)
            }
            // The ad view is refreshed after any payment, even without cloud storage.
            initAdView()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (isHidden) messageJump = false
        // Without deviceInfo only the playback tab bar is set up; the play and pause logic needs a
        // device.
        if (deviceInfo != null) {
            if (hidden) {
                binding.vvCloudPanel.pause()
            } else {
                restoreLTEStopUiIfNeeded()
                if (isLTEStopIntercepted) {
                    // 海外设备已停机欠费：不播放也不拉取云卡数据，直接渲染"流量耗尽"提示
                    prepareStopCloudPlaybackRange()
                    dealLTEAnd4GStop()
                    showTagAndMessage(true)
                    return
                }
                // An offline device is neither resumed nor asked for records.
                if (online) {
                    showTagAndMessage(this.lastShowTagAndMessageState)
                    binding.vvCloudPanel.resume()
                    getM3u8Play(false)
                } else {
                    showTagAndMessage(false)
                }
                //重新加载广告相关视图
                initAdView()
                dealAdConfigList()
            }
        } else {
            initPlayBackTabBar()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        // Events for other devices, or those arriving before deviceInfo is set, are ignored.
        val dev = deviceInfo ?: return
        if (dev.did != event.deviceInfo.did) return

        // The old value is kept before recomputing so that only a change from stopped to active
        // restarts playback.
        val wasLTEStopIntercepted = isLTEStopIntercepted

        // 更新 simState，判断海外设备是否处于流量耗尽停机状态
        dev.simState = event.deviceInfo.simState
        isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(dev)
        restoreLTEStopUiIfNeeded()
        resumeCloudCardPlaybackAfterLTEStopIfNeeded(wasLTEStopIntercepted)
    }

    private fun resumeCloudCardPlaybackAfterLTEStopIfNeeded(wasLTEStopIntercepted: Boolean) {
        // This acts only on that transition, and only when the page is visible and playback is
        // allowed.
        if (!wasLTEStopIntercepted || isLTEStopIntercepted || isHidden || checkNotPlayBack()) return

        // The device is reopened because it was not opened while playback was stopped.
        viewMode.setDeviceConnectCallBack()
        deviceInfo?.let {
            viewMode.openDev(it, DeviceUtil.checkDeviceCameraType(it.devType))
            viewMode.setPlayMode(LiveViewModel.PlayMode.SDLiveMode)
        }
        if (online) {
            getM3u8Play(false)
        }
    }

    private fun restoreLTEStopUiIfNeeded() {
        if (isLTEStopIntercepted) return
        // The traffic-exhausted text marks the stop screen. Any other error view shown in the same
        // layout is left as it is.
        if (binding.iNoPlaybackRecord.tvMsg.text != getString(R.string.traffic_exhausted_tip)) return

        binding.llErrorLayout.visibility = View.GONE
        binding.iNoPlaybackRecord.root.visibility = View.GONE
        binding.ivLiveBg.visibility = View.GONE
        binding.tbPlaybackBar.visibility = View.VISIBLE
        switchMenuBtnToEnable(true, true)
    }

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // The event may be posted from a background thread, so views are changed only on the UI
        // thread.
        runOnUI {
            //支付成功
            if (viewMode.deviceInfo != null && viewMode.deviceInfo!!.did == event.did) {
                viewMode.deviceInfo!!.cstoSuitState = "0"
                // Only type 6 also hides the upgrade prompt.
                if (event.type == 6) binding.iUpdateCloudService.root.visibility = View.GONE
                //标记已支付状态，当次有效
                isCloudPay = true
                //如果再支付页面，则隐藏，如果在广告页面，则隐藏
                binding.iCloudWaitPay.root.visibility = View.GONE
                binding.iCloudAdLayout.root.visibility = View.GONE
                binding.llErrorLayout.visibility = View.GONE
                binding.flSdStateTextLayout.visibility = View.GONE
                binding.iSdNormal.root.visibility = View.GONE
                binding.flCloudAdLayout.visibility = View.GONE
                DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
                // The layouts hidden above include the error view, so an offline device gets its
                // offline error shown again.
                if (!online) dealDeviceOfflineErrorView(true)
            }
        }
    }
}
