/*
 * Runs a text search over one device's stored messages for a chosen day, shows the matches in a
 * list and keeps a per-device history of recent search terms. Typed, tag or history text goes
 * through searchDevice. That method either hands the keyword back to the caller (playback modes)
 * or asks NewsViewMode to search, and the LiveData observers registered in onDate fill the adapter
 * and switch between the result and empty layouts. remainCount holds the free-search quota
 * reported by the view model, and it blocks searching for devices without a smart alarm once it
 * reaches zero. The device-dependent setup in onViewBing reads currentDeviceInfo, which is only
 * assigned in onDate, so it has an effect only after onDate has run.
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
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.news.databinding.NewsSearchActivityBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.atStartOfMonth
import com.ixroto.base.BaseActivity
import com.ixroto.base.app.App
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.SearchMessage
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.dialog.AiAlarmFeedBackDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.base.view.popup.PopupDevice
import com.ixroto.news.adapter.SearchMsgAdapter
import com.ixroto.news.dialog.FreeSearchCountDialog
import com.ixroto.news.dialog.FreeSearchCountNoneDialog
import com.ixroto.news.dialog.SearchIfYesDialog
import com.ixroto.news.viewmodel.NewsViewMode
import java.time.LocalDate
import java.util.LinkedList
import java.util.Locale

/**
 * Lint suppression for the notifyDataSetChanged call made on the device popup's adapter in
 * showSelectDevDialog.
 */
@SuppressLint("NotifyDataSetChanged")
class SearchActivity : BaseActivity<NewsSearchActivityBinding>() {
    companion object{
        /**
         * When isSupportNewHomePage is true, the launch is routed to NewSearchActivity. Otherwise
         * this activity is started with the "deviceInfo", "searchDate" and "searchType" extras,
         * which must match the keys read by the lazy properties below. It never sets "searchList"
         * or "searchName", so initQianXunSearchViewUI shows no prefilled results for activities
         * started here.
         */
        fun startSearchActivity(activity: Activity, deviceInfo: DeviceInfo, searchDate:String,fromType:Int = SEARCH_NEW_TYPE) {
            if (isSupportNewHomePage()) {
                NewSearchActivity.startNewSearchActivity(activity,deviceInfo,searchDate,fromType)
            }else{
                val actIntent = Intent(activity, SearchActivity::class.java)
                actIntent.putExtra("deviceInfo", deviceInfo)
                actIntent.putExtra("searchDate",searchDate)
                actIntent.putExtra("searchType",fromType)
                activity.startActivity(
                    actIntent,
                    ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
                )
            }
        }
        //默认0 搜索
        const val SEARCH_NEW_TYPE = 0
        //1 回看搜索
        const val SEARCH_PLAYBACK_TYPE = 1
        //千寻AI回看搜索
        const val SEARCH_LIVE_QIANXUN = 2
        //直播回看搜索结果类型
        const val LIVE_SEARCH_PLAYBACK_TYPE = 3
    }
    /**
     * Lazily fetched so the system service is looked up only when the keyboard is first shown or
     * hidden.
     */
    private val imm: InputMethodManager by lazy {
        getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }
    /**
     * A new popup is created on each showCalendar call, and the month-flag observer in onDate
     * writes into whichever popup was created last.
     */
    private var calendarPopup: PopupCalendar? = null

    override fun getViewBind(): NewsSearchActivityBinding {
       return  NewsSearchActivityBinding.inflate(layoutInflater)
    }

    private val adapter:SearchMsgAdapter by lazy{
        SearchMsgAdapter()
    }
    /**
     * Kept as a LocalDate.toString string (yyyy-MM-dd). showCalendar splits it on "-" into three
     * parts, and onViewBing parses it with LocalDate.parse, so any replacement value must keep
     * that format.
     */
    private var nowSelectDay = getNowTime()

    /**
     * 设备信息
     */
    private val deviceInfo: DeviceInfo? by lazy {
        intent.getParcelableExtra("deviceInfo")
    }

    /**
     * 0-搜索，1-回看搜索
     */
    private val searchType:Int  by lazy { intent.getIntExtra("searchType",0) }

    /**
     * Starts as the launched device and is replaced when the user picks another device in
     * showSelectDevDialog. Most actions do nothing while it is null.
     */
    private var currentDeviceInfo:DeviceInfo? = null

    /**
     * The last submitted search term. A day change in the calendar and the report dialog reuse it
     * without reading the text fields again.
     */
    private var searchText = ""

    private val viewMode: NewsViewMode by lazy{
        ViewModelProvider(this)[NewsViewMode::class.java]
    }

    /**
     * Most-recent-first search terms for the current device. initHistoryUi loads it from
     * DeviceInfoSp, and putSearchHistory reorders it and persists it.
     */
    private val searchHistoryList = LinkedList<String>()

    /**
     * JSON of a SearchMessage. When present, initQianXunSearchViewUI shows these results straight
     * away instead of searching.
     */
    private val searchDeviceList by lazy{
        intent.getStringExtra("searchList")
    }

    //搜索名称
    private val searchName by lazy{
        intent.getStringExtra("searchName")
    }

    //搜索时间
    private val searchDate by lazy{
        intent.getStringExtra("searchDate")
    }

    /**
     * Registers all view model observers and starts loading the device list. The search and quota
     * results of later calls arrive through these observers.
     */
    override fun onDate(savedInstanceState: Bundle?) {
       currentDeviceInfo = deviceInfo


        searchDate?.let{
            nowSelectDay = it
        }

        //免费搜索提示
        viewMode.freeSearchCountLiveData.observe(this) {
            // A positive quota shows the "free searches left" dialog, and zero or less shows the
            // "none left" dialog. Each dialog appears only once per device because of flags kept
            // in DeviceInfoSp.
            if (it > 0) {
                showFreeSearCountDialog(it)
            } else {
                showFreeSearchCountNoneDialog()
            }

            // Also copies the count into remainCount, which the search gates compare against.
            setFreeSearchCountHook(it)
        }


        // Handles every completed text search, whether it came from searchDevice or from a
        // calendar day change.
        viewMode.searchMessageListLiveData.observe(this){
            // The list is cleared before new data is added, so each result set replaces the
            // previous one instead of being appended to it.
            adapter.clear()
            currentDeviceInfo?.apply {
                adapter.addData(it.data,this)
                // Reapplies the ordering chosen in the radio group so that new data follows the
                // current sort.
                adapter.messageOrderByTime(binding.rbTimeMsg.isChecked)
            }
            binding.tvMessageCount.text = String.format(
                getString(R.string.found_results_total),
                it.data.size.toString()
            )
            // The first result switches the screen permanently from the initial layout (history
            // and tags) to the result layout.
            binding.llFirstLayout.visibility = View.GONE
            binding.llSearchResultLayout.visibility = View.VISIBLE
            if (it.data.isNullOrEmpty()) {
                binding.tvEmptyMsg.visibility = View.VISIBLE
                binding.rvMessageList.visibility = View.GONE
            } else {
                binding.tvEmptyMsg.visibility = View.GONE
                binding.rvMessageList.visibility = View.VISIBLE
            }
            // For a device without a smart alarm, each delivered result consumes one free search
            // locally. For example, remainCount 3 becomes 2 and the label shows 2. When it goes
            // from 0 to -1, the label is left as it was. The quota banner stays visible.
            currentDeviceInfo?.apply {
                if (!this.isHaveSmartAlarm()) {
                    remainCount--
                    if (remainCount >= 0) {
                        binding.tvCount.text = String.format(
                            getString(R.string.remain_count),
                            remainCount
                        )
                    }
                    binding.clFreeSearchCountLayout.visibility = View.VISIBLE
                } else {
                    // Devices with a smart alarm get the accuracy prompt instead, but only when
                    // the search found something.
                    binding.rlIfYesLayout.visibility = if (it.data.size > 0) View.VISIBLE else View.GONE
                }
            }
        }

        // Month flags are applied only once onMonthChange has recorded which month the popup is
        // showing.
        viewMode.messageMonthFlagLiveData.observe(this) {
            calendarMonth?.let { month ->
                calendarPopup?.setMonthFlagList(month.yearMonth, it)
            }
        }

        // Fills allDeviceListLiveData. showSelectDevDialog reads its current value, so the device
        // picker is empty until this load has finished.
        viewMode.getNowAllDeviceList()
    }

    /**
     * Wires all listeners and the initial visibility. Several branches depend on
     * currentDeviceInfo's isSupportSecurityAlarm and isHaveSmartAlarm flags.
     */
    override fun onViewBing() {
        // The keyboard's search action clears the old results and then searches. It returns true
        // to consume that action, and false so other actions keep their default handling.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                adapter.clear()
                searchDevice()
                true
            }else{
                false
            }
        }
        // Posted so that focus and the soft keyboard are requested after the view is attached and
        // laid out.
        binding.etSearch.post {
            binding.etSearch.requestFocus()
            imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT);
        }
        binding.tvSearch.setOnClickListener {
          searchDevice()
        }

        // Security-alarm devices get the ad overlay handled by dealSearchAlarmAd. Other devices
        // get the sample-result and quota hook from dealSmartAlarmHook. The same choice is made
        // again after a device switch.
        if (currentDeviceInfo?.isSupportSecurityAlarm() == true) {
            dealSearchAlarmAd()
        } else {
            dealSmartAlarmHook()
        }

        binding.btnNowTryIt.setOnClickListener{
            currentDeviceInfo?.apply {
                WebViewUtil.gotoByAiAlarm(this@SearchActivity, this, "Gjbj60")
                PointUtil.appPoint(currentDeviceInfo,"", "A12","Gjbj60","2")
            }
        }
        binding.rvMessageList.layoutManager = LinearLayoutManager(this)
        binding.rvMessageList.adapter = adapter
        adapter.setOnItemClick(object:SearchMsgAdapter.OnItemClick{
            override fun onItemClick(detail: MessageDetail) {
               if(!detail.videoUrl.isNullOrEmpty()){
                   // Only messages that have a video open the player. The adapter's current list
                   // is passed along as JSON, so the player receives the items in their current
                   // order.
                   MessagePlayActivity.startMessagePlayActivity(
                       this@SearchActivity,currentDeviceInfo!!,detail,nowSelectDay,
                       SEARCH_LIVE_QIANXUN, adapter.getMessageDetailListView().toJson())
               }
            }

            override fun clickAd(type: Int) {

            }
        })

        // Switches the adapter between time order (rb_time_msg) and the other ordering.
        binding.rgMsgType.setOnCheckedChangeListener { group, checkedId ->
            if(checkedId == com.belsato.cloudbirds.news.R.id.rb_time_msg){
                adapter.messageOrderByTime(true)
            }else{
                adapter.messageOrderByTime(false)
            }
        }
        // Set after the listener is attached, so checking it fires the listener and the list
        // starts with messageOrderByTime(false).
        binding.rbLikeMsg.isChecked = true

        binding.tvDate.setOnClickListener{
            showCalendar()
        }
        binding.tvDate.text = LocalDate.parse(nowSelectDay).toYYYYMMDD()

        // initQianXunSearchViewUI runs after the history and tag setup and can overwrite the date
        // label and the results those steps prepared.
        initView()

        initHistoryUi()

        initLocalSearchTagUI()

        initSelectDeviceNameUI()

        initIfYesUI()

        initQianXunSearchViewUI()
        initAiAlarmFeedback()
        // Opens the web flow with this screen's own searchType, while the ad overlay's button
        // below always passes SEARCH_NEW_TYPE.
        binding.tvQianXun.setOnClickListener {
            currentDeviceInfo?.apply {
                WebViewUtil.gotoQianXunAi(
                    this@SearchActivity,
                    this,
                    nowSelectDay,
                    searchType,
                    0,
                    SEARCH_LIVE_QIANXUN
                )
                PointUtil.appPoint(currentDeviceInfo,"", "", "Q156","2")
            }
        }

        binding.iSearchAdLayout.tvSearchQianxun.setOnClickListener {
            currentDeviceInfo?.apply {
                WebViewUtil.gotoQianXunAi(
                    this@SearchActivity,
                    this,
                    nowSelectDay,
                    SEARCH_NEW_TYPE,
                    0,
                    SEARCH_LIVE_QIANXUN
                )
                PointUtil.appPoint(deviceInfo,"", "A20","AI56","2")
            }
        }

        // Records an exposure point when the screen opens. Which codes are sent depends on whether
        // the device supports a security alarm and has a smart alarm.
        currentDeviceInfo?.apply {
            if (this.isSupportSecurityAlarm() && this.isHaveSmartAlarm()) {
                PointUtil.appPoint(currentDeviceInfo, "", "", "Q153", "1")
                PointUtil.appPoint(currentDeviceInfo, "", "", "Q155", "1")
            } else {
                PointUtil.appPoint(deviceInfo,"", "A20","AI54","1")
            }
        }

        // These texts come from AlarmTextManager and not straight from getString, so they follow
        // whatever wording that manager selects.
        binding.tvAlarmDesc.text = AlarmTextManager.getText(this, R.string.go_to_buy_ai_detect_enjoy_ai_search)
        binding.iSearchAdLayout.editAiSearch.hint = AlarmTextManager.getText(this, R.string.activate_ai_search)
        binding.iSearchAdLayout.tvSearchDesc.text = AlarmTextManager.getText(this, R.string.off_history_ai_search)
        binding.tvAlarmHint.text = AlarmTextManager.getText(this, R.string.goto_buy_ai_detect_unlock_more_service)
    }

    /**
     * Shows exactly one of the two search bars according to isSupportSecurityAlarm. searchDevice
     * and feedback read the text field that matches the same check.
     */
    private fun initView() {
        currentDeviceInfo?.apply {
            if (isSupportSecurityAlarm()) {
                binding.llSearch.visibility = View.GONE
                binding.viewLine.visibility = View.GONE
                binding.llSearchAi.visibility = View.VISIBLE
            } else {
                binding.llSearch.visibility = View.VISIBLE
                binding.viewLine.visibility = View.VISIBLE
                binding.llSearchAi.visibility = View.GONE
            }
        }

        binding.ivAiBack.setOnClickListener {
            finish()
        }

        // Same search-action handling as etSearch, for the bar shown to security-alarm devices.
        binding.etSearchAi.setOnEditorActionListener{ v, actionId, event ->
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                adapter.clear()
                searchDevice()
                true
            }else{
                false
            }
        }

        binding.etSearchAi.setOnClickListener {
            binding.etSearchAi.requestFocus()
            imm.showSoftInput(binding.etSearchAi, InputMethodManager.SHOW_IMPLICIT);
        }
        binding.tvSearchAi.setOnClickListener {
            searchDevice()
            PointUtil.appPoint(currentDeviceInfo,"", "", "Q154","2")
        }
    }

    /**
     * The month currently shown in the calendar popup. It is set by onMonthChange and read when
     * month flags arrive.
     */
    private var calendarMonth: CalendarMonth? = null

    /**
     * Builds a new calendar popup preselected on nowSelectDay. It asks for per-month flags as the
     * user pages through months and reruns the last search when a day is picked.
     */
    private fun showCalendar() {
        calendarPopup = PopupCalendar(this)
        // Splits the yyyy-MM-dd string into year, month and day parts, each converted with
        // safeToInt.
        calendarPopup?.setSelectDay(LocalDate.of(nowSelectDay.split("-")[0].safeToInt(),nowSelectDay.split("-")[1].safeToInt(),nowSelectDay.split("-")[2].safeToInt()))
        calendarPopup?.setBlurBackgroundEnable(false)?.setBackground(0)
        calendarPopup?.setOnMonthChangeListener(object: PopupCalendar.OnMonthChangeListener{
            override fun onMonthChange(calendarMonth: CalendarMonth) {
                this@SearchActivity.calendarMonth = calendarMonth
                // Requests flags using the ISO string of the first day of the displayed month. The
                // result comes back through messageMonthFlagLiveData.
                getMessageMonthFlag(calendarMonth.yearMonth.atStartOfMonth().toString())
            }

        })
        calendarPopup?.setOnDaySelectListener(object : PopupCalendar.OnDaySelectListener {
            override fun onDaySelect(day: LocalDate) {
                // Stored in ISO form so that the search calls and later reopenings of the calendar
                // can use it directly.
                nowSelectDay = day.toString()
                calendarPopup?.dismiss()
                binding.tvDate.text = day.toYYYYMMDD()

                currentDeviceInfo?.apply {
                    // Applies the same quota gate as searchDevice. If the quota allows and a term
                    // was already searched, that term is searched again for the new day and stays
                    // at the front of the history.
                    if (remainCount <= 0 && !isHaveSmartAlarm()) {
                        binding.clFreeSearchCountLayout.visibility = View.VISIBLE

                        showErrorMsg(
                            getString(R.string.free_search_count_zero)
                                    + "\n"
                                    + AlarmTextManager.getText(this@SearchActivity, R.string.goto_buy_ai_detect_unlock_more_service)
                        )
                    } else if (searchText.isNotEmpty()) {
                        showLoading()
                        viewMode.searchMessageByText(did, nowSelectDay, searchText) {
                            hindLoading()
                        }
                        putSearchHistory(searchText)
                    }
                }
            }
        })
        calendarPopup?.setPopupGravity(Gravity.BOTTOM)?.setOffsetY(-100)?.showPopupWindow(binding.tvDate)
    }

    /**
     * Has no return value. The flags are delivered asynchronously to the observer registered in
     * onDate.
     */
    private fun getMessageMonthFlag(currentDay:String){
        viewMode.getMessageMonthFlag(currentDeviceInfo!!.did,currentDay)
    }

    /**
     * The close button only hides the accuracy prompt, and the confirm button opens the yes/no
     * report dialog.
     */
    private fun initIfYesUI() {
        binding.ivIfYesClose.setOnClickListener {
            binding.rlIfYesLayout.visibility = View.GONE
        }

        binding.tvSureReport.setOnClickListener {
            showYesReportDialog()
        }
    }

    private fun initSelectDeviceNameUI() {
        currentDeviceInfo?.apply {
            binding.tvDeviceName.text = this.devName
        }

        binding.tvDeviceName.setOnClickListener {
            showSelectDevDialog()
        }
    }

    /**
     * Confirming sends the current search term, the day and the msgTime of the first item in the
     * last result set, together with the dialog's yesOrNo answer. Nothing is sent if no search has
     * completed or the last search found nothing. The dialog is dismissed in every case.
     */
    private fun showYesReportDialog() {
        val yesReportDialog = SearchIfYesDialog(this)
        yesReportDialog.cancelClickListener = View.OnClickListener {
            yesReportDialog.dismiss()
        }
        yesReportDialog.sureClickListener = View.OnClickListener {
            currentDeviceInfo?.apply {
                viewMode.searchMessageListLiveData.value?.let{
                    if (it.data.size > 0) {
                        viewMode.reportSearchRecord(
                            did, nowSelectDay, searchText,
                            it.data[0].msgTime, yesReportDialog.yesOrNo
                        )
                    }
                }
            }
            yesReportDialog.dismiss()
        }

        yesReportDialog.show()
    }

    /**
     * Lists only the devices that support cloud, with the current one marked as selected. Picking
     * a device switches the whole screen over to it.
     */
    private fun showSelectDevDialog() {
        val menuList: MutableList<PopupDevice.Menu> = mutableListOf()
        val deviceDialog = PopupDevice(this)
        deviceDialog.setOnItemListener(object : PopupDevice.OnItemListener {
            override fun onItem(position: Int, menu: PopupDevice.Menu) {
                // The menu list is read back from the popup's adapter so that the position maps to
                // the list actually shown.
                val infoList = deviceDialog.adapter.menuList
                val currentInfo = infoList[position].dev.did
                currentDeviceInfo = infoList[position].dev
                binding.tvDeviceName.text = currentDeviceInfo?.devName
                // History is reloaded for the newly chosen device before the search, so
                // putSearchHistory then writes into that device's history.
                initHistoryUi()
                for(menu in infoList){
                    menu.isSelect = menu.dev.did ==  currentInfo
                }
                deviceDialog.adapter.notifyDataSetChanged()
                adapter.clear()
                deviceDialog.dismiss()
                // Reruns the search with the text already in the field for the new device. An
                // empty field only clears the list.
                searchDevice()
                if (currentDeviceInfo?.isSupportSecurityAlarm() == true) {
                    dealSearchAlarmAd()
                } else {
                    dealSmartAlarmHook()
                }
            }

            override fun onItemView(position: Int, itemView: View) {
            }

        })
        deviceDialog.setBlurBackgroundEnable(false).setBackground(0)
        deviceDialog.setCancelEvent { deviceDialog.dismiss() }
        // If the device list has not loaded yet the value is null, and the popup opens with no
        // entries.
        viewMode.allDeviceListLiveData.value?.apply {
            for (i in this.indices) {
                val deviceInfo = this[i]
                if (deviceInfo.isSupportCloud()) {
                    val menu = PopupDevice.Menu(deviceInfo)
                    menu.isSelect = deviceInfo.did == currentDeviceInfo?.did
                    menuList.add(menu)
                }
            }
        }
        deviceDialog.setMenuData(menuList)
        deviceDialog.showEmptyDev(false, false, false)
        deviceDialog.setPopupGravity(Gravity.BOTTOM).showPopupWindow(binding.tvDate)
    }

    /**
     * Each preset tag writes its text into both search fields, so searchDevice finds it whichever
     * field it reads, and then searches at once.
     */
    private fun initLocalSearchTagUI() {
        val localSearchTagList = arrayListOf<TextView>()
        localSearchTagList.add(binding.tvTagHappyPerson)
        localSearchTagList.add(binding.tvTagHappyBaby)
        localSearchTagList.add(binding.tvTagSunDay)
        localSearchTagList.add(binding.tvTagOldMen)
        localSearchTagList.add(binding.tvTagRoad)
        localSearchTagList.add(binding.tvTagSmoking)
        for(item in localSearchTagList){
            item.setOnClickListener{
                binding.etSearch.setText(item.text)
                binding.etSearchAi.setText(item.text)
                searchDevice()
            }
        }
    }

    /**
     * Fills the sample result card with fixed example values. Without a smart alarm, it shows the
     * ad and fetches the free-search quota, whose value arrives through freeSearchCountLiveData.
     * With a smart alarm, it shows history instead.
     */
    private fun dealSmartAlarmHook() {
        currentDeviceInfo?.apply {
            binding.tvEmptyMsg.visibility = View.GONE
            binding.rlIfYesLayout.visibility = View.GONE

            if (Locale.CHINA == Locale.getDefault()) {
                binding.tvSearchTime.text = "2023年11月3日"
            } else {
                binding.tvSearchTime.text = "2023/11/03"
            }

            // Fixed sample figures for the demonstration card, not values taken from a real
            // search.
            binding.tvResultCount.text = String.format(getString(R.string.found_results_total), "2")
            binding.tvScorePercent.text = String.format(getString(R.string.matching_degree), "98%")

            if (isHaveSmartAlarm()) {
                binding.rlSearchAdLayout.visibility = View.GONE
                binding.llHistoryLayout.visibility = View.VISIBLE
                binding.clFreeSearchCountLayout.visibility = View.GONE
            } else {
                binding.rlSearchAdLayout.visibility = View.VISIBLE
                binding.llHistoryLayout.visibility = View.GONE

                if (!isHaveSmartAlarm()) {
                    viewMode.getFreeSearchCount(did)
                }
                PointUtil.appPoint(currentDeviceInfo, "", "A12", "Gjbj59", "1")
            }
        }
    }

    /**
     * For security-alarm devices without a smart alarm, fills the ad overlay's three
     * HTML-formatted descriptions and shows it. The overlay's back button closes the screen, and
     * its buy button opens the purchase page.
     */
    private fun dealSearchAlarmAd() {
        currentDeviceInfo?.apply {
            if (!isHaveSmartAlarm()) {
                binding.iSearchAdLayout.tvSearchEvent.text = Html.fromHtml(getString(R.string.news_search_ad_search_desc))
                binding.iSearchAdLayout.tvSearchSummary.text = Html.fromHtml(getString(R.string.news_search_ad_summary_desc))
                binding.iSearchAdLayout.tvSearchReminder.text = Html.fromHtml(getString(R.string.news_search_ad_reminder_desc))
            }

            binding.iSearchAdLayout.root.visibility = if (!isHaveSmartAlarm()) View.VISIBLE else View.GONE
            binding.iSearchAdLayout.ivAdBack.setOnClickListener {
                finish()
            }

            binding.iSearchAdLayout.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoByAiAlarm(this@SearchActivity, this, "AI55")
                PointUtil.appPoint(deviceInfo, "", "A20", "AI55", "2")
            }
        }
    }

    /**
     * Shows the remaining-count dialog once per device. The DeviceInfoSp flag is set right after
     * showing, so later quota updates skip it.
     */
    private fun showFreeSearCountDialog(count: Int) {
        currentDeviceInfo?.apply {
            if (!DeviceInfoSp.getFirstShowFreeSearchCount(did)) {
                val freeSearchCountDialog = FreeSearchCountDialog(this@SearchActivity)
                freeSearchCountDialog.setCount(count)
                currentDeviceInfo?.let { freeSearchCountDialog.setDeviceInfo(it) }
                freeSearchCountDialog.show()
                DeviceInfoSp.setFirstShowFreeSearchCount(did, true)
                PointUtil.appPoint(currentDeviceInfo,"a2", "A11","Bj60","1")
            }
        }
    }

    /**
     * The zero-quota counterpart of showFreeSearCountDialog, with its own once-per-device flag.
     */
    private fun showFreeSearchCountNoneDialog() {
        currentDeviceInfo?.apply {
            if (!DeviceInfoSp.getFirstShowFreeSearchNone(did)) {
                val freeSearchCountNoneDialog = FreeSearchCountNoneDialog(this@SearchActivity)
                freeSearchCountNoneDialog.setDeviceInfo(this)
                freeSearchCountNoneDialog.show()
                DeviceInfoSp.setFirstShowFreeSearchNone(did, true)
                PointUtil.appPoint(currentDeviceInfo,"a2", "A11","Bj62","1")
            }
        }
    }

    /**
     * Local copy of the free-search quota. setFreeSearchCountHook assigns it, each result delivery
     * decrements it, and searching is blocked at zero or below when the device has no smart alarm.
     */
    private var remainCount = 0

    /**
     * Updates the quota label and chooses the page and point codes: one pair when count > 0,
     * another when it is used up. The try-it listener is replaced on every call, so it captures
     * the pageCode chosen last.
     */
    private fun setFreeSearchCountHook(count: Int) {
        var pageCode = "Bj68"
        var pointCode = "Bj69"

        remainCount = count
        if (count > 0) {
            binding.tvCount.text = String.format(getString(R.string.remain_count), count)
            pageCode = "Bj66"
            pointCode = "Bj67"
        } else {
            binding.tvCount.text = getString(R.string.count_use_end)
        }

        binding.tvNowTryIt.setOnClickListener {
            currentDeviceInfo?.apply {
                WebViewUtil.gotoByAiAlarm(this@SearchActivity, this, pageCode)
                PointUtil.appPoint(currentDeviceInfo,"a2", "A11",pageCode,"2")
            }
        }

        binding.ivClose.setOnClickListener {
            binding.clFreeSearchCountLayout.visibility = View.GONE
        }

        currentDeviceInfo?.apply {
            if (!isHaveSmartAlarm()) {
                PointUtil.appPoint(currentDeviceInfo,"a2", "A11", pointCode,"2")
            }
        }
    }

    /**
     * Reads the text field that matches the device type. An empty term does nothing. In the
     * playback modes, the term is returned to the caller through setResult and this screen closes.
     * Otherwise the quota is checked and the view model search starts, with the results handled by
     * the observer in onDate.
     */
    private fun searchDevice(){
        searchText = if (currentDeviceInfo?.isSupportSecurityAlarm() == true) {
            binding.etSearchAi.text.toString()
        } else {
            binding.etSearch.text.toString()
        }

        if(searchText.isNotEmpty()){
            // In these modes no search runs here. The term is saved to history and sent back under
            // "searchKey" with RESULT_OK.
            if (searchType == SEARCH_PLAYBACK_TYPE || searchType == LIVE_SEARCH_PLAYBACK_TYPE) {
                val mIntent = Intent()
                mIntent.putExtra("searchKey", searchText)
                putSearchHistory(searchText)
                setResult(RESULT_OK, mIntent)
                finish()
                return
            }

            // Hides the keyboard of whichever field is currently visible, using that field's
            // window token.
            if (currentDeviceInfo?.isSupportSecurityAlarm() == true) {
                imm.hideSoftInputFromWindow(binding.etSearchAi.windowToken, 0)
            } else {
                imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
            }

            currentDeviceInfo?.apply {
                // With no quota left and no smart alarm, the search is refused and a message is
                // shown, and the term is not added to history.
                if (remainCount <= 0 && !isHaveSmartAlarm()) {
                    binding.clFreeSearchCountLayout.visibility = View.VISIBLE

                    showErrorMsg(
                        getString(R.string.free_search_count_zero)
                                + "\n"
                                + AlarmTextManager.getText(this@SearchActivity, R.string.goto_buy_ai_detect_unlock_more_service)
                    )
                } else {
                    // Loading is hidden in the completion callback, so it clears whether or not a
                    // result reaches the observer.
                    showLoading()
                    viewMode.searchMessageByText(did, nowSelectDay, searchText) {
                        hindLoading()
                    }
                    // The term is recorded as soon as the request is sent, without waiting for the
                    // response.
                    putSearchHistory(searchText)
                }
            }
        }
    }

    /**
     * Binds the ten fixed history views, reloads the current device's stored history and shows one
     * view per entry. It runs at start and after every device switch. Terms added later by
     * putSearchHistory appear only after the next reload.
     */
    private fun initHistoryUi(){
        val historyList = arrayListOf<TextView>()
        historyList.add(binding.tvHistory1)
        historyList.add(binding.tvHistory2)
        historyList.add(binding.tvHistory3)
        historyList.add(binding.tvHistory4)
        historyList.add(binding.tvHistory5)
        historyList.add(binding.tvHistory6)
        historyList.add(binding.tvHistory7)
        historyList.add(binding.tvHistory8)
        historyList.add(binding.tvHistory9)
        historyList.add(binding.tvHistory10)

        for(view in historyList){
            view.setOnClickListener {
                binding.etSearch.setText(view.text)
                binding.etSearchAi.setText(view.text)
                searchDevice()
            }
        }
        // Cleared first so that a device switch does not mix the previous device's terms into the
        // new list.
        searchHistoryList.clear()
        currentDeviceInfo?.apply {
            val history = DeviceInfoSp.getMessageSearchHistory(did)
            // The stored value is parsed as a JSON array of strings. If parsing fails, the error
            // is printed and history stays empty for this device.
            try {
                val jsonArray = JsonParser.parseString(history).asJsonArray
                jsonArray.forEach {
                    searchHistoryList.add(it.asString)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        for(view in historyList){
            view.visibility = View.GONE
        }
        // putSearchHistory stores at most 10 entries, which matches the ten views, so each index
        // here has a view.
        for(i in 0 until searchHistoryList.size){
            historyList[i].text = searchHistoryList[i]
            historyList[i].visibility = View.VISIBLE
        }
        binding.llHistoryTitle.visibility = if(searchHistoryList.size > 0) View.VISIBLE else View.GONE
    }

    /**
     * Moves the term to the front without duplicates. For example, [a, b, c] plus b becomes [b, a,
     * c]. Only the first 10 entries are written to DeviceInfoSp for the current device. The
     * in-memory list itself is not trimmed.
     */
    private fun putSearchHistory( searchStr:String){
        if (searchHistoryList.contains(searchStr)) {
            searchHistoryList.remove(searchStr)
        }
        searchHistoryList.addFirst(searchStr)
        val jsonArray = JsonArray()
        for(i in 0 until  10){
            if (searchHistoryList.size > i) {
                jsonArray.add(searchHistoryList[i])
            }
        }
        currentDeviceInfo?.apply {
           DeviceInfoSp.setMessageSearchHistory(this.did, jsonArray.toString())
        }
    }

    /**
     * ISO yyyy-MM-dd for today, the default day until an intent date or a calendar pick replaces
     * it.
     */
    private fun getNowTime(): String {
        return LocalDate.now().toString()
    }

    /**
     * When the "searchList" extra is present, shows its results at once with the "searchName" term
     * and the "searchDate" label, updating the same views as the results observer. Unlike that
     * observer, it does not decrement remainCount.
     */
    private fun initQianXunSearchViewUI() {

        if(searchDeviceList != null){
            searchName?.let {
                binding.etSearch.setText(it)
                binding.etSearchAi.setText(it)
            }

            binding.tvDate.text = LocalDate.parse(searchDate).toYYYYMMDD()
            val searchMessage = Gson().fromJson(searchDeviceList, SearchMessage::class.java)

            adapter.clear()
            currentDeviceInfo?.apply {
                adapter.addData(searchMessage.data,this)
                adapter.messageOrderByTime(binding.rbTimeMsg.isChecked)
            }
            binding.tvMessageCount.text = String.format(
                getString(R.string.found_results_total),
                searchMessage.data.size.toString()
            )
            binding.llFirstLayout.visibility = View.GONE
            binding.llSearchResultLayout.visibility = View.VISIBLE
            if (searchMessage.data.isNullOrEmpty()) {
                binding.tvEmptyMsg.visibility = View.VISIBLE
                binding.rvMessageList.visibility = View.GONE
            } else {
                binding.tvEmptyMsg.visibility = View.GONE
                binding.rvMessageList.visibility = View.VISIBLE
            }
            currentDeviceInfo?.apply {
                if (!this.isHaveSmartAlarm()) {
                    binding.clFreeSearchCountLayout.visibility = View.VISIBLE
                } else {
                    if (searchMessage.data.size > 0) {
                        binding.rlIfYesLayout.visibility = View.VISIBLE
                    }
                }

                if (this.isSupportSecurityAlarm()) {
                    imm.hideSoftInputFromWindow(binding.etSearchAi.windowToken, 0)
                } else {
                    imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
                }
            }
        }
    }

    /**
     * Sent when a device gains the smart alarm. If it is the current device, the ad, the quota
     * banner and the overlay are hidden and history is shown. runOnUiThread is used because the
     * handler may be called on the thread that posted the event.
     */
    @Subscribe
    fun onAiAlarmRefresh(event: Event.AiAlarmRefresh) {
        runOnUiThread {
            if (currentDeviceInfo!!.did == event.did) {
                binding.rlSearchAdLayout.visibility = View.GONE
                binding.llHistoryLayout.visibility = View.VISIBLE
                binding.clFreeSearchCountLayout.visibility = View.GONE
                binding.iSearchAdLayout.root.visibility = View.GONE
            }
        }
    }

    /**
     * Sets up the three mutually exclusive rating buttons (levels 1 to 3). Each one marks itself
     * as selected and opens the feedback dialog with its level.
     */
    private fun initAiAlarmFeedback() {
        binding.llNotAllowed.isEnabled = true
        binding.llAverage.isEnabled = true
        binding.llAccurate.isEnabled = true

        binding.llNotAllowed.setOnClickListener {
            binding.llNotAllowed.isSelected = true
            binding.llAverage.isSelected = false
            binding.llAccurate.isSelected = false
            showAiAlarmFeedBackDialog(1)
        }

        binding.llAverage.setOnClickListener {
            binding.llNotAllowed.isSelected = false
            binding.llAverage.isSelected = true
            binding.llAccurate.isSelected = false
            showAiAlarmFeedBackDialog(2)
        }

        binding.llAccurate.setOnClickListener {
            binding.llNotAllowed.isSelected = false
            binding.llAverage.isSelected = false
            binding.llAccurate.isSelected = true
            showAiAlarmFeedBackDialog(3)
        }
    }

    /**
     * When the dialog is confirmed, the current result list is turned into a JSON array and
     * uploaded with the rating, the dialog's evaluation, the day and the term from the field
     * matching the device type.
     */
    private fun showAiAlarmFeedBackDialog(feedbackLevel: Int) {
        val aiAlarmFeedBackDialog = AiAlarmFeedBackDialog(this@SearchActivity)
        aiAlarmFeedBackDialog.setClickListener {
            val searchKey = binding.etSearch.text.toString()
            val searchContent = if (currentDeviceInfo?.isSupportSecurityAlarm() == true) {
                binding.etSearchAi.text.toString()
            } else {
                searchKey
            }
            // Each item becomes an object of string fields, with etype and score converted through
            // toString.
            val jsonArray = JsonArray()
            adapter.getMessageDetailListView().forEach {
                val jsonObject = (
                    mapOf(
                        "did" to it.did,
                        "etype" to it.etype.toString(),
                        "tags" to it.tags,
                        "imgPath" to it.imgPath,
                        "msgTime" to it.msgTime,
                        "videoUrl" to it.videoUrl,
                        "score" to it.score.toString(),
                        "scorePercent" to it.scorePercent,
                        "description" to it.description
                    )
                ).jsonObject()
                jsonArray.add(jsonObject)
            }

            currentDeviceInfo?.apply {
                viewMode.getUpAiAlarmFeedback(
                    did, feedbackLevel, 2, aiAlarmFeedBackDialog.evaluateType,
                    aiAlarmFeedBackDialog.getEvaluateStr(), nowSelectDay, searchContent, jsonArray
                ) {
                    // Runs only in the upload's completion callback. It disables all three
                    // buttons, and only initAiAlarmFeedback enables them again.
                    binding.llNotAllowed.isEnabled = false
                    binding.llAverage.isEnabled = false
                    binding.llAccurate.isEnabled = false
                }
            }
        }
        // The level is assigned after the click listener is set but before show, so the dialog has
        // it when it appears.
        aiAlarmFeedBackDialog.feedbackLevel = feedbackLevel

        aiAlarmFeedBackDialog.show()
    }

    /**
     * Sets the app-wide hotOnlyLoadSplashAd flag before handing the decision to the base class.
     */
    override fun canShowAd(): Boolean {
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Either navigation event simply closes this screen.
     */
    @Subscribe
    fun onSwitchPlayBackFragment(event: Event.SwitchPlayBackFragment) {
        finish()
    }

    @Subscribe
    fun onGotoHomePlayBack(event: Event.GotoHomePlayBack) {
        finish()
    }

    override fun showWhitAnima(): Boolean {
        return true
    }

}
