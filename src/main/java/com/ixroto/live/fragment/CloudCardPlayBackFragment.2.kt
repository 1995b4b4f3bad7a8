package com.ixroto.live.fragment

import android.content.res.Configuration
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveCloudCardPlayBackFragmentBinding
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
import com.ixroto.base.view.RefreshLayout
import com.ixroto.base.view.popup.PopupMenu
import com.ixroto.live.LiveActivity

class CloudCardPlayBackFragment : BaseFragment<LiveCloudCardPlayBackFragmentBinding>() {
    private var deviceInfo: DeviceInfo? = null
    private var currentMessageDetail: MessageDetail? = null
    private var viewChannel = 0
    private var isLTEStopIntercepted = false

    private var isCloudPay = false

    /*------云播录像逻辑处理----*/
    private var playbackStartTime: Long = 0
    private var playbackEndTime: Long = 0
    private var nowSelectDayTime = ""

    /*------云播录像逻辑处理----*/
    private var messageJump = false


    //消息搜索
    private var searchKey = ""
    private var isSearchState = false
    private var isSelectMessage = false




    private fun initRefreshLayoutView() {
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(0, 1))
            }
        })

        //滑动到底部且不在搜索状态时发送刷新状态事件
        binding.nlScrollView.setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!v.canScrollVertically(1)) {
                // Pull-to-refresh posts 1 and reaching the bottom posts 2. The bottom case is
                // suppressed during a search so search results are not mixed with paged results.
                if (!isSearchState) {
                    EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(0, 2))
                }
            }
        })


    }


    private fun initPlayBackTabBar() {
        // The tab bar exists only inside LiveActivity. The listener casts currentVisibleFragment
        // to LiveFragment and throws if another fragment is visible.
        if (requireActivity() is LiveActivity) {
            binding.iTabBar.root.visibility = View.VISIBLE
            binding.iTabBar.rbPlayback.isChecked = true

            binding.iTabBar.rgLayout.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId == com.belsato.cloudbirds.live.R.id.rb_live) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchLiveFragment()
                    (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                } else if (checkedId == com.belsato.cloudbirds.live.R.id.rb_news) {
                    ((requireActivity() as LiveActivity).currentVisibleFragment as LiveFragment).switchMessageFragment()
                    (requireActivity() as LiveActivity).hindSearchAiAlarmMessage()
                    (requireActivity() as LiveActivity).setTitleBarVisibility(View.GONE)
                }
            }
        }

    }

    private fun dealChannelUI() {
        // Only these device types show the channel button; for others it keeps its layout
        // visibility. The click listeners below are attached either way.
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType) ||
            DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeFive(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)
        ) {
            binding.iSpMenu.tvChannel.visibility = View.VISIBLE
            binding.iHpMenu.tvHpChannel.visibility = View.VISIBLE
        }

        binding.iSpMenu.tvChannel.setOnClickListener {
            showChannelPopup(binding.iSpMenu.tvChannel,-5f)
        }
        binding.iHpMenu.tvHpChannel.setOnClickListener {
            showChannelPopup(binding.iHpMenu.tvHpChannel,-10f)
        }
    }

    /**
     * marginBottom is in dp and becomes an X offset in landscape and a Y offset in portrait.
     */
    private fun showChannelPopup(anchor: View,marginBottom: Float) {
        val menuData: MutableList<PopupMenu.Menu> = ArrayList<PopupMenu.Menu>()
        // These three types get two channels, every other type gets three.
        if (DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType)||
            DeviceUtil.isXc00FakeFour(viewMode.deviceInfo.devType)
        ) {
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "1",
                    viewChannel == 0)
            )
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "2",
                    viewChannel == 1)
            )

        }else{
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "1",
                    viewChannel == 0)
            )
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "2",
                    viewChannel == 1)
            )
            menuData.add(
                PopupMenu.Menu(getString(R.string.channel) + "3",
                    viewChannel == 2)
            )

        }

        val popupMenu = PopupMenu(requireContext())
        popupMenu.setOnItemListener(object : PopupMenu.OnItemListener {
            override fun onItem(position: Int, menu: PopupMenu.Menu) {
                // Menu entries are added in channel order from 0, so the clicked position is the
                // channel index.
                viewChannel = position
                switchRenderMode(viewChannel)
                popupMenu.dismiss()
            }
        })
        popupMenu.setMenuData(menuData)
        popupMenu.apply {
            if (requireContext().getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            ) {
                setOffsetX(Screen.dip2px(requireContext(), marginBottom))
                setPopupGravity(Gravity.START or Gravity.CENTER_VERTICAL)
                    .setBlurBackgroundEnable(false)
                    .setBackground(0)
                    .showPopupWindow(anchor)
            } else {
                setOffsetY(Screen.dip2px(requireContext(), marginBottom))
                setPopupGravity(Gravity.CENTER_HORIZONTAL or Gravity.TOP)
                    .setBlurBackgroundEnable(false)
                    .setBackground(0)
                    .showPopupWindow(anchor)
            }
        }
    }

    private var lastShowTagAndMessageState = false
    private fun showTagAndMessage(isShow: Boolean) {
        binding.flNewsFragment.visibility = if (isShow) View.VISIBLE else View.GONE
        // The event list appears only when the panel is shown and the device supports senior AI
        // alarms.
        if (viewMode.deviceInfo.isSupportSeniorAiAlarm() && isShow){
            binding.flEventFragment.visibility = View.VISIBLE
        }else{
            binding.flEventFragment.visibility = View.GONE
        }

        EventBusUtil.getEventBus().post(Event.SwitchPlayBackSearchIsShow(isShow))
        binding.tbPlaybackBar.visibility = if (isShow) View.VISIBLE else View.GONE

        lastShowTagAndMessageState = isShow
        if (isShow) {
            // The lists are built once, on the first show. Later shows repeat the active search,
            // or else re-post the current day and range so the list matches the player.
            if (!isShowNewsFragment) {
                isShowNewsFragment = true
                initNewsListDataView()
                initEventListDataView()

                if (getSupportNewHomePage()){
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_F3F5F6))
                }else{
                    binding.rlRefreshLayout.setBackgroundColor(resources.getColor(R.color.color_ffffff))
                    // The top divider is set only in the old layout and only for devices with
                    // security alarms.
                    binding.viewLineTop.visibility = if (viewMode.deviceInfo.isSupportSecurityAlarm())  View.VISIBLE else View.GONE
                }
            } else if (isSearchState) { //搜索状态
                searchMessage(searchKey)
            }else {
                EventBusUtil.getEventBus().post(Event.PlayBackSwitchDate(
                    nowSelectDayTime,
                    playbackStartTime,
                    playbackEndTime
                ))
            }
        }
    }

    private var isShowNewsFragment = false

    private fun initAdView() {
        //判断是否显示引导云播
        val deviceInfo = viewMode.deviceInfo
        if (deviceInfo != null) {
            // The ad shows only when cstoSuitState is exactly "-2" and the device supports cloud.
            // The card variant hides the cloud layout and the why-cloud link.
            if (deviceInfo.cstoSuitState == "-2" && deviceInfo.isSupportCloud()) {
                binding.flCloudAdLayout.visibility = View.VISIBLE
                binding.iCloudAdLayout.root.visibility = View.VISIBLE
                binding.iCloudAdLayout.tvTitle.text = getString(R.string.upgrage_cloud)
                binding.iCloudAdLayout.tvTitle2.text = getString(R.string.offline_can_playback)
                binding.iCloudAdLayout.btnNowTryIt.text=getString(R.string.now_upgrage_try)
                binding.iCloudAdLayout.llCloudLayout.visibility=View.GONE
                binding.iCloudAdLayout.tvWhyCloud.visibility=View.GONE
                binding.iCloudAdLayout.llCloudCardLayout.visibility=View.VISIBLE

                //日志
                PointUtil.appPoint(
                    this@CloudCardPlayBackFragment.deviceInfo,
                    "a5",
                    "A9",
                    if (isGoogleTag()) "Q54" else "L122",
                    "1"
                )
            } else {
                binding.iCloudAdLayout.root.visibility = View.GONE
                // When the ad is hidden, isCloudPay is also cleared.
                isCloudPay = false
            }

            binding.iCloudAdLayout.tvWhyCloud.setOnClickListener {
                // The same source code goes to the web page and the log so both record the same
                // entry point. The last log argument is "1" when the ad is shown and "2" on a
                // click.
                val source = if(isGoogleTag()) "Q56" else "L124"
                WebViewUtil.gotoCloudPlayBackOptimize(
                    requireContext(),
                    viewMode.deviceInfo,
                    1,
                    source
                )

                //日志
                PointUtil.appPoint(
                    this@CloudCardPlayBackFragment.viewMode.deviceInfo,
                    "a5",
                    "A9",
                    source,
                    "2"
                )
            }

            //设置文字下划
            val contentTextView = binding.iCloudAdLayout.tvWhyCloud
            val contentSpannableString = SpannableString(getString(R.string.what_is_this_cloud))
            // The underline covers the whole string.
            contentSpannableString.setSpan(UnderlineSpan(), 0, contentSpannableString.length, 0)
            contentTextView.text = contentSpannableString
        }

        binding.iCloudAdLayout.btnNowTryIt.setOnClickListener {
            val source = if(isGoogleTag()) "Q55" else "L123"
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                viewMode.deviceInfo,
                source = source
            )

            //日志
            PointUtil.appPoint(
                this@CloudCardPlayBackFragment.deviceInfo,
                "a5",
                "A9",
                source,
                "2"
            )
        }
    }

    fun setCurrentMessageDetail(
        messageDetail: MessageDetail?,
        selectTime: String,
        messageJump: Boolean
    ) {
        // While LTE playback is stopped, only the selected day is recorded and the message panel
        // shown; nothing is played and the rest of this method is skipped.
        if (isLTEStopIntercepted) {
            this.nowSelectDayTime = selectTime
            //创建StopCloudPlaybackRange
            prepareStopCloudPlaybackRange()
            dealLTEAnd4GStop()
            showTagAndMessage(true)
            return
        }

        //如果日期一致，那么播放里面的message
        if (this.nowSelectDayTime.length > 0 && this.nowSelectDayTime != selectTime.subSequence(0,10) ) {
            // Reached only when a day was already selected and the first ten characters of
            // selectTime differ from it, so selectTime must hold at least ten characters here. A
            // different day goes through getM3u8Play(false) instead of resuming the current
            // stream.
            this.nowSelectDayTime = selectTime
            getM3u8Play(false)
            if (messageDetail != null) {
                this.currentMessageDetail = messageDetail
                isSelectMessage = true
            }

            if (this.nowSelectDayTime.length > 0) {
                // The calendar label shows only the first ten characters; a shorter value is shown
                // whole.
                if (this.nowSelectDayTime.length >= 10) {
                    binding.tvCalendar.text = this.nowSelectDayTime.substring(0, 10)
                } else {
                    binding.tvCalendar.text = this.nowSelectDayTime
                }
            }
        } else {
            this.nowSelectDayTime = selectTime
            // messageJump is only updated on the same-day path; the new-day path keeps the
            // previous value.
            this.messageJump = messageJump
            if (messageDetail != null) {
                this.currentMessageDetail = messageDetail
                isSelectMessage = true
            }

            // The player view lives in the binding, so the play state is read only while the
            // fragment is attached. State 9 starts the m3u8 stream, state 2 resumes it, and any
            // other state is left as it is.
            if (isAdded()) {
                if (binding.vvCloudPanel.getPlayState() == 9) {
                    playM3u8()
                } else if (binding.vvCloudPanel.getPlayState()
                    == 2
                ) {
                    binding.vvCloudPanel.resume()
                }
            }

        }

    }


    /**
     * The key is stored so showTagAndMessage can rerun the search. Results are limited to the
     * selected day and the current playback range, and the loading view is hidden in the callback.
     */
    private fun searchMessage(key: String) {
        this.searchKey = key
        isSearchState = true
        showLoading()
        viewMode.searchMessageByText(viewMode.deviceInfo.did,nowSelectDayTime,key,playbackStartTime,playbackEndTime){
            hindLoading()
        }
    }

}
