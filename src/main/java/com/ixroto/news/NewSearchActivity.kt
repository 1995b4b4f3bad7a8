/*
 * Lets the user search one device's stored messages for a chosen day by typing a query, tapping a
 * suggestion or history tag, or re-running the last query after changing the date or device.
 * onDate reads the launch extras and registers the LiveData observers, and onViewBing wires up the
 * views. When the device list arrives, currentDeviceInfo is resolved and refreshSearchState
 * switches between the locked panel, the tag and history panel, and the result list that a
 * finished search shows. searchText, nowSelectDay and currentDeviceInfo are state shared by the
 * listeners, and a new date or device re-runs searchDevice only when searchText is non-empty.
 * Search history is kept per device id as a JSON string array of at most ten entries, newest
 * first.
 */
package com.ixroto.news

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.news.databinding.NewsSearchAdLayoutNewBinding
import com.belsato.cloudbirds.res.R
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import org.greenrobot.eventbus.Subscribe
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.atStartOfMonth
import com.ixroto.base.BaseActivity
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.event.Event
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.base.view.popup.PopupDevice
import com.ixroto.news.adapter.SearchMsgAdapter
import com.ixroto.news.adapter.SearchTextAdapter
import com.ixroto.news.viewmodel.NewsViewMode
import java.time.LocalDate

/**
 * Reads the extras deviceInfo, searchDate and searchType, which startNewSearchActivity puts on the
 * intent.
 */
class NewSearchActivity : BaseActivity<NewsSearchAdLayoutNewBinding>() {

    private val viewMode by lazy {
        ViewModelProvider(this)[NewsViewMode::class.java]
    }

    private val imm: InputMethodManager by lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private val deviceInfo by lazy {
        // Null when the extra is absent; setupObserve falls back to it when the device list has no
        // entry with the same did.
        intent.getParcelableExtra<DeviceInfo>("deviceInfo")
    }
    private val searchType by lazy {
        // Values 1 and 3 make searchDevice hand the query back to the caller instead of searching
        // here; a missing extra gives 0.
        intent.getIntExtra("searchType", 0)
    }
    /**
     * Kept in ISO yyyy-MM-dd form, because initResultView parses it with LocalDate.parse and
     * showCalendar splits it on "-".
     */
    private var nowSelectDay = LocalDate.now().toString()
    private var calendarPopup: PopupCalendar? = null
    private var calendarMonth: CalendarMonth? = null
    /**
     * The selected device: its did keys every search, history read and write, and month-flag
     * request, and it is replaced by setupObserve and by the device popup.
     */
    var currentDeviceInfo: DeviceInfo? = null
    /**
     * Holds the last trimmed input. searchDevice sets it before the empty check, so submitting
     * blank text clears it and stops date or device changes from re-searching.
     */
    var searchText: String = ""


    val resultAdapter by lazy { SearchMsgAdapter() }

    /**
     * Both tag adapters route taps to searchByTag, so a tapped tag acts exactly like typed text.
     */
    private val guessAdapter by lazy { SearchTextAdapter(::searchByTag) }

    private val historyAdapter by lazy { SearchTextAdapter(::searchByTag) }

    override fun getViewBind(): NewsSearchAdLayoutNewBinding {
        return NewsSearchAdLayoutNewBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        // Starts from the launch device until setupObserve swaps in the matching entry from the
        // fresh device list.
        currentDeviceInfo = deviceInfo
        // A missing searchDate extra keeps today's date.
        nowSelectDay = intent.getStringExtra("searchDate") ?: nowSelectDay
        observeSearchResult()
        setupObserve()
        // Flags are applied only after onMonthChange has recorded a month, and they are tagged
        // with that month's yearMonth.
        viewMode.messageMonthFlagLiveData.observe(this) {
            calendarMonth?.run {
                calendarPopup?.setMonthFlagList(yearMonth, it)
            }
        }
        // Fills allDeviceListLiveData, which drives setupObserve.
        viewMode.getNowAllDeviceList()
        setBackBtnVisibility(View.VISIBLE)
        setMenuVisibility(View.VISIBLE)
        setMenuStr(getString(R.string.search))
    }

    override fun onViewBing() {
        initRecyclerView()
        initResultView()
        initSearchEntry()
        refreshSearchState()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initRecyclerView() {
        // Row direction with wrapping lets short tag chips flow onto extra lines instead of
        // scrolling sideways.
        binding.rvGuess.layoutManager = createFlexboxLayoutManager()
        binding.rvGuess.adapter = guessAdapter
        binding.rvHistory.layoutManager = createFlexboxLayoutManager()
        binding.rvHistory.adapter = historyAdapter
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun initResultView() {
        val context = this
        binding.rvMessageList.layoutManager = LinearLayoutManager(context)
        binding.rvMessageList.adapter = resultAdapter

        resultAdapter.setOnItemClick(object : SearchMsgAdapter.OnItemClick {
            override fun onItemClick(messageDetail: MessageDetail) {
                // Only items with a video URL open playback; taps on other items do nothing.
                if (messageDetail.videoUrl.isNotEmpty()) {
                    // The player receives the chosen item, the current day and the adapter's whole
                    // current list serialized to JSON.
                    MessagePlayActivity.startMessagePlayActivity(
                        context,
                        currentDeviceInfo!!,
                        messageDetail,
                        nowSelectDay,
                        2,
                        resultAdapter.getMessageDetailListView().toJson()
                    )
                }
            }

            override fun clickAd(type: Int) = Unit
        })
        // Choosing the rb_time_msg button orders by time; any other checked id passes false.
        binding.rgMsgType.setOnCheckedChangeListener { _, checkedId ->
            resultAdapter.messageOrderByTime(checkedId == com.belsato.cloudbirds.news.R.id.rb_time_msg)
        }
        // Default ordering; observeSearchResult reads rbTimeMsg after each result, so the chosen
        // ordering survives new searches.
        binding.rbLikeMsg.isChecked = true
        // A searchDate extra not in ISO form makes LocalDate.parse throw here.
        binding.tvDate.text = LocalDate.parse(nowSelectDay).toYYYYMMDD()
        binding.tvDate.setOnClickListener { showCalendar() }
        binding.tvDeviceName.setOnClickListener { showSelectDevDialog() }
        //搜索
        binding.etInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchDevice()
                true
            } else {
                false
            }
        }

        binding.tvSearchQianxun.setOnClickListener {
            // Does nothing until a device is known.
            if (currentDeviceInfo != null) {
                WebViewUtil.gotoQianXunAi(
                    context,
                    currentDeviceInfo,
                    nowSelectDay,
                    searchType,
                    entryType = 1
                )
                PointUtil.appPoint(currentDeviceInfo, "", "", "Q156", "2")
            }
        }

        // This hint is temporary: refreshSearchState replaces it once a device is resolved.
        binding.etInput.hint =
            AlarmTextManager.getText(context, R.string.activate_ai_search)
    }

    private fun createFlexboxLayoutManager(): FlexboxLayoutManager {
        return FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            alignItems = AlignItems.FLEX_START
        }
    }

    /**
     * =========================可搜索 UI===============================
     */
    private fun initSearchEntry() {
        val context = this
        //发送搜索
        binding.tvSend.setOnClickListener { searchDevice() }
        binding.tvAlarmBuy.setOnClickListener {
            // Without a device the button does nothing.
            currentDeviceInfo?.let {
                WebViewUtil.gotoByAiAlarm(context, it, "AI55")
                PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI55", "2")
            }
        }
    }

    private fun setupObserve() {
        viewMode.allDeviceListLiveData.observe(this) { deviceList ->
            currentDeviceInfo = deviceList.find {
                it.did == deviceInfo?.did
            } ?: deviceInfo ?: deviceList.firstOrNull()
            binding.tvDeviceName.text = currentDeviceInfo?.devName.orEmpty()
            // The device may have changed, so the AI gating and panels are evaluated again.
            refreshSearchState()
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun observeSearchResult() {
        viewMode.searchMessageListLiveData.observe(this) { message ->
            resultAdapter.clear()
            // Items are added only when a device is set; the count below still reports
            // message.data.size either way.
            currentDeviceInfo?.let {
                resultAdapter.addData(message.data, it)
                // Reapplies whichever ordering radio button is currently checked.
                resultAdapter.messageOrderByTime(binding.rbTimeMsg.isChecked)
            }
            binding.tvMessageCount.text = String.format(
                getString(R.string.found_results_total),
                message.data.size.toString()
            )
            // Hiding both gating panels leaves only the result panel on screen.
            binding.llNoActivation.visibility = View.GONE
            binding.llActivation.visibility = View.GONE
            binding.llSearchResultLayout.visibility = View.VISIBLE
            if (message.data.isNullOrEmpty()) {
                binding.tvEmptyMsg.visibility = View.VISIBLE
                binding.rvMessageList.visibility = View.GONE
            } else {
                binding.tvEmptyMsg.visibility = View.GONE
                binding.rvMessageList.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshSearchState() {
        // "zh" and "tc" show the text hints; every other language shows the image hints.
        val isZhLanguage = LanguageUtil.getNowLanguage() == "zh" || LanguageUtil.getNowLanguage() == "tc"
        binding.tvLeftHint1.visibility = if (isZhLanguage) View.VISIBLE else View.GONE
        binding.tvLeftHint2.visibility = if (isZhLanguage) View.VISIBLE else View.GONE
        binding.tvLeftHint3.visibility = if (isZhLanguage) View.VISIBLE else View.GONE
        binding.ivLeftHint1.visibility = if (!isZhLanguage) View.VISIBLE else View.GONE
        binding.ivLeftHint2.visibility = if (!isZhLanguage) View.VISIBLE else View.GONE
        binding.ivLeftHint3.visibility = if (!isZhLanguage) View.VISIBLE else View.GONE

        currentDeviceInfo?.let {
            // isHaveSmartAlarm decides every panel, the input state and the hint below.
            val haveAi = it.isHaveSmartAlarm
            if (!haveAi) {
                // The HTML descriptions are set only for devices without AI, the case in which the
                // no-activation panel is visible.
                binding.tvSearchEvent.text = Html.fromHtml(getString(R.string.news_search_ad_search_desc))
                binding.tvSearchSummary.text = Html.fromHtml(getString(R.string.news_search_ad_summary_desc))
                binding.tvSearchReminder.text = Html.fromHtml(getString(R.string.news_search_ad_reminder_desc))
            }


            binding.llNoActivation.visibility = if (haveAi) View.GONE else View.VISIBLE
            binding.llActivation.visibility = if (haveAi) View.VISIBLE else View.GONE
            // Each refresh hides the results, so a device change or an AI refresh goes back to the
            // entry view until the next search.
            binding.llSearchResultLayout.visibility = View.GONE
            binding.ivSearchLock.visibility = if (haveAi) View.GONE else View.VISIBLE
            //搜索相关设置
            binding.etInput.isEnabled = haveAi
            binding.etInput.hint = getString(if (haveAi)
                R.string.search_message_type_hint
            else R.string.open_ai_alarm_search_history)
            binding.tvSend.isEnabled = haveAi
            // Tags and history are loaded only for AI devices; otherwise a point is logged on
            // every refresh.
            if (haveAi) {
                initLocalSearchTagUI()
                initHistoryUi()
            } else {
                PointUtil.appPoint(currentDeviceInfo, "", "A20", "AI54", "1")
            }

        } ?: run {
            //没有设备
            binding.llNoActivation.visibility = View.VISIBLE
            binding.llActivation.visibility = View.GONE
            binding.llSearchResultLayout.visibility = View.GONE
        }
    }

    private fun initLocalSearchTagUI() {
        // A fixed set of six localized suggestions, rebuilt on each call.
        val tags: MutableList<String> = arrayListOf()
        tags.add(getString(R.string.happy_person))
        tags.add(getString(R.string.baby_face))
        tags.add(getString(R.string.light_day))
        tags.add(getString(R.string.old_man_fall))
        tags.add(getString(R.string.walk))
        tags.add(getString(R.string.smoke))
        guessAdapter.setData(tags)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initHistoryUi() {
        val items = mutableListOf<String>()
        currentDeviceInfo?.let {
            // Missing or malformed history is caught and logged; any entries parsed before the
            // failure stay in items.
            try {
                // 读取搜索历史
                val historyString = DeviceInfoSp.getMessageSearchHistory(it.did)
                val array = JsonParser.parseString(historyString).asJsonArray
                for (element in array) {
                    items.add(element.asString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        historyAdapter.setData(items)
        // An empty history hides the row entirely.
        binding.rvHistory.visibility =
            if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * 打开 AI 搜索窗口,并把非空的[retryQuestion]记入搜索历史
     */
    private fun gotoQianXunAi(retryQuestion: String = "") {
        if (currentDeviceInfo != null) {
            WebViewUtil.gotoQianXunAi(
                this,
                currentDeviceInfo,
                nowSelectDay,
                searchType,
                entryType = 1
            )
            if (retryQuestion.isNotEmpty()) {
                putSearchHistory(retryQuestion)
            }
            PointUtil.appPoint(currentDeviceInfo, "", "", "Q156", "2")
        }
    }


    fun searchDevice() {
        //确保输入的字符串
        searchText = binding.etInput.text?.toString()?.trim() ?: ""
        if (searchText.isEmpty()) {
            return
        }
        if (currentDeviceInfo == null) return
        // For types 1 and 3 the query is recorded in history, returned under key searchKey with
        // RESULT_OK, and the screen closes.
        if (searchType == 1 || searchType == 3) {
            val result = Intent()
            result.putExtra("searchKey", searchText)
            putSearchHistory(searchText)
            setResult(RESULT_OK, result)
            finish()
        } else {
            // Otherwise the keyboard is hidden and loading shown; the view model's callback hides
            // the loading view, and the result arrives through searchMessageListLiveData.
            imm.hideSoftInputFromWindow(binding.etInput.windowToken, 0)
            showLoading()
            viewMode.searchMessageByText(currentDeviceInfo!!.did, nowSelectDay, searchText) {
                hindLoading()
            }
            // History is recorded as soon as the request starts, not when it completes.
            putSearchHistory(searchText)
        }
    }

    fun searchByTag(tag: String) {
        // Moving the cursor to the end matches typed input before the shared search path runs.
        binding.etInput.setText(tag)
        binding.etInput.setSelection(tag.length)
        searchDevice()
    }


    /**
     * 选择日期的日历弹框
     */
    @SuppressLint("SetTextI18n")
    private fun showCalendar() {
        calendarPopup = PopupCalendar(this)
        // An ISO day splits into exactly three parts: year, month and day.
        nowSelectDay.split("-").apply {
            calendarPopup!!.setSelectDay(
                LocalDate.of(
                    get(0).safeToInt(), // 年
                    get(1).safeToInt(), // 月
                    get(2).safeToInt() // 日
                )
            )
        }
        calendarPopup?.setBlurBackgroundEnable(false)?.setBackground(0)
        calendarPopup?.setOnMonthChangeListener(object : PopupCalendar.OnMonthChangeListener {
            override fun onMonthChange(month: CalendarMonth) {
                // Remembered so the messageMonthFlagLiveData observer in onDate knows which month
                // the incoming flags belong to.
                calendarMonth = month
                // Flags are requested with the first day of the shown month, as an ISO string.
                getMessageMonthFlag(month.yearMonth.atStartOfMonth().toString())
            }
        })
        calendarPopup?.setOnDaySelectListener(object : PopupCalendar.OnDaySelectListener {
            override fun onDaySelect(day: LocalDate) {
                // The new day is stored before the re-search, so searchDevice sends the new date.
                nowSelectDay = day.toString()
                calendarPopup?.dismiss()
                binding.tvDate.text = day.toYYYYMMDD()
                // A new day alone does not search; it re-runs only a query that was already
                // submitted.
                if (searchText.isNotEmpty()) {
                    searchDevice()
                }
            }
        })
        calendarPopup?.setPopupGravity(Gravity.BOTTOM)?.setOffsetY(-100)?.showPopupWindow(binding.tvDate)

    }

    private fun getMessageMonthFlag(currentDay: String) {
        currentDeviceInfo?.let {
            viewMode.getMessageMonthFlag(it.did, currentDay)
        }
    }

    /**
     * 选择设备的弹框
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun showSelectDevDialog() {
        val menuList = mutableListOf<PopupDevice.Menu>()
        val popupDevice = PopupDevice(this)
        popupDevice.setOnItemListener(object : PopupDevice.OnItemListener {
            override fun onItem(position: Int, menu: PopupDevice.Menu) {
                // The chosen device is read from the adapter's own list at the tapped position,
                // not from the menu argument.
                val selectDId = popupDevice.adapter.menuList[position].dev.did
                currentDeviceInfo = popupDevice.adapter.menuList[position].dev
                binding.tvDeviceName.text = currentDeviceInfo?.devName
                // Exactly the entries with the chosen did are marked selected.
                popupDevice.adapter.menuList.forEach {
                    it.isSelect = it.dev.did == selectDId
                }
                popupDevice.adapter.notifyDataSetChanged()
                // Old results are cleared right away, so messages from the previous device are not
                // left on screen.
                resultAdapter.clear()
                popupDevice.dismiss()
                if (searchText.isNotEmpty()) {
                    searchDevice()
                }

            }

            override fun onItemView(position: Int, layout: View) {

            }

        })
        popupDevice.setBlurBackgroundEnable(false).setBackground(0)
        popupDevice.setCancelEvent { popupDevice.dismiss() }
        // Only cloud-supported devices are offered; if the device list has not arrived yet, the
        // menu is empty.
        viewMode.allDeviceListLiveData.value?.forEach {
            if (it.isSupportCloud) {
                val menu = PopupDevice.Menu(it)
                menu.isSelect = it.did == currentDeviceInfo?.did
                menuList.add(menu)
            }
        }
        popupDevice.setMenuData(menuList)
        popupDevice.showEmptyDev(false, false, false)
        // Both popups anchor to tvDate at the bottom.
        popupDevice.setPopupGravity(Gravity.BOTTOM).showPopupWindow(binding.tvDate)
    }

    private fun putSearchHistory(words: String) {
        // Read-modify-write on the device's stored history; it does nothing when no device is set.
        val items = mutableListOf<String>()
        currentDeviceInfo?.let {
            try {
                val historyString = DeviceInfoSp.getMessageSearchHistory(it.did)
                val array = JsonParser.parseString(historyString).asJsonArray
                for (element in array) {
                    items.add(element.asString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Removing and reinserting moves a repeated query to the front. For example, history
            // [a, b, c] with query b becomes [b, a, c].
            items.remove(words)
            items.add(0, words)
            val newHistoryArray = JsonArray()
            // Only the first ten are saved, so with eleven entries the oldest is dropped.
            for (item in items.take(10)) {  // 只保存前 10 条历史记录
                newHistoryArray.add(item)
            }
            DeviceInfoSp.setMessageSearchHistory(it.did, newHistoryArray.toString())
            // The adapter shows the same ten entries that were saved.
            historyAdapter.setData(items.take(10).toMutableList())
            // words was just inserted, so items is non-empty and the row becomes visible here.
            binding.rvHistory.visibility =
                if (items.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        // Views are touched on the main thread whatever thread posted the event.
        runOnUiThread {
            // Only refreshes when the event is for the device currently shown.
            if (currentDeviceInfo?.did == event.did) {
                refreshSearchState()
                initLocalSearchTagUI()
                initHistoryUi()
            }
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    override fun backBtnListen(): View.OnClickListener {
        val context = this
        return View.OnClickListener {
            context.finish()
        }
    }

    @Subscribe
    fun onSwitchPlayBackFragment(event: Event.SwitchPlayBackFragment) {
        // Either navigation event closes this screen.
        finish()
    }

    @Subscribe
    fun onGotoHomePlayBack(event: Event.GotoHomePlayBack) {
        finish()
    }

    companion object {
        /**
         * fromType becomes searchType, and searchDate should be ISO yyyy-MM-dd for the parsing in
         * initResultView and showCalendar.
         */
        fun startNewSearchActivity(
            activity: Activity,
            deviceInfo: DeviceInfo,
            searchDate: String,
            fromType: Int = 0
        ) {
            val intent = Intent(activity, NewSearchActivity::class.java)
            intent.putExtra("deviceInfo", deviceInfo)
            intent.putExtra("searchDate", searchDate)
            intent.putExtra("searchType", fromType)
            // A scene transition with no shared elements, applied through the options bundle.
            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
            activity.startActivity(intent, options.toBundle())
        }
    }
}
