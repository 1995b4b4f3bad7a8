package com.ixroto.news.fragment

import android.text.Html
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.viewmodel.NewsViewMode

class NewsListFragment : BaseFragment<NewsListFragmentBinding>(){

    private var jumpPause = false
    private var jumpMessagePlay = false
    private var jumpAlarmSetting = false
    private var jumpMyCare = false
    private var isSwitchMessageDate = false
    private var tabType = 0
    private var nowSelectDay: String? = null
    private var willDeleteMessageList: List<MessageDetail>? = null
    private var currentDeviceInfo: DeviceInfo? = null
    private var fromType = 0
    private var allTagClick = false
    private var page = 0


    @Subscribe
    fun onNewsDelete(event: Event.NewsAction) {
        // Only action 3 opens the delete dialog, and only while this fragment is resumed and not
        // hidden, so a hidden or paused list never shows it.
        if (isHidden || !isResumed || event.action != 3) {
            return
        }

        willDeleteMessageList?.let {
            if (it.isEmpty()) {
                return
            }

            val noticeDialog = NormalDialog(requireContext())
            noticeDialog.setSureListener {
                showLoading()
                // The list is read again when the user confirms, so the delete uses the selection
                // at that moment rather than when the dialog was opened.
                willDeleteMessageList?.let { willDeleteMessageList ->
                    if (fromType == 4 || fromType == 6) {
                        isSwitchMessageDate = true
                    }

                    // Ids and message times are joined in the same list order, so their positions
                    // match; for ids 5 and 9 this sends "5,9", with the times in that same order.
                    val deleteIds = willDeleteMessageList.map { deleteEntity -> deleteEntity.id }.joinToString(",")
                    val msgTimes = willDeleteMessageList.map { news -> news.msgTime }.joinToString(",")

                    // Throws if no device is set when the user confirms.
                    viewMode.deleteMessage(deleteIds, nowSelectDay, msgTimes, currentDeviceInfo!!.did) {
                        hindLoading()
                    }
                }

            }
            noticeDialog.showTitle(false)
            val string = getString(R.string.del_selected_msg)
            noticeDialog.setMsg(string)
            noticeDialog.setMsgTextSize(16)
            noticeDialog.setMsgTextColor(requireContext().getColor(R.color.color_000000))
            noticeDialog.setCancelTextColor(requireContext().getColor(R.color.color_2275FF))
            noticeDialog.setSureTextColor(requireContext().getColor(R.color.color_f7554c))
            noticeDialog.show()
        }
    }


    private fun queryDeviceSuitInfo() {
        // Only fromType 3, 4 and 6 query order state; all others return.
        if (fromType != 3 && fromType != 4 && fromType != 6) {
            return
        }
        currentDeviceInfo?.let { info ->
            when (info.cstoSuitState) {
                "-4", "-1" -> {
                    // Clears any cached order so that, for these states, the buy button fetches a
                    // fresh one.
                    viewMode.deviceOrderLiveData.value = null
                    dealCloudOrderData()
                }
                "-2" -> {
                    viewMode.queryDeviceOrder(info, "0") {}
                }
                else -> {}
            }

            // Reminders are fetched unless the stored smart alarm state is "1".
            if (DeviceInfoSp.getSmartAlarmState(info.did) != "1") {
                viewMode.getOrderReminders(info) {}
            }
        }
    }

    private fun dealCloudOrderData() {
        var isHaveOrder = ""
        var msg = ""
        currentDeviceInfo?.let { info ->
            if (info.cstoSuitState == "-4") {
                isHaveOrder = getString(R.string.you_have_one_cloud_continue_pay)
                msg = getString(R.string.you_have_one_cloud_continue_pay2)
            } else if (info.cstoSuitState == "-1") {
                isHaveOrder = getString(R.string.you_have_one_cloud_pay2)
                msg = getString(R.string.you_have_one_cloud_continue_pay3)
            } else if (info.cstoSuitState == "-2" && viewMode.deviceOrderLiveData.value != null) {
                isHaveOrder = getString(R.string.you_have_one_cloud_pay)
                msg = getString(R.string.cloud_payment_order_hint)
            }


        }

        // An empty string means no pending cloud order matched: an empty list gets the cloud ad, a
        // non-empty one gets the AI alarm hook.
        if (isHaveOrder.isEmpty()) {
            if (newsAdapter.itemCount == 0) {
                dealCloudAd(true) //处理卖云广告
            } else {
                dealAiAlarmHook(true)
            }
            return
        }
        binding.iCloudOrderAdLayout.tvOrderMsg.text = isHaveOrder
        binding.iBottomCloudOrderAdLayout.tvOrderHint.text = msg

        // The top order layout is used when there are no messages; the bottom hint is used when
        // the list has items.
        if (newsAdapter.itemCount == 0) {
            dealCloudOrderHook(true)
        } else {
            dealBottomCloudOrderHook(true)
        }
    }

    private fun dealCloudOrderHook(isShow: Boolean) {
        clearNewsAllAdHookUI()
        binding.llNoMsg.isVisible = false

        // The defaults apply to state "-2"; "-4" and "-1" override them. code tags the display
        // event ("1"), and pointCode tags the click ("2") and is passed to the order page.
        var pointCode = "L163"
        var code = "L162"
        if (currentDeviceInfo!!.cstoSuitState == "-4") {
            code = "L166"
            pointCode = "L167"

        } else if (currentDeviceInfo!!.cstoSuitState == "-1") {
            code = "L170"
            pointCode = "L171"
        }
        if (isShow) {
            if (allTagClick && tabType == 0) {
                binding.iCloudOrderAdLayout.root.isVisible = true
                PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", code, "1")
            } else {
                dealNoNewsView(true)
            }

            dealAllAiAlarmAnalysisHook()

        }

        // The listener is set even when isShow is false.
        binding.iCloudOrderAdLayout.btnBuy.setOnClickListener {
            currentDeviceInfo?.let { currentDeviceInfo ->
                if (viewMode.getDeviceOrderLiveData().value == null
                        && (currentDeviceInfo.cstoSuitState == "-4" || currentDeviceInfo.cstoSuitState == "-1")) { //当前设备缓存没有
                    viewMode.queryDeviceOrder(currentDeviceInfo, "2") { cloudOrderInfo ->
                        cloudOrderInfo?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), currentDeviceInfo,
                                    cloudOrderInfo.toJson(), DeviceUtil.isLowPowerDevice(currentDeviceInfo.devType), pointCode)
                        }
                    }
                } else {
                    viewMode.deviceOrderLiveData.value?.let {
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext(), currentDeviceInfo,
                                it.toJson(), DeviceUtil.isLowPowerDevice(currentDeviceInfo.devType), pointCode)
                    }
                }
            }
            // Recorded on every click, even when no page opens; throws if no device is set.
            PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", pointCode, "2")
        }
    }

    private fun dealAllAiAlarmAnalysisHook() {
        currentDeviceInfo?.let {deviceInfoInner ->
            if (deviceInfoInner.isSupportAiAlarm && newsAdapter.itemCount == 0 && !binding.iCloudOrderAdLayout.root.isVisible) {
                if (!deviceInfoInner.isHaveSmartAlarm) {
                    dealAllSmartAlarmOrderHint()
                }
            }
        }
    }

    private fun dealMyCareAlarmTypeHook(time: String, @DrawableRes ivIcon: Int, timeOne: String, timeTwo: String, timeThree: String,
                                        titleOne: String, titleTwo: String, titleThree: String, @DrawableRes ivImgOne: Int, @DrawableRes ivImgTwo: Int, @DrawableRes ivImgThree: Int, markType: String) {
        binding.iMyCareEventLayout.root.isVisible = true
        binding.llNoMsg.isVisible = false
        binding.rlRefreshLayout.setCanRefreshable(false)
        binding.iMyCareEventLayout.tvDate.text = time
        binding.iMyCareEventLayout.tvTime.text = timeOne
        binding.iMyCareEventLayout.tvTimeTwo.text = timeTwo
        binding.iMyCareEventLayout.tvTimeThree.text = timeThree
        binding.iMyCareEventLayout.tvTitle.text = titleOne
        binding.iMyCareEventLayout.tvTitleTwo.text = titleTwo
        binding.iMyCareEventLayout.tvTitleThree.text = titleThree
        binding.iMyCareEventLayout.ivEventType.setImageResource(ivIcon)
        binding.iMyCareEventLayout.ivEventTypeTwo.setImageResource(ivIcon)
        binding.iMyCareEventLayout.ivEventTypeThree.setImageResource(ivIcon)
        binding.iMyCareEventLayout.ivMessageImg.setImageResource(ivImgOne)
        binding.iMyCareEventLayout.ivMessageImgTwo.setImageResource(ivImgTwo)
        binding.iMyCareEventLayout.ivMessageImgThree.setImageResource(ivImgThree)
        // Does nothing until a device is set; markType serves as both the page mark and the point
        // code.
        binding.iMyCareEventLayout.tvAlarmBuy.setOnClickListener {
            if (currentDeviceInfo != null) {
                WebViewUtil.gotoByAiAlarm(requireContext(), currentDeviceInfo, markType)
                PointUtil.appPoint(currentDeviceInfo!!, "", "", markType, "2")
            }
        }
    }

    private fun dealAiAlarmHook(isShow: Boolean) {
        // Hidden first, so each call starts from a hidden layout.
        binding.iAiAlarmUpdateLayout.root.isVisible = false
        if (isShow) {
            currentDeviceInfo?.let {
                dealSmartAlarmOrderHint()
                if (!it.isHaveSmartAlarm
                    && !binding.iBottomCloudOrderAdLayout.root.isVisible
                    && !binding.frAlarmOrder.isVisible && it.isSupportSecurityAlarm
                    && DeviceInfoSp.getPublic7DayClickDisappears(it.did, "布防升级")
                ) {
                    // For fromType 4 or 6 an event is posted instead of showing the inline layout,
                    // and the return leaves dealAiAlarmHook, so the click listeners below are not
                    // set on that path.
                    if (fromType == 4 || fromType == 6) {
                        EventBusUtil.getEventBus().post(Event.MessagePlayHookAd(false, false, true))
                        return
                    }
                    binding.iAiAlarmUpdateLayout.root.isVisible = true
                    binding.iAiAlarmUpdateLayout.tvGoBuyAlarm.text = Html.fromHtml(getString(R.string.ai_alarm_open_desc))
                    PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI46", "1")
                }
            }
        } else {
            binding.frAlarmOrder.isVisible = false
        }

        binding.iAiAlarmUpdateLayout.tvGoBuyAlarm.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(requireContext(), currentDeviceInfo, "AI95")
            PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI95", "2")
        }

        binding.iAiAlarmUpdateLayout.ivClose.setOnClickListener {
            binding.iAiAlarmUpdateLayout.root.isVisible = false
            DeviceInfoSp.setPublic7DayClickDisappears(currentDeviceInfo!!.did, "布防升级")
        }
    }

    override fun onResume() {
        super.onResume()
        // Each flag is cleared before reloading, so the reload happens once per return.
        if (jumpPause && !isHidden) {
            jumpPause = false
            viewMode.getTagByDid(currentDeviceInfo!!.did)
        }

        if (jumpMessagePlay && !isHidden) {
            jumpMessagePlay = false
            // Resets to page 1 and empties the adapter, so the list reloads from the start.
            page = 1
            newsAdapter.clear()
            getMessageList()
        }

        // && binds tighter than ||, so this reads as (jumpAlarmSetting || jumpMyCare) &&
        // !isHidden.
        if (jumpAlarmSetting && !isHidden || jumpMyCare && !isHidden) {
            jumpAlarmSetting = false
            dealNoNewsView(true)
        }
    }
}
