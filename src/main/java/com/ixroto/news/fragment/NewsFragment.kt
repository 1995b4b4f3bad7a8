/*
 * Shows one device's messages for one chosen day, with tab and tag filters, a row of daily event
 * summaries and a set of promotional and order panels that take turns on screen. onDate registers
 * observers on NewsViewMode's LiveData (devices, message pages, tags, month flags, deletions,
 * orders) and then asks for the device list. That list picks currentDeviceInfo and starts the tag,
 * order, summary and message loads. Reloads share page, nowSelectDay, tabType, selectTagList and
 * allTagClick: they set page to 1, clear newsAdapter and call getMessageList. Most deal* panel
 * methods hide rival panels before showing one, so the order of calls decides what stays visible,
 * and EventBus handlers start refreshes from other screens.
 */
package com.ixroto.news.fragment

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.adapter.NewsAdapter
import com.ixroto.base.adapter.SummaryListAdapter
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Tag
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.extra.postAction
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.news.adapter.DetectionTagAdapter
import com.ixroto.news.adapter.TagsAdapter
import com.ixroto.news.viewmodel.NewsViewMode
import java.util.Calendar
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.ixroto.base.dialog.NewsAiAnalysisUpgradeDialog
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.LoadMoreRecycler
import com.ixroto.base.view.RefreshLayout
import com.ixroto.news.MessagePlayActivity
import com.ixroto.news.SearchActivity
import java.time.LocalDate
import android.view.Gravity
import android.widget.RelativeLayout
import com.google.gson.JsonArray
import com.kizitonwose.calendar.core.atStartOfMonth
import com.ixroto.base.bean.Tags
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupDevice
import com.ixroto.news.dialog.AiVideoPlaybackDialog
import java.util.Random
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.extra.toJson
import com.sdk.debug.LogUtils
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.dialog.MsgFunctionHintDialog
import com.ixroto.base.extra.runOnUI
import android.annotation.SuppressLint
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import com.ixroto.base.app.App
import com.ixroto.base.bean.Summaries
import com.ixroto.news.SummaryDetailActivity
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.dialog.AppEvaluateDialog
import com.ixroto.news.dialog.MsgKeyEventDialog
import com.ixroto.news.dialog.MsgPointHintDialog
import com.ixroto.base.bean.getAdvListData
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import android.widget.FrameLayout
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.bean.pendingOrderAlarm
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase

/**
 * The fragment holds all list, filter and panel state for the device in currentDeviceInfo. Most
 * loaders dereference that device with !!, so they are called only after a device has been chosen.
 */
class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {

    /**
     * The constants name the three tabType values 0, 1 and 2. These are also the
     * DetectionTagAdapter positions, and the rest of the class compares tabType with the bare
     * numbers.
     */
    companion object {
        const val NEWS_ALL_TAB = 0
        const val NEWS_VIDEO_TAB = 1
        const val NEWS_SOUND_TAB = 2
    }

    /**
     * Scoped to this fragment through ViewModelProvider(this). It is created on first use, which
     * is the observer setup in onDate.
     */
    private val viewMode by lazy {
        ViewModelProvider(this)[NewsViewMode::class.java]
    }

    //消息列表
    private val newsAdapter by lazy {
        // Holds message rows and extra ad or hook rows. itemCount is compared with the server
        // total to decide when paging stops and when the bottom ad is added.
        NewsAdapter()
    }

    private val tagsAdapter by lazy {
        TagsAdapter()
    }

    private val summaryListAdapter by lazy {
        SummaryListAdapter()
    }

    private val detectionTagAdapter by lazy {
        DetectionTagAdapter()
    }

    /**
     * A new popup is built on each showCalendar call. It is kept here so the month-flag observer
     * can push flags into whichever popup is open.
     */
    private var calendarPopup: PopupCalendar? = null

    //日历的月份
    private var calendarMonth: CalendarMonth? = null

    //当前页码
    private var page = 1

    //当前选择的时间，默认本地时间
    private var nowSelectDay = getNowTime()

    //类型标签
    private var tabType: Int = NEWS_ALL_TAB

    //随机欢迎语内容
    private val randomWelComeText by lazy {
        // Built lazily because getString needs an attached context. randomWelcomeText picks one of
        // these entries by index.
        arrayListOf(
            "Hi~",
            getString(R.string.welcome_back),
            getString(R.string.today_update_state),
            getString(R.string.check_today_light),
        )
    }

    /**
     * Set when the guide sequence starts. After that, showMsgPointHintDialog returns at once for a
     * type 0 request, so the guide does not restart.
     */
    private var isFirstPoint = false

    /**
     * Step index of the guide dialogs. It starts at 0, grows by one per "next" click and ends the
     * guide once it reaches 2.
     */
    private var pointType = 0

    /**
     * True only while dealAiAlarmHook has shown llGoToAiAlarmLayout. onHookDisplay changes that
     * bar only while this is set. A device switch, the close button or an order hint taking the
     * spot clears it.
     */
    private var isAiAlarmHook = false

    //当前显示的设备信息
    private var currentDeviceInfo: DeviceInfo? = null

    //是第一次获取设备列表
    private var fistGetDevice = true

    //即将删除的消息列表
    private var willDeleteMessageList: List<MessageDetail>? = null

    //日历
    private val nowCalendar by lazy {
        Calendar.getInstance()
    }

    //是否全部标签
    private var allTagClick = true

    /**
     * allTagList, imageTagList and soundTagList are rebuilt by dealMessageTag, each starting with
     * the shared "all" tag. switchNewsTabImageviewUI hands one of them to tagsAdapter according to
     * tabType.
     */
    private val allTagList = ArrayList<Tag>()

    private val imageTagList = ArrayList<Tag>()

    private val soundTagList = ArrayList<Tag>()

    //当前选择标签列表
    private var selectTagList: MutableList<Tag>? = null

    /**
     * Set before opening device settings from the customize tag and by onAiTagChangeRefresh. The
     * next onResume or onHiddenChanged(false) clears it and reloads tags and page 1 of messages.
     */
    private var jumpPause = false

    /**
     * Set when a summary detail screen is opened. The next onResume clears it and offers the app
     * evaluation dialog.
     */
    private var jumpPauseSummary = false

    /**
     * Set when a message is opened for playback, so that onResume reloads page 1. onResume's
     * jumpPause branch clears it, so only one of the two reloads runs.
     */
    private var jumpMessagePlay = false

    //是否是点击事件设置的静音
    private var isCloseKeyEvent = false

    //设备列表
    private var deviceInfoList: List<DeviceInfo>? = null

    /**
     * Set true after each device load or switch. initKeyEventAiView checks and clears it, so the
     * key-event prompt is evaluated once per device.
     */
    private var isSwitchDevice = true

    override fun getViewBind(): NewsNewsFragmentBinding =
        NewsNewsFragmentBinding.inflate(layoutInflater)

    /**
     * Observers are bound to the fragment's lifecycle. getNowAllDeviceList runs last so its result
     * reaches an observer that is already registered.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        // The device passed in arguments is used only on the first device-list emission, through
        // fistGetDevice. After that the first device in the list wins.
        currentDeviceInfo = arguments?.getParcelable("deviceInfo")
        //获取全部设备，用于展示设备名称
        viewMode.allDeviceListLiveData.observe(this) {
            deviceInfoList = it
            // A non-empty list shows the message area and picks the device. The first emission
            // keeps the argument device without clearing the list, and later ones take it[0] with
            // page reset. Tag, order, summary and message loads then start for that device, which
            // is non-null in both branches.
            if (it.isNotEmpty()) {
                binding.llNoDeviceLayout.visibility = View.GONE
                binding.llMessageLayout.visibility = View.VISIBLE
                if (currentDeviceInfo != null && fistGetDevice) {
                    binding.tvDeviceName.text = currentDeviceInfo!!.devName
                    fistGetDevice = false
                } else {
                    binding.tvDeviceName.text = it[0].devName
                    currentDeviceInfo = it[0]
                    page = 1
                    newsAdapter.clear()
                }
                //开始获取设备标签
                viewMode.getTagByDid(currentDeviceInfo!!.did)
                //查询设备关联的云服务信息
                queryDeviceSuitInfo()
                //开始获取总结
                startLoadSummaryEvent()
                //获取消息列表
                getMessageList()
                //设备第一次进入 给出AI报警引导弹窗
                showFirstAiAlarmAdDialog()
                //展示可切换设备视图
                initSwitchDeviceView()
                // Set after each device load so initKeyEventAiView will run its check again for
                // this device.
                isSwitchDevice = true
            } else {
                // An empty list (for example after the last device is deleted) hides the message
                // area and offers binding a device.
                noDeviceUi()
            }
            // Sent on every emission, including an empty list, where currentDeviceInfo may still
            // be null.
            PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L59", "1")
        }
        viewMode.getNowAllDeviceList()

        //观察消息数据
        viewMode.messageListLiveData.observe(this) {
            currentDeviceInfo?.apply {
                newsAdapter.addData(it.data, this)
                //当前列表最后一条，展示底部广告
                if (newsAdapter.itemCount >= it.total) {
                    newsAdapter.buildBottomAd()
                }
            }
            // Ends the load-more and pull-to-refresh spinners for both first pages and later
            // pages.
            binding.rvMessageList.setLoadMore(false)
            binding.rlRefreshLayout.setCanRefreshable(true)
            binding.rlRefreshLayout.stopRefreshing()
            // This branch runs only when this page is empty and the adapter holds nothing. It
            // hides the AI hook and the bottom order bar, and dealCloudOrderData then picks the
            // cloud ad or the top order panel. Otherwise the empty-state panels are hidden and
            // dealCloudOrderData picks the bottom bar or the AI hook.
            if (it.data.isNullOrEmpty() && newsAdapter.itemCount == 0) {
                dealAiAlarmHook(false)
                dealBottomCloudOrderHook(false)
                dealCloudOrderData()
            } else {
                dealCloudAd(false)
                dealCloudOrderHook(false)
                dealCloudOrderData()
            }
        }

        //观察标签数据
        viewMode.deviceTagListLiveData.observe(this) {
            dealMessageTag(it)
        }

        //观察日历类型标签
        viewMode.messageMonthFlagLiveData.observe(this) {
            calendarMonth?.apply {
                calendarPopup?.setMonthFlagList(this.yearMonth, it)
            }
        }

        //删除消息
        viewMode.deleteMessageLiveData.observe(this) {
            willDeleteMessageList?.apply {
                newsAdapter.deleteMessageList(this)
                //告诉tab刷新存多少权益
                postAction(12)
                //点击取消，退出编辑模式
                binding.tvCancel.callOnClick()

                // Shown after the local removal and the exit from edit mode.
                showSuccessMsg(getString(R.string.del_success))
            }
        }

        // Any new order result recomputes which cloud-order panel, if any, is shown.
        viewMode.deviceOrderLiveData.observe(this) {
            dealCloudOrderData()
        }

        //查询报警服务信息
        viewMode.deviceAlarmOrder.observe(this) {
            it?.apply {
                val layout = binding.iAlarmOrderLayout
                if (it.level == "1") {
                    if (it.monthDuration == 12) {
                        layout.tvAlarmPackage.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.news_sound_year_alarm_order_package
                        )
                    } else {
                        layout.tvAlarmPackage.text = AlarmTextManager.getText(
                            requireContext(),
                            R.string.news_sound_alarm_order_package
                        )
                    }
                } else {
                    if (it.monthDuration == 12) {
                        layout.tvAlarmPackage.text = getString(R.string.news_alarm_year_order_package)
                    } else {
                        layout.tvAlarmPackage.text = getString(R.string.news_alarm_order_package)
                    }
                }
                // dailyPrice is shown as is, and storeDuration fills the days format.
                layout.tvAlarmAmount.text = it.dailyPrice
                layout.tvAlarmDays.text = getString(R.string.news_alarm_order_days)
                    .format(it.storeDuration)
                binding.iTagAlarmOrderLayout.tvAlarmDailyPrice.text =
                    getString(R.string.news_alarm_order_yuan).format(it.dailyPrice)
                //服务信息更新，重新设置跳转AI报警的提示
                if (binding.llGoToAiAlarmLayout.isVisible) {
                    // Only a visible go-to bar is re-evaluated. dealSmartAlarmOrderHint may
                    // replace it with the order hint now that order data exists.
                    dealSmartAlarmOrderHint()
                }
                //服务信息更新，重新处理AI报警分析提示
                if (binding.llNoMsg.isVisible) {
                    // Runs only while the empty-list panel is visible, to refresh the AI analysis
                    // and order hints that depend on the order just received.
                    dealAllAiAlarmAnalysisHook()
                }
            }
        }
    }

    /**
     * Wires views before any data arrives. The LiveData observers set up in onDate fill them.
     */
    override fun onViewBing() {
        //设置界面ui
        initView()
        //设置检测标签view
        initDetectionTabView()
        //设置总结列表
        initNewsSummaryList()
        //设置富文本
        initLoadSetSpannable()
    }


    // Sets up the message list, ad clicks, edit selection, pull-to-refresh and the tag list.
    private fun initView(){
        // Shows today, matching nowSelectDay's default of LocalDate.now().
        binding.tvDate.text = LocalDate.now().toYYYYMMDD()
        binding.tvDeviceName.setOnClickListener { showSelectDevDialog() }
        binding.rvMessageList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvMessageList.adapter = newsAdapter
        // Stops paging when the server total is at or below itemCount, or when a null result gives
        // a total of 0. Edit mode also stops paging. Otherwise page grows by one. Example: total
        // 40 with 20 rows loads page 2.
        binding.rvMessageList.setOnLoadMoreListener(object : LoadMoreRecycler.OnLoadMoreListener{
            override fun onLoadMore() {
                val messageListBean = viewMode.messageListLiveData.value
                if (messageListBean?.total ?: 0 <= newsAdapter.itemCount){
                    binding.rvMessageList.setLoadMore(false)
                }else{
                    if (newsAdapter.getIsEdit()) {
                        binding.rvMessageList.setLoadMore(false)
                    }else {
                        page++
                        getMessageList()
                        binding.rvMessageList.setLoadMore(true)
                    }
                }
            }

            // Keeps the fixed go-to-AI bar and the in-list hook from both showing. With the full
            // list loaded, two rows beyond total and position at or past total, the bar is hidden.
            // Otherwise the bar shows only while the in-list hook is off screen (ishow false), and
            // only when isAiAlarmHook is set.
            override fun onHookDisplay(ishow: Boolean, position: Int) {
                viewMode.messageListLiveData.value?.let {
                    if (it.total <= position && it.total == newsAdapter.itemCount - 2) {
                        if (newsAdapter.isAiAlarmHookDisplay() && isAiAlarmHook) {
                            binding.llGoToAiAlarmLayout.visibility = View.GONE
                        }
                    } else {
                        if (newsAdapter.isAiAlarmHookDisplay() && isAiAlarmHook) {
                            binding.llGoToAiAlarmLayout.visibility =
                                if (!ishow) View.VISIBLE else View.GONE
                        }
                    }
                }
            }

            override fun onScrollState() {
            }

        })
        newsAdapter.setOnItemClick(object : NewsAdapter.OnItemClick{
            // NVR devices and rows without a did open nothing. Other rows open playback with the
            // day and source value 2, and jumpMessagePlay makes onResume reload page 1 afterwards.
            override fun onItemClick(messageDetail: MessageDetail) {
                if (DeviceUtil.isNvr(currentDeviceInfo?.devType)){
                    return
                }
                messageDetail.let {
                    if (TextUtils.isEmpty(it.did)){
                        return
                    }
                    MessagePlayActivity.startMessagePlayActivity(
                        this@NewsFragment.requireActivity(),
                        currentDeviceInfo!!,
                        it,
                        nowSelectDay,
                        2
                    )
                    jumpMessagePlay = true
                    PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L60", "2")
                    PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L61", "1")
                }
            }

            // adType picks the target screen. Types 3, 7, 8, 9, 12 and 13 open AI alarm purchase
            // with markType, 6 opens the upgrade dialog, 10 opens search, 11 opens the QianXun
            // page, and 14 and unknown types open cloud purchase. Only type 14 forwards markType
            // as market.
            override fun clickAd(adType: Int, markType: String) {
                when (adType) {
                    3, 7, 8, 9, 12, 13 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoByAiAlarm(requireContext(),it,markType)
                        }
                    }
                    6 -> {
                        currentDeviceInfo?.let {
                            NewsAiAnalysisUpgradeDialog(requireContext())
                                .setDeviceInfo(it).show()
                        }
                    }
                    10 -> {//搜索广告点击事件
                        currentDeviceInfo?.let {
                            SearchActivity.startSearchActivity(requireActivity(), it,nowSelectDay)
                        }
                    }
                    11 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoQianXunAi(requireContext(),it,nowSelectDay)
                        }
                    }
                    14 -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoBuyCloud(requireContext(), it, DeviceUtil.isLowPowerDevice(it.devType), market = markType)
                        }
                    }
                    else -> {
                        currentDeviceInfo?.let {
                            WebViewUtil.gotoBuyCloud(
                                requireContext(),
                                it,
                                DeviceUtil.isLowPowerDevice(it.devType)
                            )
                        }
                    }
                }
                // A visible tvCancel means edit mode, so an ad click also leaves edit mode.
                if (binding.tvCancel.visibility == View.VISIBLE) {
                    messageEditStateUI(false)
                }
            }

            override fun onNewsEdit() {

            }
        })
        newsAdapter.setEditStateListener(object :NewsAdapter.EditStateListener{
            // Posts action 12 for an empty selection and 11 otherwise. The selection is kept for
            // the delete confirmation and the delete observer.
            override fun onSelect(selectList: List<MessageDetail>) {
                if (selectList.isNullOrEmpty()){
                    postAction(12)
                }else{
                    postAction(11)
                }
                willDeleteMessageList = selectList
            }
        })
        binding.rlRefreshLayout.mOnRefreshListener = object :RefreshLayout.IRefreshListener{
            override fun onRefresh() {
                // Refreshing in edit mode would drop the selection, so the spinner is just
                // stopped.
                if (newsAdapter.getIsEdit()) {
                    binding.rlRefreshLayout.stopRefreshing()
                    return
                }
                // Reloads summaries and page 1 of messages for the same day and filter. The
                // adapter is cleared right after the request is made.
                page = 1
                startLoadSummaryEvent()
                getMessageList()
                newsAdapter.clear()
            }
        }
        binding.rvTagList.adapter = tagsAdapter
        binding.rvTagList.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        tagsAdapter.setOnSelectTagsListener(object : TagsAdapter.OnSelectTagsListener{
            // haveTag is true when the device has no smart alarm and a tagType 2 tag is chosen.
            // haveCustomizeTag is false when a tagType 2 sound tag (trainType 2) is chosen without
            // sound smart alarm. A false haveCustomizeTag shows the sound ad and a true haveTag
            // shows the AI ad, both named after the first tag. A "customize" tag opens device
            // settings, and any other choice filters the list.
            override fun onSelectTags(tagList: MutableList<Tag>) {
                var haveTag = false
                if (!currentDeviceInfo!!.isHaveSmartAlarm){
                    tagList.filter {
                        it.tagType == 2
                    }.let {
                        if (it.isNotEmpty()){
                            haveTag = true
                        }
                    }
                }

                val haveCustomizeTag = tagList.filter {
                    it.tagType == 2 && it.trainType == 2 && !currentDeviceInfo!!.isHaveSoundSmartAlarm
                }.isEmpty()

                val customizeList =  tagList.filter {
                    it.tagShowName == getString(R.string.customize)
                }

                if (!haveCustomizeTag){
                    dealSoundAiAlarmAd(true,tagList[0].tagShowName ,tagList[0].etype)
                }else if (haveTag) {
                    dealAiAlarmAd(true,tagList[0].tagShowName ,tagList[0].etype)
                } else{
                    if (customizeList.isNotEmpty()){
                        // Set before leaving for settings so that returning reloads tags and
                        // messages.
                        jumpPause = true
                        ARouter.getInstance().build("/setting/DeviceSettingActivity")
                            .withParcelable("deviceInfo", currentDeviceInfo)
                            .withInt("fromType",2)
                            .navigation()
                    }else{
                        dealAiAlarmAd(false)
                        // && binds tighter than ||, so this reads (only the "all" tag) or (no
                        // tags). Either case reloads the current tab unfiltered through
                        // switchNewsTabData.
                        if (tagList.size == 1 && tagList[0].tagShowName == getString(R.string.all) || tagList.size == 0){
                            allTagClick = true
                            switchNewsTabData()
                        }else{
                            // The list is not empty in this branch, so allTagClick becomes false.
                            // The chosen tags become the filter for page 1.
                            allTagClick = tagList.size == 0
                            dealAiAlarmAd(false)
                            selectTagList = tagList
                            page = 1
                            newsAdapter.clear()
                            getMessageList()
                        }
                    }
                }
            }

            override fun onGotoSearch() {

            }
        })
        binding.tvDate.setOnClickListener { showCalendar() }
        // Passes currentDeviceInfo even when it is null, unlike the search button below.
        binding.ivQianXun.setOnClickListener {
            WebViewUtil.gotoQianXunAi(requireContext(),currentDeviceInfo,nowSelectDay)
        }
        binding.llSearch.setOnClickListener {
            currentDeviceInfo?.let {
                SearchActivity.startSearchActivity(requireActivity(), it,nowSelectDay)
            }
        }
        binding.ivEdit.setOnClickListener {
            messageEditStateUI(true)
        }
    }


    /**
     * 编辑消息管理
     */
    private fun messageEditStateUI(isEdit: Boolean) {
        // On AI alarm devices, edit mode hides search and, for senior devices, the summary row.
        // Leaving edit mode shows them again. Devices without AI alarm keep both hidden.
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm()) {
                binding.llSearchLayout.visibility = if (isEdit) View.GONE else View.VISIBLE
                if (it.isSupportSeniorAiAlarm()) {
                    binding.llSummaryList.visibility = if (isEdit) View.GONE else View.VISIBLE
                }
            } else {
                binding.llSearchLayout.visibility = View.GONE
                binding.llSummaryList.visibility = View.GONE
            }
        }

        binding.apply {
            ivEdit.visibility = if (isEdit) View.GONE else View.VISIBLE
            llDeviceDateLayout.visibility = if (isEdit) View.GONE else View.VISIBLE
            rvTagList.visibility = if (isEdit) View.GONE else View.VISIBLE
            vLine.visibility = if (isEdit) View.GONE else View.VISIBLE
            tvCancel.visibility = if (isEdit) View.VISIBLE else View.GONE
            tvAllSelect.visibility = if (isEdit) View.VISIBLE else View.GONE
            llNavigationTag.visibility = if (isEdit) View.GONE else View.VISIBLE
            // Remembers that edit mode, not the user, hid the key-event prompt, so leaving edit
            // mode restores it exactly once.
            if (rlKeyEventAi.visibility == View.VISIBLE && isEdit) {
                isCloseKeyEvent = true
                rlKeyEventAi.visibility = View.GONE
            }
            if (isCloseKeyEvent && !isEdit) {
                isCloseKeyEvent = false
                rlKeyEventAi.visibility = View.VISIBLE
            }
        }

        // The adapter switches its rows to selectable checkboxes or back.
        newsAdapter.setIsEditState(isEdit)

        // The listeners are set again on every call. Cancel leaves edit mode and reloads page 1,
        // which the delete observer relies on through callOnClick.
        binding.tvCancel.setOnClickListener {
            messageEditStateUI(false)
            page = 1
            getMessageList()
            newsAdapter.clear()
        }
        binding.tvAllSelect.setOnClickListener {
            newsAdapter.allSelect()
        }

        // With an empty list the cloud ad is shown only when leaving edit mode; with rows the AI
        // hook follows the same rule. The bottom order bar is hidden in both cases.
        currentDeviceInfo?.let {
            if (newsAdapter.itemCount == 0) {
                dealCloudAd(!isEdit)
            } else {
                dealAiAlarmHook(!isEdit)
            }
            binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        }

        // Edit mode adds a 65dp bottom margin to the list and posts action 0. Leaving it removes
        // the margin and posts action 1.
        val rLayout = binding.rlRefreshLayout.layoutParams as RelativeLayout.LayoutParams
        if (isEdit) {
            rLayout.bottomMargin = Screen.dip2px(requireContext(), 65f)
            binding.rlRefreshLayout.layoutParams = rLayout

            postAction(0)
        } else {
            rLayout.bottomMargin = 0
            binding.rlRefreshLayout.layoutParams = rLayout

            postAction(1)
        }
    }


    /**
     * currentDay is the first day of the month in ISO form, for example 2024-05-01 from
     * atStartOfMonth().toString().
     */
    private fun getMessageMonthFlag(currentDay: String) {
        viewMode.getMessageMonthFlag(currentDeviceInfo!!.did, currentDay)
    }

    /**
     * Opens the popup on the day already chosen. nowSelectDay must hold three '-' separated parts,
     * which LocalDate.toString() provides.
     */
    private fun showCalendar() {
        calendarPopup = PopupCalendar(requireContext())
        val array = nowSelectDay.split("-")
        // safeToInt turns each part into an int, for example "05" into 5. A string with fewer than
        // three parts would fail at array indexing.
        val localDate = LocalDate.of(array[0].safeToInt(),array[1].safeToInt(),array[2].safeToInt())
        calendarPopup?.setSelectDay(localDate)

        calendarPopup?.setBlurBackgroundEnable(false)
            ?.setBackground(0)

        // 日期切换
        calendarPopup?.setOnMonthChangeListener(object : PopupCalendar.OnMonthChangeListener {
            // Each month the popup scrolls to asks for that month's flags, and calendarMonth
            // remembers which month the reply belongs to.
            override fun onMonthChange(month: CalendarMonth) {
                calendarMonth = month
                getMessageMonthFlag(month.yearMonth.atStartOfMonth().toString())
            }
        })

        // 选择日期
        calendarPopup?.setOnDaySelectListener(object : PopupCalendar.OnDaySelectListener {
            // A new day resets paging, drops the tag selection through setSwitchTimeViewUI and
            // reloads summaries and messages before the popup closes.
            override fun onDaySelect(day: LocalDate) {
                nowSelectDay = day.toString()
                page = 1
                newsAdapter.clear()
                setSwitchTimeViewUI()
                startLoadSummaryEvent()
                getMessageList()
                calendarPopup?.dismiss()
                binding.tvDate.text = day.toYYYYMMDD()
            }
        })

        calendarPopup?.setPopupGravity(Gravity.BOTTOM)
            ?.setOffsetY(-100)
            ?.showPopupWindow(binding.tvDate)
    }


    /**
     * 处理消息标签
     */
    private fun dealMessageTag(tags: Tags) {
        // Its etype of -1 keeps it out of selectTagList in switchNewsTabData. The same instance
        // heads all three lists.
        val tagAll = Tag(
            1,
            "",
            "",
            1,
            1,
            -1,
            getString(R.string.all),
            "",
            1,
            false,
            "",
            "",
            "",
            true
        )

        // All three lists are rebuilt from scratch on each tag result, so tags from the previous
        // device do not carry over.
        allTagList.clear()
        imageTagList.clear()
        soundTagList.clear()
        allTagList.add(tagAll)
        imageTagList.add(tagAll)
        soundTagList.add(tagAll)

        // 智能告警
        currentDeviceInfo?.let {
            // For AI devices, tagType 2 tags go to the sound list when trainType is 2 and to the
            // image list otherwise. Before the first such tag on a device whose alarm is not
            // activated, one universal-detection tag (etype -2) is added to the all and image
            // lists. hasNotActivate keeps that to a single insertion.
            if (it.isSupportAiAlarm()) {
                var hasNotActivate = true
                tags.tagsDeviceInfoList?.let { tagList ->
                    for (tag in tagList) {
                        if (tag.tagType == 2) {
                            // 通用侦测
                            if (currentDeviceInfo!!.isNotActivateAlarm() && hasNotActivate) {
                                hasNotActivate = false
                                val notActivate = Tag(
                                    1,
                                    "",
                                    "",
                                    2,
                                    1,
                                    -2,
                                    getString(R.string.universal_detection),
                                    "",
                                    1,
                                    false,
                                    "",
                                    "",
                                    ""
                                )
                                allTagList.add(notActivate)
                                imageTagList.add(notActivate)
                            }

                            if (tag.trainType == 2) {// 自定义声音
                                soundTagList.add(tag)
                            } else { // 自定义图像
                                imageTagList.add(tag)
                            }
                        } else {
                            if (tag.etype == 7) {
                                imageTagList.add(tag)
                            }
                            if (!currentDeviceInfo!!.isSupportSeniorAiAlarm()) {
                                allTagList.add(tag)
                            }
                        }
                        if (currentDeviceInfo!!.isSupportSeniorAiAlarm()) {
                            allTagList.add(tag)
                        }
                    }
                }

                // The customize entry is added to the image and all lists only when the alarm is
                // activated, where the universal-detection tag is absent.
                if (!currentDeviceInfo!!.isNotActivateAlarm()) {
                    val notActivate = Tag(
                        1,
                        "",
                        "",
                        2,
                        1,
                        -1,
                        getString(R.string.customize),
                        "",
                        1,
                        false,
                        "",
                        "",
                        ""
                    )
                    imageTagList.add(notActivate)
                    allTagList.add(notActivate)
                }
            } else {
                // Devices without AI alarm list only tagType 1 tags under "all". Their image and
                // sound lists hold just the "all" tag.
                tags.tagsDeviceInfoList?.forEach {
                    if (it.tagType == 1) {
                        allTagList.add(it)
                    }
                }
            }
        }

        // tagsAdapter learns which alarm subscriptions exist, and the current tab's list is pushed
        // again to show the rebuilt tags.
        tagsAdapter.setOpenStatus(
            currentDeviceInfo!!.isHaveSmartAlarm(),
            currentDeviceInfo!!.isHaveSoundSmartAlarm()
        )

        switchNewsTabImageviewUI()
    }

    /**
     * A null or empty selectTagList marks the view as unfiltered (the second test never adds a
     * case). The request sends the chosen tags' etype values, or an empty array, for the current
     * device, day and page. The loading indicator is hidden in the callback.
     */
    private fun getMessageList() {
        showLoading()
        if (selectTagList.isNullOrEmpty()) {
            allTagClick = true
        } else if (selectTagList?.size == 0) {
            allTagClick = true
        }

        val array = JsonArray()
        selectTagList?.let {
            for (tag in it) {
                array.add(tag.etype)
            }

            viewMode.getMessageList(
                currentDeviceInfo!!.did,
                nowSelectDay,
                array,
                page
            ) {
                hindLoading()
            }
        } ?: viewMode.getMessageList(
            currentDeviceInfo!!.did,
            nowSelectDay,
            array,
            page
        ) {
            hindLoading()
        }
    }


    private fun noDeviceUi() {
        binding.llSearchLayout.visibility = View.GONE
        binding.llNoDeviceLayout.visibility = View.VISIBLE
        binding.llMessageLayout.visibility = View.GONE

        // Posts the add-device event before opening the Bluetooth add-device screen.
        binding.btnNowBind.setOnClickListener {
            EventBusUtil.eventBus.post(Event.H5toAddDevice())
            ARouter.getInstance().build("/add/BleAddDeviceActivity").navigation()
        }
    }


    /**
     * ISO yyyy-MM-dd, the format that showCalendar splits on '-'.
     */
    private fun getNowTime(): String {
        return LocalDate.now().toString()
    }


    private fun showSelectDevDialog() {
        val menu = ArrayList<PopupDevice.Menu>()
        // On selection, the chosen device's did marks the single selected entry, the switch reset
        // runs and the popup closes. The AI hook flag is cleared so the old device's bar state
        // does not carry over.
        val popupDevice = PopupDevice(requireActivity()).apply {
            setOnItemListener(object : PopupDevice.OnItemListener {
                override fun onItem(index: Int, menu: PopupDevice.Menu) {
                    isAiAlarmHook = false
                    val tempList = this@apply.adapter.menuList
                    val tempDid = tempList[index].dev.did
                    currentDeviceInfo = tempList[index].dev
                    binding.tvDeviceName.text = currentDeviceInfo?.devName
                    for (i in tempList) {
                        i.isSelect = i.dev.did == tempDid
                    }
                    this@apply.adapter.notifyDataSetChanged()

                    switchSelectDevInitView()
                    this@apply.dismiss()
                }

                override fun onItemView(position: Int, layout: View) {

                }
            })
        }

        popupDevice.setBlurBackgroundEnable(false)
            .setBackground(0)

        // The menu comes from the last known device list, with the current device pre-selected by
        // did. A null list shows an empty menu.
        deviceInfoList?.forEach {
            val menuEntity = PopupDevice.Menu(it)
            menuEntity.isSelect = it.did == currentDeviceInfo?.did
            menu.add(menuEntity)
        }

        popupDevice.setMenuData(menu)
        popupDevice.showEmptyDev(false, false, false)
        popupDevice.setPopupGravity(Gravity.BOTTOM)
            .showPopupWindow(binding.tvDate)

    }


    //切换设备需要重新加载的数据和状态初始化
    private fun switchSelectDevInitView() {
        // Clears the filter, lists and page before the new device's order, summary and message
        // loads. tabType is set to 0 before initSwitchDeviceView so the "all" tab is selected.
        // getTagByDid later rebuilds the tag lists.
        selectTagList?.clear()
        newsAdapter.clear()
        summaryListAdapter.clear()
        //页数初始化为1
        page = 1
        //查询设备套餐信息
        queryDeviceSuitInfo()
        startLoadSummaryEvent()
        //消息加载
        getMessageList()
        //消息分类设置为全部
        tabType = 0
        // Also sets allTagClick back to true after getMessageList has already started.
        initSwitchDeviceView()
        viewMode.getTagByDid(currentDeviceInfo!!.did)
        if (currentDeviceInfo != null) {
            if (currentDeviceInfo!!.isSupportAiAlarm()) {
                binding.llSearchLayout.visibility = View.VISIBLE
            } else {
                binding.llSearchLayout.visibility = View.GONE
            }
        }
        showFirstAiAlarmAdDialog()
        isSwitchDevice = true
    }


    /**
     * 随机展示欢迎语
     */
    private fun randomWelcomeText() {
        // Shows one greeting for 6 seconds each time the fragment is resumed or shown again.
        val random = Random()
        // The index is in 0..3, so randomWelComeText must hold at least four entries.
        val index = abs(random.nextInt()) % 4
        binding.tvWelcomePop.text = randomWelComeText[index]
        binding.tvWelcomePop.visibility = View.VISIBLE
        binding.tvWelcomePop.postDelayed({
            binding.tvWelcomePop.visibility = View.GONE
        }, 6000)
    }


    /**
     * When shown again, the argument device is adopted if its did differs, then checked against
     * the stored devices. The greeting and ad popup follow, and a pending jumpPause reloads tags
     * and page 1.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            //布局重新展示的时候获取该设备信息
            setCurrentDeviceInfo(arguments?.getParcelable<DeviceInfo>("deviceInfo"))

            //检查当前设备是否存在
            checkCurrentDeviceExists()

            //随机欢迎语展示
            randomWelcomeText()

            dealAdConfigList()
            currentDeviceInfo?.let {
                if (jumpPause) {
                    jumpPause = false
                    //从暂停页面返回进来刷新列表
                    selectTagList?.clear()
                    page = 1
                    newsAdapter.clear()
                    getMessageList()
                    viewMode.getTagByDid(it.did)
                }

            }
        }
    }


    /**
     * Hides every panel first, so a later call starts from a blank state, then returns if no
     * device is set. With cloud storage or smart alarm, the list stays and isShow shows the
     * no-message panel. Its text or ad variant follows allTagClick.
     */
    private fun dealCloudAd(isShow: Boolean) {
        //先把所有的广告隐藏
        binding.llGoToAiAlarmLayout.visibility = View.GONE
        binding.iAiAlarmLayout.root.visibility = View.GONE
        binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
        binding.iCloudOrderAdLayout.root.visibility = View.GONE
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        binding.iSoundAiAlarmLayout.root.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.llNoMsg.visibility = View.GONE
        currentDeviceInfo ?: return

        //有云存储或智能告警订阅时不展示订阅广告，否则展示订阅广告
        if (currentDeviceInfo?.isHaveCloudStorage() == true || currentDeviceInfo?.isHaveSmartAlarm() == true) {
            binding.rlRefreshLayout.visibility = View.VISIBLE
            binding.iCloudAdLayout.root.visibility = View.GONE
            //只展示没有消息展示布局
            if (isShow) {
                binding.llNoMsg.visibility = View.VISIBLE
                binding.tvNoMessageAd.visibility = if (!allTagClick) View.VISIBLE else View.GONE
                binding.iNoMessageAd.root.visibility = if (allTagClick) View.VISIBLE else View.GONE
            }
        } else {
            // With no subscription, only an empty list shows something. Cloud-capable devices get
            // the subscribe ad in place of the list, and others get the no-message panel with the
            // list visible.
            if (newsAdapter.itemCount == 0) {
                //没有消息时的ui
                binding.rlRefreshLayout.visibility = if (isShow) View.GONE else View.VISIBLE
                if (currentDeviceInfo!!.isSupportCloud() && isShow) {
                    binding.iCloudAdLayout.root.visibility = View.VISIBLE
                    //立即订阅
                    binding.iCloudAdLayout.tvNowSubscribeCloud.setOnClickListener {
                        currentDeviceInfo?.let { deviceInfo ->
                            WebViewUtil.gotoBuyCloud(requireContext(),
                                deviceInfo,
                                DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                                false,
                                "L266"
                            )
                        }
                        PointUtil.appPoint(currentDeviceInfo, "a2", "A3", "L266", "2")
                    }
                    PointUtil.appPoint(currentDeviceInfo, "a2", "A3", "L265", "1")
                } else {
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.llNoMsg.visibility = View.VISIBLE
                    binding.rlRefreshLayout.visibility = View.VISIBLE
                }
            }
        }
        // Showing the empty state is followed by the AI analysis and order hints, which may
        // replace parts of it.
        if (isShow) {
            dealAllAiAlarmAnalysisHook()
        }
    }


    /**
     * 处理AI告警广告的展示
     */
    private fun dealAiAlarmAd(isShow: Boolean, tagShowName: String = "", etype: Int = 0) {
        // etype picks the exposure id and the click id. 102 gives Gjbj33 and Gjbj34, 103 gives
        // Gjbj35 and Gjbj36, 104 gives Gjbj31 and Gjbj32, and other values give Gjbj37 and Gjbj38.
        // isShow true hides the list in favour of the ad.
        if (currentDeviceInfo == null) {
            return
        }
        binding.llGoToAiAlarmLayout.visibility = View.GONE
        binding.rlRefreshLayout.visibility = if (isShow) View.GONE else View.VISIBLE
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.iCloudOrderAdLayout.root.visibility = View.GONE
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
        binding.iSoundAiAlarmLayout.root.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.llNoMsg.visibility = View.GONE
        var operateId = "Gjbj38"

        val showDialogId = when (etype) {
            102 -> {
                operateId = "Gjbj34"
                "Gjbj33"
            }
            103 -> {
                operateId = "Gjbj36"
                "Gjbj35"
            }
            104 -> {
                operateId = "Gjbj32"
                "Gjbj31"
            }
            else -> {
                "Gjbj37"
            }
        }
        // dealAllSmartAlarmOrderHint(0) may show the tag order panel first. When it does, the AI
        // ad below is not shown, and etype -2 gets the universal-detection panel only if that
        // panel is free.
        if (isShow) {
            dealAllSmartAlarmOrderHint(0)
            if (etype == -2 && binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE) {
                dealUniversalDetectionView()
            } else {
                if (binding.iTagAlarmOrderLayout.root.visibility != View.VISIBLE) {
                    binding.iAiAlarmLayout.root.visibility = View.VISIBLE
                    binding.iAiAlarmLayout.tvTitle.text =
                        AlarmTextManager.getText(requireContext(), R.string.upgrade_versatile_ai, tagShowName)
                    binding.iAiAlarmLayout.tvContentOne.text =
                        String.format(getString(R.string.ai_describe), tagShowName)
                    binding.iAiAlarmLayout.tvContentTwo.text =
                        String.format(getString(R.string.ai_notice), tagShowName)
                    binding.iAiAlarmLayout.tvContentThree.text =
                        String.format(getString(R.string.ai_events), tagShowName)
                    // The icon and the playback dialog both follow the chosen tag's etype.
                    binding.iAiAlarmLayout.ivVoide.setImageResource(viewMode.iconVideoType(etype))
                    binding.iAiAlarmLayout.ivVoide.setOnClickListener {
                        AiVideoPlaybackDialog(requireContext()).apply {
                            setEtype(etype)
                            show()
                        }
                    }
                    binding.iAiAlarmLayout.btnNowTryIt.setOnClickListener {
                        currentDeviceInfo?.let { deviceInfo ->
                            WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, operateId)
                            //A12立即试用
                            PointUtil.appPoint(currentDeviceInfo, "", "A12", operateId, "2")
                        }
                    }
                    //A12 弹出立即试用
                    PointUtil.appPoint(currentDeviceInfo, "", "A12", showDialogId, "1")
                }
            }
            // Gjbj145 is sent for etype -2 whichever panel ended up visible.
            if (etype == -2) {
                PointUtil.appPoint(currentDeviceInfo, "", "", "Gjbj145", "2")
            }
        } else {
            binding.iAiAlarmLayout.root.visibility = View.GONE
        }
    }


    private fun dealAiAlarmHook(isShow: Boolean) {
        // dealSmartAlarmOrderHint runs first because it may show frAlarmOrder, which then blocks
        // the bar. The bar shows only without smart alarm, with the bottom order bar and
        // frAlarmOrder hidden, on an AI device, when the stored check for this did allows it.
        if (isShow) {
            currentDeviceInfo?.let {
                dealSmartAlarmOrderHint()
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

        // Listeners are set on every call, shown or not, so they always use the current device.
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
        // Closing stores the current time for this did, which getNews7DayGoToBuyAiAlarmHook reads
        // on later calls.
        binding.ivGoToAiAlarmClose.setOnClickListener {
            isAiAlarmHook = false
            binding.llGoToAiAlarmLayout.visibility = View.GONE
            currentDeviceInfo?.let {
                DeviceInfoSp.setNews7DayGoToBuyAiAlarmHook(it.did, System.currentTimeMillis())
            }
        }
    }


    private fun showFirstAiAlarmAdDialog() {
        // Only cloud-capable devices qualify. Subscribed devices get type 1 at once, and others
        // get type 0 only after the free-storage query returns true.
        currentDeviceInfo?.let {
            if (!it.isSupportCloud) return

            if (it.isHaveCloudStorage) {
                showMsgFunctionHintDialog(1)
                return
            }

            viewMode.queryFreeStorageByDid(it.did) { isFree ->
                if (isFree) {
                    showMsgFunctionHintDialog(0)
                }
            }
        }
    }


    override fun onResume() {
        // The greeting runs on every resume, and the flags below decide which reload, if any,
        // follows a return from another screen.
        super.onResume()
        randomWelcomeText()

        if (jumpPauseSummary) {
            jumpPauseSummary = false
            showAppEvaluateDialog()
        }

        // A hidden fragment keeps jumpPause set for onHiddenChanged. Clearing jumpMessagePlay here
        // stops the block below from loading page 1 a second time.
        if (jumpPause && !isHidden) {
            jumpPause = false
            selectTagList?.clear()
            page = 1
            newsAdapter.clear()
            jumpMessagePlay = false
            getMessageList()
            viewMode.getTagByDid(currentDeviceInfo!!.did)
        }

        if (jumpMessagePlay) {
            jumpMessagePlay = false
            page = 1
            newsAdapter.clear()
            getMessageList()
        }
    }


    @Subscribe
    fun onNewsDelete(event: Event.NewsAction) {
        // Only action 3 is handled, and only with a non-empty selection. The request is sent after
        // the user confirms.
        if (event.action == 3) {
            if (willDeleteMessageList.isNullOrEmpty()) return

            val deleteDialog = NormalDialog(requireContext())
            deleteDialog.setSureListener {
                showLoading()
                willDeleteMessageList?.let { messageList ->
                    val ids = messageList.map { it.id }.joinToString(",")
                    // ids and msgTime are joined in the same list order, so the nth id matches the
                    // nth time. Example: ids "5,9" with msgTime "t5,t9".
                    val msgTime = messageList.map { it.msgTime }.joinToString(",")
                    LogUtils.e("ids:${ids} msgTime:${msgTime}")
                    // The observer on deleteMessageLiveData removes the rows. This callback only
                    // hides the loading indicator.
                    viewMode.deleteMessage(ids, nowSelectDay, msgTime, currentDeviceInfo!!.did) {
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
        // cstoSuitState "-4" or "-1" clears any cached order and recomputes the panels at once.
        // "-2" asks for the pending order with an empty callback, and other states skip the order
        // query.
        currentDeviceInfo?.let {
            if (it.cstoSuitState == "-4" || it.cstoSuitState == "-1") {
                viewMode.deviceOrderLiveData.value = null
                dealCloudOrderData()
            } else if (it.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder(it, "0") {
                }
            }

            //只要不是已开通 调用查询
            if ("1" != DeviceInfoSp.getSmartAlarmState(it.did)) {
                // Order reminders are requested unless the stored smart alarm state is "1".
                viewMode.getOrderReminders(it) {
                }
            }

        }
    }


    private fun dealCloudOrderData() {
        // title and msg come from cstoSuitState. "-4" and "-1" each have their own texts, and "-2"
        // has texts only when an order is cached. Example: "-2" with no cached order gives an
        // empty title.
        val title = if (currentDeviceInfo != null) {
            if (currentDeviceInfo!!.cstoSuitState == "-4")
                getString(R.string.you_have_one_cloud_continue_pay)
            else if (currentDeviceInfo!!.cstoSuitState == "-1")
                getString(R.string.you_have_one_cloud_pay2)
            else if (currentDeviceInfo!!.cstoSuitState == "-2" && viewMode.deviceOrderLiveData.value != null)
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
            else if (currentDeviceInfo!!.cstoSuitState == "-2" && viewMode.deviceOrderLiveData.value != null)
                getString(R.string.cloud_payment_order_hint)
            else
                ""
        } else {
            ""
        }

        // An empty title means no order panel, so the cloud ad (empty list) or the AI hook (rows
        // present) is used instead.
        if (title.isEmpty()) {
            if (newsAdapter.itemCount == 0) {
                dealCloudAd(true)
            } else {
                dealAiAlarmHook(true)
            }
        } else {
            binding.iCloudOrderAdLayout.tvOrderMsg.text = title
            binding.iBottomCloudOrderAdLayout.tvOrderHint.text = msg

            // With an order, an empty list gets the large top panel and a list with rows gets the
            // bottom bar.
            if (newsAdapter.itemCount == 0) {
                dealCloudOrderHook(true)
            } else {
                dealBottomCloudOrderHook(true)
            }
        }

    }


    private fun dealCloudOrderHook(isShow: Boolean) {
        // Hides the other panels, including the bottom bar, before deciding. isShow true also
        // hides the list.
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
        // currentDeviceInfo may be null when the message observer calls this with isShow false;
        // the default codes are used then.
        val pointTag: String = if (currentDeviceInfo?.cstoSuitState == "-4") {
            pointCode = "L167"
            "L166";
        } else if (currentDeviceInfo?.cstoSuitState == "-1") {
            pointCode = "L171"
            "L170";
        } else "L162"

        if (isShow) {
            // The top panel is only for the unfiltered "all" tab. A filtered or other-tab view
            // shows the no-message text with the list instead.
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

        // Without a cached order for "-4" or "-1", the click fetches the order with "2" and opens
        // renewal only if one comes back. Otherwise the cached order is used, and a null cache
        // opens nothing. The click point is sent in both cases.
        binding.iCloudOrderAdLayout.btnBuy.setOnClickListener {
            currentDeviceInfo?.let { deviceInfo ->
                if (viewMode.deviceOrderLiveData.value == null && (deviceInfo.cstoSuitState == "-4" ||
                            deviceInfo.cstoSuitState == "-1")
                ) {
                    viewMode.queryDeviceOrder(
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
                    viewMode.deviceOrderLiveData.value?.let {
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


    private fun dealAllAiAlarmAnalysisHook() {
        // With an empty list and no top order panel, the order hint is tried when smart alarm is
        // missing, or when the sound tab lacks sound alarm.
        currentDeviceInfo?.apply {
            if (isSupportAiAlarm && newsAdapter.itemCount == 0) {//暂无消息才提示
                if (!binding.iCloudOrderAdLayout.root.isVisible
                    && (!isHaveSmartAlarm || tabType == 2 && !isHaveSoundSmartAlarm)
                ) {
                    dealAllSmartAlarmOrderHint(0)
                }
            }
            // The analysis panel needs all of these: tab 1 or 2, an AI device, no tag order panel,
            // the no-message panel visible and the "all" tag. The subscription for that tab must
            // also be missing. Example: tab 2 with smart alarm but no sound alarm passes, and tab
            // 1 with smart alarm returns.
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
            // Replaces both the list and the no-message panel with the analysis offer.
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


    private fun dealBottomCloudOrderHook(isShow: Boolean) {
        // Only panels that compete with the bottom bar are hidden. The top order panel is hidden
        // only inside the allowed branch.
        binding.iAiAlarmLayout.root.isVisible = false
        binding.iCloudAdLayout.root.isVisible = false
        binding.llGoToAiAlarmLayout.isVisible = false
        binding.iSoundAiAlarmLayout.root.isVisible = false
        binding.frAlarmOrder.isVisible = false
        binding.iBottomCloudOrderAdLayout.root.isVisible = false
        // Click and exposure points: L165/L164 by default, L169/L168
        // for "-4", L173/L172 for "-1".
        var clickPoint = "L165"
        var exposurePoint = "L164"
        if (currentDeviceInfo!!.cstoSuitState.equals("-4")) {
            clickPoint = "L169"
            exposurePoint = "L168"
        } else if (currentDeviceInfo!!.cstoSuitState.equals("-1")) {
            clickPoint = "L173"
            exposurePoint = "L172"
        }
        // When the stored check for this did allows the bar, isShow decides both the bar and the
        // list. Otherwise the AI hook takes the slot.
        if (DeviceInfoSp.getMsgDeviceCloudOrderShow(currentDeviceInfo!!.did)) {
            binding.iCloudOrderAdLayout.root.isVisible = false
            binding.iBottomCloudOrderAdLayout.root.isVisible = isShow
            binding.rlRefreshLayout.isVisible = isShow
            if (isShow) {
                PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", exposurePoint, "1")
            }
        } else {
            dealAiAlarmHook(true)
        }
        // Uses the same rule as the top panel: fetch the order with "2" when none is cached for
        // "-4" or "-1", or else use the cached one.
        binding.iBottomCloudOrderAdLayout.btnBuy.setOnClickListener {
            currentDeviceInfo?.let {
                if (viewMode.deviceOrderLiveData.value == null && (it.cstoSuitState == "-4" || it.cstoSuitState == "-1")) {
                    viewMode.queryDeviceOrder(it, "2") { cloudOrderInfo ->
                        cloudOrderInfo?.let { info ->
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                it,
                                info.toJson(),
                                DeviceUtil.isLowPowerDevice(it.devType),
                                clickPoint
                            )
                        }
                    }
                } else {
                    viewMode.deviceOrderLiveData.value?.let { info ->
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            it,
                            info.toJson(),
                            DeviceUtil.isLowPowerDevice(it.devType),
                            clickPoint
                        )
                    }
                }
            }
            PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", clickPoint, "2")
        }

        // Closing records the time for this did, which getMsgDeviceCloudOrderShow reads on later
        // calls.
        binding.iBottomCloudOrderAdLayout.ivOrdearClose.setOnClickListener {
            binding.iBottomCloudOrderAdLayout.root.isVisible = false
            DeviceInfoSp.setMsgDeviceCloudOrderShow(
                currentDeviceInfo!!.did, System.currentTimeMillis()
            )
        }
    }


    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // Runs on the UI thread and only for the device now shown. The state is set to "0"
        // locally, and the cloud and AI panels are hidden before tags and page 1 reload.
        runOnUI {
            currentDeviceInfo?.apply {
                if (did == event.did) {
                    cstoSuitState = "0"
                    setSwitchTimeViewUI()
                    viewMode.getTagByDid(currentDeviceInfo!!.did)
                    binding.iCloudAdLayout.root.isVisible = false
                    binding.iCloudOrderAdLayout.root.isVisible = false
                    binding.iBottomCloudOrderAdLayout.root.isVisible = false
                    binding.iAiAlarmLayout.root.isVisible = false
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(event.did, false)
                    page = 1
                    newsAdapter.clear()
                    getMessageList()
                    newsAdapter.notifyDataSetChanged()
                }
            }
        }
    }


    private fun showMsgFunctionHintDialog(currentType: Int) {
        // The function hint dialog is shown until the stored first-show check for this did and
        // formType says it has been seen. After that the guide dialog for the current pointType is
        // tried.
        if (!DeviceInfoSp.getFirstShowMsgFunctionHint(
                currentDeviceInfo!!.did, viewMode.formType
            )
        ) {
            MsgFunctionHintDialog(requireContext()).apply {
                setDeviceInfo(currentDeviceInfo!!)
                setFormType(viewMode.formType)
                setCurrentType(currentType)
                show()
            }
        } else {
            showMsgPointHintDialog(pointType)
        }
    }


    private fun setSwitchTimeViewUI() {
        // Empties the selection in place and resets the tag row's icon to "all", so the next load
        // is unfiltered.
        selectTagList?.clear()
        tagsAdapter.setSelectAllMsgTagIcon()
    }


    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        runOnUI {
            // Only events for the shown device count. With jumpPause on the image tab, the
            // selection is rebuilt from the image tags with the same rule as switchNewsTabData
            // before reloading.
            if (currentDeviceInfo?.did == event.did) {
                LogUtils.e("消息页面刷新")
                // jumpPause is cleared here only on tab 1. On other tabs it stays set for the next
                // onResume or onHiddenChanged.
                if (jumpPause) {
                    if (tabType == 1) {
                        jumpPause = false
                        selectTagList?.clear()
                        imageTagList.forEach {
                            if (it.etype != -1) {
                                if (it.tagType == 2 || it.etype == 7) {
                                    selectTagList?.add(it)
                                }
                            }
                        }
                    }
                }
                viewMode.getTagByDid(event.did)
                startLoadSummaryEvent()
                page = 1
                newsAdapter.clear()
                getMessageList()
                isAiAlarmHook = false
                binding.llGoToAiAlarmLayout.isVisible = false
                binding.iAiAlarmLayout.root.isVisible = false
                // Resets every AI promotion and order panel and the key-event prompt, so the
                // reloaded data decides them again. refreshAdType lets the adapter recompute its
                // ad rows.
                binding.llNoSummaryHint.isVisible = true
                binding.ivNoSummaryHint.isVisible = false
                binding.rlKeyEventAi.isVisible = false
                binding.frAlarmOrder.isVisible = false
                binding.iTagAlarmOrderLayout.root.isVisible = false
                binding.iSoundAiAlarmLayout.root.isVisible = false
                newsAdapter.refreshAdType()
                newsAdapter.notifyDataSetChanged()
            }
        }
    }


    @Subscribe
    fun onDeleteDeviceFinish(event: Event.DeleteDeviceFinish) {
        // Reloading the device list runs the device observer, which picks a device again or shows
        // the no-device layout.
        viewMode.getNowAllDeviceList()
    }


    private fun getSummaryList() {
        currentDeviceInfo?.apply {
            // Only senior AI devices have summaries. Others hide the row and send no request.
            if (isSupportSeniorAiAlarm) {
                binding.llSummaryList.isVisible = true
                viewMode.getSummaryList(currentDeviceInfo!!.did, nowSelectDay)
            } else {
                binding.llSummaryList.isVisible = false
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private fun initNewsSummaryList() {
        //事件摘要列表
        binding.rvSummaryList.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.rvSummaryList.adapter = summaryListAdapter
        binding.tvSearchEvent.setOnClickListener {
            //查询事件
            currentDeviceInfo?.let {
                SearchActivity.startSearchActivity(requireActivity(), it, nowSelectDay)
            }
        }
        binding.ivNoSummaryHint.setOnClickListener {
            //查看更多关键事件
            currentDeviceInfo?.let {
                WebViewUtil.gotoTodayKeyEvents(requireContext(), it)
                PointUtil.appPoint(it, "", "A12", "Gjbj12", "2")
            }
        }
        summaryListAdapter.setOnItemClick(object : SummaryListAdapter.OnItemClick {
            override fun detailsClick(summaries: Summaries) {
                currentDeviceInfo?.let {
                    SummaryDetailActivity.startSummaryDetailActivity(
                        requireActivity(),
                        it,
                        viewMode.summariesListData.value?.summaries,
                        summaries.eventId,
                        nowSelectDay, 1
                    )
                    jumpPauseSummary = true
                }
            }

            override fun searchClick() {
                currentDeviceInfo?.let {
                    SearchActivity.startSearchActivity(requireActivity(), it, nowSelectDay)
                }
            }
        })
        // Non-empty summaries fill the row. With none, devices having both alarm subscriptions get
        // the no-summary text, and others get the key-event promotion image.
        viewMode.summariesListData.observe(this) {
            binding.rvSummaryList.visibility =
                if (!it.summaries.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.llSummaryHint.visibility =
                if (it.summaries.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (!it.summaries.isNullOrEmpty()) {
                summaryListAdapter.setDeviceInfo(currentDeviceInfo!!)
                summaryListAdapter.addData(it.summaries)
                binding.llLoadingSummaryHint.visibility = View.GONE
                viewMode.cancelDotAnimation()
            } else if (currentDeviceInfo!!.isHaveSmartAlarm() && currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
                binding.llNoSummaryHint.visibility = View.VISIBLE
                binding.ivNoSummaryHint.visibility = View.GONE
                binding.llLoadingSummaryHint.visibility = View.GONE
                viewMode.cancelDotAnimation()
            } else {
                binding.ivNoSummaryHint.setImageResource(R.mipmap.ic_key_event)
                binding.llLoadingSummaryHint.visibility = View.GONE
                binding.ivNoSummaryHint.visibility = View.VISIBLE
                binding.llNoSummaryHint.visibility = View.GONE
                PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj11", "1")
            }
        }
    }


    private fun startLoadSummaryEvent() {
        // return inside let leaves startLoadSummaryEvent for non-senior devices. With a null
        // device the loading UI is still shown, and getSummaryList then does nothing.
        currentDeviceInfo?.let {
            binding.llSummaryList.visibility = if (it.isSupportSeniorAiAlarm()) View.VISIBLE else View.GONE
            if (!it.isSupportSeniorAiAlarm()) {
                return
            }
        }
        binding.llLoadingSummaryHint.visibility = View.VISIBLE
        binding.tvLocad.visibility = View.VISIBLE
        binding.tvReload.visibility = View.GONE
        binding.rvSummaryList.visibility = View.GONE
        binding.llSummaryHint.visibility = View.VISIBLE
        getSummaryList()
        // The animation writes to binding, so it starts only while the fragment is attached and
        // not being removed.
        if (isAdded && activity != null && !isRemoving) {
            viewMode.startDotAnimation { dotCount ->
                binding.tvLocad.text =
                    getString(R.string.loading_in) + ".".repeat(dotCount)
            }
            startLoadingTime()
        }
    }


    private fun initLoadSetSpannable() {
        // Any failure here, such as a missing phrase, is caught and leaves tvReload unchanged.
        try {
            val text = getString(R.string.load_fail_retry)
            val spannable = SpannableString(text)
            val loadingFail = getString(R.string.reload_loading)
            val clickableSpan: ClickableSpan = object : ClickableSpan() {

                @SuppressLint("SetTextI18n")
                override fun onClick(view: View) {
                    // Retry shows the loading text, asks for summaries again and restarts both the
                    // dots and the timeout. App.app supplies the string so the callback does not
                    // need the fragment's context.
                    binding.tvLocad.visibility = View.VISIBLE
                    binding.tvReload.visibility = View.GONE
                    getSummaryList()
                    viewMode.startDotAnimation { dotCount ->
                        binding.tvLocad.text =
                            App.app.getString(R.string.loading_in) + ".".repeat(dotCount)
                    }
                    startLoadingTime()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = requireContext().getColor(R.color.color_2275FF)
                    ds.linkColor = 0
                }
            }
            // The span runs from the retry phrase to the end of the text. If the phrase is
            // missing, indexOf gives -1 and setSpan throws into the catch.
            val startIndex = text.indexOf(loadingFail)
            spannable.setSpan(
                clickableSpan,
                startIndex,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is what makes the ClickableSpan receive taps.
            binding.tvReload.text = spannable
            binding.tvReload.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun startLoadingTime() {
        // 加载超时后显示重新加载
        binding.llLoadingSummaryHint.postDelayed(
            {
                // 5000 ms after each start, the loading text is swapped for the retry link whether
                // or not summaries have arrived. Each call posts its own callback.
                binding.tvLocad.visibility = View.GONE
                binding.tvReload.visibility = View.VISIBLE
                viewMode.cancelDotAnimation()
            }, 5 * 1000L
        )
    }


    private fun initDetectionTabView() {
        //智能检测tag
        binding.rvDetectionTag.layoutManager =
            LinearLayoutManager(requireContext()).apply { orientation = LinearLayoutManager.HORIZONTAL }
        binding.rvDetectionTag.adapter = detectionTagAdapter
        // Positions 0, 1 and 2 are the all, image and sound tabs, and the clicked position becomes
        // tabType.
        val tabList = ArrayList<DetectionTagAdapter.DetectionTag>()
        tabList.add(
            DetectionTagAdapter.DetectionTag(
                0,
                getString(R.string.all_updates),
                true,
                true
            )
        )
        tabList.add(
            DetectionTagAdapter.DetectionTag(
                1,
                getString(R.string.image_detection),
                false,
                true
            )
        )
        tabList.add(
            DetectionTagAdapter.DetectionTag(
                2,
                getString(R.string.sound_detection),
                false,
                false
            )
        )
        detectionTagAdapter.addInsert(tabList)
        detectionTagAdapter.setOnItemClickListener(object :
            DetectionTagAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Selects the tab, shows its tag list, then reloads page 1 with that tab's tags.
                tabType = position
                switchNewsTabImageviewUI()
                switchNewsTabData()
            }

        })
    }


    private fun switchNewsTabData() {
        // The old selection is emptied in place, and a null one is created so the tab branches can
        // add to it.
        selectTagList?.clear()
        if (selectTagList == null) {
            selectTagList = ArrayList()
        }
        when (tabType) {
            // The image tab takes tags other than "all" (etype -1) that are tagType 2 or etype 7.
            // That includes the universal-detection tag (etype -2).
            1 -> {
                //图像检测
                imageTagList.forEachIndexed { _, tag ->
                    if (tag.etype != -1 && (tag.tagType == 2 || tag.etype == 7)){
                        selectTagList?.add(tag)
                    }
                }
            }

            // The sound tab takes the tagType 2 tags from the sound list. Tab 0 adds nothing, so
            // its request is unfiltered.
            2 -> {
                //声音检测
                soundTagList.forEachIndexed { _, tag ->
                    if (tag.tagType == 2) {
                        selectTagList?.add(tag)
                    }
                }
            }
        }
        page = 1
        newsAdapter.clear()
        getMessageList()
    }


    private fun initSwitchDeviceView() {
        currentDeviceInfo?.let {
            // Tab 0 is always shown. Tab 1 needs AI alarm and tab 2 needs senior AI alarm.
            detectionTagAdapter.setIsDisplay(0, true)
            detectionTagAdapter.setIsDisplay(1, it.isSupportAiAlarm())
            detectionTagAdapter.setIsDisplay(2, it.isSupportSeniorAiAlarm())
            // The sound-tab hint is shown only when the smart alarm state is empty or sound alarm
            // is missing, on senior devices, when the stored check for this did allows it.
            if (DeviceInfoSp.getSmartAlarmState(it.did) == "" || !it.isHaveSoundSmartAlarm()) {
                if (it.isSupportSeniorAiAlarm() && DeviceInfoSp.getMsgSoundAiHintShow(it.did)) {
                    detectionTagAdapter.setDisplayHint(true)
                    //第一次提示，需要记录显示时间
                    val showTime = DeviceInfoSp.getMsgSoundAiHintTime(it.did)
                    // Stores the first time the hint appeared and leaves that time unchanged
                    // afterwards.
                    if (showTime == 0L) {
                        DeviceInfoSp.setMsgSoundAiHintTime(it.did, System.currentTimeMillis())
                    }
                } else {
                    detectionTagAdapter.setDisplayHint(false)
                }
            } else {
                detectionTagAdapter.setDisplayHint(false)
            }

            if (it.isSupportAiAlarm()) {
                binding.llSearchLayout.visibility = View.VISIBLE
            } else {
                binding.llSearchLayout.visibility = View.GONE
            }
            binding.rlKeyEventAi.visibility = View.GONE

            // A new device starts unfiltered, and the tab row is redrawn for the current tabType.
            allTagClick = true
            switchNewsTabImageviewUI()
        }
    }


    /**
     * 切换当前news tabs
     */
    private fun switchNewsTabImageviewUI() {
        // Highlights the tab and shows its tag list. Opening the sound tab hides its hint and
        // stores that it was seen for this device.
        when (tabType) {
            0 -> {
                detectionTagAdapter.setIsSelect(0)
                tagsAdapter.addData(allTagList)
            }
            1 -> {
                detectionTagAdapter.setIsSelect(1)
                tagsAdapter.addData(imageTagList)
                // Gjbj144 is sent each time the image tab is opened on a device whose alarm is not
                // activated.
                if (currentDeviceInfo!!.isNotActivateAlarm()) {
                    PointUtil.appPoint(currentDeviceInfo, "", "", "Gjbj144", "1")
                }
            }
            2 -> {
                detectionTagAdapter.setIsSelect(2)
                tagsAdapter.addData(soundTagList)
                detectionTagAdapter.setDisplayHint(false)
                currentDeviceInfo?.also { device->
                    DeviceInfoSp.setMsgSoundAiHintShow(device.did, true)
                }
            }
        }
    }


    /**
     * 声音和AI广告显示隐藏
     */
    private fun dealSoundAiAlarmAd(isShow: Boolean, tagShowName: String = "", etype: Int = 0) {
        binding.llGoToAiAlarmLayout.visibility = View.GONE
        // isShow true hides the list behind the sound ad. All competing panels are hidden first.
        binding.rlRefreshLayout.visibility = if (!isShow) View.VISIBLE else View.GONE
        binding.iAiAlarmLayout.root.visibility = View.GONE
        binding.iCloudAdLayout.root.visibility = View.GONE
        binding.iCloudOrderAdLayout.root.visibility = View.GONE
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
        binding.frAlarmOrder.visibility = View.GONE
        binding.llNoMsg.visibility = View.GONE
        if (isShow) {
            var exposurePoint = "Gjbj39"
            var clickPoint = "Gjbj40"
            // 114 gives Gjbj41 and Gjbj42, 115 gives Gjbj43 and Gjbj44, and other etypes keep
            // Gjbj39 and Gjbj40.
            when (etype) {
                114 -> {
                    exposurePoint = "Gjbj41"
                    clickPoint = "Gjbj42"
                }
                115 -> {
                    exposurePoint = "Gjbj43"
                    clickPoint = "Gjbj44"
                }
            }
            // Level 1 asks for sound-alarm order hints. A visible tag order panel then takes
            // precedence over the sound ad.
            dealAllSmartAlarmOrderHint(1)
            if (binding.iTagAlarmOrderLayout.root.visibility == View.VISIBLE) return
            binding.iSoundAiAlarmLayout.root.visibility = View.VISIBLE
            binding.iSoundAiAlarmLayout.tvTitle.text = String.format(getString(R.string.identify_no_open), tagShowName)
            binding.iSoundAiAlarmLayout.ivVoide.setImageResource(viewMode.iconVideoType(etype))
            binding.iSoundAiAlarmLayout.ivVoide.setOnClickListener {
                AiVideoPlaybackDialog(requireContext()).apply {
                    setEtype(etype)
                    show()
                }
            }
            binding.iSoundAiAlarmLayout.btnNowTryIt.setOnClickListener {
                currentDeviceInfo?.also {
                    WebViewUtil.gotoByAiAlarm(requireContext(), it, clickPoint)
                    PointUtil.appPoint(currentDeviceInfo, "", "A12", clickPoint, "2")
                }
            }
            // Sent with "1" each time the layout is shown, while the button sends clickPoint with
            // "2" on click.
            PointUtil.appPoint(currentDeviceInfo, "", "A12", exposurePoint, "1")
        } else {
            binding.iSoundAiAlarmLayout.root.visibility = View.GONE
        }
    }


    /**
     * 图片指引框
     */
    private fun showMsgPointHintDialog(type: Int) {
        // The guide is skipped for non-AI devices, and a type 0 request is skipped once the guide
        // has started.
        if ((currentDeviceInfo?.isSupportAiAlarm == false) || (type == 0 && isFirstPoint)) return
        // A finished guide or a hidden fragment moves straight on to the ad popup check.
        if (DeviceInfoSp.getMsgPointShowDialog() || this.isHidden) {
            dealAdConfigList()
        } else {
            // The real title and content are hidden behind a mock message list while the guide
            // dialogs are shown.
            isFirstPoint = true
            binding.flTitleLayout.visibility = View.GONE
            binding.flContentLayout.visibility = View.GONE
            binding.iPointBaseMapBg.root.visibility = View.VISIBLE
            binding.iPointBaseMapBg.tvSummaryTimeOne.text = String.format(getString(R.string.deadline_time), "12:00")
            binding.iPointBaseMapBg.tvSummaryTimeTwo.text = String.format(getString(R.string.deadline_time), "12:00")
            val msgPointHintDialog = MsgPointHintDialog(requireContext(), type)
            // Each "next" click moves the mock list. Step 0 switches it to the image tab and step
            // 1 fills it with sound rows. At pointType 2 the guide is stored as done and the real
            // views return. Example: pointType 0, 1, 2 gives three dialogs.
            msgPointHintDialog.setNextClickListener {
                msgPointHintDialog.dismiss()
                when (pointType) {
                    0 -> {
                        binding.iPointBaseMapBg.llMsgListOne.visibility = View.GONE
                        binding.iPointBaseMapBg.llMsgListTwo.visibility = View.VISIBLE
                        binding.iPointBaseMapBg.tvAllName.isSelected = false
                        binding.iPointBaseMapBg.tvImageName.isSelected = true
                        binding.iPointBaseMapBg.vAllLine.visibility = View.GONE
                        binding.iPointBaseMapBg.vImageLine.visibility = View.VISIBLE
                    }
                    1 -> {
                        binding.iPointBaseMapBg.llMsgListOne.visibility = View.VISIBLE
                        binding.iPointBaseMapBg.llMsgListTwo.visibility = View.GONE
                        setPointImageView()
                    }
                }
                if (pointType >= 2) {
                    DeviceInfoSp.setMsgPointShowDialog(true)
                    binding.flTitleLayout.visibility = View.VISIBLE
                    binding.flContentLayout.visibility = View.VISIBLE
                    binding.iPointBaseMapBg.root.visibility = View.GONE
                } else {
                    pointType++
                    showMsgPointHintDialog(pointType)
                }
            }
            msgPointHintDialog.show()
        }
    }



    /**
     * 图片指引框
     */
    private fun setPointImageView() {
        // Fills all five mock rows with the sound icon, the cry text and fixed example times.
        binding.iPointBaseMapBg.ivIcon.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.ivIconTwo.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.ivIconThree.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.ivIconFour.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.ivIconFive.setImageResource(R.mipmap.ic_msg_sound)
        binding.iPointBaseMapBg.tvDetected.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvDetectedTwo.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvDetectedThree.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvDetectedFour.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvDetectedFive.text = getString(R.string.detected_cry)
        binding.iPointBaseMapBg.tvData.text = "20:03:05"
        binding.iPointBaseMapBg.tvDataTwo.text = "20:02:22"
        binding.iPointBaseMapBg.tvDataThree.text = "20:01:05"
        binding.iPointBaseMapBg.tvDataFour.text = "20:00:09"
        binding.iPointBaseMapBg.tvDataFive.text = "20:00:00"
    }


    private fun showAppEvaluateDialog() {
        // The stored flag lets the dialog appear once, and it is set right after the first
        // showing.
        if (AppSettingSp.appMarketEvaluation) return
        AppEvaluateDialog(requireContext()).show()
        AppSettingSp.appMarketEvaluation = true
    }


    /**
     * 展示/隐藏关键事件
     */
    private fun initKeyEventAiView() {
        // Runs once per device load. The prompt needs a senior AI device with an activated alarm
        // and no sound alarm, and the stored check for this did must allow it.
        if (isSwitchDevice) {
            isSwitchDevice = false
            currentDeviceInfo?.also { device->
                if (device.isSupportSeniorAiAlarm
                    && device.isSupportAiAlarm
                    && !device.isNotActivateAlarm()
                    && !device.isHaveSoundSmartAlarm
                    && DeviceInfoSp.getMsgAiKeyEventTimeShow(device.did)) {
                    binding.rlKeyEventAi.visibility = View.VISIBLE
                    // The prompt is raised higher when the alarm order bar is visible, so the two
                    // do not overlap.
                    changeKeyEventUi(binding.frAlarmOrder.visibility == View.VISIBLE)
                    // Each showing is counted for this did in DeviceInfoSp.
                    DeviceInfoSp.setMsgAiKeyEventCount(device.did)
                    binding.rlKeyEventAi.setOnClickListener {
                        val dialog = MsgKeyEventDialog(requireContext())
                        dialog.setDeviceInfo(device)
                        dialog.show()
                        binding.rlKeyEventAi.visibility = View.GONE
                        DeviceInfoSp.setMsgAiKeyEventTimeShow(device.did, System.currentTimeMillis())
                        PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj81", "2")
                    }
                    PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj80", "1")
                } else {
                    binding.rlKeyEventAi.visibility = View.GONE
                }
            }
        }
    }


    private fun dealAdConfigList() {
        // The whole scan is wrapped in try/catch, so any exception, including a null
        // currentDeviceInfo, ends it without a popup.
        try {
            // The popup runs only when the "message" period flag for this did is set and the
            // fragment is visible.
            if (DeviceInfoSp.getAdPopupsPeriorShow(
                    currentDeviceInfo!!.did,
                    "message"
                ) && !isHidden
            ) {
                getAdvListData()?.let {
                    it.forEach {
                        it.msgList?.let {
                            if (!it.isNullOrEmpty()) {
                                // Only entries for the shown device with a non-empty endTime
                                // count. return@forEach skips a single entry, such as a cloud ad
                                // on a device without cloud support.
                                it.forEach { msgListData ->
                                    //根据did进行过滤
                                    if (msgListData.did == currentDeviceInfo?.did) {
                                        //根据时间进行过滤
                                        msgListData.endTime?.let {
                                            if (it.isNotEmpty()) {
                                                // endTime is in seconds, so it is multiplied by 1000
                                                // before formatting. compareTimesByTimestamp then
                                                // compares it with the current time.
                                                val endYYYYMMDDHHMMSSTime =
                                                    (it.toLong() * 1000).toYYYYMMDD_HHMMSS()
                                                val isShow = compareTimesByTimestamp(
                                                    getCurrentTime(),
                                                    endYYYYMMDDHHMMSSTime
                                                )
                                                // The display counter is keyed per ad and device,
                                                // for example advId 7 with did abc gives "7_abc".
                                                val adId =
                                                    msgListData?.advId + "_" + msgListData?.did
                                                //判断是否是云存储展示
                                                if (msgListData?.openType == 1 && msgListData.goUrl.contains(
                                                        "/cloudstorge/birds/suit"
                                                    ) && !currentDeviceInfo!!.isSupportCloud
                                                ) return@forEach
                                                //判断是否是智能告警展示
                                                if (msgListData?.openType == 1 && msgListData.goUrl.contains(
                                                        "/cloudstorge/birds/intelligentAlarm"
                                                    ) && !currentDeviceInfo!!.isSupportAiAlarm
                                                ) return@forEach
                                                //判断是否展示对应次数
                                                if (msgListData.marketType == 1 && isShow && DeviceInfoSp.getAdPopupsConditionShow(
                                                        adId,
                                                        "message",
                                                        msgListData.popUpsTotal,
                                                        msgListData.popUpsInterval
                                                    )
                                                ) {
                                                    // Only marketType 1 entries still in time and
                                                    // allowed by their total and interval limits are
                                                    // shown. Showing one records the display and clears
                                                    // the period flag.
                                                    AdConfigDialog(requireContext()).apply {
                                                        setAdvData(msgListData)
                                                        setDeviceInfo(
                                                            currentDeviceInfo!!
                                                        )
                                                        setActivity(requireActivity())
                                                        setFromType(1)
                                                    }.show()
                                                    //设置每个广告展示的次数
                                                    DeviceInfoSp.setAdPopupsConditionShow(
                                                        adId, "message"
                                                    )
                                                    //设置再也不提示重置
                                                    DeviceInfoSp.setAdPopupsPeriorShow(
                                                        currentDeviceInfo!!.did,
                                                        "message",
                                                        false
                                                    )
                                                    // Ends the whole scan after one dialog, so no
                                                    // further entries are shown in this period.
                                                    return
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun setCurrentDeviceInfo(mCurrentDeviceInfo: DeviceInfo?) {
        // A null device or one with the same did changes nothing. A different device runs the full
        // switch reset.
        mCurrentDeviceInfo?.let {
            if (currentDeviceInfo?.did != it.did) {
                binding.tvDeviceName.text = it.devName
                currentDeviceInfo = it
                switchSelectDevInitView()
            }
        }
    }

    private fun dealSmartAlarmOrderHint() {
        // Starts hidden, so nothing is shown when no state matches or its stored check refuses.
        // State "3" is about to expire, "2" has expired and "" is pending payment, and each has
        // its own stored check.
        binding.frAlarmOrder.visibility = View.GONE
        currentDeviceInfo?.let { deviceInfo ->
            if (deviceInfo.isSupportAiAlarm) {
                // The bottom cloud order bar keeps the slot, and the alarm hint waits.
                if (binding.iBottomCloudOrderAdLayout.root.visibility == View.VISIBLE) return

                val expiredDays =
                    DeviceInfoSp.getDeviceAlarmDaysRemaining(deviceInfo.did)
                when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                    "3" -> {
                        if (DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                deviceInfo.did,
                                "3",
                                "news"
                            )
                        ) {
                            binding.frAlarmOrder.bringToFront()
                            binding.frAlarmOrder.visibility = View.VISIBLE
                            binding.llGoToAiAlarmLayout.visibility = View.GONE
                            isAiAlarmHook = false
                            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj106", "1")
                            binding.iAlarmOrderLayout.apply {
                                // Zero remaining days shows hours instead, for example 0 days and
                                // 5 hours gives the hour-based text.
                                if (expiredDays == 0) {
                                    tvAlarmState.text = String.format(
                                        getString(R.string.expires_in_hour),
                                        DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                                    )
                                } else {
                                    tvAlarmState.text = String.format(
                                        getString(R.string.expires_in_day), expiredDays
                                    )
                                }
                                tvAlarmTitle.text = AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.news_expire_alarm_hint
                                )
                                tvAlarmBuy.text = getString(R.string.now_pay_last)
                                tvAlarmBuy.setOnClickListener {
                                    (viewMode.deviceAlarmOrder.value)?.let {
                                        WebViewUtil.gotoCloudOrAlarmRenew(
                                            requireContext(),
                                            deviceInfo, it.toJson(), market = "Gjbj107"
                                        )
                                        PointUtil.appPoint(
                                            deviceInfo,
                                            "",
                                            "A12",
                                            "Gjbj107", "2"
                                        )
                                    }
                                }
                                // Closing stores the time under state "3", so it does not suppress
                                // the state "2" or pending hints.
                                ivAlarmClose.setOnClickListener {
                                    binding.frAlarmOrder.visibility = View.GONE
                                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                                        deviceInfo.did,
                                        "3",
                                        "news",
                                        System.currentTimeMillis()
                                    )
                                }
                            }
                        }
                    }

                    "2" -> {
                        if (DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                deviceInfo.did,
                                "2",
                                "news"
                            )
                        ) {
                            binding.frAlarmOrder.bringToFront()
                            binding.frAlarmOrder.visibility = View.VISIBLE
                            binding.llGoToAiAlarmLayout.visibility = View.GONE
                            isAiAlarmHook = false
                            PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj108", "1")
                            binding.iAlarmOrderLayout.apply {
                                if (expiredDays == 0) {
                                    tvAlarmState.text = String.format(
                                        getString(R.string.expired_hour),
                                        DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                                    )
                                } else {
                                    tvAlarmState.text = String.format(
                                        getString(R.string.expired_day), expiredDays
                                    )
                                }
                                tvAlarmTitle.text = AlarmTextManager.getText(
                                    requireContext(),
                                    R.string.news_expire_alarm_hint
                                )
                                tvAlarmBuy.text = getString(R.string.now_pay_last)
                                tvAlarmBuy.setOnClickListener {
                                    (viewMode.deviceAlarmOrder.value)?.let {
                                        WebViewUtil.gotoCloudOrAlarmRenew(
                                            requireContext(),
                                            deviceInfo, it.toJson(), market = "Gjbj109"
                                        )
                                        PointUtil.appPoint(
                                            deviceInfo,
                                            "",
                                            "A12",
                                            "Gjbj109", "2"
                                        )
                                    }
                                }
                                ivAlarmClose.setOnClickListener {
                                    binding.frAlarmOrder.visibility = View.GONE
                                    DeviceInfoSp.setDevice7DayAlarmOrderShow(
                                        deviceInfo.did,
                                        "2",
                                        "news",
                                        System.currentTimeMillis()
                                    )
                                }
                            }
                        }
                    }

                    "" -> {
                        // A pending order is shown only once order data has arrived in
                        // deviceAlarmOrder.
                        if (DeviceInfoSp.getDevice7DayAlarmOrderShow(
                                deviceInfo.did,
                                "",
                                "news"
                            )
                        ) {
                            viewMode.deviceAlarmOrder.value?.let {
                                dealSmartAlarmPendingPayment(it)
                            }
                        }
                    }
                }
                // The key-event prompt's margin follows whether the order bar ended up visible.
                changeKeyEventUi(binding.frAlarmOrder.visibility == View.VISIBLE)
            }
        }
    }

    private fun dealSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        currentDeviceInfo?.let {
            binding.iAlarmOrderLayout.apply {
                this.tvAlarmState.text = getString(R.string.pending_payment)
                // Level "1" orders appear only on senior AI devices. Other levels appear on any
                // device that reaches here. Both replace the go-to bar.
                if ("1" == order.level) {
                    if (it.isSupportSeniorAiAlarm) {
                        binding.frAlarmOrder.visibility = View.VISIBLE
                        binding.llGoToAiAlarmLayout.visibility = View.GONE
                        isAiAlarmHook = false
                        PointUtil.appPoint(it, "", "A12", "Gjbj104", "1")
                        this.tvAlarmTitle.text = getString(R.string.news_no_activation_sound_alarm_hint)
                    }
                } else {
                    binding.frAlarmOrder.visibility = View.VISIBLE
                    binding.llGoToAiAlarmLayout.visibility = View.GONE
                    isAiAlarmHook = false
                    PointUtil.appPoint(it, "", "A12", "Gjbj102", "1")
                    this.tvAlarmTitle.text = getString(R.string.news_no_activation_alarm_hint)
                }
                // The pay and close listeners are set even when the bar stayed hidden. Both use
                // the order passed in.
                this.tvAlarmBuy.text = getString(R.string.now_pay)
                this.tvAlarmBuy.setOnClickListener { _ ->
                    WebViewUtil.gotoCloudOrAlarmRenew(
                        requireContext(),
                        it,
                        order.toJson(),
                        market = if ("1" == order.level) "Gjbj105" else "Gjbj103"
                    )

                    PointUtil.appPoint(it, "", "A12", if ("1" == order.level) "Gjbj105" else "Gjbj103", "2")
                }
                this.ivAlarmClose.setOnClickListener { _ ->
                    binding.frAlarmOrder.visibility = View.GONE
                    DeviceInfoSp.setDevice7DayAlarmOrderShow(it.did, "", "news", System.currentTimeMillis())
                }
            }
        }

    }


    private fun dealAllSmartAlarmOrderHint(level: Int) {
        // level 0 comes from image or AI callers and 1 from the sound ad. State "2" shows the
        // expired panel in place of the list. State "" passes a cached order on to the
        // pending-payment check.
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm) {
                val alarmDay = DeviceInfoSp.getDeviceAlarmDaysRemaining(it.did)
                val registerState = DeviceInfoSp.getSmartAlarmState(it.did)
                if (registerState == "2") {
                    binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.rlRefreshLayout.visibility = View.GONE
                    binding.llNoMsg.visibility = View.GONE
                    binding.iTagAlarmOrderLayout.apply {
                        // Zero remaining days switches to the hour text, using the stored hour
                        // count.
                        if (alarmDay == 0) {
                            val alarmHour = DeviceInfoSp.getDeviceAlarmHourRemaining(it.did)
                            tvAlarmTitle.text = String.format(getString(R.string.news_be_expire_alarm_hour_hint), alarmHour)
                        } else {
                            tvAlarmTitle.text = String.format(getString(R.string.news_be_expire_alarm_hint), alarmDay)
                        }
                        tvBottomHint.text = getString(R.string.news_expire_alarm_video)
                        tvAlarmPay.text = getString(R.string.now_pay_last)
                        tvAlarmPay.setOnClickListener { _ ->
                            val orderInfo = viewMode.deviceAlarmOrder.value
                            orderInfo?.let { info ->
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    it,
                                    info.toJson(),
                                    market = "Gjbj115"
                                )
                                PointUtil.appPoint(it, "", "A12", "Gjbj115", "2")
                            }
                        }
                    }
                    PointUtil.appPoint(it, "", "A12", "Gjbj114", "1")
                } else if (registerState == "") {
                    val orderInfo = viewMode.deviceAlarmOrder.value
                    orderInfo?.let { info ->
                        dealAllSmartAlarmPendingPayment(info, level)
                    }
                }
            }
        }
    }


    private fun dealAllSmartAlarmPendingPayment(order: AlarmOrderInfo, level: Int) {
        currentDeviceInfo?.let {
            // Shows a level "0" order for level 0 callers and a level "1" order on senior devices.
            // A level "0" order on the sound tab is skipped. Example: order "1", level 1, senior
            // device shows the panel with Gjbj112.
            if ((order.level == "0" && level == 0) || order.level == "1" && it.isSupportSeniorAiAlarm) {
                if (!(order.level == "0" && level == 0 && tabType == 2)) {
                    binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
                    binding.iCloudAdLayout.root.visibility = View.GONE
                    binding.rlRefreshLayout.visibility = View.GONE
                    binding.llNoMsg.visibility = View.GONE
                    binding.iTagAlarmOrderLayout.apply {
                        tvAlarmDailyPrice.visibility = View.VISIBLE
                        tvAlarmTitle.text = getString(R.string.news_will_activation_alarm_hint)
                        tvBottomHint.text = getString(R.string.news_no_activation_alarm_video)
                        tvAlarmPay.text = getString(R.string.now_pay)
                        tvAlarmPay.setOnClickListener { _ ->
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                it,
                                order.toJson(),
                                market = if ("1" == order.level) "Gjbj113" else "Gjbj111"
                            )
                            PointUtil.appPoint(it, "", "A12", if ("1" == order.level) "Gjbj113" else "Gjbj111", "2")
                        }
                    }
                    PointUtil.appPoint(it, "", "A12", if ("1" == order.level) "Gjbj112" else "Gjbj110", "1")
                }
            }
        }
    }


    private fun dealUniversalDetectionView() {
        // Replaces the list and AI ad with the activation offer for universal detection, with the
        // daily price hidden.
        currentDeviceInfo?.let {
            binding.iTagAlarmOrderLayout.root.visibility = View.VISIBLE
            binding.iAiAlarmLayout.root.visibility = View.GONE
            binding.iCloudAdLayout.root.visibility = View.GONE
            binding.rlRefreshLayout.visibility = View.GONE
            binding.llNoMsg.visibility = View.GONE
            binding.iTagAlarmOrderLayout.apply {
                this.tvAlarmDailyPrice.visibility = View.GONE
                tvAlarmTitle.text = AlarmTextManager.getText(requireContext(), R.string.activate_alarm_detection)
                this.tvBottomHint.text = getString(R.string.news_no_activation_alarm_video)
                tvAlarmPay.text = getString(R.string.buy_cloud)
                tvAlarmPay.setOnClickListener { _ ->
                    WebViewUtil.gotoByAiAlarm(requireContext(), it, "Gjbj147")
                    PointUtil.appPoint(it, "", "", "Gjbj147", "2")
                }
            }
            PointUtil.appPoint(it, "", "", "Gjbj146", "1")
        }
    }


    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) = runOnUI {
        // Only a pending order for the shown device is checked again. If the order is gone, both
        // cloud order panels are hidden.
        val deviceInfo = currentDeviceInfo
        if (deviceInfo != null && event.did == deviceInfo.did) {
            if (deviceInfo.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder(deviceInfo, "0") { orderInfo ->
                    if (orderInfo == null) {
                        binding.iCloudOrderAdLayout.root.visibility = View.GONE
                        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                    }
                }
            }
        }

    }


    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) = runOnUI {
        // Only a pending alarm state is checked again. If no reminder comes back, both alarm order
        // panels are hidden.
        val deviceInfo = currentDeviceInfo
        if (deviceInfo != null && event.did == deviceInfo.did) {
            if ("" == DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                viewMode.getOrderReminders(deviceInfo) { orderInfo ->
                    if (orderInfo == null) {
                        binding.iTagAlarmOrderLayout.root.visibility = View.GONE
                        binding.frAlarmOrder.visibility = View.GONE
                    }
                }
            }
        }
    }


    private fun changeKeyEventUi(change: Boolean) {
        val rlParams = binding.rlKeyEventAi.layoutParams as FrameLayout.LayoutParams
        // 120dp when the alarm order bar is visible, 92dp otherwise.
        rlParams.bottomMargin = Screen.dip2px(requireContext(), if (change) 120.0f else 92.0f)
        binding.rlKeyEventAi.layoutParams = rlParams
    }

    private fun checkCurrentDeviceExists() {
        // deviceInfoList is updated even when no device is chosen. postValue is used to hand
        // results to the device observer.
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceList: List<DeviceInfo>) {
                try {
                    deviceInfoList = deviceList
                    // With no device chosen there is nothing to check.
                    if (currentDeviceInfo == null) {
                        return
                    }
                    val currentDeviceInfo = currentDeviceInfo
                    // An empty list is posted so the observer shows the no-device layout.
                    if (deviceList.size == 0) {
                        viewMode.allDeviceListLiveData.postValue(deviceList)
                        return
                    }

                    //遍历设备列表，找到是否包含当前的设备
                    for (info in deviceList) {
                        // Finding the did ends the check with no UI change.
                        if (currentDeviceInfo!!.did == info.did) {
                            return
                        }
                    }
                    //遍历完后，说明当前设备在设备列表中不存在（可能被删除）
                    this@NewsFragment.currentDeviceInfo = null
                    // The shown device is gone, so it is cleared, and posting the list makes the
                    // observer switch to the first remaining device.
                    viewMode.allDeviceListLiveData.postValue(deviceList)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        })
    }


    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            // Only the shown device counts, with a pending smart alarm state on an AI device and
            // at least one pending order.
            currentDeviceInfo?.takeIf { it.did == event.did }?.let {
                if ("".equals(DeviceInfoSp.getSmartAlarmState(it.did)) && it.isSupportAiAlarm()) {
                    if (pendingOrderAlarm.size > 0) {
                        // postValue stores the first pending order for later reads by the pay
                        // buttons.
                        viewMode.deviceAlarmOrder.postValue(pendingOrderAlarm[0])
                        // Any visible AI promotion is replaced by the pending-payment panel. A
                        // visible sound ad is the sign to use level 1, and it is hidden only for a
                        // level "1" order on a senior device.
                        if (binding.iAiAlarmAnalysisLayout.root.visibility == View.VISIBLE ||
                                binding.iAiAlarmLayout.root.visibility == View.VISIBLE ||
                                binding.iSoundAiAlarmLayout.root.visibility == View.VISIBLE
                        ) {
                            val isHighLevel =
                                binding.iSoundAiAlarmLayout.root.visibility == View.VISIBLE
                            if (isHighLevel) {
                                if ("1".equals(pendingOrderAlarm[0].level) && it.isSupportSeniorAiAlarm()) {
                                    binding.iSoundAiAlarmLayout.root.visibility = View.GONE
                                }
                            }
                            binding.iAiAlarmAnalysisLayout.root.visibility = View.GONE
                            binding.iAiAlarmLayout.root.visibility = View.GONE
                            dealAllSmartAlarmPendingPayment(
                                pendingOrderAlarm[0],
                                if (isHighLevel) 1 else 0
                            )
                        }
                        val isShow = DeviceInfoSp.getDevice7DayAlarmOrderShow(
                            it.did, "", "news"
                        )
                        // A visible go-to bar gives way to the pending alarm bar when the stored
                        // check for this did allows it.
                        if (binding.llGoToAiAlarmLayout.isVisible && isShow) {
                            binding.llGoToAiAlarmLayout.visibility = View.GONE
                            dealSmartAlarmPendingPayment(pendingOrderAlarm[0])
                        }
                    }
                }
            }
        }
    }


    @Subscribe
    fun onAiTagChangeRefresh(event: Event.AiTagChangeRefresh) {
        // Only marks the reload. The next onResume or onHiddenChanged(false) reloads tags and
        // messages.
        if (currentDeviceInfo?.did == event.did) {
            jumpPause = true
        }
    }


    override fun isRegisterEvent() = true
}
