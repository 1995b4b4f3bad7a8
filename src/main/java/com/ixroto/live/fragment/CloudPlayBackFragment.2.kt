package com.ixroto.live.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveCloudPlayBackFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isGoogleTag
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveActivity

class CloudPlayBackFragment : BaseFragment<LiveCloudPlayBackFragmentBinding>() {
    private var isLTEStopIntercepted = false
    private var nowSelectDayTime: String = ""
    private var isShowNewsFragment: Boolean = false
    private var isSelectMessage: Boolean = false
    private var currentMessageDetail: MessageDetail? = null
    private var messageJump: Boolean = false
    private var isCloudPay: Boolean = false
    private var lastShowTagAndMessageState: Boolean = false
    private var viewChannel = 0
    private var searchKey: String = ""
    private var isSearchState = false
    /**
     * The start and end of the playback range are sent with every search and every date switch
     * event.
     */
    private var playbackStartTime = 0L
    private var playbackEndTime = 0L
    private var deviceInfo: DeviceInfo? = null

    private fun initPlayBackTabBar() {
        if (requireActivity() is LiveActivity) {
            binding.iTabBar.root.visibility = View.VISIBLE
            binding.iTabBar.rbPlayback.isChecked = true
            // The tab bar exists only inside LiveActivity. These casts require its current visible
            // fragment to be a LiveFragment.
            binding.iTabBar.rgLayout.setOnCheckedChangeListener { radioGroup, i ->
                if (i == com.belsato.cloudbirds.live.R.id.rb_live) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLiveFragment()
                    (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                } else if (i == com.belsato.cloudbirds.live.R.id.rb_news) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchMessageFragment()
                    (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                }
            }
        }
    }

    private fun dealChannelUI() {
        // Only multi-channel device types show the channel switch
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)
            || DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
            || DeviceUtil.is3FakeFour(viewMode.deviceInfo.devType)
        ) {
            binding.iSpMenu.tvChannel.visibility = View.VISIBLE
            binding.iHpMenu.tvHpChannel.visibility = View.VISIBLE
        }
        binding.iSpMenu.tvChannel.setOnClickListener {
            // Portrait and landscape menus use different dp offsets: -5 here and -10 for the
            // landscape button.
            showChannelPopup(binding.iSpMenu.tvChannel, -5f)
        }
        binding.iHpMenu.tvHpChannel.setOnClickListener {
            showChannelPopup(binding.iHpMenu.tvHpChannel, -10.0f)
        }
    }

    private fun showChannelPopup(anchor: View, marginBottom: Float) {
        val list = ArrayList<PopupMenu.Menu>()
        // These types list two channels. Every other type, including the others that show the
        // channel button, lists three.
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType) || DeviceUtil.isXc00FakeFour(
                viewMode.deviceInfo.devType
            )
        ) {
            // Entries are labelled "channel" plus a 1-based number. The entry matching viewChannel
            // is marked.
            list.add(PopupMenu.Menu(getString(R.string.channel) + "1", viewChannel == 0))
            list.add(PopupMenu.Menu(getString(R.string.channel) + "2", viewChannel == 1))
        } else {
            list.add(PopupMenu.Menu(getString(R.string.channel) + "1", viewChannel == 0))
            list.add(PopupMenu.Menu(getString(R.string.channel) + "2", viewChannel == 1))
            list.add(PopupMenu.Menu(getString(R.string.channel) + "3", viewChannel == 2))
        }
        val popupMenu = PopupMenu(requireContext())
        popupMenu.setOnItemListener(object : PopupMenu.OnItemListener {
            override fun onItem(position: Int, menu: PopupMenu.Menu) {
                // The popup position is used directly as the channel index, so the menu order must
                // stay channel 1, 2, 3 for indexes 0, 1, 2.
                viewChannel = position
                switchRenderMode(viewChannel)
                popupMenu.dismiss()
            }
        })
        popupMenu.setMenuData(list)
        // In landscape the popup sits beside the anchor and marginBottom shifts it on X. In
        // portrait it sits above the anchor and the shift is on Y.
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupMenu.setOffsetX(Screen.dip2px(requireContext(), marginBottom))
            popupMenu.setPopupGravity(Gravity.START or Gravity.CENTER_VERTICAL).setBlurBackgroundEnable(false)
                .setBackground(Color.TRANSPARENT).showPopupWindow(anchor)
        } else {
            popupMenu.setOffsetY(Screen.dip2px(requireContext(), marginBottom))
            popupMenu.setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL).setBlurBackgroundEnable(false)
                .setBackground(Color.TRANSPARENT).showPopupWindow(anchor)
        }
    }

    private fun showTagAndMessage(isShow: Boolean) {
        // NVR devices never show the tag and message panels. Returning here also leaves
        // lastShowTagAndMessageState unchanged.
        if (DeviceUtil.isNvr(viewMode.deviceInfo.devType)) return
        binding.flNewsFragment.visibility = if (isShow) View.VISIBLE else View.GONE
        // The event panel needs both a visible state and senior AI alarm support.
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm() && isShow) {
            binding.flEventFragment.visibility = View.VISIBLE
        } else {
            binding.flEventFragment.visibility = View.GONE
        }
        if (isShow) {
            EventBusUtil.getEventBus()
                .post(com.ixroto.base.event.Event.SwitchPlayBackSearchIsShow(true))
        } else {
            EventBusUtil.getEventBus()
                .post(com.ixroto.base.event.Event.SwitchPlayBackSearchIsShow(false))
        }
        binding.tbPlaybackBar.visibility =
            if (isShow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        lastShowTagAndMessageState = isShow

        if (isShow) {

            // List views are built only on the first show. Later shows re-run the active search,
            // or re-post the selected day and range so the lists reload.
            if (!isShowNewsFragment) {
                isShowNewsFragment = true
                initNewsListDataView()
                initEventListDataView()
                if (supportNewHomePage) {
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_F3F5F6))
                } else {
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_ffffff))
                    binding.viewLineTop.visibility =
                        if (viewMode.deviceInfo.isSupportSecurityAlarm()) View.VISIBLE else View.GONE
                }
            } else if (isSearchState) {
                searchMessage(searchKey)
            } else {
                EventBusUtil.getEventBus()
                    .post(
                        Event.PlayBackSwitchDate(
                            nowSelectDayTime,
                            playbackStartTime,
                            playbackEndTime
                        )
                    )
            }
        }
    }

    private fun queryDeviceSuitInfo() {
        //判断设备信息套餐状态
        if (viewMode.deviceInfo.cstoSuitState == "-4" || viewMode.deviceInfo.cstoSuitState == "-1") {
            viewMode.queryDeviceSuitTime()
        } else if (viewMode.deviceInfo.cstoSuitState == "-2") {
            //检实设备Id是否关联订单
            viewMode.queryDeviceOrder("0") {
            }
        }
    }

    private fun initAdView() {
        val deviceInfo = viewMode?.deviceInfo
        if (deviceInfo != null) {
            // The cloud ad is shown only for suit state "-2" on devices that support cloud.
            if (deviceInfo.cstoSuitState.equals("-2") && deviceInfo.isSupportCloud()) {
                binding.flCloudAdLayout.visibility = View.VISIBLE
                binding.iCloudAdLayout.root.visibility = View.VISIBLE
                binding.iCloudAdLayout.apply {
                    if (isCloudCard()) {
                        this.tvTitle.text = getString(R.string.upgrage_cloud)
                        this.tvTitle2.text = getString(R.string.offline_can_playback)
                        this.btnNowTryIt.text = getString(R.string.now_upgrage_try)
                        this.llCloudLayout.visibility = View.GONE
                        this.tvWhyCloud.visibility = View.GONE
                        this.llCloudCardLayout.visibility = View.VISIBLE
                    } else {
                        this.tvTitle.text = getString(R.string.at_home_see_baby_old_man)
                        this.tvTitle2.text = getString(R.string.safe_and_good_cloud)
                        this.btnNowTryIt.text = getString(R.string.now_update_cloud)
                        this.llCloudLayout.visibility = View.GONE
                        this.tvWhyCloud.visibility = View.GONE
                        this.llCloudCardLayout.visibility = View.VISIBLE
                    }
                }
                val page_id = if (isGoogleTag()) "Q54" else "L122"
                // this.deviceInfo is the fragment field, not the local deviceInfo read from
                // viewMode above.
                PointUtil.appPoint(this.deviceInfo, "a5", "A9", page_id, "1")
            } else {
                binding.iCloudAdLayout.root.visibility = View.GONE
                isCloudPay = false
            }

            // The listener and the underlined text are set only when viewMode has a deviceInfo.
            // The try-it button below is wired in either case.
            binding.iCloudAdLayout.tvWhyCloud.setOnClickListener {
                val page_id = if (isGoogleTag()) "Q56" else "L124"
                WebViewUtil.gotoCloudPlayBackOptimize(requireContext(), viewMode.deviceInfo, 1, page_id)
                PointUtil.appPoint(viewMode.deviceInfo, "a5", "A9", page_id, "2")
            }
            binding.iCloudAdLayout.tvWhyCloud.text =
                SpannableString(getString(R.string.what_is_this_cloud)).apply {
                    setSpan(
                        UnderlineSpan(),
                        0,
                        this.length,
                        0
                    )
                }
        }

        binding.iCloudAdLayout.btnNowTryIt.setOnClickListener {
            val page_id = if (isGoogleTag()) "Q55" else "L123"
            WebViewUtil.gotoBuyCloud(requireContext(), viewMode.deviceInfo, false, false, page_id)
            PointUtil.appPoint(this.deviceInfo, "a5", "A9", page_id, "2")
        }
    }

    fun setCurrentMessageDetail(
        messageDetail: MessageDetail?,
        selectTime: String,
        messageJump: Boolean
    ) {
        // Playback was stopped by the LTE/4G limit: only refresh the stopped state
        if (isLTEStopIntercepted) {
            nowSelectDayTime = selectTime
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }
        // When a day was already chosen and it differs from the first 10 characters of selectTime,
        // the m3u8 for the new day is reloaded and the method returns before messageJump and the
        // play-state handling below.
        if (nowSelectDayTime.isNotEmpty() && nowSelectDayTime != selectTime.subSequence(0, 10)) {
            nowSelectDayTime = selectTime
            getM3u8Play(false)
            messageDetail?.let {
                currentMessageDetail = messageDetail
                isSelectMessage = true
            }
            if (nowSelectDayTime.isNotEmpty()) {
                // The calendar label shows only the first 10 characters. Shorter values are shown
                // whole.
                if (nowSelectDayTime.length >= 10) {
                    binding.tvCalendar.text = nowSelectDayTime.substring(0, 10)
                } else {
                    binding.tvCalendar.text = nowSelectDayTime
                }
            }
            return
        }
        nowSelectDayTime = selectTime
        this.messageJump = messageJump
        messageDetail?.let {
            currentMessageDetail = messageDetail
            isSelectMessage = true
        }
        // Binding is touched only while the fragment is attached.
        if (isAdded) {
            // Only play states 5 and 2 act here: 5 starts a fresh m3u8 play, and 2 resumes the
            // panel. Any other state leaves playback as it is.
            if (binding.vvCloudPanel.playState == 5) {
                playM3u8()
            } else if (binding.vvCloudPanel.playState == 2) {
                binding.vvCloudPanel.resume()
            }
        }
    }

    private fun searchMessage(searchKey: String) {
        // Storing the key and setting isSearchState lets a later showTagAndMessage(true) repeat
        // this search.
        this.searchKey = searchKey
        isSearchState = true
        showLoading()
        viewMode.searchMessageByText(
            viewMode.deviceInfo.did,
            nowSelectDayTime,
            searchKey,
            this.playbackStartTime,
            this.playbackEndTime
        ) {
            // Loading is hidden only when the search callback runs.
            hindLoading()
        }
    }

    private fun exitSearchMessage() {
        // Without AI alarm support this does nothing, and isSearchState stays as it was.
        if (!viewMode.deviceInfo.isSupportAiAlarm()) {
            return
        }
        binding.tvAiResultHint.visibility = View.GONE
        binding.tvNoResultHint.visibility = View.GONE
        isSearchState = false
        // The empty list clears the search results first. Then the selected day and range are
        // re-posted so the normal list reloads.
        EventBusUtil.getEventBus()
            .post(com.ixroto.base.event.Event.SearchListMessageDetail(ArrayList(), true))
        EventBusUtil.getEventBus()
            .post(Event.PlayBackSwitchDate(nowSelectDayTime, playbackStartTime, playbackEndTime))
    }

}
