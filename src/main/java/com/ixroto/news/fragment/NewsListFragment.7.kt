package com.ixroto.news.fragment

import android.view.View
import androidx.core.view.isVisible
import com.belsato.cloudbirds.news.databinding.NewsListFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.common.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Message
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.currentYYMMDD
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toDD
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import java.time.LocalDate

// This excerpt of NewsListFragment covers the bottom cloud-order banner, the news tab and
// device switching, and the event handlers. Members it uses but that live in other parts:
//   private val viewMode: NewsViewMode
//   val newsAdapter: NewsListAdapter
//   private val tagsAdapter: NewsTagsAdapter
//   fun getMessageList()
//   private fun switchSelectDevInitView()
//   private fun dealCloudAd(isShow: Boolean)
//   private fun dealAiAlarmHook(isShow: Boolean)
//   private fun dealCloudOrderData()
//   private fun dealCloudOrderHook(isShow: Boolean)
//   private fun clearNewsAllAdHookUI()
//   private fun dealNoNewsView(isShow: Boolean)
//   private fun newsLivePlayState(messageDetail: MessageDetail)
//   private fun selectNewsTypeTab(targetView: TextView)
class NewsListFragment : BaseFragment<NewsListFragmentBinding>() {

    private var allMessageDetail = ArrayList<MessageDetail>()

    //标签选项列表
    private var selectTagList = ArrayList<Tag>()

    //红点TAG
    private var redTagId = ArrayList<Int>()

    //资讯类型
    private var tabType = 0

    //来源
    private var fromType = 0

    //Ai报警页面订购底部广告框
    private var isAiAlarmHook = false

    //当前查看的总的消息条数
    private var newsTotal = 0

    //搜索的消息列表
    private var searchMessageList: Message? = null

    //当前查看的哪一天的视频消息
    private var nowSelectDay = currentYYMMDD

    private var page = 0

    //设备信息
    private var currentDeviceInfo: DeviceInfo? = null

    /**
     * 处理底部云订单挂号广告框
     */
    private fun dealBottomCloudOrderHook(isShow: Boolean){
        // Any ad or hook already on screen is cleared first, so only one prompt is visible after
        // this call.
        clearNewsAllAdHookUI()
        var pointRefData = "L165"
        var pointId = "L164"
        // The tracking ids depend on the cloud suit state. "-4" and "-1" each have their own pair,
        // and every other state keeps the L164/L165 defaults. pointRefData is captured by the buy
        // listener below.
        if(currentDeviceInfo!!.cstoSuitState == "-4"){
            pointId = "L168"
            pointRefData = "L169"
        }else{
            if(currentDeviceInfo!!.cstoSuitState == "-1"){
                pointId = "L172"
                pointRefData = "L173"
            }
        }
        // If this flag is false for the device, no cloud banner is shown and the AI alarm hook is
        // shown instead.
        if(DeviceInfoSp.getMsgDeviceCloudOrderShow(currentDeviceInfo!!.did)){
            binding.iCloudOrderAdLayout.root.isVisible = false
            // In the playback modes (fromType 4 or 6), the hook is posted as an event instead of
            // showing the bottom layout.
            if((fromType == 4 || fromType == 6) && isShow){
                EventBusUtil.eventBus.post(Event.MessagePlayHookAd(true , false , false))
            }else{
                binding.iBottomCloudOrderAdLayout.root.isVisible = isShow
            }
            if(isShow){
                PointUtil.appPoint(currentDeviceInfo!! , "a3" , "A10" , pointId , "1")
            }
        }else{
            dealAiAlarmHook(true)
        }

        // Each call replaces the previous listeners, so clicks always use this call's
        // pointRefData.
        binding.iBottomCloudOrderAdLayout.btnBuy.setOnClickListener {
            currentDeviceInfo?.let { deviceInfo ->
                if(viewMode.deviceOrderLiveData.value == null
                    && (deviceInfo.cstoSuitState == "-4" || deviceInfo.cstoSuitState == "-1")){
                    viewMode.queryDeviceOrder(deviceInfo , "2"){ deviceOrder ->
                        deviceOrder?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(requireContext() , deviceInfo , deviceOrder.toJson() , DeviceUtil.isLowPowerDevice(deviceInfo.devType) , pointRefData)
                        }
                    }
                }else{
                    viewMode.deviceOrderLiveData.value?.let { deviceOrder ->
                        WebViewUtil.gotoCloudOrAlarmRenew(requireContext() , deviceInfo , deviceOrder.toJson() , DeviceUtil.isLowPowerDevice(deviceInfo.devType) , pointRefData)
                    }
                }
            }
            // The click is tracked even when no page opened. This throws if currentDeviceInfo was
            // cleared.
            PointUtil.appPoint(currentDeviceInfo!! , "a3" , "A10" , pointRefData , "2")
        }

        binding.iBottomCloudOrderAdLayout.ivOrdearClose.setOnClickListener {
            binding.iBottomCloudOrderAdLayout.root.isVisible = false
            // Closing stores the close time under this device's did.
            DeviceInfoSp.setMsgDeviceCloudOrderShow(currentDeviceInfo!!.did , System.currentTimeMillis())
        }
    }


    //切换查看的日期UI
    fun setSwitchTimeViewUI() {
        selectTagList.clear()
        tagsAdapter.setSelectAllMsgTagIcon()
        tagsAdapter.notifyDataSetChanged()
        // LocalDate.parse needs ISO yyyy-MM-dd and throws DateTimeParseException otherwise.
        val localDate = LocalDate.parse(nowSelectDay)
        binding.tvCurrentDate.text = localDate.toYYYYMMDD()
        if (currentYYMMDD == nowSelectDay) {
            binding.tvCurrentDay.text = getString(R.string.today)
        } else {
            binding.tvCurrentDay.text = localDate.toDD()
        }
    }

    //监听云存续更新
    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh){
        event.run {
            // Guava EventBus calls subscribers on the posting thread, so view work is moved to the
            // UI thread.
            runOnUI {
                // Only events for the shown device apply. After a purchase the state becomes "0",
                // the three cloud ads are hidden and the list reloads from page 1.
                if(currentDeviceInfo != null && currentDeviceInfo!!.did == did){
                    currentDeviceInfo!!.cstoSuitState = "0"
                    setSwitchTimeViewUI()
                    binding.iCloudAdLayout.root.isVisible = false
                    binding.iCloudOrderAdLayout.root.isVisible = false
                    binding.iBottomCloudOrderAdLayout.root.isVisible = false
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(did , false)
                    page = 1
                    newsAdapter.clear()
                    getMessageList()
                    newsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    //监听AI报警功能页面更新
    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh){
        event.run {
            runOnUI {
                // With no current device, this matches only an event whose did is null.
                if(currentDeviceInfo?.did == did){
                    viewMode.getTagByDid(did)
                    page = 1
                    newsAdapter.clear()
                    selectTagList.clear()
                    tabType = 0
                    selectNewsTypeTab(binding.tvAllAlarm)
                    getMessageList()
                    isAiAlarmHook = false
                    binding.frAlarmOrder.isVisible = false
                    binding.iTagAlarmOrderLayout.root.isVisible = false
                    binding.iAiAlarmUpdateLayout.root.isVisible = false
                    binding.iAllAlarmNotOpenLayout.root.isVisible = false
                    binding.iMyCareEventLayout.root.isVisible = false
                    binding.iCustomCareEventLayout.root.isVisible = false
                    newsAdapter.refreshAdType()
                    newsAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    //删除设备成功通知
    @Subscribe
    fun onDeleteDeviceFinish(event: Event.DeleteDeviceFinish){
        // Runs for every deletion, whichever device is shown.
        viewMode.getNowAllDeviceList()
    }

    /**
     * 刷新新闻消息列表-根据时间切换
     */
    private fun switchNewsTabData() {
        selectTagList.clear()
        // Requires a device to have been set first.
        newsAdapter.addData(allMessageDetail, currentDeviceInfo!!)
        EventBusUtil.eventBus.post(Event.NewsCommonData(newsTotal))
        // Only for the first page of a playback mode and not for search results, the newest
        // message is selected for playback.
        if (allMessageDetail.size > 0 && (fromType == 4 || fromType == 6) && page == 1 && searchMessageList == null) {
            EventBusUtil.eventBus.post(Event.PlayBackMessageDetail(allMessageDetail[0]))
            newsLivePlayState(allMessageDetail[0])
        }
        // Modes 5 and 7 skip all cloud ad handling and only hide the empty view.
        if ((fromType == 5 || fromType == 7).not()) {
            dealCloudAd(false)
            dealCloudOrderHook(false)
            dealCloudOrderData()
        } else {
            dealNoNewsView(false)
        }
    }

    /**
     * 设置切换设备后视图信息
     */
    private fun setSwitchDeviceView() {
        currentDeviceInfo?.let { deviceInfo ->
            redTagId.clear()
            binding.llAiSearch.visibility = if (deviceInfo.isSupportAiAlarm()) View.VISIBLE else View.GONE
            binding.tvMyCare.isVisible = deviceInfo.isSupportAiAlarm()
            if (!deviceInfo.isSupportAiAlarm()) {
                binding.tvDevelopments.isVisible = false
            } else {
                if(deviceInfo.isHaveSoundSmartAlarm()){
                    PointUtil.appPoint(currentDeviceInfo, "", "" , "Q172" , "1")
                }
            }
        }
        // fromType 4–7 use the play list layout, and only 4 and 6 also show the date bar.
        if (fromType == 4 || fromType == 5 || fromType == 6 || fromType == 7) {
            binding.rvMessagePlayList.isVisible = true
            binding.llNewsListLayout.isVisible = false
        } else {
            binding.rvMessagePlayList.isVisible = false
            binding.llNewsListLayout.isVisible = true
        }
        if (fromType == 4 || fromType == 6) {
            binding.llDataLayout.isVisible = true
        } else {
            binding.llDataLayout.isVisible = false
        }
        binding.viewLineTop.isVisible = fromType == 3
        // Always hides tvDevelopments, whatever the AI alarm branch above set.
        binding.tvDevelopments.isVisible = false
    }

    /**
     * 设置当前页面状态
     */
    fun setCurrentDeviceInfo(deviceInfo: DeviceInfo?, nowSelectDay: String, searchMessageDetail: String? = null) {
        // A null device ignores the whole call and keeps the previous day, device and search.
        if (deviceInfo != null) {
            this.nowSelectDay = nowSelectDay
            this.currentDeviceInfo = deviceInfo
            // Cleared first so an earlier search does not carry over to a plain view.
            searchMessageList = null
            if (searchMessageDetail != null) {
                val listType = object : TypeToken<List<MessageDetail>>() {}.type
                val messageList: List<MessageDetail> = Gson().fromJson(searchMessageDetail, listType)
                // The search results are wrapped as one page, e.g. 3 results give page 1, total 3,
                // data of 3.
                searchMessageList = Gson().fromJson(mapOf(Pair("page", 1), Pair("total", messageList.size), Pair("data", messageList)).toJson(), Message::class.java)
            }
            switchSelectDevInitView()
        }
    }

    /**
     * 更新设备信息
     */
    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated){
        event.run {
            // Only simState is copied. This handler does not switch to the UI thread.
            if(currentDeviceInfo != null && currentDeviceInfo!!.did == deviceInfo.did){
                currentDeviceInfo!!.simState = deviceInfo.simState
            }
        }
    }
}
