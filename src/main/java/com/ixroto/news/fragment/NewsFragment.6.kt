package com.ixroto.news.fragment

import androidx.core.view.isVisible
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.dialog.MsgFunctionHintDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.sdk.debug.LogUtils

class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {
    private var currentDeviceInfo: DeviceInfo? = null
    private var tabType = 1
    private var page = 1
    private var isAiAlarmHook = false
    private lateinit var nowSelectDay: String
    private val imageTagList = ArrayList<Tag>()
    private var jumpPause = false
    private var selectTagList: MutableList<Tag>? = null
    private var allTagClick = false
    private var pointType = 0

    private fun dealAllAiAlarmAnalysisHook() {
        currentDeviceInfo?.apply {
            // This order hint runs before and apart from the early returns, so it can show even on
            // tab 0.
            if (isSupportAiAlarm && getNewsAdapter().itemCount == 0) {//暂无消息才提示
                // && binds tighter than ||, so this reads !isHaveSmartAlarm || (tabType == 2 &&
                // !isHaveSoundSmartAlarm), the same test the early returns below apply.
                if (!binding.iCloudOrderAdLayout.root.isVisible
                    && (!isHaveSmartAlarm || tabType == 2 && !isHaveSoundSmartAlarm)
                ) {
                    dealAllSmartAlarmOrderHint(0)
                }
            }
            if (tabType == 0) {
                return
            }
            if (!isSupportAiAlarm) {
                return
            }
            if (binding.iTagAlarmOrderLayout.root.isVisible) {
                return
            }
            if (!binding.llNoMsg.isVisible) {
                return
            }
            if (allTagClick.not()) {
                return
            }
            if (isHaveSmartAlarm) {
                if (tabType != 2 || isHaveSoundSmartAlarm) {
                    return
                }
            }
            binding.iAiAlarmAnalysisLayout.apply {
                root.isVisible = true
                binding.rlRefreshLayout.isVisible = false
                binding.llNoMsg.isVisible = false
                tvAlarmDesc.text =
                    AlarmTextManager.getText(requireContext(), R.string.ai_analysis_service)
                btnAiAlarmBuy.setOnClickListener {
                    currentDeviceInfo?.apply {
                        val from = "Gjbj30"
                        WebViewUtil.gotoByAiAlarm(requireContext(), this, from)
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", from, "2")
                    }
                }
            }
            PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj29", "1")
        }
    }

    /**
     * Hides every bottom banner first so at most one ends up visible. currentDeviceInfo must be
     * set before this is called, or the !! below throws.
     */
    private fun dealBottomCloudOrderHook(isShow: Boolean) {
        binding.iAiAlarmLayout.root.isVisible = false
        binding.iCloudAdLayout.root.isVisible = false
        binding.llGoToAiAlarmLayout.isVisible = false
        binding.iSoundAiAlarmLayout.root.isVisible = false
        binding.frAlarmOrder.isVisible = false
        binding.iBottomCloudOrderAdLayout.root.isVisible = false
        // from is the click point and from2 the exposure point: L165/L164 by default, L169/L168
        // for "-4", L173/L172 for "-1".
        var from = "L165"
        var from2 = "L164"
        if (currentDeviceInfo!!.cstoSuitState.equals("-4")) {
            from = "L169"
            from2 = "L168"
        } else if (currentDeviceInfo!!.cstoSuitState.equals("-1")) {
            from = "L173"
            from2 = "L172"
        }
        // When this returns false the AI alarm hook takes over the bottom area instead of the
        // cloud banner.
        if (DeviceInfoSp.getMsgDeviceCloudOrderShow(currentDeviceInfo!!.did)) {
            binding.iCloudOrderAdLayout.root.isVisible = false
            binding.iBottomCloudOrderAdLayout.root.isVisible = isShow
            binding.rlRefreshLayout.isVisible = isShow
            if (isShow) {
                PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", from2, "1")
            }
        } else {
            dealAiAlarmHook(true)
        }
        binding.iBottomCloudOrderAdLayout.btnBuy.setOnClickListener {
            currentDeviceInfo?.let {
                // A fresh query runs only when no order is cached and the state is "-4" or "-1".
                // With no cached order and any other state nothing opens, but the click point
                // below is still logged.
                if (getViewMode().deviceOrderLiveData.value == null && (it.cstoSuitState == "-4" || it.cstoSuitState == "-1")) {
                    // A null order from the query opens nothing.
                    getViewMode().queryDeviceOrder(it, "2") { cloudOrderInfo ->
                        cloudOrderInfo?.let { info ->
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                it,
                                info.toJson(),
                                DeviceUtil.isLowPowerDevice(it.devType),
                                from
                            )
                        }
                    }
                } else {
                    getViewMode().deviceOrderLiveData.value?.let { info ->
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            it,
                            info.toJson(),
                            DeviceUtil.isLowPowerDevice(it.devType),
                            from
                        )
                    }
                }
            }
            PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", from, "2")
        }

        // Stores the close time per did in DeviceInfoSp.
        binding.iBottomCloudOrderAdLayout.ivOrdearClose.setOnClickListener {
            binding.iBottomCloudOrderAdLayout.root.isVisible = false
            DeviceInfoSp.setMsgDeviceCloudOrderShow(
                currentDeviceInfo!!.did, System.currentTimeMillis()
            )
        }
    }

    /**
     * Guava EventBus may call this off the main thread, so view work goes through runOnUI. Events
     * for other devices are ignored.
     */
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        runOnUI {
            currentDeviceInfo?.apply {
                if (did == event.did) {
                    // Marks the suit state "0" locally, so the "-4" and "-1" renewal branches no
                    // longer apply.
                    cstoSuitState = "0"
                    setSwitchTimeViewUI()
                    getViewMode().getTagByDid(currentDeviceInfo!!.did)
                    binding.iCloudAdLayout.root.isVisible = false
                    binding.iCloudOrderAdLayout.root.isVisible = false
                    binding.iBottomCloudOrderAdLayout.root.isVisible = false
                    binding.iAiAlarmLayout.root.isVisible = false
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
                    // Back to the first page and an empty adapter, so the reload does not append
                    // to stale rows.
                    page = 1
                    getNewsAdapter().clear()
                    getMessageList()
                    getNewsAdapter().notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The function hint shows until the flag for this did and formType is set. After that the
     * point hint opens with pointType, not currentType.
     */
    private fun showMsgFunctionHintDialog(currentType: Int) {
        if (!DeviceInfoSp.getFirstShowMsgFunctionHint(
                currentDeviceInfo!!.did, getViewMode().formType
            )
        ) {
            MsgFunctionHintDialog(requireContext()).apply {
                deviceInfo = currentDeviceInfo!!
                formType = getViewMode().formType
                this.currentType = currentType
                show()
            }
        } else {
            showMsgPointHintDialog(pointType)
        }
    }

    private fun setSwitchTimeViewUI() {
        selectTagList?.clear()
        getTagsAdapter().setSelectAllMsgTagIcon()
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        runOnUI {
            if (currentDeviceInfo?.did == event.did) {
                LogUtils.e("消息页面刷新")
                // jumpPause is cleared only on tab 1. On other tabs it stays set for the next
                // event.
                if (jumpPause) {
                    if (tabType == 1) {
                        jumpPause = false
                        selectTagList?.clear()
                        // Keeps tags whose etype is not -1 and that have tagType 2 or etype 7. A
                        // null selectTagList gets nothing.
                        imageTagList.forEach {
                            if (it.etype != -1) {
                                if (it.tagType == 2 || it.etype == 7) {
                                    selectTagList?.add(it)
                                }
                            }
                        }
                    }
                }
                getViewMode().getTagByDid(event.did)
                startLoadSummaryEvent()
                page = 1
                getNewsAdapter().clear()
                getMessageList()
                // Resets the hook flag and hides every AI and order banner so later hooks decide
                // afresh.
                isAiAlarmHook = false
                binding.llGoToAiAlarmLayout.isVisible = false
                binding.iAiAlarmLayout.root.isVisible = false
                binding.llNoSummaryHint.isVisible = true
                binding.ivNoSummaryHint.isVisible = false
                binding.rlKeyEventAi.isVisible = false
                binding.frAlarmOrder.isVisible = false
                binding.iTagAlarmOrderLayout.root.isVisible = false
                binding.iSoundAiAlarmLayout.root.isVisible = false
                getNewsAdapter().refreshAdType()
                getNewsAdapter().notifyDataSetChanged()
            }
        }
    }

    @Subscribe
    fun onDeleteDeviceFinish(event: Event.DeleteDeviceFinish) {
        getViewMode().getNowAllDeviceList()
    }

    private fun getSummaryList() {
        currentDeviceInfo?.apply {
            // Reading nowSelectDay throws if it has not been assigned yet.
            if (isSupportSeniorAiAlarm) {
                binding.llSummaryList.isVisible = true
                getViewMode().getSummaryList(currentDeviceInfo!!.did, nowSelectDay)
            } else {
                binding.llSummaryList.isVisible = false
            }
        }
    }
}
