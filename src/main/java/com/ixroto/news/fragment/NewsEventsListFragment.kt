/*
 * Shows one device's events for a chosen day as a card. It requests the list through NewsViewMode
 * and shows the results as pages in a ViewPager2 with a custom scroll indicator, next to count
 * texts for the day. The device, date and host screen come from fragment arguments
 * (changDeviceData), from setCurrentDeviceInfo, or from EventBus events. Each device switch runs
 * switchSelectDevInitView: it clears the adapter, rebuilds the header in currentNewsUIView, then
 * loads through startLoadEmergencyList. The LiveData observer in onDate fills the pager, and
 * dealEmergencyEventData derives the counts and title. One-shot flags are set before opening
 * another screen and are consumed in onResume.
 */
package com.ixroto.news.fragment

import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.news.databinding.NewsEventsListFragmentBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.EmergencyList
import com.ixroto.base.bean.Events
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.dialog.AppEvaluateDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.EmergencyEventActivity
import com.ixroto.news.adapter.EventsListAdapter
import com.ixroto.news.helper.NewsIndicatorCalculator
import com.ixroto.news.viewmodel.NewsViewMode
import java.time.LocalDate

class NewsEventsListFragment : BaseFragment<NewsEventsListFragmentBinding>() {

    /**
     * Scoped to this fragment. It supplies the emergencyEventList LiveData and the callback-based
     * config and scene queries.
     */
    private val viewMode by lazy {
        ViewModelProvider(this)[NewsViewMode::class.java]
    }

    /**
     * The device whose events are shown. It stays null until arguments or setCurrentDeviceInfo
     * supply one, and startLoadEmergencyList and gotoTodayEmergencyEvent dereference it with !!.
     */
    private var currentDeviceInfo: DeviceInfo? = null

    private val eventsListAdapter by lazy {
        EventsListAdapter()
    }

    /**
     * An ISO-8601 year-month-day string from LocalDate.toString. It is sent with every list
     * request and in the full-day page payload.
     */
    private var nowSelectDay: String = getNowTime()

    /**
     * Set before the detail screen or full-day page opens. onResume clears it, redraws the pages
     * and may change the title.
     */
    private var jumpEmergencyEvent = false

    /**
     * Set before device settings open from one of the scene prompts, so that onResume queries the
     * config again.
     */
    private var isjumpSetScene = false

    private var jumpPauseSummary = false

    /**
     * Holds only the events whose riskLevel is "none". It is serialized and handed to
     * EmergencyEventActivity, while the adapter receives the full list.
     */
    private var eventsList = arrayListOf<Events>()

    /**
     * One of the FROM_* constants naming the host screen. It controls which header parts are
     * visible and which count string setPlayBackTotalText uses; changDeviceData overwrites it from
     * the arguments.
     */
    var fromType: Int = FROM_NEWS_PAGE

    /**
     * Keeps the observer and page callback from being registered twice if onViewBing runs again
     * before onDestroyView resets it.
     */
    private var isEmergencyIndicatorRegistered = false

    /**
     * Every change that can alter the item count re-sizes and re-positions the indicator.
     */
    private val emergencyIndicatorDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            refreshEmergencyIndicator()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            refreshEmergencyIndicator()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            refreshEmergencyIndicator()
        }
    }

    /**
     * Scrolling moves the thumb continuously, and selection snaps it to the page's exact slot.
     */
    private val emergencyPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            updateEmergencyIndicatorOffset(position, positionOffset)
        }

        override fun onPageSelected(position: Int) {
            updateEmergencyIndicatorOffset(position, 0f)
        }
    }

    /**
     * Tracking codes sent on clicks. dealEmergencyEventData or dealNotActivatedAiAlarmAd sets
     * them, depending on the card's state.
     */
    private var settingMark = ""

    private var viewAllMark = ""

    /**
     * -1 means not yet known and is shown as "?". The NewsCommonData event supplies this count.
     */
    private var newsTotal = -1

    /**
     * -1 while loading or not loaded. dealEmergencyEventData sets it, together with momentTotal,
     * to 0 or more.
     */
    private var emergencyTotal = -1

    private var momentTotal = -1

    /**
     * The last loaded summary and event list, kept only to build the gotoTodayEmergencyEvent
     * payload. They are reset before each load.
     */
    private var dailySummary = ""

    private var eventList = JsonArray()

    companion object {
        const val FROM_NEWS_PAGE = 1
        const val FROM_MESSAGE_PLAY_PAGE = 2
        const val FROM_PLAYBACK_PAGE = 3
        const val FROM_LIVE_PLAYBACK_PAGE = 4
        const val FROM_LIVE_MESSAGE_PLAY_PAGE = 5
    }

    override fun getViewBind(): NewsEventsListFragmentBinding {
        return NewsEventsListFragmentBinding.inflate(layoutInflater)
    }



    /**
     * changDeviceData runs before the observer is attached, so the first device from the arguments
     * is already current when results come back.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        changDeviceData()
        viewMode.emergencyEventList.observe(this) {
            // A response can arrive after the user switched device; results for any other did are
            // dropped.
            if (it.did != currentDeviceInfo?.did) {
                return@observe
            }

            binding.llEventLoading.visibility = View.GONE

            if (it.events.size > 0) {
                eventsList.clear()
                // The inner `it` shadows the list result, so the filter keeps only the "none"
                // events.
                eventsList.addAll(it.events.filter { it.riskLevel == "none" })
                eventsListAdapter.setDeviceInfo(currentDeviceInfo!!)

                eventsListAdapter.fromPlayBackPage(fromPlayBackPage(), fromType == FROM_LIVE_MESSAGE_PLAY_PAGE)
                eventsListAdapter.addData(it.events)

                // The indicator track only makes sense with at least two pages.
                binding.flIndicatorTrack.visibility = if (it.events.size > 1) View.VISIBLE else View.GONE

                binding.llNoEmergency.visibility = View.GONE
            } else {
                binding.llNoEmergency.visibility = View.VISIBLE
                binding.vpEmergencyList.visibility = View.GONE
                binding.flIndicatorTrack.visibility = View.GONE
            }
            binding.ldLoading.stopLoading()

            // Counts, title and payload data are derived after the pages are filled.
            dealEmergencyEventData(it)
        }
    }

    /**
     * The reload link must exist before any load can time out; the pager adapter and listeners are
     * attached after it.
     */
    override fun onViewBing() {
        initLoadEmergency()
        initEmergencyEvent()
        binding.tvMoreEvent.setText(getString(R.string.more) + ">")
    }

    override fun onResume() {
        super.onResume()

        // Each flag is cleared before it is acted on, so a given return to this screen triggers
        // its action only once.
        if (jumpPauseSummary) {
            jumpPauseSummary = false
            showAppEvaluateDialog()
        }

        if (isjumpSetScene) {
            isjumpSetScene = false
            dealEveentSettingSceneAd()
        }

        // Returning from the detail screen may have marked events as shown, so the pages are
        // redrawn.
        if (jumpEmergencyEvent) {
            jumpEmergencyEvent = false
            eventsListAdapter.notifyDataSetChanged()
            // If any unread risky event is still not marked shown, the method returns and the
            // alert title stays. For example, with two risky events where one is unread and not
            // shown, the title is kept.
            if (emergencyTotal > 0) {
                for (evevt in eventsListAdapter.getEmergencyListData()) {
                    // 还有未读且未查看过的风险事件时，不更新标题
                    if (!evevt.read && evevt.riskLevel != "none") {
                        if (!DeviceInfoSp.getSummariesEventIdShow(currentDeviceInfo!!.did, evevt.eventId)) {
                            return
                        }
                    }
                }
                binding.tvEventTitle.text = getString(R.string.emergent_event_view)
            }
        }
    }

    /**
     * A null device is ignored and the previous one kept. Unlike changDeviceData, this reloads
     * even when the did is unchanged.
     */
    fun setCurrentDeviceInfo(deviceInfo: DeviceInfo?, nowSelectDay: String) {
        if (deviceInfo == null) {
            return
        }
        this.nowSelectDay = nowSelectDay
        currentDeviceInfo = deviceInfo
        switchSelectDevInitView()
    }

    /**
     * Posting defers the relayout and redraw until the current layout pass has finished.
     */
    fun resetRvCommon() {
        val root = binding.root
        root.post {
            root.requestLayout()
            this.eventsListAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Only simState is copied, and it is written into the held DeviceInfo object in place.
     */
    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        currentDeviceInfo?.let {
            if (it.did == event.deviceInfo.did) {
                it.simState = event.deviceInfo.simState
            }
        }
    }

    /**
     * The adapter is cleared first so the old device's pages never show under the new header.
     */
    private fun switchSelectDevInitView() {
        eventsListAdapter.clear()
        currentNewsUIView()

        currentDeviceInfo?.let {
            startLoadEmergencyList()
        }
    }

    /**
     * The rating dialog appears at most once, because AppSettingSp remembers that it was shown.
     */
    private fun showAppEvaluateDialog() {
        if (!AppSettingSp.appMarketEvaluation) {
            AppEvaluateDialog(requireContext()).show()
            AppSettingSp.appMarketEvaluation = true
        }
    }

    private fun getNowTime(): String {
        return LocalDate.now().toString()
    }

    /**
     * Only devices that support AI alarm react. true hides the event section and false shows it
     * again.
     */
    private fun messageEditStateUI(state: Boolean) {
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm()) {
                if (state) {
                    binding.llNewsEventLayout.visibility = View.GONE
                } else {
                    binding.llNewsEventLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Requires currentDeviceInfo to be set. Counters are reset first so that setPlayBackTotalText
     * shows "?" while the request is in flight.
     */
    fun startLoadEmergencyList() {
        currentDeviceInfo!!.let {
            if (it.isHaveSoundSmartAlarm()) {
                eventsListAdapter.clear()
                emergencyTotal = -1
                newsTotal = -1
                dailySummary = ""
                eventList = JsonArray()
                setPlayBackTotalText()

                binding.ldLoading.startLoading()
                binding.llEventLoading.visibility = View.VISIBLE
                binding.llNoEmergency.visibility = View.GONE
                binding.ldLoading.visibility = View.VISIBLE
                binding.tvEventLoading.visibility = View.VISIBLE
                binding.tvEventReload.visibility = View.GONE
                // After 5000 ms the spinner and loading text are replaced by the reload link. A
                // successful result hides the whole llEventLoading container, so this swap stays
                // out of sight.
                binding.ldLoading.postDelayed(Runnable {
                    binding.ldLoading.visibility = View.GONE
                    binding.tvEventLoading.visibility = View.GONE
                    binding.tvEventReload.visibility = View.VISIBLE
                }, 5000)

                // The result arrives through the emergencyEventList observer set up in onDate.
                viewMode.getEmergencyList(currentDeviceInfo!!.did, nowSelectDay)
            }
        }
    }

    /**
     * The clickable span runs from the first occurrence of the reload text to the end of the
     * message. If that text is missing, indexOf gives -1, setSpan throws, and the catch leaves the
     * view without a link.
     */
    private fun initLoadEmergency() {
        try {
            val string = getString(R.string.load_fail_retry)
            val content = SpannableString(string)
            val clickText = getString(R.string.reload_loading)
            content.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = requireContext().getColor(R.color.color_2275FF)
                    // A zero link color stops the default link tint from being applied, so the
                    // color set above is used.
                    ds.linkColor = 0
                }

                override fun onClick(widget: View) {
                    startLoadEmergencyList()
                }

            }, string.indexOf(clickText), string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.tvEventReload.text = content
            binding.tvEventReload.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
          e.printStackTrace()
        }
    }

    /**
     * offscreenPageLimit 1 keeps one neighbouring page on each side built, so swiping does not
     * have to create them.
     */
    private fun initEmergencyEvent() {
        binding.vpEmergencyList.adapter = eventsListAdapter
        binding.vpEmergencyList.offscreenPageLimit = 1
        if (!isEmergencyIndicatorRegistered) {
            eventsListAdapter.registerAdapterDataObserver(emergencyIndicatorDataObserver)
            binding.vpEmergencyList.registerOnPageChangeCallback(emergencyPageChangeCallback)
            isEmergencyIndicatorRegistered = true
        }
        eventsListAdapter.setOnItemClick(object : EventsListAdapter.OnItemClick {
            override fun detailsClick(events: Events, type: String) {
                currentDeviceInfo?.let {
                    if (it.isHaveSoundSmartAlarm()) {
                        jumpEmergencyEvent = true
                        // The detail screen receives "1" for "none" (moment) events and "0" for
                        // risky ones.
                        val riskLevel = if (events.riskLevel == "none") "1" else "0"
                        // The stored "shown" mark is what onResume checks. EventsReadRefresh lets
                        // other subscribers update their read state.
                        DeviceInfoSp.setSummariesEventIdShow(it.did, events.eventId, true)
                        EventBusUtil.eventBus.post(Event.EventsReadRefresh())
                        EmergencyEventActivity.startEmergencyEventActivity(
                            requireActivity(),
                            it,
                            nowSelectDay,
                            events.eventId,
                            riskLevel,
                            eventsList.toJson()
                        )
                    } else {
                        WebViewUtil.gotoByAiAlarm(requireContext(), it, type)
                    }
                    // A click is only tracked when the adapter passed a non-empty type.
                    if (type.isNotEmpty()) {
                        PointUtil.appPoint(it, "", "A20", type, "2")
                    }
                }
            }

            override fun onViewMore() {
                currentDeviceInfo?.let {
                    WebViewUtil.gotoByAiAlarm(requireContext(), it, "AI41")
                    PointUtil.appPoint(it, "", "A20", "AI41", "2")
                }
            }
        })

        binding.tvToSetting.setOnClickListener {
            gotoDeviceSettingActivity()
            PointUtil.appPoint(currentDeviceInfo, "", "A20", settingMark, "2")
        }

        binding.tvMoreEvent.setOnClickListener {
            currentDeviceInfo?.let {
                if (it.isHaveSoundSmartAlarm()) {
                    gotoTodayEmergencyEvent()
                } else {
                    WebViewUtil.gotoByAiAlarm(requireContext(), it, "AI33")
                }
            }
        }
        // Starts at "0" until a NewsCommonData event provides the real total.
        binding.tvNewsTotal.text =
            String.format(getString(R.string.tab_today_test), "0")
    }

    /**
     * The work is posted so it reads the adapter count after the change has settled. It is skipped
     * if the view was destroyed in the meantime. NewsIndicatorCalculator derives the track and
     * thumb widths from the item count and two dp sizes.
     */
    private fun refreshEmergencyIndicator() {
        binding.vpEmergencyList.post {
            if (view == null) {
                return@post
            }
            val itemCount = eventsListAdapter.itemCount
            val sizes = NewsIndicatorCalculator.calculate(
                itemCount,
                dpToPx(15),
                dpToPx(200)
            )
            val hasItems = itemCount > 0
            binding.vpEmergencyList.visibility = if (hasItems) View.VISIBLE else View.GONE
            binding.flIndicatorTrack.visibility = if (itemCount > 1) View.VISIBLE else View.GONE
            if (!hasItems) {
                binding.vIndicatorThumb.translationX = 0f
                return@post
            }
            // If the list shrank below the current page, the pager jumps to the first page without
            // animation.
            if (binding.vpEmergencyList.currentItem >= itemCount) {
                binding.vpEmergencyList.setCurrentItem(0, false)
            }
            binding.flIndicatorTrack.setViewWidth(sizes.trackWidth)
            binding.vIndicatorThumb.setViewWidth(sizes.thumbWidth)
            updateEmergencyIndicatorOffset(binding.vpEmergencyList.currentItem, 0f)
        }
    }

    /**
     * The thumb's offset is its share of the free track. For example, with a 200 px track, a 50 px
     * thumb and 5 items, the maximum is 150 and lastIndex is 4. At position 1 with offset 0.5 the
     * page is 1.5, giving 150 × 1.5 / 4 = 56.25 px. Widths come from layoutParams, so this works
     * before measurement.
     */
    private fun updateEmergencyIndicatorOffset(position: Int, offset: Float) {
        val itemCount = eventsListAdapter.itemCount
        if (itemCount <= 1) {
            binding.vIndicatorThumb.translationX = 0f
            return
        }
        val trackWidth = binding.flIndicatorTrack.layoutParams.width
        val thumbWidth = binding.vIndicatorThumb.layoutParams.width
        val maxTranslation = (trackWidth - thumbWidth).coerceAtLeast(0)
        val page = position + offset.coerceIn(0f, 1f)
        val lastIndex = (itemCount - 1).toFloat()
        val progress = page.coerceIn(0f, lastIndex)
        binding.vIndicatorThumb.translationX = maxTranslation * progress / lastIndex
    }

    /**
     * A view with no params gets new ones with WRAP_CONTENT height. The params are reassigned only
     * when the width changes, which avoids needless relayouts.
     */
    private fun View.setViewWidth(width: Int) {
        val params = layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (params.width != width) {
            params.width = width
            layoutParams = params
        }
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 15 dp gives 41.25 + 0.5 = 41.75, which becomes
     * 41.
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * Skipped entirely when no device is set. "none" events count as moments and every other
     * riskLevel counts as emergencies; read stays true only if no event is unread, and an empty
     * list keeps it true. For example, levels [high, none, none] give emergencyTotal 1 and
     * momentTotal 2.
     */
    private fun dealEmergencyEventData(emergencyList: EmergencyList) {
        currentDeviceInfo?.let {
            emergencyTotal = 0
            momentTotal = 0
            var read = true
            if (emergencyList.events.size > 0) {
                for (item in emergencyList.events) {
                    if (item.riskLevel == "none") {
                        momentTotal++
                    } else {
                        emergencyTotal++
                    }
                    if (!item.read) {
                        read = false
                    }
                }
            }

            setPlayBackTotalText()

            // A risky event switches the card to the alert background, and its title depends on
            // whether everything has been read.
            if (emergencyTotal > 0) {
                binding.llEventBg.setBackgroundResource(R.drawable.shape_ff4730_10_0)
                if (read) {
                    binding.tvEventTitle.text = getString(R.string.emergent_event_view)
                } else {
                    binding.tvEventTitle.text = getString(R.string.emergent_event_alert)
                }
                settingMark = "Q124"
                viewAllMark = "Q123"
                PointUtil.appPoint(it, "", "", if (fromPlayBackPage()) "Q215" else "Q122", "1")
            } else {
                binding.llEventBg.setBackgroundResource(R.drawable.shape_498dfe_10_0)
                binding.tvEventTitle.text = getString(R.string.event_guard)
                settingMark = "Q129"
                viewAllMark = "Q128"
                PointUtil.appPoint(it, "", "", if (fromPlayBackPage()) "Q218" else "Q127", "1")
            }
            binding.tvViewAll.text = getString(R.string.view_all)

            dailySummary = emergencyList.dailySummary
            // Serialized to a JsonArray here so gotoTodayEmergencyEvent can embed it directly.
            eventList = Gson().toJsonTree(emergencyList.events).asJsonArray
        }
    }

    /**
     * All four non-news hosts hide the card background and scroll totals. Any non-news host shows
     * the playback total row, and the "more" link only for devices with sound smart alarm.
     */
    private fun currentNewsUIView() {
        currentDeviceInfo?.let {
            val playBackPage =
                fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE || fromType == FROM_MESSAGE_PLAY_PAGE || fromType == FROM_LIVE_MESSAGE_PLAY_PAGE

            binding.llEventBg.visibility = if (playBackPage) View.GONE else View.VISIBLE
            binding.scrollTotal.visibility = if (playBackPage) View.GONE else View.VISIBLE
            binding.llPlayBackTotal.visibility = View.GONE

            if (fromType != FROM_NEWS_PAGE) {
                binding.llPlayBackTotal.visibility = View.VISIBLE
                binding.tvMoreEvent.visibility = if (it.isHaveSoundSmartAlarm()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            binding.llNewsEventLayout.visibility =
                if (!it.isSupportAiAlarm()) View.GONE else View.VISIBLE
            dealNotActivatedAiAlarmAd()
            dealEveentSettingSceneAd()
        }

    }

    /**
     * The config arrives through a callback. When the feature is not open, only the tvEventMarke
     * prompt is shown. When it is open and the device supports both alarm types, the scene prompt
     * appears only if it was not dismissed and no scene is configured yet.
     */
    private fun dealEveentSettingSceneAd() {
        currentDeviceInfo?.let { device ->
            viewMode.getEmergencyConfig(device.did) {
                binding.tvEventMarke.visibility =
                    if (it.isOpen) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                if (!it.isOpen) {
                    PointUtil.appPoint(currentDeviceInfo, "", "", "Q134", "1")
                }

                binding.tvEventMarke.setOnClickListener {
                    isjumpSetScene = true
                    gotoDeviceSettingActivity()
                    PointUtil.appPoint(currentDeviceInfo, "", "", "Q135", "2")
                }

                if (it.isOpen) {
                    if (device.isSupportSecurityAlarm() && device.isHaveSoundSmartAlarm()) {
                        // The close button below stores false under this key, so a dismissed
                        // prompt stays hidden for this device.
                        if (DeviceInfoSp.getPublicClickDisappears(device.did, "EventSetting")) {
                            viewMode.getBeSettingSceneList(device.did) {
                                if (it.size == 0) {
                                    binding.llEventSettingAd.visibility = View.VISIBLE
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
                                    binding.llEventSettingAd.visibility = View.GONE
                                    DeviceInfoSp.setPublicClickDisappears(device.did, "EventSetting", false)
                                    PointUtil.appPoint(currentDeviceInfo, "", "", "Q138", "2")
                                }
                            }
                        } else {
                            binding.llEventSettingAd.visibility = View.GONE
                        }
                    } else {
                        binding.llEventSettingAd.visibility = View.GONE
                    }
                }
            }
        }
    }



    /**
     * Resets emergencyTotal to -1 so the counts show "?". Devices without sound smart alarm never
     * request data; instead they get four local descriptive pages with id "-1" and risk levels
     * high, low, medium and none. Other devices get the activated layout.
     */
    private fun dealNotActivatedAiAlarmAd() {
        binding.tvNotActivatedTotal.text = Html.fromHtml(String.format(getString(R.string.tip_today_alarm), "0"))
        currentDeviceInfo?.let { device ->
            emergencyTotal = -1
            setPlayBackTotalText()
            if (!device.isHaveSoundSmartAlarm()) {
                binding.llNoEmergency.visibility = View.GONE
                binding.llEventLoading.visibility = View.GONE
                binding.vpEmergencyList.visibility = View.VISIBLE
                binding.flIndicatorTrack.visibility = View.VISIBLE
                // refreshEmergencyIndicator only posts its work. The visibility written here and
                // at the end of this branch is later replaced by the posted run, based on
                // itemCount.
                refreshEmergencyIndicator()
                binding.flIndicatorTrack.visibility = View.INVISIBLE
                // The not-activated total row is only shown on the news host.
                if (fromType == FROM_NEWS_PAGE)
                    binding.llNotActivatedTotal.visibility = View.VISIBLE
                binding.llActivatedTotal.visibility = View.GONE
                binding.llEventBg.setBackgroundResource(R.drawable.shape_ff4730_10_0)
                binding.tvEventTitle.text = getString(R.string.tip_alarm_miss)
                settingMark = "AI34"
                binding.tvViewAll.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), device, "AI33")
                    PointUtil.appPoint(device, "", "A20", "AI33", "2")
                }
                PointUtil.appPoint(device, "", "A20", "AI32", "1")
                PointUtil.appPoint(device, "", "A20", "AI47", "1")
                val data = arrayListOf<Events>()
                data.add(Events("-1", getString(R.string.desc_ai_summary_title), getString(R.string.desc_ai_summary_content), "0", "0", "", "", "", "high", true, 0, arrayListOf()))
                data.add(Events("-1", getString(R.string.ai_key_scenarios), getString(R.string.ai_key_scenarios_hint), "0", "0", "", "", "", "low", true, 0, arrayListOf()))
                data.add(Events("-1", getString(R.string.desc_ai_grade), getString(R.string.ai_event_detect_desc), "0", "0", "", "", "", "medium", true, 0, arrayListOf()))
                data.add(Events("-1", getString(R.string.smart_events_alerts), getString(R.string.smart_events_alerts_hint), "0", "0", "", "", "", "none", true, 0, arrayListOf()))

                eventsListAdapter.fromPlayBackPage(fromPlayBackPage(), fromType == FROM_LIVE_MESSAGE_PLAY_PAGE)
                eventsListAdapter.addData(data)
                binding.flIndicatorTrack.visibility = if (data.size > 1) View.VISIBLE else View.GONE
            } else {
                PointUtil.appPoint(device, "", "A20", "Q151", "1")
                binding.llNotActivatedTotal.visibility = View.GONE
                binding.llActivatedTotal.visibility = View.VISIBLE
                binding.llEventBg.setBackgroundResource(R.drawable.shape_498dfe_10_0)
                binding.tvEventTitle.text = getString(R.string.event_guard)
                // This click path also sets jumpEmergencyEvent, so the title can update on return.
                binding.tvViewAll.setOnClickListener {
                    jumpEmergencyEvent = true
                    gotoTodayEmergencyEvent()
                }
            }
        }
    }

    /**
     * Builds the full-day page payload from the last loaded events and summary, the date, the
     * encrypted user id and did, and newsTotal (which may be -1). It is converted with toJson and
     * URL-encoded before being handed to WebViewUtil. Requires currentDeviceInfo to be set.
     */
    private fun gotoTodayEmergencyEvent() {
        val json = JsonObject()
        json.add("events", eventList)
        json.addProperty("dailySummary", dailySummary)
        json.addProperty("msgDate", nowSelectDay)
        json.addProperty("secretUserId", AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B"))
        json.addProperty("secretDid", currentDeviceInfo!!.did.aesEncrypt("YOUR_AES_KEY_16B"))
        json.addProperty("testCount", newsTotal)
        currentDeviceInfo?.let {
            WebViewUtil.gotoTodayEmergencyEvent(requireContext(), it, json.toString().toJson().urlEncode(), viewAllMark)
        }
        PointUtil.appPoint(currentDeviceInfo, "", "", viewAllMark, "2")
    }

    /**
     * Chooses the summary string. For example, with newsTotal 3 and emergencyTotal -1 on the news
     * host, the text is the live total with "3", "?", "?". After a load with 1 emergency and 2
     * moments on FROM_PLAYBACK_PAGE, it is the playback total with "1", "2".
     */
    private fun setPlayBackTotalText() {
        val videoCount = if (newsTotal >= 0) {
            newsTotal.toString()
        } else {
            "?"
        }
        var spanned = Html.fromHtml(String.format(getString(R.string.today_playback_live_news_total), videoCount, "?", "?"))
        currentDeviceInfo?.let {
            // Devices without sound smart alarm use the alarm tip text, but only while counts are
            // not loaded; loaded counts override it below.
            if (!it.isHaveSoundSmartAlarm()) {
                spanned = Html.fromHtml(String.format(getString(R.string.tip_today_alarm), videoCount))
            }
        }
        // A value of 0 or more means dealEmergencyEventData has run, so momentTotal is valid as
        // well.
        if (emergencyTotal == 0 || emergencyTotal > 0) {
            binding.tvEmergencyTotal.text = Html.fromHtml(String.format(getString(R.string.tab_abnormal_event), emergencyTotal.toString()))
            binding.tvMomentTotal.text = Html.fromHtml(String.format(getString(R.string.tab_important_moment), momentTotal.toString()))
            spanned = Html.fromHtml(String.format(getString(R.string.today_playback_live_news_total), videoCount, emergencyTotal.toString(), momentTotal.toString()))
            if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE)  {
                spanned = Html.fromHtml(String.format(getString(R.string.today_playback_news_total), emergencyTotal.toString(), momentTotal.toString()))
            }
        } else {
            binding.tvEmergencyTotal.text = Html.fromHtml(String.format(getString(R.string.tab_abnormal_event), "?"))
            binding.tvMomentTotal.text = Html.fromHtml(String.format(getString(R.string.tab_important_moment), "?"))
            if (fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE)  {
                spanned = Html.fromHtml(String.format(getString(R.string.today_playback_news_total), "?", "?"))
            }
        }
        binding.tvPlayBackTotal.text = spanned
    }

    /**
     * Opens device settings through ARouter with the alarm section preselected. The fromType extra
     * is fixed at 4, independent of this fragment's fromType.
     */
    private fun gotoDeviceSettingActivity() {
        ARouter.getInstance().build("/setting/DeviceSettingActivity")
            .withParcelable("deviceInfo", currentDeviceInfo)
            .withInt("fromType", 4)
            .withString("showType", "settingAlarm")
            .navigation()
    }

    @Subscribe
    fun onNewsCommonData(event: Event.NewsCommonData) {
        // runOnUI is used because a @Subscribe handler with the default thread mode runs on the
        // posting thread.
        runOnUI {
            newsTotal = event.total
            binding.tvNewsTotal.text =
                String.format(getString(R.string.tab_today_test), event.total.toString())
            binding.tvNotActivatedTotal.text =
                Html.fromHtml(
                    String.format(
                        getString(R.string.tip_today_alarm),
                        event.total.toString()
                    )
                )
            setPlayBackTotalText()
        }
    }

    /**
     * Switches the card to the activated layout for any device. The list is reloaded only when the
     * event's did matches the current device.
     */
    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        runOnUI {
            binding.tvMoreEvent.visibility = View.VISIBLE
            binding.llNotActivatedTotal.visibility = View.GONE

            if (currentDeviceInfo?.did == event.did) {
                startLoadEmergencyList()
            }

            binding.tvViewAll.setOnClickListener {
                jumpEmergencyEvent = true
                gotoTodayEmergencyEvent()
            }
        }
    }

    /**
     * Ignored while hidden or not resumed. Action 0 hides the section, action 1 shows it, and any
     * other action does nothing.
     */
    @Subscribe
    fun onMessageEvent(event: Event.NewsAction) {
        if (!isHidden && isResumed) {
            when (event.action) {
                0 -> messageEditStateUI(true)
                1 -> messageEditStateUI(false)
            }
        }
    }

    /**
     * The arguments are read again each time the fragment is shown, so a changed device in them
     * triggers a reload.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            changDeviceData()
        }
    }

    /**
     * Date and host type are always taken from the arguments when present. The device view is
     * reset and reloaded only when the did differs from the current one.
     */
    private fun changDeviceData() {
        val deviceInfo = arguments?.getParcelable<DeviceInfo>("deviceInfo")
        val time = arguments?.getString("nowSelectDay")
        val type = arguments?.getInt("fromType")
        time?.let {
            nowSelectDay = it
        }
        type?.let {
            fromType = it
        }
        deviceInfo?.let {
            if (currentDeviceInfo?.did != it.did) {
                currentDeviceInfo = it
                switchSelectDevInitView()
            }
        }

    }

    /**
     * Entering search hides the event section. Leaving it restores visibility based on AI alarm
     * support and forces a relayout.
     */
    @Subscribe
    fun onSearchListMessageDetail(event: Event.SearchListMessageDetail) {
        if (!isHidden && isResumed) {
            runOnUI {
                currentDeviceInfo?.let {
                    if (event.isExitSearch) {
                        binding.llNewsEventLayout.visibility =
                            if (it.isSupportAiAlarm()) View.VISIBLE else View.GONE
                        resetRvCommon()
                    } else {
                        binding.llNewsEventLayout.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Only reloads when a device is set, and only while this fragment is visible and resumed.
     */
    @Subscribe
    fun onPlayBackSwitchDate(event: Event.PlayBackSwitchDate) {
        if (!isHidden && isResumed) {
            runOnUI {
                nowSelectDay = event.selectTime
                currentDeviceInfo?.let {
                    startLoadEmergencyList()
                }
            }
        }
    }

    /**
     * Calls startLoadEmergencyList directly, so a device must already be set.
     */
    @Subscribe
    fun onMessagePlaySwitchDate(event: Event.MessagePlaySwitchDate) {
        if (!isHidden && isResumed) {
            runOnUI {
                nowSelectDay = event.selectTime
                startLoadEmergencyList()
            }
        }
    }

    /**
     * Requests fresh data without resetting counters or showing the loading views, unlike
     * startLoadEmergencyList.
     */
    @Subscribe
    fun onNewsPullToRefresh(event: Event.NewsPullToRefresh) {
        if (!isHidden && isResumed) {
            runOnUI {
                currentDeviceInfo?.let {
                    if (it.isHaveSoundSmartAlarm()) {
                        viewMode.getEmergencyList(it.did, nowSelectDay)
                    }
                }
            }
        }
    }

    /**
     * Unregisters while the binding is still usable. The lazy adapter outlives the view, so the
     * next onViewBing registers again.
     */
    override fun onDestroyView() {
        if (isEmergencyIndicatorRegistered) {
            binding.vpEmergencyList.unregisterOnPageChangeCallback(emergencyPageChangeCallback)
            eventsListAdapter.unregisterAdapterDataObserver(emergencyIndicatorDataObserver)
            isEmergencyIndicatorRegistered = false
        }
        super.onDestroyView()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Only the two playback hosts count here. The message-play hosts do not, unlike the wider
     * check in currentNewsUIView.
     */
    private fun fromPlayBackPage(): Boolean {
        return fromType == FROM_PLAYBACK_PAGE || fromType == FROM_LIVE_PLAYBACK_PAGE
    }
}
