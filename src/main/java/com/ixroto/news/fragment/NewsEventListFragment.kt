/*
 * Shows, for one selected device and day, either a horizontal strip of emergency and moment event
 * cards or a horizontal list of key-event summaries, depending on whether the device supports
 * security alarms. A device comes in through the arguments bundle or setCurrentDeviceInfo;
 * switchSelectDevInitView then clears both adapters, lays out the sections for the current
 * fromType and starts the matching load on NewsViewMode, whose LiveData results are observed to
 * fill the adapters and counters. EventBus handlers react to date switches, pull-to-refresh, edit
 * mode, search and news totals, most of them only while the fragment is visible and resumed. Flags
 * set before opening another screen are consumed in onResume to refresh read state, reload the
 * scene configuration or show the rating dialog.
 */
package com.ixroto.news.fragment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.news.databinding.NewsEventListFragmentBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.BaseFragment
import com.ixroto.base.adapter.SummaryListAdapter
import com.ixroto.base.app.App
import com.ixroto.base.bean.EmergencyList
import com.ixroto.base.bean.Events
import com.ixroto.base.bean.Summaries
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.dialog.AppEvaluateDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.EmergencyEventActivity
import com.ixroto.news.SearchActivity
import com.ixroto.news.SummaryDetailActivity
import com.ixroto.news.adapter.EventsListAdapter
import com.ixroto.news.viewmodel.NewsViewMode
import com.sdk.debug.LogUtils
import java.time.LocalDate

class NewsEventListFragment : BaseFragment<NewsEventListFragmentBinding>() {

    /**
     * Scoped to this fragment, so the LiveData observed in onDate and initNewsSummaryList and the
     * dot animation all belong to one view model instance.
     */
    private val viewMode: NewsViewMode by lazy {
        ViewModelProvider(this)[NewsViewMode::class.java]
    }
    /**
     * Stays null until the arguments or setCurrentDeviceInfo supply a device; most handlers guard
     * with ?.apply, but several paths use !! and expect it to be set by then.
     */
    private var currentDeviceInfo: DeviceInfo? = null

    private val summaryListAdapter: SummaryListAdapter by lazy {
        SummaryListAdapter()
    }

    private val emergencyEventAdapter: EventsListAdapter by lazy {
        EventsListAdapter()
    }

    /**
     * ISO date string such as "2024-05-01" from LocalDate.toString; it is sent with every list
     * request and replaced by the arguments or by the date-switch events.
     */
    private var nowSelectDay = getNowTime()
    /**
     * Holds only the events with riskLevel "none" from the last emergency response, and is passed
     * as JSON to EmergencyEventActivity when a card is opened.
     */
    private var eventsList: ArrayList<Events> = arrayListOf()

    /**
     * These flags are set just before leaving for another screen and are each reset and acted on
     * once in onResume.
     */
    private var jumpPauseSummary = false
    private var jumpEmergencyEvent = false
    private var isHaveEventSettingAd = false
    private var isjumpSetScene = false

    /**
     * One of the FROM_* constants below; it selects the layout variant, the analytics codes and
     * the wording of the totals line.
     */
    var fromType = FROM_NEWS_PAGE
    /**
     * Analytics codes picked by dealEmergencyEventData or dealNotActivatedAiAlarmAd, then reported
     * when the settings or view-all entries are clicked.
     */
    private var settingMark = ""
    private var viewAllMark = ""

    /**
     * -1 means not yet known; setPlayBackTotalText shows "?" for a negative news count, and for
     * emergencyTotal any negative value switches the counters to the unknown layout.
     */
    private var newsTotal = -1
    private var emergencyTotal = -1
    private var momentTotal = -1

    /**
     * Cached from the last emergency response and sent as the payload of the today-events web page
     * by gotoTodayEmergencyEvent.
     */
    private var dailySummary = ""
    private var eventList = JsonArray()

    override fun getViewBind(): NewsEventListFragmentBinding {
        return NewsEventListFragmentBinding.inflate(layoutInflater)
    }

    /**
     * The observer drops responses whose did differs from the current device, so a late reply for
     * a previously selected device cannot fill this one's cards.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        changDeviceData()

        viewMode.emergencyEventList.observe(this) {
            if (it.did == currentDeviceInfo?.did) {
                binding.llEmergencyEvent.llEventLoading.visibility = View.GONE
                // Example: three events with riskLevel high, none, none give eventsList two
                // entries, while the adapter receives all three cards.
                if (it.events.size > 0) {
                    eventsList.clear()
                    eventsList.addAll(it.events.filter { events ->
                        events.riskLevel == "none"
                    })
                    emergencyEventAdapter.apply {
                        // Set before addData so the adapter has the device for the cards it binds.
                        setDeviceInfo(currentDeviceInfo!!)
                        fromPlayBackPage(fromPlayBackPage(), fromType == FROM_LIVE_MESSAGE_PLAY_PAGE)//fromType == 3 || fromType == 4 为回放页面
                        addData(it.events)
                    }
                    binding.llEmergencyEvent.llNoEmergency.visibility = View.GONE
                } else {
                    binding.llEmergencyEvent.llNoEmergency.visibility = View.VISIBLE
                }
                // Counting and header colouring run for empty results too, so an empty list still
                // sets emergencyTotal and momentTotal to 0 instead of leaving them unknown.
                binding.llEmergencyEvent.ldLoading.stopLoading()
                dealEmergencyEventData(it)
            }
        }
    }

    override fun onViewBing() {
        initView()
        initNewsSummaryList()
        initLoadSetSpannable()
        initLoadEmergency()
        initEmergencyEvent()
    }

    /**
     * Each flag is cleared before acting on it, so returning from the same screen a second time
     * does not repeat the action.
     */
    override fun onResume() {
        super.onResume()
        if (jumpPauseSummary) {
            jumpPauseSummary = false
            showAppEvaluateDialog()
        }

        if (isjumpSetScene) {
            isjumpSetScene = false
            dealEveentSettingSceneAd()//场景配置设置后返回重新加载
        }

        if (jumpEmergencyEvent) {
            jumpEmergencyEvent = false
            emergencyEventAdapter.notifyDataSetChanged()//从页面已读过来，resume刷新
            // Only red cards can change the title; an event counts as read when its read flag is
            // set, it is a moment (riskLevel "none") or DeviceInfoSp recorded it as shown, which
            // detailsClick does before opening it.
            if (emergencyTotal > 0) {
                val readAll =
                    emergencyEventAdapter.getEmergencyListData().all { events ->
                        if (events.read || events.riskLevel == "none") {
                            true
                        } else {
                            DeviceInfoSp.getSummariesEventIdShow(
                                currentDeviceInfo!!.did,
                                events.eventId
                            )
                        }
                    }
                if (readAll) {
                    binding.llEmergencyEvent.tvEventTitle.text =
                        getString(R.string.emergent_event_view)
                }
            }
        }
    }

    /**
     * A null device is ignored and keeps the previous device and date; otherwise both are replaced
     * and the whole view is rebuilt, even for the same did.
     */
    fun setCurrentDeviceInfo(deviceInfo: DeviceInfo?, nowSelectDay: String) {
        if (deviceInfo != null) {
            this.nowSelectDay = nowSelectDay
            this.currentDeviceInfo = deviceInfo
            switchSelectDevInitView()
        }
    }

    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        // Only simState is copied into the held object, so other changed fields in the event do
        // not reach this fragment.
        if (currentDeviceInfo?.did == event.deviceInfo.did) {
            currentDeviceInfo?.simState = event.deviceInfo.simState
        }
    }

    /**
     * Clearing both adapters first keeps cards of the old device from staying visible while the
     * new request runs; then exactly one loader runs, chosen by security-alarm support.
     */
    private fun switchSelectDevInitView() {
        summaryListAdapter.clear()
        emergencyEventAdapter.clear()
        currentNewsUIView()
        currentDeviceInfo?.apply {
            if (this.isSupportSecurityAlarm()) {
                startLoadEmergencyList()//启动事件卡片加载
            } else {
                startLoadSummaryEvent()//启动要事汇总加载
            }
        }
    }

    private fun showAppEvaluateDialog() {
        // The preference is set right after the dialog is shown, so the rating dialog appears at
        // most once however many summaries are opened.
        if (!AppSettingSp.appMarketEvaluation) {
            AppEvaluateDialog(requireContext()).show()
            AppSettingSp.appMarketEvaluation = true
        }
    }

    private fun getNowTime(): String {
        return LocalDate.now().toString()
    }

    /**
     * isEdit true hides the event card, the scene setup hint and the summary list; false brings
     * them back. For devices without security alarms, AI support with senior AI shows the summary
     * list again, AI without senior AI leaves it unchanged, and no AI hides it.
     */
    private fun messageEditStateUI(isEdit: Boolean) {
        currentDeviceInfo?.apply {
            if (isSupportSecurityAlarm()) {
                binding.llEmergencyEvent.root.visibility = if (!isEdit) View.VISIBLE else View.GONE
                if (isEdit) {
                    binding.llEventSettingAd.visibility = View.GONE
                } else {
                    binding.llEventSettingAd.visibility =
                        if (!isHaveEventSettingAd) View.GONE else View.VISIBLE
                }
            } else {
                if (isSupportAiAlarm()) {
                    if (isSupportSeniorAiAlarm()) {
                        binding.llSummaryList.visibility = if (!isEdit) View.VISIBLE else View.GONE
                    }
                } else {
                    binding.llSummaryList.visibility = View.GONE
                }

                // When the collapsible header is shown the divider stays hidden in both modes,
                // matching currentNewsUIView for playback-type pages.
                if (binding.llRetractLayout.visibility == View.VISIBLE) {
                    binding.vLine.visibility = View.GONE
                } else {
                    binding.vLine.visibility = if (!isEdit) View.VISIBLE else View.GONE
                }
            }
        }
    }

    private fun initView() {
        // The button toggles the summary list when it has items, otherwise the empty or loading
        // hint block.
        binding.tvRetractExpand.setOnClickListener {
            //要事汇总展开缩回
            if (summaryListAdapter.itemCount > 0) {
                val isExpand =
                    binding.rvSummaryList.visibility == View.VISIBLE // rvSummaryList显示状态 展开 true
                binding.rvSummaryList.visibility = if (isExpand) View.GONE else View.VISIBLE
                // expend is true when the section has just been collapsed; for example, a visible
                // list becomes GONE, expend is true, and the icon turns to the down arrow with the
                // "expand" text.
                val expend = !(binding.rvSummaryList.visibility == View.VISIBLE)
                expendQvIcon(expend, binding.tvRetractExpand)
            } else {
                val isExpand = binding.llSummaryHint.visibility == View.VISIBLE // llSummaryHint显示状态 展开 true
                binding.llSummaryHint.visibility = if (isExpand) View.GONE else View.VISIBLE
                val expend = !(binding.llSummaryHint.visibility == View.VISIBLE)
                expendQvIcon(expend, binding.tvRetractExpand)
            }
        }
    }

    /**
     * The textView parameter only receives the drawable; the label is always written to
     * tvRetractExpand.
     */
    private fun expendQvIcon(expend: Boolean, textView: TextView) {
        runOnUI {
            var drawable: Drawable?
            if (expend) {
                drawable = resources.getDrawable(R.mipmap.ic_down_gray)
                binding.tvRetractExpand.text = getString(R.string.expand)
            } else {
                drawable = resources.getDrawable(R.mipmap.ic_up_gray)
                binding.tvRetractExpand.text = getString(R.string.retract)
            }
            // 设置Drawable的边界
            drawable?.setBounds(
                0,
                0,
                drawable.minimumWidth,
                drawable.minimumHeight
            )
            // 设置Drawable到TextView的右端
            textView.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * 获取要事汇总
     */
    private fun getSummaryList() {
        // Only devices with senior AI alarms request summaries; the result comes back through the
        // summariesListData observer set up in initNewsSummaryList.
        currentDeviceInfo?.apply {
            if (isSupportSeniorAiAlarm()) {
                binding.llSummaryList.visibility = View.VISIBLE
                viewMode.getSummaryList(currentDeviceInfo!!.did, nowSelectDay)
            } else {
                binding.llSummaryList.visibility = View.GONE
            }
        }
    }

    /**
     * 要事汇总列表
     */
    private fun initNewsSummaryList() {
        // Summary cards scroll sideways in one row.
        val layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        binding.rvSummaryList.layoutManager = layoutManager

        binding.rvSummaryList.adapter = summaryListAdapter
        binding.tvSearchEvent.setOnClickListener {
            currentDeviceInfo?.apply {
                SearchActivity.startSearchActivity(requireActivity(), this, nowSelectDay)
            }
        }
        binding.ivNoSummaryHint.setOnClickListener {//要事汇总点此查看详情，跳转“今日要事”页面
            currentDeviceInfo?.apply {
                WebViewUtil.gotoTodayKeyEvents(requireContext(), this)
                PointUtil.appPoint(this, "", "A12", "Gjbj12", "2")
            }
        }
        summaryListAdapter.setOnItemClick(object : SummaryListAdapter.OnItemClick {
            override fun detailsClick(summaries: Summaries) {
                // 1 for the news page and the history playback page, 0 for the message play, live
                // playback and live message play pages.
                val isIntoIndex =
                    if (fromType != FROM_MESSAGE_PLAY_PAGE && fromType != FROM_LIVE_PLAYBACK_PAGE && fromType != FROM_LIVE_MESSAGE_PLAY_PAGE) 1 else 0
                currentDeviceInfo?.apply {
                    requireActivity().let {
                        // The whole current summary list and the tapped eventId are passed so the
                        // detail screen can start at that item.
                        SummaryDetailActivity.startSummaryDetailActivity(
                            it,
                            this,
                            viewMode.summariesListData.value?.summaries,
                            summaries.eventId,
                            nowSelectDay,
                            isIntoIndex
                        )
                        jumpPauseSummary = true//从详情返回时弹出评价
                    }

                }
            }

            override fun searchClick() {
                currentDeviceInfo?.apply {
                    SearchActivity.startSearchActivity(requireActivity(), this, nowSelectDay)
                }
            }

        })
        // List and hint are shown as opposites; for example an empty or null summaries list hides
        // rvSummaryList and shows llSummaryHint.
        viewMode.summariesListData.observe(this) {
            binding.rvSummaryList.visibility =
                if (!it.summaries.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.llSummaryHint.visibility =
                if (!it.summaries.isNullOrEmpty()) View.GONE else View.VISIBLE
            // A non-empty result ends the loading state and the dot animation immediately; the
            // five-second reload timer still fires later but only changes views inside the hidden
            // loading hint.
            if (!(it.summaries.isNullOrEmpty())) {//数据不为空
                summaryListAdapter.apply {
                    setDeviceInfo(currentDeviceInfo!!) //设置设备信息
                    addData(it.summaries)
                }
                binding.llLoadingSummaryHint.visibility = View.GONE
                viewMode.cancelDotAnimation()
            } else {
                // With both smart alarm and sound smart alarm the empty state is the plain
                // no-summary hint; otherwise the tappable key-event image leading to the today
                // page is shown and its impression is reported.
                if (currentDeviceInfo!!.isHaveSmartAlarm() && currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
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
    }

    /**
     * 启动要事汇总加载
     */
    fun startLoadSummaryEvent() {
        // A return inside this inline apply leaves startLoadSummaryEvent itself, so devices
        // without senior AI get the section hidden and nothing loaded. A null device skips the
        // block and runs the rest, where getSummaryList then sends no request.
        try {
            currentDeviceInfo?.apply {
                binding.llSummaryList.visibility =
                    if (isSupportSeniorAiAlarm()) View.VISIBLE else View.GONE
                if (!isSupportSeniorAiAlarm()) {
                    return
                }
            }
            // Puts the section into its loading state: dotted loading text visible, reload link
            // hidden, list hidden behind the hint block.
            binding.llLoadingSummaryHint.visibility = View.VISIBLE
            binding.tvLocad.visibility = View.VISIBLE
            binding.tvReload.visibility = View.GONE
            binding.rvSummaryList.visibility = View.GONE
            binding.llSummaryHint.visibility = View.VISIBLE
            getSummaryList()
            viewMode.startDotAnimation { dotCount ->
                if (isAdded && context != null) {
                    binding.tvLocad.text =
                        getString(R.string.loading_in) + ".".repeat(dotCount.toInt())
                }
            }
            startLoadingTime()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Makes the tail of the load-failed sentence a link that restarts the summary load, as
     * startLoadSummaryEvent does but without resetting the other views.
     */
    private fun initLoadSetSpannable() {
        try {
            val start = getString(R.string.load_fail_retry)
            val spannableString = SpannableString(start)
            val endIndex = getString(R.string.reload_loading)

            // 设置可点击的Span
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    binding.tvLocad.visibility = View.VISIBLE
                    binding.tvReload.visibility = View.GONE
                    // Restarting also restarts the dot animation and a new five-second timer, so a
                    // second failure shows the link again.
                    getSummaryList()
                    viewMode.startDotAnimation { dotCount ->
                        binding.tvLocad.text =
                            App.app.getString(R.string.loading_in) + ".".repeat(dotCount.toInt())
                    }
                    startLoadingTime()
                }

                // Link colour and a transparent highlight replace the default link styling.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = requireContext().getColor(R.color.color_2275FF)
                    ds.linkColor = Color.TRANSPARENT
                }
            }, start.indexOf(endIndex), start.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            // 设置TextView的MovementMethod以使可点击的Span生效
            binding.tvReload.text = spannableString
            binding.tvReload.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 加载要事汇总 5秒后显示重新加载引导
     */
    private fun startLoadingTime() {
        // Posted on the loading hint view so the callback runs on the main thread 5000 ms later.
        binding.llLoadingSummaryHint.postDelayed({
            binding.tvLocad.visibility = View.GONE
            binding.tvReload.visibility = View.VISIBLE
            viewMode.cancelDotAnimation()
        }, 5000)
    }

    /**
     * 启动事件卡片加载
     */
    fun startLoadEmergencyList() {
        // Devices without the sound smart alarm keep the placeholder cards from
        // dealNotActivatedAiAlarmAd and send no request.
        if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
            emergencyEventAdapter.clear()
            // Resetting the counters and cached payload first makes the totals read "?" and keeps
            // the previous day's events out of gotoTodayEmergencyEvent until the new reply lands.
            emergencyTotal = -1
            newsTotal = -1
            dailySummary = ""
            eventList = JsonArray()
            setPlayBackTotalText()
            //5秒后显示重新加载按钮
            binding.llEmergencyEvent.apply {
                ldLoading.startLoading()
                llEventLoading.visibility = View.VISIBLE
                llNoEmergency.visibility = View.GONE
                ldLoading.visibility = View.VISIBLE
                tvEventLoading.visibility = View.VISIBLE
                tvEventReload.visibility = View.GONE
                // After 5000 ms the spinner and loading text give way to the reload link; the
                // observer in onDate hides llEventLoading when data arrives.
                ldLoading.postDelayed({
                    ldLoading.visibility = View.GONE
                    tvEventLoading.visibility = View.GONE
                    tvEventReload.visibility = View.VISIBLE
                }, 5000)
            }
            // The reply reaches the emergencyEventList observer in onDate, which checks the did
            // before using it.
            viewMode.getEmergencyList(currentDeviceInfo!!.did, nowSelectDay)
        }
    }


    /**
     * Same span setup as initLoadSetSpannable, but the link restarts the emergency card load,
     * which resets counters and starts a new five-second timer.
     */
    private fun initLoadEmergency() {
        try {
            val start = getString(R.string.load_fail_retry)
            val spannableString = SpannableString(start)
            val endIndex = getString(R.string.reload_loading)

            // 设置可点击的Span
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    startLoadEmergencyList()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = requireContext().getColor(R.color.color_2275FF)
                    ds.linkColor = Color.TRANSPARENT
                }
            }, start.indexOf(endIndex), start.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)


            // 设置TextView的MovementMethod以使可点击的Span生效
            binding.llEmergencyEvent.tvEventReload.text = spannableString
            binding.llEmergencyEvent.tvEventReload.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wires the horizontal emergency card list, its item clicks and the settings and more-events
     * entries; the click handlers read currentDeviceInfo when tapped, so they follow device
     * switches without being rebuilt.
     */
    private fun initEmergencyEvent() {
        binding.llEmergencyEvent.apply {
            val layoutManager = LinearLayoutManager(requireContext())
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            rvEmergencyList.layoutManager = layoutManager
            rvEmergencyList.adapter = emergencyEventAdapter
            emergencyEventAdapter.setOnItemClick(object : EventsListAdapter.OnItemClick {
                override fun detailsClick(events: Events, market: String) {
                    currentDeviceInfo?.apply {//跳转详情
                        // With the sound smart alarm the native detail screen opens and the event
                        // is marked shown first, so onResume can count it as read; otherwise the
                        // tap goes to the AI alarm web page with the card's market code.
                        if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
                            jumpEmergencyEvent = true
                            // "1" marks a moment event (riskLevel "none"), "0" an emergency.
                            val notMoment = if (events.riskLevel == "none") "1" else "0"
                            DeviceInfoSp.setSummariesEventIdShow(did, events.eventId, true)
                            EmergencyEventActivity.startEmergencyEventActivity(
                                requireActivity(),
                                currentDeviceInfo!!,
                                nowSelectDay,
                                events.eventId,
                                notMoment,
                                eventsList.toJson()
                            )
                        } else {
                            WebViewUtil.gotoByAiAlarm(requireContext(), this, market)
                        }
                        // An empty market code means the card has no analytics code, so nothing is
                        // reported.
                        if (market.isNotEmpty()) {
                            PointUtil.appPoint(currentDeviceInfo, "", "A20", market, "2")
                        }
                    }
                }

                override fun onViewMore() {
                    currentDeviceInfo?.apply {
                        WebViewUtil.gotoByAiAlarm(requireContext(), this, "AI41")
                        PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI41", "2")
                    }
                }

            })
            // settingMark is read at click time, so it reports whichever code the last card state
            // set.
            tvToSetting.setOnClickListener {
                gotoDeviceSettingActivity()
                PointUtil.appPoint(currentDeviceInfo, "", "A20", settingMark, "2")
            }
            tvMoreEvent.setOnClickListener {
                currentDeviceInfo?.apply {
                    if (currentDeviceInfo!!.isHaveSoundSmartAlarm()) {
                        gotoTodayEmergencyEvent()
                    } else {
                        WebViewUtil.gotoByAiAlarm(requireContext(), this, "AI33")
                    }
                }
            }
        }
    }

    /**
     * 处理事件卡片数据
     */
    private fun dealEmergencyEventData(it: EmergencyList) {
        // Recounts from scratch: riskLevel "none" increments momentTotal and every other level
        // emergencyTotal. Example: high unread, none read, none read gives emergencyTotal 1,
        // momentTotal 2 and isRead false, so the red header shows the alert title with codes Q124
        // and Q123.
        currentDeviceInfo?.apply {
            emergencyTotal = 0
            momentTotal = 0
            var isRead = true
            if (it.events.size > 0) {
                it.events.forEach { events ->
                    if (events.riskLevel == "none") {
                        momentTotal++
                    } else {
                        emergencyTotal++
                    }
                    // isRead looks at the read flag alone, unlike onResume, which also accepts
                    // moments and locally shown events.
                    if (!(events.read)) {
                        isRead = false
                    }
                }
            }
            binding.llEmergencyEvent.apply {
                setPlayBackTotalText()
                if (emergencyTotal > 0) {//红色背景
                    ivSigh.visibility = View.VISIBLE
                    llEventBg.setBackgroundResource(R.drawable.shape_ff4730_16_0)
                    if (isRead) {
                        tvEventTitle.text = getString(R.string.emergent_event_view)
                    } else {
                        tvEventTitle.text = getString(R.string.emergent_event_alert)
                    }
                    settingMark = "Q124"
                    viewAllMark = "Q123"
                    // Impression code depends on the page: Q215 on playback pages (fromType 3 or
                    // 4), Q122 elsewhere; the green branch below uses Q218 and Q127 the same way.
                    PointUtil.appPoint(
                        currentDeviceInfo,
                        "",
                        "",
                        if (fromPlayBackPage()) "Q215" else "Q122",
                        "1"
                    )
                } else {
                    ivSigh.visibility = View.GONE
                    llEventBg.setBackgroundResource(R.drawable.shape_09cbc6_16_0)
                    tvEventTitle.text = getString(R.string.event_guard)
                    settingMark = "Q129"
                    viewAllMark = "Q128"
                    PointUtil.appPoint(
                        currentDeviceInfo,
                        "",
                        "",
                        if (fromPlayBackPage()) "Q218" else "Q127",
                        "1"
                    )
                }
                tvViewAll.text = getString(R.string.view_all)
            }
            // Stored for gotoTodayEmergencyEvent; eventList keeps all events, not only the moments
            // in eventsList.
            dailySummary = it.dailySummary
            eventList = Gson().toJsonTree(it.events).asJsonArray
        }
    }


    /**
     * Shows either the summary section or the event card, never both, by security-alarm support.
     * All four playback-type fromType values get the collapsible header; only the message play
     * variants (2 and 5) show the counters line.
     */
    private fun currentNewsUIView() {
        currentDeviceInfo?.apply {
            val isSupportEmergencyEvent = this.isSupportSecurityAlarm()
            if (isSupportSeniorAiAlarm()) {
                binding.llSummaryList.visibility =
                    if (isSupportEmergencyEvent) View.GONE else View.VISIBLE

                // Playback-type pages make the summary section collapsible and drop the divider;
                // the news page keeps a divider only when summaries are the section shown.
                if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE || fromType == FROM_MESSAGE_PLAY_PAGE || fromType == FROM_LIVE_MESSAGE_PLAY_PAGE) {
                    //回放页面收缩展开
                    binding.llRetractLayout.visibility = View.VISIBLE
                    binding.vLine.visibility = View.GONE
                } else {
                    binding.llRetractLayout.visibility = View.GONE
                    binding.vLine.visibility = if (isSupportEmergencyEvent) View.GONE else View.VISIBLE
                }
            } else {
                binding.llSummaryList.visibility = View.GONE
                binding.vLine.visibility = View.GONE
            }
            binding.llEmergencyEvent.root.visibility =
                if (isSupportEmergencyEvent) View.VISIBLE else View.GONE

            // On playback-type pages the coloured header and the horizontal totals strip are
            // hidden.
            val isPlayBackPage =
                (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE || fromType == FROM_MESSAGE_PLAY_PAGE || fromType == FROM_LIVE_MESSAGE_PLAY_PAGE)
            binding.llEmergencyEvent.llEventBg.visibility =
                if (isPlayBackPage) View.GONE else View.VISIBLE
            binding.llEmergencyEvent.scrollTotal.visibility =
                if (isPlayBackPage) View.GONE else View.VISIBLE//隐藏横向滚动
            binding.llEmergencyEvent.llPlayBackTotal.visibility =
                View.GONE// 隐藏个数统计
            if (fromType == FROM_MESSAGE_PLAY_PAGE || fromType == FROM_LIVE_MESSAGE_PLAY_PAGE) {
                binding.llEmergencyEvent.llPlayBackTotal.visibility =
                    View.VISIBLE// 显示个数统计
            }
            // Runs on every device switch: the first call resets the header and may put
            // placeholder cards, the second fetches the scene configuration asynchronously.
            dealNotActivatedAiAlarmAd()
            dealEveentSettingSceneAd()
        }
    }

    //配置场景弹窗
    private fun dealEveentSettingSceneAd() {
        currentDeviceInfo?.apply {
            // Runs when the configuration arrives. A closed configuration shows the tappable
            // marker; an open one may show the setup hint, only when the device supports security
            // alarms, has the sound smart alarm and the stored EventSetting flag is still true.
            viewMode.getEmergencyConfig(this.did) {
                binding.llEmergencyEvent.tvEventMarke.visibility =
                    if (!it.isOpen) View.VISIBLE else View.GONE//处理配置事件卡标识
                if (!it.isOpen) {
                    PointUtil.appPoint(currentDeviceInfo, "", "", "Q134", "1")
                }
                binding.llEmergencyEvent.tvEventMarke.setOnClickListener {
                    // Setting the flag makes onResume call this method again after the settings
                    // screen, so the marker and hint reflect the new configuration.
                    isjumpSetScene = true
                    gotoDeviceSettingActivity()
                    PointUtil.appPoint(currentDeviceInfo, "", "", "Q135", "2")
                }
                if (it.isOpen) {//开启了，需要获取是否支持事件卡以及ai告警是否生效
                    if (this.isSupportSecurityAlarm() && this.isHaveSoundSmartAlarm()) {
                        val isClick =
                            DeviceInfoSp.getPublicClickDisappears(this.did, "EventSetting")
                        if (isClick) {//弹出字样没有隐藏
                            viewMode.getBeSettingSceneList(this.did) {
                                // An empty bound-scene list means nothing is configured yet, so
                                // the setup hint is shown and remembered for messageEditStateUI.
                                isHaveEventSettingAd = it.size == 0
                                if (it.size == 0) {
                                    binding.llEventSettingAd.visibility = View.VISIBLE//显示配置提示
                                    PointUtil.appPoint(currentDeviceInfo, "", "", "Q136", "1")
                                } else {
                                    binding.llEventSettingAd.visibility = View.GONE
                                }
                                binding.llEventSettingAd.setOnClickListener {
                                    isjumpSetScene = true
                                    gotoDeviceSettingActivity()
                                    PointUtil.appPoint(currentDeviceInfo, "", "", "Q137", "2")
                                }
                                binding.ivClose.setOnClickListener {
                                    isHaveEventSettingAd = false
                                    binding.llEventSettingAd.visibility = View.GONE
                                    // Storing false makes the flag check above fail from now on,
                                    // so the hint stays closed for this did.
                                    DeviceInfoSp.setPublicClickDisappears(
                                        this.did,
                                        "EventSetting",
                                        false
                                    )
                                    PointUtil.appPoint(currentDeviceInfo, "", "", "Q138", "2")
                                }
                            }
                            // Leaves the callback so the hide lines below do not override what the
                            // scene-list reply decides.
                            return@getEmergencyConfig
                        }
                    }
                    isHaveEventSettingAd = false
                    binding.llEventSettingAd.visibility = View.GONE
                }
            }
        }
    }

    /**
     * aiAlarm是否激活，显示红色 活动中
     */
    private fun dealNotActivatedAiAlarmAd() {
        //未激活显示在顶卡部
        binding.llEmergencyEvent.tvNotActivatedTotal.text =
            Html.fromHtml(
                String.format(
                    getString(R.string.news_dynamic_event), "0"
                )
            )
        // Only security-alarm devices are touched. Setting emergencyTotal to -1 makes
        // setPlayBackTotalText show "?" until a new emergency list is counted.
        currentDeviceInfo?.apply {
            if (this.isSupportSecurityAlarm()) {
                emergencyTotal = -1
                setPlayBackTotalText()
                if (this.isHaveSoundSmartAlarm()) {//已激活
                    PointUtil.appPoint(currentDeviceInfo, "", "A20", "Q151", "1")
                    binding.llEmergencyEvent.apply {
                        ivSigh.visibility = View.GONE
                        llNotActivatedTotal.visibility = View.GONE
                        llActivatedTotal.visibility = View.VISIBLE
                        llEventBg.setBackgroundResource(R.drawable.shape_09cbc6_16_0)
                        tvEventTitle.text = getString(R.string.event_guard)
                        tvViewAll.text = getString(R.string.view_all)
                        tvViewAll.setTextColor(requireContext().getColor(R.color.color_ffffff))
                        tvViewAll.setBackgroundResource(R.drawable.shape_66ffffff_line_100)
                        // The view-all click is rebound here because the not-activated branch
                        // points the same view at the activation page.
                        tvViewAll.setOnClickListener {
                            jumpEmergencyEvent = true
                            gotoTodayEmergencyEvent()
                        }
                    }
                } else {//未激活
                    // Kept in a local so the click listener still opens the activation page for
                    // the device current at binding time.
                    val deviceInfo = this
                    binding.llEmergencyEvent.apply {
                        llNoEmergency.visibility = View.GONE
                        llEventLoading.visibility = View.GONE
                        ivSigh.visibility = View.VISIBLE
                        llNotActivatedTotal.visibility = View.VISIBLE
                        llActivatedTotal.visibility = View.GONE
                        llEventBg.setBackgroundResource(R.drawable.shape_ff4730_16_0)
                        tvEventTitle.text = getString(R.string.ai_not_activated)
                        tvViewAll.text = getString(R.string.start_now) + ">"
                        tvViewAll.setTextColor(requireContext().getColor(R.color.color_f95c2a))
                        tvViewAll.setBackgroundResource(R.drawable.shape_ffffff_100)
                        settingMark = "AI34"
                        tvViewAll.setOnClickListener {
                            WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, "AI33")//激活页
                            PointUtil.appPoint(deviceInfo, "", "A20", "AI33", "2")
                        }
                        PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI32", "1")
                        PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI47", "1")
                        //横向列表
                        val eventList = ArrayList<Events>()
                        eventList.add(
                            Events(
                                "-1",
                                getString(R.string.view_urgent_events),
                                getString(R.string.today_event_total),
                                "0",
                                "0",
                                "",
                                "",
                                "",
                                "high",
                                true,
                                0,
                                arrayListOf()
                            )
                        )
                        eventList.add(
                            Events(
                                "-1",
                                getString(R.string.view_more_events),
                                AlarmTextManager.getText(requireContext(), R.string.today_news_total),
                                "0",
                                "0",
                                "",
                                "",
                                "",
                                "medium",
                                true,
                                0,
                                arrayListOf()
                            )
                        )
                        eventList.add(
                            Events(
                                "-1",
                                AlarmTextManager.getText(requireContext(), R.string.ai_key_scenarios),
                                getString(R.string.ai_key_scenarios_hint),
                                "0",
                                "0",
                                "",
                                "",
                                "",
                                "low",
                                true,
                                0,
                                arrayListOf()
                            )
                        )
                        eventList.add(
                            Events(
                                "-1",
                                getString(R.string.smart_events_alerts),
                                getString(R.string.smart_events_alerts_hint),
                                "0",
                                "0",
                                "",
                                "",
                                "",
                                "none",
                                true,
                                0,
                                arrayListOf()
                            )
                        )
                        emergencyEventAdapter.fromPlayBackPage(
                            fromPlayBackPage(),
                            fromType == FROM_LIVE_MESSAGE_PLAY_PAGE
                        )//fromType == 3 || fromType == 4 为回放页面
                        // Added without clearing, so this relies on switchSelectDevInitView having
                        // cleared the adapter before currentNewsUIView ran.
                        emergencyEventAdapter.addData(eventList)
                    }
                }
            }
        }
    }

    //跳转今日事件
    private fun gotoTodayEmergencyEvent() {
        // Payload for the today-events web page; events and dailySummary come from the last
        // emergency response, and newsTotal is sent as-is, so it may be -1.
        val jsonObject = JsonObject().apply {
            add("events", eventList)
            addProperty("dailySummary", dailySummary)
            addProperty("msgDate", nowSelectDay)
            // The user id and did are encrypted with aesEncrypt before being added.
            addProperty("secretUserId", AppSettingSp.loginInfo.id.toString().aesEncrypt("AES_KEY_16_BYTES"))//加密userId
            addProperty("secretDid", currentDeviceInfo!!.did.aesEncrypt("AES_KEY_16_BYTES"))//加密did
            addProperty("testCount", newsTotal)
        }
        currentDeviceInfo?.apply {
            WebViewUtil.gotoTodayEmergencyEvent(
                requireContext(),
                this,
                jsonObject.toString().toJson().urlEncode(),
                viewAllMark
            )
        }
        PointUtil.appPoint(currentDeviceInfo, "", "", viewAllMark, "2")
    }

    /**
     * Builds the totals line from the three counters. Example: newsTotal 7, emergencyTotal 2,
     * momentTotal 3 give today_playback_live_news_total with "7", "2", "3", or
     * today_playback_news_total with "2", "3" when fromType is 3 or 4.
     */
    private fun setPlayBackTotalText() {
        val newsCount = if (newsTotal >= 0) newsTotal.toString() else "?"
        var total =
            Html.fromHtml(
                String.format(
                    getString(R.string.today_playback_live_news_total),
                    newsCount,
                    "?",
                    "?"
                )
            )
        currentDeviceInfo?.apply {
            // Devices without smart alarm get only the news count, but this applies only while
            // emergencyTotal is unknown; a known count replaces it below.
            if (!this.isHaveSmartAlarm()) {//不支持aiAlarm
                total =
                    Html.fromHtml(
                        String.format(
                            getString(R.string.news_dynamic_event),
                            newsCount
                        )
                    )
            }
        }
        // True for any emergencyTotal of 0 or more, so a negative value selects the unknown
        // layout.
        if (emergencyTotal == 0 || emergencyTotal > 0) {
            binding.llEmergencyEvent.tvEmergencyTotal.text = emergencyTotal.toString() + getString(
                R.string.tiao
            )
            binding.llEmergencyEvent.tvMomentTotal.text = momentTotal.toString() + getString(R.string.ge)
            total =
                Html.fromHtml(
                    String.format(
                        getString(R.string.today_playback_live_news_total),
                        newsCount,
                        emergencyTotal.toString(),
                        momentTotal.toString()
                    )
                )
            if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE) {//回放页
                total =
                    Html.fromHtml(
                        String.format(
                            getString(R.string.today_playback_news_total),
                            emergencyTotal.toString(),
                            momentTotal.toString()
                        )
                    )
            }
        } else {
            // Full-width question marks fill the two counters while emergencyTotal is unknown.
            binding.llEmergencyEvent.tvEmergencyTotal.text = "？"
            binding.llEmergencyEvent.tvMomentTotal.text = "？"
            if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE) {//回放页
                total = Html.fromHtml(
                    String.format(
                        getString(R.string.today_playback_news_total),
                        "?",
                        "?"
                    )
                )
            }
        }
        binding.llEmergencyEvent.tvPlayBackTotal.text = total
    }

    //跳转设备设置页
    private fun gotoDeviceSettingActivity() {
        // Opens device settings through the ARouter path with fromType 4 and showType
        // "settingAlarm"; the device is passed as a Parcelable.
        ARouter.getInstance()
            .build("/setting/DeviceSettingActivity")
            .withParcelable("deviceInfo", currentDeviceInfo)
            .withInt("fromType", 4)
            .withString("showType", "settingAlarm")
            .navigation()
    }

    @Subscribe
    fun onNewsCommonData(event: Event.NewsCommonData) {
        // Switched to the UI thread because the event may be posted from another thread; the
        // stored newsTotal is used again by every later setPlayBackTotalText and by
        // gotoTodayEmergencyEvent.
        runOnUI {
            newsTotal = event.total
            binding.llEmergencyEvent.tvNewsTotal.text =
                String.format(getString(R.string.news_count), event.total.toString())
            binding.llEmergencyEvent.tvNotActivatedTotal.text =
                Html.fromHtml(
                    String.format(
                        getString(R.string.news_dynamic_event),
                        event.total.toString()
                    )
                )
            setPlayBackTotalText()
        }

    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        // Unlike the other refresh handlers this one does not check visibility, only that the did
        // matches the current device.
        runOnUI {
            if (currentDeviceInfo?.did == event.did) {
                LogUtils.e("消息页面刷新")
                if (currentDeviceInfo!!.isSupportSecurityAlarm()) {
                    startLoadEmergencyList()
                } else {
                    startLoadSummaryEvent()
                }
                // Rebinds view-all to the today-events page in case the not-activated branch had
                // pointed it at the activation page.
                binding.llEmergencyEvent.tvViewAll.setOnClickListener {
                    jumpEmergencyEvent = true
                    gotoTodayEmergencyEvent()
                }
                binding.llNoSummaryHint.visibility = View.VISIBLE
                binding.ivNoSummaryHint.visibility = View.GONE
            }
        }
    }

    /**
     * 重新布局要事汇总列表并刷新
     */
    fun resetRvCommon() {
        // Posting delays the relayout and refresh until the list has been laid out after its
        // visibility change.
        binding.rvSummaryList.apply {
            post {
                requestLayout()
                summaryListAdapter.notifyDataSetChanged()
            }
        }
    }


    @Subscribe
    fun onMessageEvent(event: Event.NewsAction) {
        // Action 0 enters edit mode and 1 leaves it; other values and events arriving while hidden
        // or paused are ignored.
        if (!isHidden && isResumed()) {
            when (event.action) {
                0 -> {
                    messageEditStateUI(true)
                }

                1 -> {
                    messageEditStateUI(false)
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Arguments are read again on each show, but the view is rebuilt only when the did
        // differs.
        if (!hidden) {//没隐藏时更换初始化数据
            changDeviceData()
        }
    }

    private fun changDeviceData() {
        // A missing bundle leaves all three values null. With a bundle but no fromType key, getInt
        // returns 0, which fromType takes.
        val deviceInfo = arguments?.getParcelable<DeviceInfo>("deviceInfo")
        val selectTime = arguments?.getString("nowSelectDay")
        val type = arguments?.getInt("fromType")
        selectTime?.apply {
            nowSelectDay = this
        }
        type?.apply {
            fromType = this
        }
        deviceInfo?.apply {
            // Comparing dids, not objects, means the same device in a new DeviceInfo object does
            // not trigger a reload.
            if (currentDeviceInfo?.did != this.did) {
                currentDeviceInfo = this
                switchSelectDevInitView()
            }
        }
    }


    /**
     * 进入或退出搜索时切换显示
     */
    @Subscribe
    fun onSearchListMessageDetail(event: Event.SearchListMessageDetail) {
        // Entering search hides both sections; leaving restores whichever section the device
        // supports and relayouts the summary list.
        if (!isHidden && isResumed()) {
            runOnUI {
                currentDeviceInfo?.apply {
                    if (event.isExitSearch) {
                        if (this.isSupportSecurityAlarm()) {
                            binding.llSummaryList.visibility = View.GONE
                            binding.llEmergencyEvent.root.visibility = View.VISIBLE
                        } else {
                            binding.llSummaryList.visibility =
                                if (this.isSupportSeniorAiAlarm()) View.VISIBLE else View.GONE
                            binding.llEmergencyEvent.root.visibility = View.GONE
                        }
                        resetRvCommon()// 重置横向列表
                    } else {
                        binding.llSummaryList.visibility = View.GONE
                        binding.llEmergencyEvent.root.visibility = View.GONE
                    }
                }
            }
        }
    }

    @Subscribe
    fun onPlayBackSwitchDate(event: Event.PlayBackSwitchDate) {
        // Replaces the date and reloads the section the device supports, the same loaders used on
        // device switch.
        if (!isHidden && isResumed()) {
            runOnUI {
                nowSelectDay = event.selectTime
                currentDeviceInfo?.apply {
                    if (this.isSupportSecurityAlarm()) {
                        startLoadEmergencyList()
                    } else {
                        startLoadSummaryEvent()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onMessagePlaySwitchDate(event: Event.MessagePlaySwitchDate) {
        // Same reload as onPlayBackSwitchDate, for the message play screen's date switch.
        if (!isHidden && isResumed()) {
            runOnUI {
                nowSelectDay = event.selectTime
                currentDeviceInfo?.apply {
                    if (this.isSupportSecurityAlarm()) {
                        startLoadEmergencyList()
                    } else {
                        startLoadSummaryEvent()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onNewsPullToRefresh(event: Event.NewsPullToRefresh) {
        // A quiet refresh: the request is sent without the loading views, counter reset or reload
        // timer, and only for devices with smart alarm.
        if (!isHidden && isResumed()) {
            runOnUI {
                currentDeviceInfo?.apply {
                    if (this.isHaveSmartAlarm()) {
                        if (currentDeviceInfo!!.isSupportSecurityAlarm()) {
                            viewMode.getEmergencyList(currentDeviceInfo!!.did, nowSelectDay)
                        } else {
                            if (currentDeviceInfo!!.isSupportSeniorAiAlarm()) {
                                getSummaryList()
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * True only for fromType 3 and 4; the message play variants 2 and 5 do not count as playback
     * here.
     */
    private fun fromPlayBackPage() = (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE)

    override fun isRegisterEvent(): Boolean {
        return true
    }


    /**
     * Values for fromType, taken from the arguments' "fromType" int or set directly on the public
     * property.
     */
    companion object {
        const val FROM_NEWS_PAGE = 1//消息页

        const val FROM_MESSAGE_PLAY_PAGE = 2//消息播放页
        const val FROM_PLAYBACK_PAGE = 3//历史播放页

        const val FROM_LIVE_PLAYBACK_PAGE = 4//直播页

        const val FROM_LIVE_MESSAGE_PLAY_PAGE = 5//消息播放直播页
    }
}
