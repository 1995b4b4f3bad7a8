package com.ixroto.news.fragment

import android.view.View
import com.belsato.cloudbirds.news.databinding.NewsNewsItemFragmnetBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.currentYYMMDD
import com.ixroto.base.extra.toDD
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import java.time.LocalDate

class NewsItemFragment : BaseFragment<NewsNewsItemFragmnetBinding>() {
    private var tabType = TAG_ALL
    /**
     * Null or empty means the delete action does nothing.
     */
    private var willDeleteMessageList: MutableList<MessageDetail>? = null
    private var selectTagList: MutableList<Tag>? = null
    private var currentDeviceInfo: DeviceInfo? = null
    private var fromType = 0

    //时间相关
    private var nowSelectDay = ""
    private var isSwitchMessageDate = false
    private var allTagClick = false
    @Subscribe
    fun onNewsDelete(event: Event.NewsAction) {
        // Events from the bus reach every subscribed instance, so only a visible, resumed fragment
        // acts; hidden tabs never open the dialog.
        if(!isHidden&&isResumed) {
            if (event.action == 3) {
                if (!willDeleteMessageList.isNullOrEmpty()) {
                    NormalDialog(requireContext()).apply {
                        setSureListener {
                            showLoading()
                            willDeleteMessageList?.let {
                                // Set before the request starts, so it is already true when the
                                // deletion result comes back.
                                if(fromType == 4 || fromType == 6){
                                    isSwitchMessageDate = true
                                }
                                // Ids and message times are joined in the same list order, so
                                // positions line up: ids 7 and 9 give "7,9" alongside their two
                                // times. Throws if no device is set.
                                viewMode.deleteMessage(
                                    it.map { message -> message.id }.joinToString(","),
                                    nowSelectDay,
                                    it.map { message -> message.msgTime }
                                        .joinToString(","),
                                    currentDeviceInfo!!.did
                                ){
                                    // Loading is dismissed only in the request callback.
                                    hindLoading()
                                }
                            }
                        }
                        showTitle(false)
                        setMsg(getString(R.string.del_selected_msg))
                        setMsgTextSize(16)
                        setMsgTextColor(requireContext().getColor(R.color.color_000000))
                        setCancelTextColor(requireContext().getColor(R.color.color_2275FF))
                        setSureTextColor(requireContext().getColor(R.color.color_f7554c))
                    }.show()
                }
            }
        }
    }

    private fun queryDeviceSuitInfo(){
        if(fromType == 3 || fromType == 4 || fromType == 6){
            currentDeviceInfo?.run {
                // These states clear any cached order and render at once. Only STATE_2 asks for
                // the order first with "0".
                if(this.cstoSuitState == "-4" || this.cstoSuitState == "-1"){
                    viewMode.deviceOrderLiveData.value = null
                    dealCloudOrderData()
                }else if(this.cstoSuitState == "-2"){
                    viewMode.queryDeviceOrder(this, "0") {

                    }
                }
                //未开启智能报警时查询订单提醒
                if(!"1".equals(DeviceInfoSp.getSmartAlarmState(this.did))) {
                    viewMode.getOrderReminders(this) {

                    }
                }
            }
        }
    }

    /**
     * Priority is STATE_4, then STATE_1, then STATE_2. STATE_2 only counts once an order is cached
     * in deviceOrderLiveData. Empty tips mean no order banner, so the cloud ad or the AI alarm
     * hook shows instead.
     */
    private fun dealCloudOrderData(){
        var orderTips = ""
        var orderHint = ""
        if(currentDeviceInfo != null && currentDeviceInfo!!.cstoSuitState == STATE_4){
            orderTips = getString(R.string.you_have_one_cloud_continue_pay)
            orderHint = getString(R.string.you_have_one_cloud_continue_pay2)
        }else if(currentDeviceInfo != null && currentDeviceInfo!!.cstoSuitState == STATE_1){
            orderTips = getString(R.string.you_have_one_cloud_pay2)
            orderHint = getString(R.string.you_have_one_cloud_continue_pay3)
        }else if(currentDeviceInfo != null && currentDeviceInfo!!.cstoSuitState == STATE_2
            && viewMode.deviceOrderLiveData.value != null){
            orderTips = getString(R.string.you_have_one_cloud_pay)
            orderHint = getString(R.string.cloud_payment_order_hint)
        }

        if(orderTips.isEmpty()){
            if(newsAdapter.itemCount == 0){
                dealCloudAd(true)
            }else{
                dealAiAlarmHook(true)
            }
        }else{
            // Both texts are filled whichever layout ends up visible, so either banner is ready.
            binding.iCloudOrderAdLayout.tvOrderMsg.text = orderTips
            binding.iBottomCloudOrderAdLayout.tvOrderHint.text = orderHint
            if(newsAdapter.itemCount == 0){
                dealCloudOrderHook(true)
            }else{
                dealBottomCloudOrderHook(true)
            }
        }
    }
    private fun dealCloudOrderHook(isShow:Boolean){
        val deviceInfo = currentDeviceInfo ?: return

        // Clears every hook view first so that only one banner is visible at a time.
        clearNewsAllAdHookUI()
        binding.llNoMsg.visibility = View.GONE

        val cloudOrderMarket = cloudOrderMarket(deviceInfo.cstoSuitState)
        if(isShow) {
            // The top banner appears only on the all tab after allTagClick. Other tabs get the
            // no-message placeholder.
            if (allTagClick && tabType == TAG_ALL) {
                binding.iCloudOrderAdLayout.root.visibility = View.VISIBLE
                PointUtil.appPoint(deviceInfo, "a3", "A10", cloudOrderMarket.first, "1")
            } else {
                binding.llNoMsg.visibility = View.VISIBLE
                binding.tvNoMessageAd.visibility = View.VISIBLE
                binding.iNoMessageAd.root.visibility = View.GONE
            }
            // Runs after the top banner's visibility is set, because the analysis hook reads that
            // visibility.
            dealAllAiAlarmAnalysisHook()
        }
        binding.iCloudOrderAdLayout.btnBuy.setOnClickListener {
            // A STATE_4 or STATE_1 device with no cached order fetches one with "2", and the page
            // opens only if the result is non-null. Otherwise the cached order is used, and
            // nothing opens when it is null. The click point is recorded in every case.
            if(viewMode.deviceOrderLiveData.value == null
                && (deviceInfo.cstoSuitState ==  STATE_4 || deviceInfo.cstoSuitState ==  STATE_1)){
                viewMode.queryDeviceOrder(deviceInfo,"2"){
                    it?.let {orderInfo->
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            deviceInfo,
                            orderInfo.toJson(),
                            DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                            cloudOrderMarket.second
                        )
                    }
                }
            }else{
                viewMode.deviceOrderLiveData.value?.run {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        deviceInfo,
                        toJson(),
                        DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                        cloudOrderMarket.second
                    )
                }
            }
            PointUtil.appPoint(deviceInfo, "a3", "A10", cloudOrderMarket.second, "2")
        }
    }

    private fun dealAllAiAlarmAnalysisHook(){
        currentDeviceInfo?.let {deviceInfo->
            //如果支持智能报警，并且无消息（要么展示广告，要么展示没有消息）那要显示AI报警分析入口
            if(deviceInfo.isSupportAiAlarm() && newsAdapter.itemCount == 0
                && (binding.iCloudOrderAdLayout.root.visibility != View.VISIBLE)
                &&(!deviceInfo.isHaveSmartAlarm()
                    || (tabType == TAG_DOORBELL_AI && !deviceInfo.isHaveSoundSmartAlarm()))){
                dealAllSmartAlarmOrderHint(0)
            }
            //如果支持AI报警，那在无消息的时候也要显示入口
            if(tabType!= TAG_ALL && deviceInfo.isSupportAiAlarm()){
                // The tag alarm order entry takes precedence, so the analysis entry is not shown
                // over it.
                if(binding.iTagAlarmOrderLayout.root.visibility == View.VISIBLE){
                    return
                }
                if(binding.llNoMsg.visibility == View.VISIBLE) {
                    // Replaces the no-message placeholder with the analysis entry only after the
                    // all tag has been clicked and the device lacks the matching smart alarm.
                    if(allTagClick
                        &&(!deviceInfo.isHaveSmartAlarm()
                            || (tabType == TAG_DOORBELL_AI && !deviceInfo.isHaveSoundSmartAlarm()))
                        ) {
                        binding.iAiAlarmAnalysisLayout.root.visibility = View.VISIBLE
                        binding.llNoMsg.visibility = View.GONE
                        binding.iTagAlarmLayout.root.visibility = View.GONE
                        binding.iAiAlarmAnalysisLayout.tvAlarmDesc.text = AlarmTextManager.getText(requireContext(), R.string.ai_analysis_service)
                        binding.iAiAlarmAnalysisLayout.btnAiAlarmBuy.setOnClickListener {
                            currentDeviceInfo?.run {
                                WebViewUtil.gotoByAiAlarm(requireContext(), this, "Gjbj30")
                                PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj30", "2")
                            }
                        }
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj29", "1")
                    }
                }
            }
        }

    }

    private fun dealBottomCloudOrderHook(isShow:Boolean){
        val deviceInfo = currentDeviceInfo ?: return

        clearNewsAllAdHookUI()
        val cloudOrderMarket =  bottomCloudOrderMarket(deviceInfo.cstoSuitState)

        // A false value means the bottom banner was closed. The close button stores a timestamp
        // for this device.
        if(!DeviceInfoSp.getMsgDeviceCloudOrderShow(deviceInfo.did)){ //已经点击了关闭
            dealAiAlarmHook(true)
        }else{
            binding.iCloudOrderAdLayout.root.visibility = View.GONE //禁用 顶部 云服务广告
            // For fromType 4 or 6, showing the banner posts an event instead of making the bottom
            // layout visible. Hiding always acts on the layout directly.
            if((fromType != 4 && fromType != 6) || !isShow){
                binding.iBottomCloudOrderAdLayout.root.visibility = if (isShow) View.VISIBLE else View.GONE
            }else{
                EventBusUtil.eventBus.post(Event.MessagePlayHookAd(true , false, false))
            }
            if(isShow){
                PointUtil.appPoint(deviceInfo, "a3", "A10", cloudOrderMarket.first, "1")
            }
        }

        // Listeners are attached even when the banner stays hidden.
        binding.iBottomCloudOrderAdLayout.btnBuy.setOnClickListener {
            if (viewMode.deviceOrderLiveData.value == null
                && (deviceInfo.cstoSuitState == STATE_4 || deviceInfo.cstoSuitState == STATE_1)
            ) {
                viewMode.queryDeviceOrder(deviceInfo, "2") {
                    it?.let { orderInfo ->
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            deviceInfo,
                            orderInfo.toJson(),
                            DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                            cloudOrderMarket.second
                        )
                    }
                }
            } else {
                viewMode.deviceOrderLiveData.value?.run {
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        deviceInfo,
                        toJson(),
                        DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                        cloudOrderMarket.second
                    )
                }
            }
            PointUtil.appPoint(deviceInfo, "a3", "A10", cloudOrderMarket.second, "2")
        }
        binding.iBottomCloudOrderAdLayout.ivOrdearClose.setOnClickListener {
            binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
            DeviceInfoSp.setMsgDeviceCloudOrderShow(deviceInfo.did, System.currentTimeMillis())
        }
    }

    fun setSwitchTimeViewUI() {
        // Changing the day resets tag filtering to all messages.
        selectTagList?.clear()
        tagsAdapter.setSelectAllMsgTagIcon()
        // An unparseable day falls back to today. nowSelectDay is then rewritten in LocalDate's
        // yyyy-MM-dd form.
        var itemDate = parseNewsItemDate(nowSelectDay)
        if(itemDate == null){
            itemDate = LocalDate.now()
        }
        nowSelectDay = itemDate!!.toString()
        binding.tvCurrentDate.text = itemDate!!.toYYYYMMDD()
        if(currentYYMMDD == nowSelectDay){
            binding.tvCurrentDay.text = getString(R.string.today)
        }else{
            binding.tvCurrentDay.text = itemDate!!.toDD()
        }
    }

    companion object {
        private const val TAG_ALL = 0
        private const val TAG_DOORBELL_AI = 2
        const val STATE_4 = "-4"
        const val STATE_1 = "-1"
        const val STATE_2 = "-2"
    }
}
