package com.ixroto.news.fragment

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.news.R
import com.belsato.cloudbirds.news.databinding.NewsMessagePlayFragmentBinding
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.PushNotify
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.AlarmTextManager
import com.ixroto.base.utils.CountTime
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.view.RefreshLayout
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.news.viewmodel.NewsViewMode
import java.io.Serializable
import java.util.concurrent.TimeUnit

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {
    private val viewMode: NewsViewMode by lazy {
        ViewModelProvider(requireActivity())[NewsViewMode::class.java]
    }
    private val currentDeviceInfo: DeviceInfo? by lazy {
        arguments?.getParcelable("deviceInfo")
    }
    private val messageDetail: Serializable? by lazy {
        arguments?.getSerializable("messageDetail")
    }
    private var currentMessageDetail: MessageDetail? = null
    private val isPush: Boolean by lazy {
        arguments?.getBoolean("isPush", false) ?: false
    }
    private val fromType: Int by lazy {
        arguments?.getInt("fromType", 0) ?: 0
    }
    private val pushNotify: PushNotify? by lazy {
        arguments?.getParcelable("pushNotify")
    }
    private val nowSelectDayIntent: String by lazy {
        // When no day is passed, the current time is used as the selected day.
        arguments?.getString("nowSelectDay") ?: getNowTime()
    }
    private var nowSelectDay = ""
    private var searchMessageDetail: String? = null
    private var isLTEStopIntercepted = false
    private var isMultiplePlay = 0
    private var showTextMessage = false
    private var imgMessageUpgradeIsShow = true
    private val countTime: CountTime by lazy {
        val countTime = CountTime()
        countTime.setTime(10, 1, TimeUnit.SECONDS)
        return@lazy countTime
    }

    override fun getViewBind(): NewsMessagePlayFragmentBinding =
        NewsMessagePlayFragmentBinding.inflate(layoutInflater)

    override fun onDate(savedInstanceState: Bundle?) {

        // isLTEStopIntercepted is only evaluated when fromType is 1 and otherwise stays false.
        if (fromType == 1) isLTEStopIntercepted =
            DeviceUtil.isOverseaStopped4G(currentDeviceInfo)
        initVideoPlayer()

        if (messageDetail != null) {
            // This throws ClassCastException if the argument is some other Serializable.
            currentMessageDetail = messageDetail as MessageDetail
            dealPlayMessageDetail(currentMessageDetail!!)
            // The event is posted 300 ms later through the view's handler rather than straight
            // away, so it arrives after this method has returned.
            getBinding().llAiAlarmOrder.postDelayed({
                EventBusUtil.getEventBus()
                    .post(Event.PlayStateMessageDetail(currentMessageDetail!!))
            }, 300)
        }

        nowSelectDay =nowSelectDayIntent
        searchMessageDetail = arguments?.getString("searchMessageDetail")
        if (isPush) {
            // This relies on currentMessageDetail having been set from the arguments above. Moving
            // it earlier would leave it null, and the push fallback would do nothing.
            dealPushNoVideoUrlMessage()
            dealPushAiAlarmAd()
        }

        viewMode.messageMonthFlagLiveData.observe(this) {
            // Flags that arrive before the calendar popup and month exist are dropped, not queued.
            if (calendarMonth != null && calendarPopup != null) {
                calendarPopup?.setMonthFlagList(calendarMonth!!.yearMonth, it)
            }
        }

    }

    /**
     * 处理推送但没有视频的录像消息
     */
    private fun dealPushNoVideoUrlMessage() {
        if (currentMessageDetail != null && currentMessageDetail!!.videoUrl.isEmpty()) {
            showLoading(timeOut = 10)
            countTime.start()
            // The video URL is fetched on only two ticks, 3 and 10. Tick 10 is the last attempt:
            // if it still yields no URL, the countdown stops and loading is hidden without playing
            // anything.
            countTime.call { number, format ->
                if (number.toInt() == 3 || number.toInt() == 10) {
                    if (pushNotify != null) {
                        // currentDeviceInfo is force-unwrapped here, so a push that carries
                        // pushNotify must also carry deviceInfo, or this throws on the first fetch
                        // tick.
                        viewMode.getMessageVideoUrl(pushNotify!!, currentDeviceInfo!!.did) {
                            // The fetched detail replaces the current one even when its URL is
                            // empty, so share and download stay disabled until a URL arrives.
                            currentMessageDetail = it
                            if (currentMessageDetail?.videoUrl != null && currentMessageDetail?.videoUrl!!.isNotEmpty()) {
                                countTime.cancel()
                                hindLoading()
                                dealPlayMessageDetail(currentMessageDetail!!)
                                EventBusUtil.getEventBus()
                                    .post(Event.PlayStateMessageDetail(currentMessageDetail!!))
                            } else if (number.toInt() == 10) {
                                countTime.cancel()
                                hindLoading()
                            }
                        }
                    }
                }
            }

        }
    }


    private var newsEventsListFragment: NewsEventsListFragment? = null
    private var newsEventListFragment: NewsEventListFragment? = null
    private var calendarPopup: PopupCalendar? = null
    private var calendarMonth: CalendarMonth? = null
    private var total = 0
    private var isDeleteState = false
    private var isInitNewsFragment = true

    private val newsItemFragment: NewsItemFragment by lazy {
        NewsItemFragment()
    }

    private val newsListFragment: NewsListFragment by lazy {
        NewsListFragment()
    }

    private val supportNewHomePage by lazy {
        isSupportNewHomePage()
    }

    override fun onViewBing() {


        // supportNewHomePage is read once, so the same list fragment is chosen here and in every
        // later delete, select and refresh call.
        if (supportNewHomePage) {
            showFragment(newsListFragment, R.id.fl_news_fragment)
        } else {
            showFragment(newsItemFragment, R.id.fl_news_fragment)
        }

        // The event list is only added when fromType is 0. For other values its container keeps
        // whatever visibility the layout gives it.
        if (fromType == 0) {
            getBinding().flEventFragment.visibility = View.VISIBLE
            if (supportNewHomePage) {
                newsEventsListFragment = NewsEventsListFragment()
                showFragment(newsEventsListFragment!!, R.id.fl_event_fragment)
            } else {
                newsEventListFragment = NewsEventListFragment()
                showFragment(newsEventListFragment!!, R.id.fl_event_fragment)
            }


        }
        getBinding().tvTitle.text = currentDeviceInfo?.devName
        getBinding().ivBack.setOnClickListener {
            requireActivity().finish()
        }


        currentDeviceInfo?.let {
            if (it.isSupportSecurityAlarm() && fromType == 0) {
                getBinding().llBgLayout.setBackgroundResource(com.belsato.cloudbirds.res.R.color.color_F3F5F6)
            } else {
                getBinding().llBgLayout.setBackgroundResource(com.belsato.cloudbirds.res.R.color.color_ffffff)
            }
        }

        val appToken = SharedPreferencesUtil.getString("token")
        // The early return skips every listener and helper set up below. Without a token, only the
        // title, back button and background are wired.
        if (appToken.isNullOrEmpty()) {
            App.getApp().showAuthenticationActivity("11050")
            return
        }

        //全屏
        getBinding().ivHp.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        getBinding().ivStartPause.setOnClickListener {
            // 无云存储且暂停在进度末尾时重新播放
            if (currentDeviceInfo != null && !currentDeviceInfo!!.isHaveCloudStorage() &&
                getBinding().avvPlayer.playState == 2 &&
                getBinding().seekBarNormal.progress == 2000
            ) {
                startPlayVideo()
            } else when (getBinding().avvPlayer.playState) {
                1 -> {
                    getBinding().avvPlayer.pause()
                }

                2 -> {
                    getBinding().avvPlayer.resume()
                }

                else -> {
                    startPlayVideo()
                }
            }
        }



        getBinding().ivVoice.setOnClickListener {
            getBinding().avvPlayer.isMute = !getBinding().avvPlayer.isMute
            if (getBinding().avvPlayer.isMute) {
                getBinding().ivVoice.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_no_voice_fff_hold)
            } else {
                getBinding().ivVoice.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_voice_fff_hold)
            }
        }


        getBinding().ivShare.setOnClickListener {
            // Share and download do nothing until a video URL is known.
            if (currentMessageDetail != null && currentMessageDetail!!.videoUrl.isNotEmpty()) {
                dealShareMsg()
                PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "Shareclick", "2")
            }


        }

        getBinding().ivDownload.setOnClickListener {
            if (currentMessageDetail != null && currentMessageDetail!!.videoUrl.isNotEmpty()) {
                dealDownLoadMsg()
                PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "Downloadclick", "2")
            }

        }
        getBinding().ivDel.setOnClickListener {
            // Edit mode cannot be entered when there are no messages.
            if (total == 0) return@setOnClickListener
            if (supportNewHomePage) {
                newsListFragment.messageEditStateUI(true)
            } else {
                newsItemFragment.messageEditStateUI(true)
            }
            isDeleteState = !isDeleteState
            dealDeleteMsg()
        }
        //返回竖屏
        getBinding().ivHpBack.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        getBinding().tvDeviceName.text = currentDeviceInfo?.devName
        getBinding().tvCancel.setOnClickListener {
            if (supportNewHomePage) {
                newsListFragment.messageEditStateUI(false)
            } else {
                newsItemFragment.messageEditStateUI(false)
            }

            // Cancel always leaves delete state off, whatever the delete button toggled it to.
            isDeleteState = false
            dealDeleteMsg()
        }
        //全选
        getBinding().tvSelectAll.setOnClickListener {
            if (supportNewHomePage) {
                newsListFragment.getNewsAdapter().allSelect()
            } else {
                newsItemFragment.getNewsAdapter().allSelect()
            }

        }
        //删除
        getBinding().tvDelete.setOnClickListener {
            EventBusUtil.getEventBus().post(Event.NewsAction(3))
        }
        initRefreshLayoutView()
        dealCloudHook()
        dealAiAlarmHook()
        portraitView()
        initBottomBar()
        dealImageScale()
        queryDeviceSuitInfo()
        dealAdConfigList()
        showHelpDialog()
        switchRenderMode()
        getBinding().iBottomCloudOrderAdLayout.root.setOnClickListener { } //拦截事件
        getBinding().iAlarmOrderLayout.root.setOnClickListener { } //拦截事件
        getBinding().iAiAlarmUpdateLayout.root.setOnClickListener { } //拦截事件
        getBinding().iAiAlarmAdLayout.root.setOnClickListener { } //拦截事件
        getBinding().tvAlarmAdTitle.text = AlarmTextManager.getAlarmName(requireContext())
    }

    private fun initRefreshLayoutView() {
        getBinding().rlRefreshLayout.setRefreshing(false)
        getBinding().rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads only in normal mode. While a search detail is set, the
                // spinner is stopped at once.
                if (searchMessageDetail.isNullOrEmpty()) {
                    if (supportNewHomePage){
                        newsListFragment.dealNewsPullToRefresh()
                    }else{
                        newsItemFragment.dealNewsPullToRefresh()
                    }

                } else {
                    getBinding().rlRefreshLayout.stopRefreshing()
                }
            }
        })

        getBinding().nlScrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!v.canScrollVertically(1)) { //到底了
                EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(0, 2))
            }
        }
    }


}
