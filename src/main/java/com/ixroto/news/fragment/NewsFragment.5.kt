package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.sdk.debug.LogUtils

class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {

    private var willDeleteMessageList: MutableList<MessageDetail>? = mutableListOf()
    private var selectTagList: MutableList<Tag>? = null

    private var page = 1

    private var nowSelectDay = ""
    private var currentDeviceInfo: DeviceInfo? = null

    private var jumpMessagePlay = false //是否跳转到消息播放
    private var jumpPause = false //是否跳转到暂停
    private var jumpPauseSummary = false //是否跳转到消息总结暂停

    private var allTagClick = false //全部标签是否点击

    private var isAiAlarmHook = false //ai报警是否展示hook

    private var tabType = 0

    private fun dealAiAlarmHook(isShow: Boolean) {
        if (isShow) {
            currentDeviceInfo?.let {
                dealSmartAlarmOrderHint()
                // The AI alarm hook is only offered when the device lacks smart alarm and the
                // bottom cloud order banner is not showing. It also needs the DeviceInfoSp check
                // to pass, AI alarm support, and no alarm order card on screen.
                if (!it.isHaveSmartAlarm && binding.iBottomCloudOrderAdLayout.root.visibility != View.VISIBLE) {
                    if (DeviceInfoSp.getNews7DayGoToBuyAiAlarmHook(
                            it.did
                        ) && it.isSupportAiAlarm && binding.frAlarmOrder.visibility != View.VISIBLE
                    ) {
                        isAiAlarmHook = true
                        binding.llGoToAiAlarmLayout.visibility = View.VISIBLE
                        binding.tvAlarmAdTitle.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.buy_ai_detect_fitter_msg
                        )
                        PointUtil.appPoint(
                            currentDeviceInfo,
                            "",
                            "A12",
                            "Gjbj27",
                            "1"
                        )
                    }
                } else {
                    binding.llGoToAiAlarmLayout.visibility = View.GONE
                }
            }
        } else {
            binding.frAlarmOrder.visibility = View.GONE
            binding.llGoToAiAlarmLayout.visibility = View.GONE
        }

        // Listeners are set again on each call, replacing the previous ones, even when isShow is
        // false.
        binding.tvGoBuyAiAlarm.setOnClickListener {
            currentDeviceInfo?.let {
                WebViewUtil.gotoByAiAlarm(
                    requireContext(), it,
                    "Gjbj28"
                )
            }
            PointUtil.appPoint(
                currentDeviceInfo,
                "",
                "A12",
                "Gjbj28",
                "2"
            )

        }
        binding.ivGoToAiAlarmClose.setOnClickListener {
            isAiAlarmHook = false
            binding.llGoToAiAlarmLayout.visibility = View.GONE
            currentDeviceInfo?.let {
                // The dismissal time is stored per did in DeviceInfoSp.
                DeviceInfoSp.setNews7DayGoToBuyAiAlarmHook(it.did, System.currentTimeMillis())
            }
        }
    }

    /**
     * Nothing is shown for devices without cloud support. Devices with cloud storage get hint type
     * 1, and the rest get type 0 only if free storage is available.
     */
    private fun showFirstAiAlarmAdDialog() {
        currentDeviceInfo?.let {
            if (!it.isSupportCloud) return

            if (it.isHaveCloudStorage) {
                showMsgFunctionHintDialog(1)
                return
            }

            getViewMode().queryFreeStorageByDid(it.did) { isFree ->
                if (isFree) {
                    showMsgFunctionHintDialog(0)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        randomWelcomeText()

        if (jumpPauseSummary) {
            jumpPauseSummary = false
            showAppEvaluateDialog()
        }

        // While the fragment is hidden the flag stays set, so the refresh runs on a later resume.
        // currentDeviceInfo must be set by then.
        if (jumpPause && !isHidden) {
            jumpPause = false
            selectTagList?.clear()
            getMessageList()
            getViewMode().getTagByDid(currentDeviceInfo!!.did)
        }

        if (jumpMessagePlay) {
            jumpMessagePlay = false
            // Paging restarts at 1 and the adapter is emptied, so the reload replaces the list
            // instead of appending.
            page = 1
            getNewsAdapter().clear()
            getMessageList()
        }
    }

    @Subscribe
    fun onNewsDelete(event: Event.NewsAction) {
        if (event.action == 3) {
            // Action 3 does nothing when no messages are selected.
            if (willDeleteMessageList.isNullOrEmpty()) return

            val deleteDialog = NormalDialog(requireContext())
            deleteDialog.setSureListener {
                showLoading()
                willDeleteMessageList?.let { messageList ->
                    val ids = messageList.map { it.id }.joinToString(",")
                    val msgTime = messageList.map { it.msgTime }.joinToString(",")
                    LogUtils.e("ids:${ids} msgTime:${msgTime}")
                    getViewMode().deleteMessage(ids, nowSelectDay, msgTime, currentDeviceInfo!!.did) {
                        hindLoading()
                    }
                }
            }
            deleteDialog.showTitle(false)
            val deleteMsg = getString(R.string.del_selected_msg)
            deleteDialog.setMsg(deleteMsg)
            deleteDialog.setMsgTextSize(16)
            deleteDialog.setMsgTextColor(requireContext().getColor(R.color.color_000000))
            deleteDialog.setCancelTextColor(requireContext().getColor(R.color.color_2275FF))
            deleteDialog.setSureTextColor(requireContext().getColor(R.color.color_f7554c))
            deleteDialog.show()
        }
    }

    //查询设备 云套餐和ai报警套餐
    private fun queryDeviceSuitInfo() {
        currentDeviceInfo?.let {
            if (it.cstoSuitState == "-4" || it.cstoSuitState == "-1") {
                // For "-4" and "-1" the cached order is cleared and the card is drawn at once. The
                // buy button then sees no cached order and fetches one with "2" when tapped. For
                // "-2" the order is fetched now with "0".
                getViewMode().deviceOrderLiveData.value = null
                dealCloudOrderData()
            } else if (it.cstoSuitState == "-2") {
                getViewMode().queryDeviceOrder(it, "0") {
                }
            }

            //只要不是已开通 调用查询
            if ("1" != DeviceInfoSp.getSmartAlarmState(it.did)) {
                getViewMode().getOrderReminders(it) {
                }
            }

        }
    }

    private fun dealCloudOrderData() {
        val title = if (currentDeviceInfo != null) {
            if (currentDeviceInfo!!.cstoSuitState == "-4")
                getString(R.string.you_have_one_cloud_continue_pay)
            else if (currentDeviceInfo!!.cstoSuitState == "-1")
                getString(R.string.you_have_one_cloud_pay2)
            else if (currentDeviceInfo!!.cstoSuitState == "-2" && getViewMode().deviceOrderLiveData.value != null)
                getString(R.string.you_have_one_cloud_pay)
            else
                ""
        } else {
            ""
        }

        val msg = if (currentDeviceInfo != null) {
            if (currentDeviceInfo!!.cstoSuitState == "-4")
                getString(R.string.you_have_one_cloud_continue_pay2)
            else if (currentDeviceInfo!!.cstoSuitState == "-1")
                getString(R.string.you_have_one_cloud_continue_pay3)
            else if (currentDeviceInfo!!.cstoSuitState == "-2" && getViewMode().deviceOrderLiveData.value != null)
                getString(R.string.cloud_payment_order_hint)
            else
                ""
        } else {
            ""
        }

        // An empty title means no order card applies. With no messages the cloud ad is shown,
        // otherwise the AI alarm hook. A non-empty title shows the full-page order card when the
        // list is empty, otherwise the bottom banner.
        if (title.isEmpty()) {
            if (getNewsAdapter().itemCount == 0) {
                dealCloudAd(true)
            } else {
                dealAiAlarmHook(true)
            }
        } else {
            binding.iCloudOrderAdLayout.tvOrderMsg.text = title
            binding.iBottomCloudOrderAdLayout.tvOrderHint.text = msg

            if (getNewsAdapter().itemCount == 0) {
                dealCloudOrderHook(true)
            } else {
                dealBottomCloudOrderHook(true)
            }
        }

    }

    private fun dealCloudOrderHook(isShow: Boolean) {
        // Every other banner and the empty state is hidden first, so at most one of them stays
        // visible.
        binding.iAiAlarmLayout.root.visibility = View.GONE
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.llGoToAiAlarmLayout.visibility = View.GONE
        binding.iSoundAiAlarmLayout.root.visibility = View.GONE
        binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.llNoMsg.visibility = View.GONE

        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE

        binding.rlRefreshLayout.visibility = if (isShow) View.GONE else View.VISIBLE

        binding.iCloudOrderAdLayout.root.visibility = View.GONE

        //根据云套餐状态选择埋点编码
        var pointCode = "L163"
        // The point codes depend on the cloud plan state. "-4" gives L166 for the shown event and
        // L167 for the click, and "-1" gives L170 and L171. Any other state gives L162 and L163.
        // currentDeviceInfo must be non-null here. dealCloudOrderData only calls this when the
        // title is non-empty, and that already requires a device.
        val pointTag: String = if (currentDeviceInfo!!.cstoSuitState.equals("-4")) {
            pointCode = "L167"
            "L166";
        } else if (currentDeviceInfo!!.cstoSuitState.equals("-1")) {
            pointCode = "L171"
            "L170";
        } else "L162"

        if (isShow) {
            // The full order card only shows on the "all" tag with tabType 0. Other filters fall
            // back to the empty-message text and keep the list area visible.
            if (allTagClick && tabType == 0) {
                binding.iCloudOrderAdLayout.root.visibility = View.VISIBLE

                PointUtil.appPoint(
                    currentDeviceInfo!!,
                    "a3",
                    "A10",
                    pointTag,
                    "1"
                )
            } else {
                binding.llNoMsg.visibility = View.VISIBLE
                binding.tvNoMessageAd.visibility = View.VISIBLE
                binding.iNoMessageAd.root.visibility = View.GONE
                binding.rlRefreshLayout.visibility = View.VISIBLE
            }
            dealAllAiAlarmAnalysisHook()
        }

        binding.iCloudOrderAdLayout.btnBuy.setOnClickListener {
            // A cached order is reused when present. If the query returns null, no page opens, but
            // the click is still logged below.
            currentDeviceInfo?.let { deviceInfo ->
                if (getViewMode().deviceOrderLiveData.value == null && (deviceInfo.cstoSuitState == "-4" ||
                            deviceInfo.cstoSuitState == "-1")
                ) {
                    getViewMode().queryDeviceOrder(
                        deviceInfo,
                        "2"
                    ) { deviceOrderInfo ->
                        deviceOrderInfo?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                deviceInfo,
                                it.toJson(),
                                DeviceUtil.isLowPowerDevice(deviceInfo.devType), pointCode
                            )
                        }
                    }
                } else {
                    getViewMode().deviceOrderLiveData.value?.let {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            deviceInfo,
                            it.toJson(),
                            DeviceUtil.isLowPowerDevice(deviceInfo.devType), pointCode
                        )
                    }
                }
            }

            PointUtil.appPoint(
                currentDeviceInfo!!,
                "a3",
                "A10",
                pointCode,
                "2"
            )
        }
    }

}
