package com.ixroto.news.fragment

import android.text.Html
import android.view.View
import android.widget.FrameLayout
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.dialog.AiVideoPlaybackDialog
import com.ixroto.news.dialog.MsgKeyEventDialog

class NewsItemFragment(
) : BaseFragment<NewsNewsItemFragmnetBinding>() {

    private var currentDeviceInfo: DeviceInfo? = null //每个fragment 处理自己的业务,绑定的currentDeviceInfo会跟着改变

    private var isAiAlarmHook = false

    private var searchMessageList: Message? = null

    private var nowSelectDay: String? = null
    private var fromType = 0

    private var isSwitchDevice = false

    /**
     * 设置设备信息
     * 更新设备信息并初始化相关视图
     */
    fun setCurrentDeviceInfo(deviceInfo: DeviceInfo?, nowSelectDay: String, searchMessageDetail: String?) {
        // A null deviceInfo makes the whole call a no-op; the previous device, day and search list
        // stay in place.
        deviceInfo?.let {
            this.nowSelectDay = nowSelectDay
            this.currentDeviceInfo = it
            // Cleared before rebuilding, so a call without searchMessageDetail drops any earlier
            // search result.
            this.searchMessageList = null
            //接收到新list说明是在搜索，根据最新list view
            if (searchMessageDetail != null) {
                val type = object : TypeToken<List<MessageDetail?>?>() {}.type
                val list = Gson().fromJson<List<*>>(searchMessageDetail, type)
                // The search list is wrapped as a single page (page 1, total = list size) and
                // round-tripped through JSON so Gson builds a Message of the same shape as a paged
                // response; e.g. 3 details give {"page":1,"total":3,"data":[…]}.
                val params: MutableMap<String?, Any?> = LinkedHashMap()
                params["page"] = 1
                params["total"] = list.size
                params["data"] = list
                val message = params
                searchMessageList =
                    Gson().fromJson(message.toJson(), Message::class.java)
            }
            switchSelectDevInitView()
        }
    }

    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        // 更新主设备的SIM状态
        currentDeviceInfo?.let {
            // Only the SIM state is copied, and only when the event is for the bound device.
            if (it.did == event.deviceInfo.did) {
                it.simState = event.deviceInfo.simState
            }
        }
    }

    private fun dealSoundAiAlarmAd(
        isShow: Boolean,
        tagShowName: String = "",
        etype: Int = 0
    ) {
        clearNewsAllAdHookUI()
        with(binding) {
            llNoMsg.visibility = View.GONE
            // These defaults apply to every etype except 114 and 115.
            var callBtnSrc = "Gjbj40"
            var sourceSrc = "Gjbj39"
            when (etype) {
                114 -> {
                    callBtnSrc = "Gjbj42"
                    sourceSrc = "Gjbj41"
                }

                115 -> {
                    callBtnSrc = "Gjbj44"
                    sourceSrc = "Gjbj43"
                }
            }
            if (isShow) {
                dealAllSmartAlarmOrderHint(1)
                // The tag-not-enabled hint wins: returning here skips the sound layout and its
                // exposure point, after the other hook UI was already cleared.
                if (iTagAlarmOrderLayout.root.visibility == View.VISIBLE) return  //优先显示标签未开启
                iSoundAiAlarmLayout.root.visibility = View.VISIBLE
                iSoundAiAlarmLayout.tvTitle.text =
                    String.format(getString(R.string.identify_no_open), tagShowName)
                iSoundAiAlarmLayout.ivVoide.setImageResource(getViewMode().iconVideoType(etype))
                // The listener captures this call's etype; a later call replaces it.
                iSoundAiAlarmLayout.ivVoide.setOnClickListener { _ ->
                    AiVideoPlaybackDialog(requireContext()).apply {
                        this.etype = etype
                        show()
                    }
                }
                iSoundAiAlarmLayout.btnNowTryIt.setOnClickListener { _ ->
                    currentDeviceInfo?.let {
                        WebViewUtil.gotoByAiAlarm(requireContext(), it, callBtnSrc)
                        // "2" marks the click, while the exposure point below uses "1" with the
                        // paired source.
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", callBtnSrc, "2")
                    }
                }
                PointUtil.appPoint(currentDeviceInfo, "", "A12", sourceSrc, "1")
            } else {
                iSoundAiAlarmLayout.root.visibility = View.GONE
            }
        }
    }

    /**
     * 初始化重点事件AI视图
     * 展示或隐藏重点事件AI按钮，并处理点击事件
     */
    private fun initKeyEventAiView() {
        // Runs at most once per device switch and only for fromType 3; the flag is reset before
        // the checks, so a hidden result also uses it up.
        if (isSwitchDevice && fromType == 3) {
            isSwitchDevice = false // 重置标志位，防止重复执行
            currentDeviceInfo?.let {
                // 检查设备是否支持高级AI报警等条件
                if (!it.isSupportSeniorAiAlarm() || !it.isSupportAiAlarm() || it.isNotActivateAlarm() || it.isHaveSoundSmartAlarm() || !DeviceInfoSp.getMsgAiKeyEventTimeShow(it.did)) {
                    binding.rlKeyEventAi.visibility = View.GONE
                    return
                }
                // 显示重点事件AI按钮并调整底部边距
                binding.rlKeyEventAi.visibility = View.VISIBLE
                // The margin follows the alarm order banner's visibility at this moment only; a
                // banner shown later does not move the button here.
                changeKeyEventUi(binding.frAlarmOrder.visibility == View.VISIBLE)
                // The count is recorded each time the button is actually shown.
                DeviceInfoSp.setMsgAiKeyEventCount(it.did)
                // 设置点击监听器，弹出每日要点对话框
                binding.rlKeyEventAi.setOnClickListener { view ->
                    MsgKeyEventDialog(requireContext()).apply {
                        deviceInfo = it
                        show()
                    }.also { _ ->
                        binding.rlKeyEventAi.visibility = View.GONE
                        // Tapping hides the button and stores the tap time for this did.
                        DeviceInfoSp.setMsgAiKeyEventTimeShow(
                            it.did,
                            System.currentTimeMillis()
                        )
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj81", "2")
                    }
                }
                // 记录重点事件按钮显示埋点
                PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj80", "1")
            }
        }
    }

    /**
     * 修改重点事件AI按钮的边距
     * 根据警报订单显示状态调整按钮位置
     */
    private fun changeKeyEventUi(change: Boolean) {
        //修改移动 和 添加重点事件的按钮的位置
        (binding.rlKeyEventAi.layoutParams as FrameLayout.LayoutParams).apply {
            // 120 dp when the alarm banner is visible, 92 dp otherwise, converted to pixels for
            // the screen density.
            bottomMargin = Screen.dip2px(
                requireContext(), (if (change) 120 else 92).toFloat()
            )
        }.also {
            // Assigning the params back makes the view apply the new margin.
            binding.rlKeyEventAi.layoutParams = it
        }
    }

    //处理智能警报 云套餐订购提示
    private fun dealSmartAlarmOrderHint() {
        with(binding) {
            // Each call starts with the banner hidden, so it shows again only if every condition
            // below passes.
            frAlarmOrder.visibility = View.GONE
            currentDeviceInfo?.let {
                val alarmState = DeviceInfoSp.getSmartAlarmState(it.did)
                // fromType 4 and 6 never show the banner; they post a hook-ad event instead when
                // there is an alarm state or a pending order.
                if (fromType != 4 && fromType != 6) {
                    if (it.isSupportAiAlarm()) {
                        // A visible cloud order ad takes precedence and leaves the banner hidden.
                        if (iBottomCloudOrderAdLayout.root.visibility == View.VISIBLE) return
                        var title = ""
                        var hint = ""
                        var isShowAlarmHint = false
                        var asource = "AI123"
                        var goRenewBtnSrc = "AI123"
                        // For the empty state the title stays empty, so the banner below never
                        // shows; only the pending-payment handling runs. States other than "", "2"
                        // and "3" leave isShowAlarmHint false.
                        when (alarmState) {
                            "" -> {
                                isShowAlarmHint = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                    it.did, alarmState, "news"
                                )
                                if (isShowAlarmHint) {
                                    getViewMode().deviceAlarmOrder.value?.let { order ->
                                        dealSmartAlarmPendingPayment(
                                            order
                                        )
                                    }
                                }
                            }

                            "2" -> {
                                isShowAlarmHint = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                    it.did, alarmState, "news"
                                )
                                if (isShowAlarmHint) {
                                    if (DeviceInfoSp.getDeviceFreeAlarmStatus(it.did)) {
                                        goRenewBtnSrc = "AI151"
                                        asource = "AI150"
                                        hint =
                                            getString(R.string.home_free_expire_alarm_hint)
                                        title =
                                            getString(R.string.news_free_expire_alarm)
                                    } else {
                                        goRenewBtnSrc = "AI127"
                                        asource = "AI126"
                                        hint =
                                            getString(R.string.security_be_expire_alarm_hind)
                                        title = AlarmTextManager.getText(
                                            requireContext(),
                                            R.string.security_be_expire_alarm_day
                                        )
                                    }
                                    PointUtil.appPoint(
                                        currentDeviceInfo, "", "A12", asource, "1"
                                    )
                                }
                            }

                            "3" -> {
                                isShowAlarmHint = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                    it.did, alarmState, "news"
                                )
                                if (isShowAlarmHint) {
                                    goRenewBtnSrc = "AI125"
                                    asource = "AI124"
                                    hint =
                                        getString(R.string.security_will_expire_alarm_hind)
                                    title = AlarmTextManager.getText(
                                        requireContext(),
                                        R.string.security_will_expire_alarm_day
                                    )
                                    PointUtil.appPoint(
                                        currentDeviceInfo, "", "A12", asource, "1"
                                    )
                                }
                            }
                        }
                        // Both are required: a passing show check without a title still leaves the
                        // banner hidden.
                        if (isShowAlarmHint && title.isNotEmpty()) {
                            isAiAlarmHook = false
                            frAlarmOrder.bringToFront()
                            frAlarmOrder.visibility = View.VISIBLE
                            llGoToAiAlarmLayout.visibility = View.GONE
                            iAlarmOrderLayout.apply {
                                tvAlarmTitle.text = Html.fromHtml(title)
                                tvAlarmHint.text = hint
                                tvAlarmBuy.text = getString(R.string.go_renew)
                                tvAlarmBuy.setOnClickListener { view ->
                                    getViewMode().deviceAlarmOrder.value?.let { order ->
                                        WebViewUtil.gotoCloudOrAlarmRenew(
                                            requireContext(),
                                            it,
                                            order.toJson(),
                                            false,
                                            goRenewBtnSrc,
                                            "2"
                                        )
                                    }
                                    PointUtil.appPoint(it, "", "A12", goRenewBtnSrc, "2")
                                }
                                ivAlarmClose.setOnClickListener { view ->
                                    frAlarmOrder.visibility = View.GONE
                                    // Stored under the same did, state and "news" keys that
                                    // getDevice7DayAlarmOrderShow reads.
                                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                                        it.did, alarmState, "news", System.currentTimeMillis()
                                    )
                                }
                            }
                        }
                    }
                } else if (alarmState != "" || getViewMode().deviceAlarmOrder.value != null) {
                    EventBusUtil.eventBus.post(Event.MessagePlayHookAd(false, true, false))
                }
            }
        }
    }

}
