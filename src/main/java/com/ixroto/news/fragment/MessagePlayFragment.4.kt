package com.ixroto.news.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import com.belsato.cloudbirds.res.R
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.copyWithMsgTime
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.MessagePlayActivity

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {

    private var currentMessageDetail: MessageDetail? = null
    private var nowSelectDay: String? = null

    /**
     * Rebuilds the prompt area under the player for the current device; isShow false hides the
     * prompts. The alarm-without-cloud case shows only the jump-to-playback layout, and every
     * other case picks at most one purchase prompt.
     */
    private fun dealRePlayUi(isShow: Boolean) {
        var orderMsg = ""
        var buyMsg = ""
        var actionMenu = ""
        var sourceType = ""

        val currentDeviceInfo = getCurrentDeviceInfo()
        currentDeviceInfo?.let {
            if (isShow) {
                // cstoSuitState picks the prompt: "-4" and "-1" have their own text and codes.
                // actionMenu is logged when the prompt is shown and sourceType when it is clicked.
                if (it.cstoSuitState == "-4") {
                    orderMsg = App.app.getString(R.string.you_have_one_cloud_continue_pay)
                    buyMsg = App.app.getString(R.string.now_pay)
                    actionMenu = "L176"
                    sourceType = "177"
                } else if (it.cstoSuitState == "-1") {
                    orderMsg = App.app.getString(R.string.you_have_one_cloud_pay2)
                    buyMsg = App.app.getString(R.string.now_pay)
                    actionMenu = "L178"
                    sourceType = "179"
                } else if (it.cstoSuitState == "-2") {
                    sourceType = "175"
                    // 查看是否是云服务到期
                    if (getViewMode().deviceOrderLiveData.value != null) {
                        getViewMode().deviceOrderLiveData.value?.run {
                            orderMsg = App.app.getString(R.string.you_have_one_cloud_pay)
                            buyMsg = App.app.getString(R.string.now_pay)
                        }
                    } else {
                        getViewMode().queryDeviceOrder(it, "0") { order ->
                            if (order != null) {
                                orderMsg = App.app.getString(R.string.you_have_one_cloud_pay)
                                buyMsg = App.app.getString(R.string.now_pay)
                            }
                        }
                    }
                    actionMenu = "L174"
                }
            }
        }

        // alarmState "1" with cstoSuitState "0" means alarm recording without cloud storage. This
        // case replaces all purchase prompts with the jump-to-playback layout.
        val isHaveAlarmNoCloud = currentDeviceInfo?.alarmState == "1" &&
                currentDeviceInfo?.cstoSuitState == "0"

        binding.llJumpPlaybackLayout.visibility =
            if (isHaveAlarmNoCloud && isShow) View.VISIBLE else View.GONE

        if (!isHaveAlarmNoCloud) {
            if (orderMsg.isNotEmpty()) {
                binding.tvOrderMsg.text = orderMsg
                binding.tvOrderBuy.text = buyMsg
                binding.llCloudOrderLayout.visibility = View.VISIBLE
                currentDeviceInfo?.run {
                    PointUtil.appPoint(
                        this,
                        "a3",
                        "A10",
                        actionMenu,
                        "1"
                    )
                }
            }

            // 判断是否是云录需要购买（升级同时 | 升级录制）
            if (binding.llCloudOrderLayout.visibility != View.VISIBLE) {
                currentDeviceInfo?.let {
                    if (it.isSupportCloud() && it.isHaveSmartAlarm() && !it.isHaveCloudStorage()) {
                        // 有智能告警但没有云存储时，提示购买云存储
                        dealCloudAd(isShow)
                    } else {
                        if (it.isSupportAiAlarm()) {
                            dealSmartAlarmOrderHint(isShow)
                        }
                        // llAiAlarmOrder is read after dealSmartAlarmOrderHint has run, so
                        // whatever that call leaves there decides whether this prompt appears.
                        if (it.isSupportAiAlarm() && it.isHaveCloudStorage() && !it.isHaveSmartAlarm() &&
                            binding.llAiAlarmOrder.visibility != View.VISIBLE
                        ) {
                            // 如果已经购买了包月 没有购买AI，需要提示购买AI告警
                            binding.llAlarmAiLayout.visibility =
                                if (isShow) View.VISIBLE else View.GONE
                            // The two codes can differ: the new home page shows as "Gjbj88" but
                            // clicks as "Gjbj89". Security-alarm devices use "AI65" when shown and
                            // "AI66" when clicked.
                            var tagCode = "Gjbj89"
                            var actionCode = "Gjbj89"
                            if (supportNewHomePage) {
                                binding.tvNewsAlarmTitle.visibility = View.VISIBLE
                                binding.tvAlarmContent.text =
                                    this.getString(R.string.ai_intro_filter_alert)
                                binding.tvAlarmAiBuy.text = this.getString(R.string.start_now)
                                tagCode = "Gjbj88"
                            } else {
                                if (it.isSupportSecurityAlarm()) {
                                    actionCode = "AI66"
                                    tagCode = "AI65"
                                    binding.tvAlarmContent.text =
                                        this.getString(R.string.activate_emergency_alerts_hint)
                                    binding.tvAlarmAiBuy.text = this.getString(R.string.start_now)
                                } else {
                                    tagCode = "Gjbj88"
                                    binding.tvAlarmContent.text =
                                        this.getString(R.string.automatic_summary_event)
                                    binding.tvAlarmAiBuy.text = this.getString(R.string.news_now_upgrade)
                                }
                            }

                            // The device is read again at click time, and nothing happens if it is
                            // gone by then. The click uses actionCode captured from this call.
                            binding.tvAlarmAiBuy.setOnClickListener {
                                getCurrentDeviceInfo()?.run {
                                    WebViewUtil.gotoByAiAlarm(requireContext(), this, actionCode)
                                    PointUtil.appPoint(
                                        getCurrentDeviceInfo(),
                                        "",
                                        "A12",
                                        actionCode,
                                        "2"
                                    )
                                }
                            }

                            // This point is logged only when the prompt is actually displayed; the
                            // click handler logs its own point with "2".
                            if (isShow) {
                                PointUtil.appPoint(
                                    getCurrentDeviceInfo(),
                                    "",
                                    "A12",
                                    tagCode,
                                    "1"
                                )
                            }
                        } else if (it.isHaveSmartAlarm() && !it.isHaveSoundSmartAlarm() &&
                            it.isSupportSeniorAiAlarm()
                            && binding.llAiAlarmOrder.visibility != View.VISIBLE
                        ) {
                            // 智能告警提示
                            dealAiAlarmPlayerAd(isShow)
                        }
                    }
                }
            }

            // 处理普通状态的ui展示
            if (binding.llCloudOrderLayout.visibility == View.VISIBLE ||
                binding.llAlarmAiLayout.visibility == View.VISIBLE ||
                binding.llAiBuyLayout.visibility == View.VISIBLE
            ) {
                binding.clPlayLayout.visibility = View.GONE
            } else {
                binding.clPlayLayout.visibility = if (isShow) View.VISIBLE else View.GONE
            }

            binding.tvRePlay.setOnClickListener {
                startPlayVideo()
            }

            // currentMessageDetail must be set before the user can tap. The adapter is taken from
            // whichever list fragment matches the home-page mode.
            binding.icLastMsg.setOnClickListener {
                if (supportNewHomePage) {
                    currentMessageDetail = getNewsListFragment().newsAdapter.lastMessage(
                        currentMessageDetail!!
                    )
                } else {
                    currentMessageDetail = getNewsItemFragment().newsAdapter.lastMessage(
                        currentMessageDetail!!
                    )
                }
                // The new message is posted so other listeners follow the selection before
                // playback restarts.
                EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(currentMessageDetail!!))
                startPlayVideo()
            }

            binding.ivNextMsg.setOnClickListener {
                if (supportNewHomePage) {
                    currentMessageDetail = getNewsListFragment().newsAdapter.nextMessage(
                        currentMessageDetail!!
                    )
                } else {
                    currentMessageDetail = getNewsItemFragment().newsAdapter.nextMessage(
                        currentMessageDetail!!
                    )
                }
                EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(currentMessageDetail!!))
                startPlayVideo()
            }

            // sourceType is captured from the dealRePlayUi call that set this listener, not
            // re-derived at click time.
            binding.tvOrderBuy.setOnClickListener {
                getCurrentDeviceInfo().run {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(), getCurrentDeviceInfo(),
                        DeviceUtil.isLowPowerDevice(getCurrentDeviceInfo()?.devType),
                        sourceType = sourceType
                    )
                    PointUtil.appPoint(
                        getCurrentDeviceInfo()!!,
                        "a3",
                        "A10",
                        sourceType,
                        "2"
                    )
                }
            }
        } else {

            binding.llCloudOrderLayout.visibility = View.GONE

            binding.llAlarmAiLayout.visibility = View.GONE

            binding.llAiBuyLayout.visibility = View.GONE

            binding.llCloudBuyLayout.visibility = View.GONE

            binding.clPlayLayout.visibility = View.GONE
            binding.tvJumpReplay.setOnClickListener {
                startPlayVideo()
            }
            binding.tvJumpPlayback.setOnClickListener {
                getCurrentDeviceInfo()?.let {
                    if (currentMessageDetail == null) return@setOnClickListener
                    // A null msgTime falls back to 10000.
                    var msgTime = currentMessageDetail!!.msgTime?.toLong() ?: 10000L
                    // 消息日期为空字符串时使用当前选中的日期
                    val nowDay = currentMessageDetail!!.msgDate?.take(10)?.ifEmpty { nowSelectDay }
                    val newCurrentMessageDetail = currentMessageDetail!!.copyWithMsgTime(
                        msgTime.toString(),
                        nowDay ?: nowSelectDay
                    )

                    val executeAction = {
                        EventBusUtil.eventBus.post(
                            Event.SetCurrentMessageDetail(
                                newCurrentMessageDetail,
                                nowDay!!
                            )
                        )
                        EventBusUtil.eventBus.post(Event.SwitchPlayBackFragment(1))
                    }

                    val orientation = resources.configuration.orientation
                    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE


                    // Inside MessagePlayActivity this screen finishes in both branches. If
                    // LiveActivity is open, it is forced to portrait when landscape and the events
                    // go to it. Otherwise the home screen is asked to open playback with the
                    // message as JSON.
                    if (requireActivity() is MessagePlayActivity) {
                        if (App.app.checkLiveActivityBeOpen()) {
                            if (isLandscape) {
                                val livingActivity =
                                    App.app.findActivityByLocalClassName("com.ixroto.live.LiveActivity")
                                livingActivity?.requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                            executeAction()
                            requireActivity().finish()

                        } else {
                            EventBusUtil.eventBus.post(
                                Event.GotoHomePlayBack(
                                    it,
                                    newCurrentMessageDetail.toJson(),
                                    nowDay
                                )
                            )
                            requireActivity().finish()
                        }
                    } else {
                        // In landscape the activity is switched to portrait first, and the events
                        // are posted 300 ms later so the rotation can start before the playback
                        // fragment switches.
                        if (isLandscape) {
                            requireActivity().requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            binding.root.postDelayed({
                                executeAction()
                            }, 300L)
                        } else {
                            executeAction()
                        }


                    }
                }
            }
            // When hidden, the text cloud ad and the no-video ad are turned off as well.
            if (!isShow) {
                //如果界面没显示
                dealTextCloudAd(false)
                dealNoVideAd(false)
            }
        }
    }
}
