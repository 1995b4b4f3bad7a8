package com.ixroto.live.fragment

import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.M3u8Record
import com.ixroto.base.bean.Ts
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.getDayInYear
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD_
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.sdk.debug.LogUtils
import kotlin.math.abs

class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {
    private var nowSelectDayTime: String = "" // 当前日期 yyyy-MM-dd
    private var m3u8Record: M3u8Record? = null
    private var nowM3u8Date: String? = null // 当前m3u8日期(年月日)
    private var nowPlayUrl: String? = null
    private var nowPlayTs: Ts? = null
    private var playBackM3u8Params = 0 // 播放的位置(秒)
    private var moveIndex = 0 // 当前ts 移动的秒数
    private var messageJump = false
    private var isRequestM3u8: Boolean = false // 是否请求完了云回放m3u8文件
    private var isLTEStopIntercepted = false
    private var deviceInfo: DeviceInfo? = null

    /**
     * 查找这秒对应的ts 播放：如果这秒在录像的中间时间，则播放当前ts录像，否则播放下一个录像片段
     */
    private fun findPlayBackEvent(timeValue: Int, isShow: Boolean) {
        // 这里判断获取录像数据是否不少于1 如果少于 直接返回
        if ((m3u8Record?.records?.size ?: 0) < 1) {
            return
        }

        var traverseTimeBlock = false // 遍历所有的时间段,返回一个结果
        for (i in 0 until m3u8Record!!.records!!.size) {
            val m3u = m3u8Record!!.records!![i]
            // The loop does not stop on a match, so if segments overlap, the last matching one
            // wins.
            m3u?.list?.forEach { ts: Ts ->
                if (timeValue > ts.startTime && timeValue <= (ts.startTime + ts.recTime)) {
                    nowPlayTs = ts
                    ts.moveIndex = 0
                    playBackM3u8Params = timeValue
                    moveIndex = timeValue - ts.startTime
                    if (nowPlayTs?.playUrl == nowPlayUrl) {
                        // timeValue is in seconds; the player takes milliseconds.
                        binding.vvCloudPanel.seekTo(timeValue * 1000L)
                    } else { // 播放该录像片段
                        nowPlayUrl = nowPlayTs!!.playUrl
                        binding.vvCloudPanel.startPlay(nowPlayUrl)
                        binding.vvCloudPanel.seekTo(timeValue * 1000L)
                    }
                    // 当前录像ai 提示
                    if (isShow) {
                        if (ts.type == 1) {
                            showAiAlarmPromptView(2)
                        }
                    }
                    traverseTimeBlock = true
                }
            }

            if (!traverseTimeBlock) {
                // Fallback when no segment in this record contains the second: the list is walked
                // last to first and every later-starting segment overwrites nowPlayTs, so the
                // earliest segment starting after timeValue is the one left selected.
                m3u?.list?.reversed()?.forEach { ts: Ts ->
                    if (timeValue < ts.startTime) {
                        nowPlayTs = ts
                        ts.moveIndex = 0
                        playBackM3u8Params = ts.startTime
                        moveIndex = 0
                        if (nowPlayTs?.playUrl == nowPlayUrl) {
                            binding.vvCloudPanel.seekTo(timeValue * 1000L)
                        } else { // 播放下一个录像片段
                            nowPlayUrl = nowPlayTs!!.playUrl
                            binding.vvCloudPanel.startPlay(nowPlayUrl)
                            binding.vvCloudPanel.seekTo(timeValue * 1000L)
                        }
                        // 当前录像ai 提示
                        if (isShow) {
                            if (ts.type == 1) {
                                showAiAlarmPromptView(2)
                            }
                        }

                        traverseTimeBlock = true
                    }
                }
            }

            // Stops at the first record that produced a match; later records are not searched.
            if (traverseTimeBlock) {
                break
            }
        }
    }

    /**
     * 获取云回放列表播放
     */
    fun getM3u8Play(isToday: Boolean = true) {
        if (!isAdded) return
        // A message jump swallows exactly one call and clears the flag.
        if (messageJump) {
            messageJump = false
            return
        }

        // While LTE/4G stop is intercepted, playback is stopped instead of requested.
        if (isLTEStopIntercepted) {
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }

        if (checkNotPlayBack()) {
            LogUtils.e(">>>>无回放权限，则不请求>>>>>>>")
            return
        }
        if (!getViewMode().deviceInfo.isSupportCloud) {
            // 不支持云回放
            binding.flLoadingLayout.visibility = View.GONE
            LogUtils.e(">>>>不支持云回放，则不请求>>>>>>>")
            return
        } else {
            binding.llAiPromptBox.visibility = View.GONE
        }

        if (isToday && nowSelectDayTime.isEmpty()) {
            nowSelectDayTime = getNowTime()
            initCalendarText()
        } else {
            // A bare yyyy-MM-dd is padded to "yyyy-MM-dd 00:00:00"; the substrings below need that
            // full 19-character layout.
            if (nowSelectDayTime.length <= 10) {
                nowSelectDayTime += " 00:00:00"
            }
            initCalendarText(false)
        }
        LogUtils.e("nowSelectDayTime:$nowSelectDayTime")
        val y = nowSelectDayTime.substring(0, 4)
        val m = nowSelectDayTime.substring(5, 7)
        val d = nowSelectDayTime.substring(8, 10)

        val hour = nowSelectDayTime.substring(11, 13).toInt()
        val minute = nowSelectDayTime.substring(14, 16).toInt()
        val second = nowSelectDayTime.substring(17, 19).toInt()
        // Seconds since midnight, e.g. 01:02:03 gives 3723.
        val time = hour * 3600 + minute * 60 + second
        binding.tbPlaybackBar.currentTime = time
        binding.iHpMenu.tbvHpPlaybackBar.currentTime = time

        // The time part is dropped again so the next call pads back to midnight unless a full
        // timestamp is set first.
        nowSelectDayTime = nowSelectDayTime.substring(0, 10)
        // Request date as yyyyMMdd, dashes removed.
        nowM3u8Date = y + m + d
        binding.ivLiveBg.visibility = View.VISIBLE
        showLoading()
        binding.tbPlaybackBar.clearRecordTime()
        binding.vvCloudPanel.releaseCurrentMedia()
        getViewMode().getCloudPlay(
            nowM3u8Date,
            success@{
                // The fragment may have been detached while the request was pending.
                if (!isAdded) return@success
                isRequestM3u8 = true
                if (it.records.isEmpty()) {
                    binding.flLoadingLayout.visibility = View.GONE
                    switchMenuBtnToEnable(false)
                    dealCloudErrorView(true)
                    showTagAndMessage(false)
                } else {
                    switchMenuBtnToEnable(true)
                    dealCloudErrorView(false)
                    setTimeBarRecord(it)
                    playM3u8()
                    binding.ivLiveBg.visibility = View.GONE
                    binding.llErrorLayout.visibility = View.GONE
                    showTagAndMessage(true)
                }
            },
            failed = { code, msg ->
                showErrorMsg(msg)
            },
            finish = {
                hindLoading()
            }
        )
        // Runs once getCloudPlay returns; if the callbacks fire later, their showTagAndMessage
        // call is the one that sticks.
        showTagAndMessage(false)
    }

    /**
     * 没有云回放记录错误提示UI
     */
    private fun dealCloudErrorView(isShow: Boolean) {
        // With no deviceInfo the error layout keeps its current visibility.
        deviceInfo?.let {
            if (it.isHaveCloudStorage && isShow) {
                binding.llErrorLayout.visibility = View.VISIBLE
            } else {
                binding.llErrorLayout.visibility = View.GONE
            }
        }
        if (isShow) {
            // 处理如果没播放权限
            if (getViewMode().deviceInfo.cstoSuitState == "-2") {
                dealOrderLiveData()
            } else if (getViewMode().deviceInfo.cstoSuitState == "-4"
                || getViewMode().deviceInfo.cstoSuitState == "-1"
            ) {
                dealSuitTimeLiveData()
            } else {
                showNoRecordView()
            }
        } else {
            binding.flCloudAdLayout.visibility = View.GONE
        }
    }

    private fun dealOrderLiveData() {
        val data = getViewMode().deviceOrderLiveData.value
        if (data != null) {
            if (data.orderState == "-1") { // 订单状态为-1时提示去支付云回放订单
                showCloudOrderSuitTimeView()
            } else {
                showNoRecordView()
            }
        } else {
            showNoRecordView()
        }
    }

    private fun dealSuitTimeLiveData() {
        val suit = getViewMode().deviceSuitTimeLiveData.value
        if (suit != null) {
            // An empty value counts as 0; a negative value is taken as its magnitude.
            val seconds = if (suit.seconds.isEmpty()) {
                0
            } else {
                abs(suit.seconds.toInt())
            }
            if (suit.suitServiceDuration > 0 && seconds > 0) {
                // Both values are day-of-year numbers, so their difference is how many days back
                // the selected date lies.
                val nowTime = getDayInYear(toYYYYMMDD_(System.currentTimeMillis()))
                val selectTime = getDayInYear(nowSelectDayTime)
                if (getViewMode().deviceInfo.cstoSuitState == "-4") { // 选择时间小于储存日期
                    // State -4: if the storage duration still reaches back to the selected day,
                    // there is simply no record; otherwise the pay prompt is shown.
                    if (suit.suitStoreDuration >= (nowTime - selectTime)) {
                        showNoRecordView()
                    } else {
                        showCloudOrderSuitTimeView()
                    }
                } else if (getViewMode().deviceInfo.cstoSuitState == "-1") {
                    // Days left before expiry, counted from the selected day. Example: 864000
                    // seconds is 10 days; a date 3 days back leaves 7.
                    val nowExpireTime = (if (seconds > 0) {
                        seconds / 86400
                    } else {
                        0
                    }) - (nowTime - selectTime) // 当前到期日期
                    // A negative result or one not below the storage duration shows the pay
                    // prompt.
                    if (nowExpireTime < 0 || nowExpireTime >= suit.suitStoreDuration) {
                        showCloudOrderSuitTimeView()
                    } else {
                        showNoRecordView()
                    }
                }
            } else {
                showNoRecordView()
            }
        } else {
            showNoRecordView()
        }
    }

    private fun showCloudOrderSuitTimeView() {
        var message = ""
        var payMessage = ""
        when {
            getViewMode().deviceInfo.cstoSuitState == "-2" -> {
                message = getString(R.string.you_have_cloud_pay_you_can_check_cloud)
                payMessage = getString(R.string.now_pay)
                // Logged with "1" when the prompt is shown; the click is logged with "2".
                PointUtil.appPoint(
                    deviceInfo,
                    "a5",
                    "A9",
                    if (isGoogleTag()) "Q57" else "L127",
                    "1"
                )
            }
            getViewMode().deviceInfo.cstoSuitState == "-4" -> {
                message = getString(R.string.you_cloud_will_no)
                payMessage = getString(R.string.now_pay_last)
                PointUtil.appPoint(
                    deviceInfo,
                    "a5",
                    "A9",
                    if (isGoogleTag()) "Q67" else "L137",
                    "1"
                )
            }
            getViewMode().deviceInfo.cstoSuitState == "-1" -> {
                message = getString(R.string.you_cloud_is_no_pay_and_yes)
                payMessage = getString(R.string.now_pay_last)
                PointUtil.appPoint(
                    deviceInfo,
                    "a5",
                    "A9",
                    if (isGoogleTag()) "Q69" else "L139",
                    "1"
                )
            }
        }
        // Message stays empty for any state other than -2, -4 or -1, and then nothing is shown.
        if (message.isNotEmpty()) {
            binding.llErrorLayout.visibility = View.VISIBLE
            binding.iCloudWaitPay.root.visibility = View.VISIBLE
            binding.flCloudAdLayout.visibility = View.GONE
            binding.iNoPlaybackRecord.root.visibility = View.GONE
            binding.iCloudWaitPay.tvPlayMsg.text = message
            binding.iCloudWaitPay.tvNowPay.text = payMessage
            binding.iCloudWaitPay.tvNowPay.setOnClickListener {
                var phonePoint = "0"
                if (getViewMode().deviceInfo.cstoSuitState == "-2") {
                    phonePoint = if (isGoogleTag()) "Q58" else "L128"
                } else if (getViewMode().deviceInfo.cstoSuitState == "-4") {
                    phonePoint = if (isGoogleTag()) "Q68" else "L138"
                } else if (getViewMode().deviceInfo.cstoSuitState == "-1") {
                    phonePoint = if (isGoogleTag()) "Q70" else "L140"
                }
                // For -4 and -1 with no cached order, the order is queried first and the renew
                // page opens only if the query returns one.
                if (getViewMode().deviceOrderLiveData.value == null && (getViewMode().deviceInfo.cstoSuitState == "-4" || getViewMode().deviceInfo.cstoSuitState == "-1")) {
                    getViewMode().queryDeviceOrder("2") {
                        if (it != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                getViewMode().deviceInfo,
                                it.toJson(),
                                false,
                                phonePoint,
                            )
                        }
                    }
                } else {
                    // With no cached order nothing opens, but the click is still logged below.
                    val data = getViewMode().deviceOrderLiveData.value
                    if (data != null) {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            getViewMode().deviceInfo,
                            data.toJson(),
                            false,
                            phonePoint
                        )
                    }
                }
                PointUtil.appPoint(deviceInfo, "a5", "A9", phonePoint, "2")
            }
        }
    }
}
