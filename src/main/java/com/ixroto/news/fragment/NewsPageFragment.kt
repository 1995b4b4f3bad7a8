/*
 * Shows a message page for one selected device and a selected day, feeding both into a pair of
 * child fragments: a message list and an event list. The isSupportNewHomePage flag decides which
 * pair is used. The observer registered in onDate gets the device list that onViewBing and the
 * add/delete events request. It settles currentDeviceInfo from the saved did, the argument device
 * or the first entry, then pushes it with nowSelectDay to the children. The calendar popup, the
 * device picker and onHiddenChanged change that shared state through the same forwarding calls.
 * The same paths also drive edit-mode toggling, status bar colours and a chain of once-only or
 * rate-limited dialogs.
 */
package com.ixroto.news.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsNewsPageFragmentBinding
import org.greenrobot.eventbus.Subscribe
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.atStartOfMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.advListData
import com.ixroto.base.data.database.Interface.ObserverSelect
import com.ixroto.base.data.database.RoomDataBase
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.dialog.MsgFunctionHintDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.http.PointUtil
import com.ixroto.base.push.PushDistributeManager
import com.ixroto.base.third.PushManager
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.base.view.popup.PopupDevice
import com.ixroto.news.SearchActivity
import com.ixroto.news.dialog.AiAlarmFirstAdDialog
import com.ixroto.news.dialog.NewsAI4CareDialog
import com.ixroto.news.dialog.NewsNotificationPermissionDialog
import com.ixroto.news.notification.NotificationReminderPolicy
import com.ixroto.news.viewmodel.NewsViewMode
import java.time.LocalDate
import java.util.Random
import kotlin.math.abs

/**
 * When supportNewHomePage is true, newsListFragment and newsEventsListFragment fill the two
 * containers; otherwise newsItemFragment and newsEventListFragment do. Each forwarding call checks
 * the same flag, so only the displayed pair receives device and day updates.
 */
class NewsPageFragment : BaseFragment<NewsNewsPageFragmentBinding>() {

    /**
     * 当前选择的设备信息
     */
    @JvmField var currentDeviceInfo: DeviceInfo? = null
    /**
     * Last device list received from the view model or the database query; the device picker is
     * built from it, and it stays null before the first load.
     */
    private var deviceInfoList :List<DeviceInfo>? = null
    private val viewMode by lazy {
        ViewModelProvider(this)[NewsViewMode::class.java]
    }
    private val newsItemFragment by lazy {
        // Reuses a fragment already attached to fl_news_fragment, for example after recreation,
        // and only creates a new one when none is found.
        childFragmentManager.findFragmentById(R.id.fl_news_fragment) as? NewsItemFragment ?: NewsItemFragment()
    }
    private val newsListFragment by lazy{
        // Unlike newsItemFragment, this is created directly without looking up the container.
        NewsListFragment()
    }
    private val newsEventListFragment by lazy {
        // Same lookup-or-create rule as newsItemFragment, against fl_event_fragment.
        childFragmentManager.findFragmentById(R.id.fl_event_fragment) as? NewsEventListFragment ?: NewsEventListFragment()
    }
    private val newsEventsListFragment by lazy {
        NewsEventsListFragment()
    }

    /**
     * Evaluated once per fragment instance, so the chosen child pair stays fixed for the
     * fragment's lifetime.
     */
    private val supportNewHomePage by lazy { isSupportNewHomePage() }
    private var calendarPopup: PopupCalendar? = null
    /**
     * Both are set only by showCalendar and its month listener; month flag results are applied
     * only when both are non-null.
     */
    private var calendarMonth: CalendarMonth? = null
    /**
     * Kept in LocalDate.toString form, year-month-day joined by '-'; showCalendar splits it on '-'
     * back into three ints.
     */
    private var nowSelectDay = getNowTime()
    override fun getViewBind(): NewsNewsPageFragmentBinding {
        return NewsNewsPageFragmentBinding.inflate(layoutInflater)
    }

    override fun onDate(savedInstanceState: Bundle?) {
        currentDeviceInfo = arguments?.getParcelable("deviceInfo")
        // Runs for every list delivery, including reposts from checkCurrentDeviceExists and
        // reloads after add or delete events.
        viewMode.allDeviceListLiveData.observe(this) {
            deviceInfoList = it
            if (it.isNotEmpty()) {
                // The saved did wins when it still resolves in the database. Otherwise an existing
                // currentDeviceInfo, such as the argument device, is kept. Only when both are
                // missing does the first list entry become current.
                val saveDid = DeviceInfoSp.getLastNewsDeviceDid()
                if (saveDid.isNotEmpty()) {
                    val deviceInfo = RoomDataBase.getDeviceInfo(saveDid)
                    if (deviceInfo != null) {
                        currentDeviceInfo = deviceInfo
                    } else {
                        if (currentDeviceInfo == null) {
                            currentDeviceInfo = deviceInfoList!![0]
                        }
                    }
                } else {
                    if (currentDeviceInfo == null) {
                        currentDeviceInfo = deviceInfoList!![0]
                    }
                }
                // Persisting the resolved did lets the next delivery and onHiddenChanged pick the
                // same device.
                DeviceInfoSp.setLastNewsDeviceDid(currentDeviceInfo!!.did)
                binding.tvDeviceName.text = currentDeviceInfo!!.devName
                // Order matters: the header UI and status bar are set before any first-use dialog.
                // The children get the device and day before showHelpDialog may open the ad flow.
                currentNewsUIView()
                showFirstAiAlarmAdDialog()
                setCurrentEventDeviceInfo(currentDeviceInfo, nowSelectDay)
                if (supportNewHomePage) {
                    newsListFragment.setCurrentDeviceInfo(currentDeviceInfo, nowSelectDay)
                } else {
                    newsItemFragment.setCurrentDeviceInfo(currentDeviceInfo, nowSelectDay)
                }
                showHelpDialog()
            } else {
                // An empty list only switches to the no-device layout; currentDeviceInfo keeps
                // whatever value it had.
                noDeviceUi()
            }
            // The flag is raised in onViewBing, so PointUtil.appPoint runs once per view binding,
            // on the first delivery, even when the list is empty and the device is null.
            if (isFistNewsClike) {
                isFistNewsClike = false
                PointUtil.appPoint(currentDeviceInfo, "a2", "A5", "L59", "1")
            }
        }
        // Flags arrive for the month last requested by getMessageMonthFlag and are applied to
        // calendarMonth's yearMonth in the open popup.
        viewMode.messageMonthFlagLiveData.observe(this) {
            if (calendarMonth != null && calendarPopup != null) {
                calendarPopup?.setMonthFlagList(calendarMonth!!.yearMonth , it)
            }
        }
    }


    private var isFistNewsClike = false
    override fun onViewBing() {
        isFistNewsClike = true
        // The request is answered through allDeviceListLiveData, which the observer registered in
        // onDate handles.
        viewMode.getNowAllDeviceList()
        initView()
    }

    private fun initView() {
        showFragment(if (supportNewHomePage) newsListFragment else newsItemFragment, R.id.fl_news_fragment)
        showFragment(if (supportNewHomePage) newsEventsListFragment else newsEventListFragment, R.id.fl_event_fragment)
        // Shows today, matching the initial nowSelectDay; later changes come only from the
        // calendar's day listener.
        binding.tvDate.text = LocalDate.now().toYYYYMMDD()

        binding.tvDeviceName.setOnClickListener {
            showSelectDevDialog()
        }

        // 日历选择
        binding.tvDate.setOnClickListener {
            showCalendar()
        }

        binding.ivQianXun.setOnClickListener {
            // Passes currentDeviceInfo even when it is null, unlike search, which needs a device.
            WebViewUtil.gotoQianXunAi(requireContext(), currentDeviceInfo, nowSelectDay)
        }

        binding.llSearch.setOnClickListener {
            currentDeviceInfo?.let { deviceInfo ->
                SearchActivity.startSearchActivity(requireActivity(), deviceInfo, nowSelectDay)
            }
        }

        binding.tvAllSelect.setOnClickListener {
            if (supportNewHomePage) {
                // Select-all goes to the adapter of whichever list fragment is displayed.
                newsListFragment.newsAdapter.allSelect()
            } else {
                newsItemFragment.newsAdapter.allSelect()
            }
        }

        // Leaving edit mode must update both this header and the displayed list child, or the two
        // would disagree.
        binding.tvCancel.setOnClickListener {
            messageEditStateUI(false)
            if (supportNewHomePage) {
                newsListFragment.messageEditStateUI(false)
            } else {
                newsItemFragment.messageEditStateUI(false)
            }
        }
    }

    /**
     * Forwards the device and day to the displayed event list child only.
     */
    private fun setCurrentEventDeviceInfo(deviceInfo: DeviceInfo?, selectDay :String) {
        if (supportNewHomePage) {
            newsEventsListFragment.setCurrentDeviceInfo(deviceInfo, selectDay)
        } else {
            newsEventListFragment.setCurrentDeviceInfo(deviceInfo, selectDay)
        }
    }

    private fun resetCurrentEventList() {
        if (supportNewHomePage) {
            newsEventsListFragment.resetRvCommon()
        } else {
            newsEventListFragment.resetRvCommon()
        }
    }

    /**
     * isState true means edit mode. The search row is visible only for a device with AI alarm and
     * no security alarm, outside edit mode. Edit mode always uses the color_ffffff status bar.
     * Outside edit mode, security-alarm devices get color_f3f3f7. With no current device, only the
     * four header views below are toggled.
     */
    private fun messageEditStateUI(isState: Boolean) {
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm() && !it.isSupportSecurityAlarm()) {
                binding.llSearchLayout.visibility = if (isState) View.GONE else View.VISIBLE
            } else {
                binding.llSearchLayout.visibility = View.GONE
            }
            if (isState) {
                switchStatusBarColor(false)
            } else {
                if (it.isSupportSecurityAlarm()) {
                    switchStatusBarColor(true)
                } else {
                    switchStatusBarColor(false)
                }
            }
        }

        binding.llDeviceDateLayout.visibility = if (isState) View.GONE else View.VISIBLE
        binding.llTitleLayout.visibility = if (isState) View.VISIBLE else View.GONE
        binding.tvAllSelect.visibility = if (isState) View.VISIBLE else View.GONE
        binding.tvCancel.visibility = if (isState) View.VISIBLE else View.GONE
    }

    /**
     * The result comes back through messageMonthFlagLiveData rather than a return value.
     */
    private fun getMessageMonthFlag(date: String) {
        viewMode.getMessageMonthFlag(currentDeviceInfo!!.did, date)
    }


    // 显示日历弹窗
    private fun showCalendar() {
        // A new popup is built on each open and preselects nowSelectDay by parsing its three '-'
        // separated parts with safeToInt.
        calendarPopup = PopupCalendar(requireContext()).apply {
            val date = LocalDate.of(
                nowSelectDay.split("-")[0].safeToInt(),
                nowSelectDay.split("-")[1].safeToInt(),
                nowSelectDay.split("-")[2].safeToInt(),
            )
            setSelectDay(date)
        }
        calendarPopup?.setBlurBackgroundEnable(false)?.setBackground(0)
        /**
         * 月份变化自动获取消息标志
         */
        calendarPopup?.setOnMonthChangeListener(object : PopupCalendar.OnMonthChangeListener {
            override fun onMonthChange(month: CalendarMonth) {
                // Stored before the request so the flag observer knows which yearMonth the result
                // belongs to; the request passes the month's first day as a LocalDate string.
                calendarMonth = month
                getMessageMonthFlag(month.yearMonth.atStartOfMonth().toString())
            }
        })
        calendarPopup?.setOnDaySelectListener(object : PopupCalendar.OnDaySelectListener {
            override fun onDaySelect(day: LocalDate) {
                // A picked day updates the shared day, reloads both displayed children for the
                // current device, then closes the popup and relabels the date in toYYYYMMDD form.
                nowSelectDay = day.toString()
                setCurrentEventDeviceInfo(currentDeviceInfo, nowSelectDay)
                if (supportNewHomePage) {
                    newsListFragment.setCurrentDeviceInfo(currentDeviceInfo, nowSelectDay)
                } else {
                    newsItemFragment.setCurrentDeviceInfo(currentDeviceInfo, nowSelectDay)
                }
                calendarPopup?.dismiss()
                binding.tvDate.text = day.toYYYYMMDD()
            }
        })
        calendarPopup?.setPopupGravity(Gravity.BOTTOM)?.showPopupWindow(binding.llPopupDate)
    }

    /**
     * 获取当前系统日期
     */
    private fun getNowTime(): String {
        return LocalDate.now().toString()
    }

    // 选择设备交互
    private fun showSelectDevDialog() {
        // Each menu entry is marked selected when its did matches the current device. It also
        // carries the device's stored emergency marker.
        val menuList: MutableList<PopupDevice.Menu> = ArrayList()
        var device = PopupDevice(requireActivity())
        device.setOnItemListener(object : PopupDevice.OnItemListener {
            override fun onItemView(position: Int, layout: View) {
                // 可以在此自定义每个item的样式（不用的话毋须实现）
            }

            override fun onItem(index: Int, menu: PopupDevice.Menu) {
                // Selection is rebuilt from the adapter's list by did, so exactly the tapped
                // device shows as selected.
                val menus = device.adapter.menuList
                val did = menus[index].dev.did

                for (menu in menus) {
                    menu.isSelect = menu.dev.did == did
                }
                device.adapter.notifyDataSetChanged()

                // A switch happens only when a current device exists and the tapped did differs
                // from it; the popup closes in every case.
                if (currentDeviceInfo != null) {
                    if (currentDeviceInfo!!.did != did) {
                        currentDeviceInfo = menus[index].dev
                        binding.tvDeviceName.text = currentDeviceInfo?.devName
                        switchSelectDevInitView()
                    }
                }

                device.dismiss()
            }
        })
        device.setBlurBackgroundEnable(false).setBackground(0)
        if (deviceInfoList != null) {
            for (deviceInfo in deviceInfoList!!) {
                val menu = PopupDevice.Menu(deviceInfo)
                menu.isSelect = deviceInfo.did == currentDeviceInfo?.did
                menu.marker = DeviceInfoSp.getDeviceHasEmergencyEvent(deviceInfo.did)
                menuList.add(menu)
            }
        }
        device.setLayoutTop(10F)
        device.setMenuData(menuList)
        device.showEmptyDev(false, false, false)
        device.setPopupGravity(Gravity.BOTTOM).showPopupWindow(binding.tvDate)
    }

    /**
     * Shared by the device picker and setCurrentDeviceInfo. It refreshes the header, persists the
     * did and reloads both children with nowSelectDay, then runs the first-use dialog checks.
     */
    internal fun switchSelectDevInitView() {
        currentNewsUIView()
        currentDeviceInfo?.let {
            DeviceInfoSp.setLastNewsDeviceDid(it.did)
            setCurrentEventDeviceInfo(it, nowSelectDay)
            if (supportNewHomePage) {
                newsListFragment.setCurrentDeviceInfo(it, nowSelectDay)
            } else {
                newsItemFragment.setCurrentDeviceInfo(it, nowSelectDay)
            }
        }
        showFirstAiAlarmAdDialog()
    }

    /**
     * The four entries must match the modulo 4 in randomWelcomeText.
     */
    private val randomWelComeText by lazy {
        arrayListOf(
            "Hi~",
            getString(com.belsato.cloudbirds.res.R.string.welcome_back),
            getString(com.belsato.cloudbirds.res.R.string.today_update_state),
            getString(com.belsato.cloudbirds.res.R.string.check_today_light)
        )
    }
    private fun randomWelcomeText() {
        // abs then % 4 keeps the index in 0..3; for example nextInt() = -7 gives abs 7 and 7 % 4 =
        // 3, the fourth string. Int.MIN_VALUE stays negative under abs, but it is a multiple of 4,
        // so the index is 0.
        val index = abs(Random().nextInt()) % 4
        binding.tvWelcomePop.text = randomWelComeText[index]
        binding.tvWelcomePop.visibility = View.VISIBLE
        // Each call posts its own hide after 6000 ms, so overlapping calls can hide the text
        // earlier than six seconds after the latest show.
        binding.tvWelcomePop.postDelayed({
            binding.tvWelcomePop.visibility = View.GONE
        }, 6000)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On becoming visible, the argument device takes priority over the saved did.
        // setCurrentDeviceInfo ignores a device whose did equals the current one, so repeated
        // shows do not reload the children.
        if (!hidden) {
            val deviceInfoArgument: DeviceInfo? = arguments?.getParcelable("deviceInfo")
            if (deviceInfoArgument == null) {
                DeviceInfoSp.getLastNewsDeviceDid().takeIf { it.isNotEmpty() }?.let {
                    RoomDataBase.getDeviceInfo(it)?.let { deviceInfo ->
                        setCurrentDeviceInfo(deviceInfo)
                    }
                }
            } else {
                setCurrentDeviceInfo(deviceInfoArgument)
            }
            // Runs asynchronously. It may later clear the current device and repost the list,
            // which the onDate observer then handles.
            checkCurrentDeviceExists()
            randomWelcomeText()
            dealAdConfigList()
            if (currentDeviceInfo != null) {
                // 设置通知栏颜色
                switchStatusBarColor(currentDeviceInfo!!.isSupportSecurityAlarm())
            }
        }
    }

    /**
     * For security-alarm devices with a sound alarm, the notification check runs before any ad
     * branch. The cloud hint is reached only when neither ad branch returned.
     */
    private fun showFirstAiAlarmAdDialog() {
        currentDeviceInfo?.let {
            if (it.isSupportSecurityAlarm() && it.isHaveSoundSmartAlarm()) {
                checkNotificationsEnable()
            }
            // At most one ad or hint dialog is shown per call, because each branch returns early.
            // This AI-only branch checks the stored flag and sets it once shown.
            if (it.isSupportAiAlarm() && !it.isSupportSecurityAlarm() && !it.isHaveSmartAlarm() && !DeviceInfoSp.getDeviceNewsFirstAiShowAd(it.did)) {
                AiAlarmFirstAdDialog(requireContext()).setDeviceInfo(it).show()
                DeviceInfoSp.setDeviceNewsFirstAiShowAd(it.did, true)
                return
            }
            if (it.isSupportSecurityAlarm() && it.isHaveSoundSmartAlarm() && !DeviceInfoSp.getDeviceNewsFirstAiShowAd(it.did)) {
                AiAlarmFirstAdDialog(requireContext()).setDeviceInfo(it).show()
                DeviceInfoSp.setDeviceNewsFirstAiShowAd(it.did, true)
                return
            }
            //上云功能引导
            if (it.isSupportCloud() && !DeviceInfoSp.getFirstShowMsgFunctionHint(currentDeviceInfo!!.did, viewMode.formType)) {
                // A device with cloud storage gets hint type 1 at once. Otherwise type 0 is shown
                // only when queryFreeStorageByDid's callback reports true.
                if (it.isHaveCloudStorage()) {
                    showMsgFunctionHintDialog(1)
                } else {
                    val did = it.did
                    viewMode.queryFreeStorageByDid(did) { show ->
                        if (show) {
                            showMsgFunctionHintDialog(0)
                        }
                    }
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        randomWelcomeText()
        checkNotificationsEnable()
        // TabShowNews is posted only when checkGotoNews(true) reports true while this fragment is
        // hidden.
        if (PushDistributeManager.checkGotoNews(true) && isHidden) { //消息推送过来前往消息tab
            EventBusUtil.eventBus.post(Event.TabShowNews())
        }
    }

    override fun onDestroyView() {
        // Dismissing and dropping the reference before the view goes away keeps the dialog field
        // from outliving the view.
        notificationPermissionDialog?.dismiss()
        notificationPermissionDialog = null
        super.onDestroyView()
    }

    private fun showMsgFunctionHintDialog(currentType: Int) {
        // The stored flag is checked again here because the free-storage callback can arrive after
        // the caller's own check.
        if (!DeviceInfoSp.getFirstShowMsgFunctionHint(currentDeviceInfo!!.did, viewMode.formType)) {
            MsgFunctionHintDialog(requireContext()).apply {
                setDeviceInfo(currentDeviceInfo!!)
                setFormType(viewMode.formType)
                setCurrentType(currentType)
                show()
            }
        }
    }

    private fun dealAdConfigList() {
        try {
            // Runs only when the per-device "message" period flag allows a popup and the fragment
            // is visible. Any exception, including a non-numeric endTime in toLong, is printed,
            // and the rest of the scan is abandoned.
            if (DeviceInfoSp.getAdPopupsPeriorShow(currentDeviceInfo!!.did, "message") && !isHidden) {
                advListData?.forEach { childData ->
                    val msgList = childData.msgList
                    if (!msgList.isNullOrEmpty()) {
                        for (ad in msgList) {
                            if (ad.did == currentDeviceInfo?.did) {
                                val endTime = ad.endTime
                                if (!endTime.isNullOrEmpty()) {
                                    // endTime is treated as seconds: multiplied by 1000 into
                                    // milliseconds and formatted before comparing with
                                    // getCurrentTime.
                                    val date = (endTime.toLong() * 1000).toYYYYMMDD_HHMMSS()
                                    val isAdValiable = compareTimesByTimestamp(getCurrentTime(), date)
                                    // The key pairs advert and device; for example advId 12 and
                                    // did "abc" give "12_abc", so display counts are tracked per
                                    // device.
                                    val conditionKey = "${ad.advId}_${ad.did}"
                                    //是否是套餐的
                                    if (ad.openType == 1 && ad.goUrl.contains("/cloudstorge/birds/suit") && !currentDeviceInfo!!.isSupportCloud()) {
                                        continue
                                    }
                                    //是否是智能报警的
                                    if (ad.openType == 1 && ad.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !currentDeviceInfo!!.isSupportAiAlarm()) {
                                        continue
                                    }
                                    // At most one advert is shown. The return inside forEach is a
                                    // non-local return from dealAdConfigList, because forEach is
                                    // inline. Recording the condition key and clearing the period
                                    // flag gates the next popup.
                                    if (ad.marketType == 1 && isAdValiable) {
                                        if (DeviceInfoSp.getAdPopupsConditionShow(conditionKey, "message", ad.popUpsTotal, ad.popUpsInterval)) {
                                            val dialog = AdConfigDialog(requireContext())
                                            dialog.setAdvData(ad)
                                            dialog.setDeviceInfo(currentDeviceInfo!!)
                                            dialog.setActivity(requireActivity())
                                            dialog.setFromType(1)
                                            dialog.show()
                                            DeviceInfoSp.setAdPopupsConditionShow(conditionKey, "message")
                                            DeviceInfoSp.setAdPopupsPeriorShow(currentDeviceInfo!!.did, "message", false)
                                            return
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

    /**
     * Null or same-did devices are ignored, so nothing is reloaded unless the device actually
     * changes.
     */
    fun setCurrentDeviceInfo(deviceInfo: DeviceInfo?) {
        deviceInfo?.let {
            if (currentDeviceInfo?.did != deviceInfo.did) {
                binding.tvDeviceName.text = deviceInfo.devName
                currentDeviceInfo = deviceInfo
                switchSelectDevInitView()
            }
        }
    }

    private fun checkCurrentDeviceExists() {
        // The callback stores the fresh list. It does nothing more when there is no current
        // device.
        RoomDataBase.getAllDeviceInfo(object : ObserverSelect {
            override fun onSelect(deviceInfoList: List<DeviceInfo>) {
                try {
                    this@NewsPageFragment.deviceInfoList = deviceInfoList
                    currentDeviceInfo?.let {
                        // An empty list is posted so the observer switches to the no-device
                        // layout. postValue is used because LiveData accepts it from any thread
                        // and delivers on the main thread.
                        if (deviceInfoList.size == 0) {
                            viewMode.allDeviceListLiveData.postValue(deviceInfoList)
                            return
                        }
                        // Returning from inside the inline forEach exits onSelect, so a
                        // still-present device leaves everything unchanged.
                        deviceInfoList.forEach { deviceInfo ->
                            if (it.did == deviceInfo.did) {
                                return
                            }
                        }
                        // Clearing first makes the observer reselect from the saved did or the
                        // first entry instead of keeping the removed device.
                        this@NewsPageFragment.currentDeviceInfo = null
                        viewMode.allDeviceListLiveData.postValue(deviceInfoList)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    /**
     * 根据当前设备刷新界面，并处理紧急事件标记
     */
    private fun currentNewsUIView() {
        currentDeviceInfo?.let {
            // The search row uses the same rule as messageEditStateUI outside edit mode.
            // Security-alarm devices get the color_f3f3f7 background and status bar, and others
            // get color_ffffff.
            val supportSecurityAlarm = it.isSupportSecurityAlarm()
            if (it.isSupportAiAlarm()) {
                binding.llSearchLayout.visibility = if (supportSecurityAlarm) View.GONE else View.VISIBLE
            } else {
                binding.llSearchLayout.visibility = View.GONE
            }
            //设置通知栏颜色
            if (supportSecurityAlarm) {
                binding.llBackground.setBackgroundResource(com.belsato.cloudbirds.res.R.color.color_f3f3f7)
                switchStatusBarColor(true)
            } else {
                binding.llBackground.setBackgroundResource(com.belsato.cloudbirds.res.R.color.color_ffffff)
                switchStatusBarColor(false)
            }

            binding.llNoDeviceLayout.visibility = View.GONE
            binding.llDeviceDateLayout.visibility = View.VISIBLE

            // 判断是否有emergency
            if (DeviceInfoSp.getDeviceHasEmergencyEvent(it.did)) {
                // Opening a flagged device decrements the global emergency count and clears its
                // flag. For example, a count of 2 becomes 1 and the marker stays visible; a count
                // of 1 becomes 0 and hides it.
                DeviceInfoSp.setDeviceEmergencyEventCount(DeviceInfoSp.getDeviceEmergencyEventCount() - 1)
                DeviceInfoSp.setDeviceHasEmergencyEvent(it.did, false)
                EventBusUtil.eventBus.post(Event.TabMarkeHasEmergencyEvent())
            }
            binding.vNameMarke.visibility = View.GONE
            if (DeviceInfoSp.getDeviceEmergencyEventCount() > 0) {
                binding.vNameMarke.visibility = View.VISIBLE
            } else {
                binding.vNameMarke.visibility = View.GONE
            }
        }
    }

    /**
     * true selects color_f3f3f7 and false selects color_ffffff; the second argument is always
     * true.
     */
    private fun switchStatusBarColor(isState: Boolean) {
        if (isState) {
            setStatusBarColor(com.belsato.cloudbirds.res.R.color.color_f3f3f7, true)
        } else {
            setStatusBarColor(com.belsato.cloudbirds.res.R.color.color_ffffff, true)
        }
    }


    private fun noDeviceUi() {
        binding.llSearchLayout.visibility = View.GONE
        binding.llNoDeviceLayout.visibility = View.VISIBLE
        binding.llDeviceDateLayout.visibility = View.GONE
        binding.llTitleLayout.visibility = View.VISIBLE
        binding.tvAllSelect.visibility = View.GONE
        binding.tvCancel.visibility = View.GONE
        // The bind button posts H5toAddDevice before routing to the "/add/BleAddDeviceActivity"
        // path.
        binding.btnNowBind.setOnClickListener {
            EventBusUtil.eventBus.post(Event.H5toAddDevice())
            ARouter.getInstance().build("/add/BleAddDeviceActivity").navigation()
        }
    }

    /**
     * Holds the single permission dialog so a second one is not stacked, and so it can be
     * dismissed when permission is granted or the view is destroyed.
     */
    private var notificationPermissionDialog: NewsNotificationPermissionDialog? = null

    private fun checkNotificationsEnable() {
        PushManager.checkNotificationsEnabled { enable ->
            if (enable) {
                AppSettingSp.resetNotificationPermissionReminder()
                notificationPermissionDialog?.dismiss()
                notificationPermissionDialog = null
                return@checkNotificationsEnabled
            }

            val device = currentDeviceInfo ?: return@checkNotificationsEnabled
            // Only security-alarm devices with a sound alarm are reminded.
            if (!device.isSupportSecurityAlarm() || !device.isHaveSoundSmartAlarm()) {
                return@checkNotificationsEnabled
            }
            viewMode.getEmergencyConfig(device.did) { emergencyConfig ->
                if (!emergencyConfig.isOpen || isHidden || !isAdded || view == null) {
                    return@getEmergencyConfig
                }
                if (notificationPermissionDialog?.isShowing == true) {
                    return@getEmergencyConfig
                }

                val now = System.currentTimeMillis()
                // The stored count and last reminder time, with the same now later passed to
                // recordNotificationPermissionReminder, decide whether another reminder is due.
                val shouldShow = NotificationReminderPolicy.shouldShow(
                    false,
                    AppSettingSp.getNotificationPermissionRemindCount(),
                    AppSettingSp.getNotificationPermissionLastRemindTime(),
                    now
                )
                if (!shouldShow) {
                    return@getEmergencyConfig
                }

                val dialog = NewsNotificationPermissionDialog(requireContext())
                    .setEnableListener {
                        val intent = Intent()
                        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
                        startActivity(intent)
                    }
                    .setLaterListener {
                    }
                dialog.setOnDismissListener {
                    // The identity check keeps an older dialog's dismissal from clearing the
                    // reference to a newer one.
                    if (notificationPermissionDialog === dialog) {
                        notificationPermissionDialog = null
                    }
                }
                notificationPermissionDialog = dialog
                dialog.show()
                AppSettingSp.recordNotificationPermissionReminder(now)
            }
        }
    }

    @Subscribe
    fun onDeleteDeviceFinish(event: Event.DeleteDeviceFinish) {
        // Reloading the list lets the onDate observer reselect a device or switch to the no-device
        // layout.
        viewMode.getNowAllDeviceList()
    }

    @Subscribe
    fun onAddDeviceFinish(addDeviceFinish: Event.AddDeviceFinish) {
        viewMode.getNowAllDeviceList()
    }

    @Subscribe
    fun onMessageEvent(event: Event.NewsAction) {
        // Action 0 enters edit mode and 1 leaves it; other values are ignored.
        when (event.action) {
            0 -> {
                messageEditStateUI(true)
            }
            1 -> {
                messageEditStateUI(false)
            }
        }
    }

    private fun showHelpDialog() {
        if (currentDeviceInfo != null) {
            // Once the stored flag is set, or while hidden, this goes straight to the ad flow. On
            // the old home page with the flag unset, neither the AI4Care dialog nor ads are shown,
            // and the flag stays unset.
            if (DeviceInfoSp.getMsgPointShowDialog() || isHidden) {
                dealAdConfigList()
            } else {
                if (supportNewHomePage) {
                    NewsAI4CareDialog(requireContext()).show()
                    DeviceInfoSp.setMsgPointShowDialog(true)
                }
            }
        }
    }

    @Subscribe
    fun onTabMarkeHasEmergencyEvent(event: Event.TabMarkeHasEmergencyEvent) {
        // runOnUI is needed because greenrobot EventBus delivers a plain @Subscribe on the posting
        // thread, which may not be the main thread.
        runOnUI {
            binding.run {
                vNameMarke.visibility = if (DeviceInfoSp.getDeviceEmergencyEventCount() > 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun isRegisterEvent(): Boolean = true
}
