package com.ixroto.news.fragment

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.news.databinding.NewsNewsFragmentBinding
import com.belsato.cloudbirds.res.R
import com.google.gson.JsonArray
import com.kizitonwose.calendar.core.CalendarMonth
import com.kizitonwose.calendar.core.atStartOfMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.Tag
import com.ixroto.base.bean.Tags
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.postAction
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toYYYYMMDD
import com.ixroto.base.utils.Screen
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.base.view.popup.PopupDevice
import java.time.LocalDate

class NewsFragment : BaseFragment<NewsNewsFragmentBinding>() {

    private var page = 1
    private var selectTagList: List<Tag>? = null
    private var isCloseKeyEvent = false

    /**
     * 编辑消息管理
     */
    private fun messageEditStateUI(isEdit: Boolean) {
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
            // Remembers that entering edit mode is what hid rlKeyEventAi, so leaving edit mode
            // restores it only in that case and not when it was already hidden.
            if (rlKeyEventAi.visibility == View.VISIBLE && isEdit) {
                isCloseKeyEvent = true
                rlKeyEventAi.visibility = View.GONE
            }
            if (isCloseKeyEvent && !isEdit) {
                isCloseKeyEvent = false
                rlKeyEventAi.visibility = View.VISIBLE
            }
        }

        newsAdapter.setIsEditState(isEdit)

        // These listeners are reassigned on every call. Cancel leaves edit mode, restarts paging
        // at page 1 and requests the list again.
        binding.tvCancel.setOnClickListener {
            messageEditStateUI(false)
            page = 1
            getMessageList()
            newsAdapter.clear()
        }
        binding.tvAllSelect.setOnClickListener {
            newsAdapter.allSelect()
        }

        // An empty list toggles the cloud ad and a non-empty one toggles the AI alarm hook; both
        // are hidden in edit mode. The bottom cloud order ad is always hidden while a device is
        // selected.
        currentDeviceInfo?.let {
            if (newsAdapter.itemCount == 0) {
                dealCloudAd(!isEdit)
            } else {
                dealAiAlarmHook(!isEdit)
            }
            binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        }

        // Edit mode adds a 65dp bottom margin under the refresh layout, and leaving it removes the
        // margin. The params are assigned back so the new margin is applied.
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

    private fun getMessageMonthFlag(currentDay: String) {
        // Throws if no device is selected.
        viewMode.getMessageMonthFlag(currentDeviceInfo!!.did, currentDay)
    }

    private var nowSelectDay = LocalDate.now().toString()
    private var calendarMonth: CalendarMonth? = null

    /**
     * 打开日历选择日期
     */
    private var calendarPopup: PopupCalendar? = null
    private fun showCalendar() {
        calendarPopup = PopupCalendar(requireContext())
        // nowSelectDay comes from LocalDate.toString() (year-month-day), so the parts split on "-"
        // are year, month and day.
        val array = nowSelectDay.split("-")
        val localDate = LocalDate.of(array[0].safeToInt(),array[1].safeToInt(),array[2].safeToInt())
        calendarPopup?.setSelectDay(localDate)

        calendarPopup?.setBlurBackgroundEnable(false)
            ?.setBackground(0)

        // 日期切换
        calendarPopup?.setOnMonthChangeListener(object : PopupCalendar.OnMonthChangeListener {
            override fun onMonthChange(month: CalendarMonth) {
                calendarMonth = month
                // Month flags are requested for the first day of the month being shown.
                getMessageMonthFlag(month.yearMonth.atStartOfMonth().toString())
            }
        })

        // 选择日期
        calendarPopup?.setOnDaySelectListener(object : PopupCalendar.OnDaySelectListener {
            // A new day starts a fresh list: page 1, cleared adapter, then reload.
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

    private val allTagList = ArrayList<Tag>()
    private val imageTagList = ArrayList<Tag>()
    private val soundTagList = ArrayList<Tag>()

    /**
     * 处理消息标签
     */
    private fun dealMessageTag(tags: Tags) {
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

        // The lists are rebuilt from scratch so repeated calls do not duplicate entries. All three
        // start with the same "All" tag instance.
        allTagList.clear()
        imageTagList.clear()
        soundTagList.clear()
        allTagList.add(tagAll)
        imageTagList.add(tagAll)
        soundTagList.add(tagAll)

        // 智能告警
        currentDeviceInfo?.let {
            if (it.isSupportAiAlarm()) {
                // Ensures the universal detection entry is added at most once, just before the
                // first type-2 tag, and only while the alarm is not activated.
                var hasNotActivate = true
                tags.tagsDeviceInfoList?.let { tagList ->
                    for (tag in tagList) {
                        if (tag.getTagType() == 2) {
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

                            if (tag.getTrainType() == 2) {// 自定义声音
                                soundTagList.add(tag)
                            } else { // 自定义图像
                                imageTagList.add(tag)
                            }
                        } else {
                            // A non-type-2 tag also goes to the image list when its etype is 7.
                            if (tag.getEtype() == 7) {
                                imageTagList.add(tag)
                            }
                            // Each tag reaches allTagList once. Devices with senior AI alarm add
                            // every tag below, while other devices add only non-type-2 tags here.
                            if (!currentDeviceInfo!!.isSupportSeniorAiAlarm()) {
                                allTagList.add(tag)
                            }
                        }
                        if (currentDeviceInfo!!.isSupportSeniorAiAlarm()) {
                            allTagList.add(tag)
                        }
                    }
                }

                // With the alarm activated, the "customize" entry is appended after all device
                // tags.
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
                // Without AI alarm support, only type-1 tags are listed, and the image and sound
                // lists hold just "All".
                tags.tagsDeviceInfoList?.forEach {
                    if (it.getTagType() == 1) {
                        allTagList.add(it)
                    }
                }
            }
        }

        // Unlike the null-safe block above, this throws when no device is selected.
        tagsAdapter.setOpenStatus(
            currentDeviceInfo!!.isHaveSmartAlarm(),
            currentDeviceInfo!!.isHaveSoundSmartAlarm()
        )

        switchNewsTabImageviewUI()
    }

    private var allTagClick = false
    private fun getMessageList() {
        showLoading()
        // allTagClick is set when no tag filter is chosen and is never cleared here.
        if (selectTagList.isNullOrEmpty()) {
            allTagClick = true
        } else if (selectTagList?.size == 0) {
            allTagClick = true
        }

        // Holds the etypes of the selected tags. A null selection sends the same request with an
        // empty array.
        val array = JsonArray()
        selectTagList?.let {
            for (tag in it) {
                array.add(tag.getEtype())
            }

            viewMode.getMessageList(
                currentDeviceInfo!!.did,
                nowSelectDay,
                array,
                page
            ) {
                // Loading is hidden only when the request calls back.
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

        binding.btnNowBind.setOnClickListener {
            // The event is posted before navigating to the add-device screen.
            EventBusUtil.eventBus.post(Event.H5toAddDevice())
            ARouter.getInstance().build("/add/BleAddDeviceActivity").navigation()
        }
    }

    private fun getNowTime(): String {
        return LocalDate.now().toString()
    }

    private var currentDeviceInfo: DeviceInfo? = null
    private var deviceInfoList: List<DeviceInfo>? = null

    private var isAiAlarmHook = false

    private fun showSelectDevDialog() {
        val menu = ArrayList<PopupDevice.Menu>()
        val thisApply = PopupDevice(requireActivity()).apply {
            setOnItemListener(object : PopupDevice.OnItemListener {
                override fun onItem(index: Int, menu: PopupDevice.Menu) {
                    // Switching device resets the AI alarm hook flag before the view is
                    // re-initialised.
                    isAiAlarmHook = false
                    val tempList = this@apply.adapter.menuList
                    val tempDid = tempList[index].dev.did
                    currentDeviceInfo = tempList[index].dev
                    binding.tvDeviceName.text = currentDeviceInfo?.devName
                    // Selection is matched by did, so only entries with the chosen device's did
                    // stay marked.
                    for (i in tempList) {
                        i.select = i.dev.did == tempDid
                    }
                    this@apply.adapter.notifyDataSetChanged()

                    switchSelectDevInitView()
                    this@apply.dismiss()
                }

                override fun onItemView(position: Int, layout: View) {

                }
            })
        }

        thisApply.setBlurBackgroundEnable(false)
            .setBackground(0)

        deviceInfoList?.forEach {
            val menuEntity = PopupDevice.Menu(it)
            // Preselects the entry whose did matches the current device.
            menuEntity.select = it.did == currentDeviceInfo?.did
            menu.add(menuEntity)
        }

        thisApply.setMenuData(menu)
        thisApply.showEmptyDev(false, false, false)
        thisApply.setPopupGravity(Gravity.BOTTOM)
            .showPopupWindow(binding.tvDate)

    }
}
