/*
 * Drives a device's alarm-message screen. It plays the selected message's video in an embedded
 * player, or shows its snapshot image with pinch zoom, and falls back to a no-video panel or a
 * purchase panel when neither exists. Device, message, source type and start day come from the
 * fragment arguments. The message list and event list are child fragments, picked once by
 * supportNewHomePage, and they talk back mostly through EventBus events handled by the @Subscribe
 * methods. currentMessageDetail, nowSelectDay and isLTEStopIntercepted are the state most paths
 * read, and several cloud-storage and AI-alarm upsell panels decide among themselves by checking
 * each other's visibility.
 */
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
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.kizitonwose.calendar.core.atStartOfMonth
import com.ixroto.base.extra.safeToInt
import com.ixroto.base.extra.toMMSS
import com.ixroto.base.extra.toYYYYMMDDSTR
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.MessagePlayActivity
import com.sdk.debug.LogUtils
import java.time.LocalDate
import java.util.Calendar
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.ixroto.base.BaseActivity
import com.ixroto.base.extra.getAiAlarmOverview
import com.ixroto.base.utils.LanguageUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.bean.copyWithMsgTime
import com.ixroto.base.extra.toJson
import org.greenrobot.eventbus.Subscribe
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.data.temp.DeviceTempCache
import com.ixroto.base.dialog.NormalDownLoadDialog
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.news.dialog.MsgHintDialog
import android.text.Html
import com.ixroto.base.bean.advListData
import com.ixroto.base.data.entity.AlarmOrderInfo
import com.ixroto.base.dialog.AdConfigDialog
import com.ixroto.base.extra.compareTimesByTimestamp
import com.ixroto.base.extra.getCurrentTime
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.belsato.cloudbirds.res.R as Res
import com.ixroto.base.bean.getPendingOrderAlarm

class MessagePlayFragment : BaseFragment<NewsMessagePlayFragmentBinding>() {
    /**
     * Scoped to the activity, not the fragment, so month flags, the cached cloud order
     * (deviceOrderLiveData) and the cached alarm order (deviceAlarmOrder) are shared with any
     * other fragment of the same activity that obtains NewsViewMode this way.
     */
    private val viewMode: NewsViewMode by lazy {
        ViewModelProvider(requireActivity())[NewsViewMode::class.java]
    }
    /**
     * Read once from the arguments. Many paths dereference it with !!, such as
     * dealPlayMessageDetail, showCalendar's day listener, getMessageMonthFlag and downloadMsg, so
     * those paths need the "deviceInfo" argument to be present.
     */
    private val currentDeviceInfo: DeviceInfo? by lazy {
        arguments?.getParcelable("deviceInfo")
    }
    /**
     * Kept as a plain Serializable and cast to MessageDetail in onDate, so a different
     * serializable type under this key would fail that cast.
     */
    private val messageDetail: Serializable? by lazy {
        arguments?.getSerializable("messageDetail")
    }
    /**
     * The message now on screen. It is replaced by the push video lookup, by list selection
     * events, and by the previous and next buttons, and it is cleared when a new calendar day is
     * picked.
     */
    private var currentMessageDetail: MessageDetail? = null
    private val isPush: Boolean by lazy {
        arguments?.getBoolean("isPush", false) ?: false
    }
    /**
     * 0 shows the event-list child and the security background and status bar. 1 turns on the
     * 4G-stop check. In onResume, 0 gives the children types 6 and 5 and any other value gives 4
     * and 2.
     */
    private val fromType: Int by lazy {
        arguments?.getInt("fromType", 0) ?: 0
    }
    private val pushNotify: PushNotify? by lazy {
        arguments?.getParcelable("pushNotify")
    }
    /**
     * Falls back to today when the argument is missing. showCalendar splits the day on "-" into
     * year, month and day, so this value must keep that dashed three-part form.
     */
    private val nowSelectDayIntent: String by lazy {
        arguments?.getString("nowSelectDay") ?: getNowTime()
    }
    /**
     * Filled from nowSelectDayIntent in onDate. It then changes with calendar picks,
     * MessagePlayCalendar and PlayBackSwitchDate, and it is the fallback day for the
     * jump-to-playback action.
     */
    private var nowSelectDay = ""
    /**
     * While non-empty, pull-to-refresh is stopped at once instead of reloading the list.
     * onPlayBackMessageDetail clears it, so picking any message leaves search mode.
     */
    private var searchMessageDetail: String? = null
    /**
     * When true, startPlayVideo, dealImageMessage, dealTextCloudAd(true) and dealNoVideAd(true)
     * all divert to dealLTEAnd4GStop. It is only computed when fromType is 1, in onDate and in
     * onDeviceInfoUpdated.
     */
    private var isLTEStopIntercepted = false
    /**
     * Incremented each time dealAiAlarmPlayerAd shows its panel for a device. Once it reaches 2, a
     * device without smart alarm gets the multiple-videos title instead of the standard one.
     */
    private var isMultiplePlay = 0
    private var showTextMessage = false
    /**
     * Starts true and becomes false only when the user closes the image upgrade banner. After
     * that, neither dealImageMessage nor portraitView shows the banner again for this fragment
     * instance.
     */
    private var imgMessageUpgradeIsShow = true
    /**
     * Set only by onStop when it pauses a playing player. onResume reads it and then resets it.
     */
    private var isPausedByStop = false
    /**
     * Built on first use and used only by dealPushNoVideoUrlMessage, which starts it, reacts to
     * its callbacks and cancels it.
     */
    private val countTime: CountTime by lazy {
        val countTime = CountTime()
        countTime.setTime(10, 1, TimeUnit.SECONDS)
        return@lazy countTime
    }

    override fun getViewBind(): NewsMessagePlayFragmentBinding =
        NewsMessagePlayFragmentBinding.inflate(layoutInflater)

    /**
     * The LTE flag is computed before the player is wired up and before the first message is
     * dispatched, so that first message already respects the traffic-exhausted block.
     */
    override fun onDate(savedInstanceState: Bundle?) {

        if (fromType == 1) isLTEStopIntercepted =
            DeviceUtil.isOverseaStopped4G(currentDeviceInfo)
        initVideoPlayer()

        // A message passed in the arguments is shown right away. The PlayStateMessageDetail
        // broadcast is queued on a view and reaches subscribers 300 ms later, not during onDate.
        if (messageDetail != null) {
            currentMessageDetail = messageDetail as MessageDetail
            dealPlayMessageDetail(currentMessageDetail!!)
            binding.llAiAlarmOrder.postDelayed({
                EventBusUtil.getEventBus()
                    .post(Event.PlayStateMessageDetail(currentMessageDetail!!))
            }, 300)
        }

        // Assigned after the argument message has been dispatched. dealPlayMessageDetail does not
        // read the day, so that ordering has no effect on it.
        nowSelectDay =nowSelectDayIntent
        searchMessageDetail = arguments?.getString("searchMessageDetail")
        // Push entries get two extras: a delayed retry for a video URL that was not ready, and the
        // push AI-alarm panel.
        if (isPush) {
            dealPushNoVideoUrlMessage()
            dealPushAiAlarmAd()
        }

        // Month flags are applied only after showCalendar has built a popup and a month change has
        // recorded calendarMonth. Flags that arrive before both exist are dropped.
        viewMode.messageMonthFlagLiveData.observe(this) {
            if (calendarMonth != null && calendarPopup != null) {
                calendarPopup?.setMonthFlagList(calendarMonth!!.yearMonth, it)
            }
        }

    }

    /**
     * 处理推送但没有视频的录像消息
     */
    private fun dealPushNoVideoUrlMessage() {
        // Runs only when a message exists but its video URL is empty. The callback reacts only
        // when the reported number is 3 or 10, and each time it asks the view model for the
        // message again using pushNotify and the device id. A non-empty URL stops the timer, hides
        // the loading view, plays the video and broadcasts the message. If the URL is still empty
        // at 10, the timer is cancelled and loading is hidden, leaving the message without video.
        if (currentMessageDetail != null && currentMessageDetail!!.videoUrl.isEmpty()) {
            showLoading(time = 10)
            countTime.start()
            countTime.call { number, format ->
                if (number.toInt() == 3 || number.toInt() == 10) {
                    if (pushNotify != null) {
                        viewMode.getMessageVideoUrl(pushNotify!!, currentDeviceInfo!!.did) {
                            // The lookup result always replaces the current message, even when it
                            // carries no URL. The URL check that follows decides whether anything
                            // plays.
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
    /**
     * Message count taken from NewsCommonData. At 0 the delete button does nothing and the
     * no-message panel is shown. It is also formatted into the push AI-alarm title.
     */
    private var total = 0
    /**
     * Toggled by the delete icon and forced false by cancel and by NewsAction 14. dealDeleteMsg
     * turns it into view visibility.
     */
    private var isDeleteState = false
    /**
     * One-shot guard for onResume. It stays true until a resume finds the chosen list child
     * already added, so the device and day are handed to the children only once.
     */
    private var isInitNewsFragment = true

    /**
     * Only one of the two list children is attached, picked by supportNewHomePage. Every later
     * access to either one goes through the same flag.
     */
    private val newsItemFragment: NewsItemFragment by lazy {
        NewsItemFragment()
    }

    private val newsListFragment: NewsListFragment by lazy {
        NewsListFragment()
    }

    /**
     * Evaluated once and fixed for the life of the fragment. That keeps the child pair shown in
     * onViewBing and the branches used later in agreement.
     */
    private val supportNewHomePage by lazy {
        isSupportNewHomePage()
    }

    override fun onViewBing() {


        // Both layouts host the message list in fl_news_fragment. Only the fragment class differs.
        if (supportNewHomePage) {
            showFragment(newsListFragment, R.id.fl_news_fragment)
        } else {
            showFragment(newsItemFragment, R.id.fl_news_fragment)
        }

        // The event list exists only for fromType 0. For other values the event-list fields stay
        // null and every ?. call on them is skipped.
        if (fromType == 0) {
            binding.flEventFragment.visibility = View.VISIBLE
            if (supportNewHomePage) {
                newsEventsListFragment = NewsEventsListFragment()
                showFragment(newsEventsListFragment!!, R.id.fl_event_fragment)
            } else {
                newsEventListFragment = NewsEventListFragment()
                showFragment(newsEventListFragment!!, R.id.fl_event_fragment)
            }


        }
        binding.tvTitle.text = currentDeviceInfo?.devName
        binding.ivBack.setOnClickListener {
            requireActivity().finish()
        }


        currentDeviceInfo?.let {
            if (it.isSupportSecurityAlarm() && fromType == 0) {
                binding.llBgLayout.setBackgroundResource(com.belsato.cloudbirds.res.R.color.color_F3F5F6)
            } else {
                binding.llBgLayout.setBackgroundResource(com.belsato.cloudbirds.res.R.color.color_ffffff)
            }
        }

        // Without a stored token, the authentication screen is opened and the rest of the setup is
        // skipped, including the player controls, the refresh layout and the purchase panels.
        val appToken = SharedPreferencesUtil.getString("token")
        if (appToken.isNullOrEmpty()) {
            App.app.showAuthenticationActivity("11050")
            return
        }

        //全屏
        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }

        // The player reports state 1 while playing and 2 while paused. A device without cloud
        // storage that is paused with the bar at exactly 2000, which is where the play-time
        // listener can release the media, restarts from the beginning instead of resuming. Any
        // other state (stopped, finished, error) also starts playback again.
        binding.ivStartPause.setOnClickListener {
            // 无云存储且暂停在进度末尾时重新播放
            if (currentDeviceInfo != null && !currentDeviceInfo!!.isHaveCloudStorage() &&
                binding.avvPlayer.playState == 2 &&
                binding.seekBarNormal.progress == 2000
            ) {
                startPlayVideo()
            } else when (binding.avvPlayer.playState) {
                1 -> {
                    binding.avvPlayer.pause()
                }

                2 -> {
                    binding.avvPlayer.resume()
                }

                else -> {
                    startPlayVideo()
                }
            }
        }



        // The icon always mirrors the player's mute flag after it is flipped. For example, a muted
        // player becomes unmuted and shows the voice icon.
        binding.ivVoice.setOnClickListener {
            binding.avvPlayer.isMute = !binding.avvPlayer.isMute
            if (binding.avvPlayer.isMute) {
                binding.ivVoice.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_no_voice_fff_hold)
            } else {
                binding.ivVoice.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_voice_fff_hold)
            }
        }


        // Sharing and downloading are offered only for a message with a non-empty video URL.
        // Image-only and text messages are ignored.
        binding.ivShare.setOnClickListener {
            if (currentMessageDetail != null && currentMessageDetail!!.videoUrl.isNotEmpty()) {
                dealShareMsg()
                PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "Shareclick", "2")
            }


        }

        binding.ivDownload.setOnClickListener {
            if (currentMessageDetail != null && currentMessageDetail!!.videoUrl.isNotEmpty()) {
                dealDownLoadMsg()
                PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "Downloadclick", "2")
            }

        }
        // With no messages the click does nothing. Otherwise the child list is put into edit mode
        // and the title bar is swapped by dealDeleteMsg, based on the flipped flag.
        binding.ivDel.setOnClickListener {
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
        binding.ivHpBack.setOnClickListener {
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.tvDeviceName.text = currentDeviceInfo?.devName
        // Leaves edit mode in both the child list and the title bar, whatever the flag was.
        binding.tvCancel.setOnClickListener {
            if (supportNewHomePage) {
                newsListFragment.messageEditStateUI(false)
            } else {
                newsItemFragment.messageEditStateUI(false)
            }

            isDeleteState = false
            dealDeleteMsg()
        }
        //全选
        binding.tvSelectAll.setOnClickListener {
            if (supportNewHomePage) {
                newsListFragment.newsAdapter.allSelect()
            } else {
                newsItemFragment.newsAdapter.allSelect()
            }

        }
        //删除
        binding.tvDelete.setOnClickListener {
            // Deletion is requested through the event bus. This fragment's own onMessageEvent
            // reacts only to action 14, so action 3 is handled by other subscribers.
            EventBusUtil.getEventBus().post(Event.NewsAction(3))
        }
        // The rest of the setup runs only after the token check. portraitView sizes the player for
        // the initial orientation and switchRenderMode uses channel 0.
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
        binding.iBottomCloudOrderAdLayout.root.setOnClickListener { } //拦截事件
        binding.iAlarmOrderLayout.root.setOnClickListener { } //拦截事件
        binding.iAiAlarmUpdateLayout.root.setOnClickListener { } //拦截事件
        binding.iAiAlarmAdLayout.root.setOnClickListener { } //拦截事件
        binding.tvAlarmAdTitle.text = AlarmTextManager.getAlarmName(requireContext())
    }

    /**
     * Pull-to-refresh is passed to the active list child, which is expected to post
     * MessagePlayRefreshState with state 1 when done. In search mode the spinner is stopped at
     * once.
     */
    private fun initRefreshLayoutView() {
        binding.rlRefreshLayout.setRefreshing(false)
        binding.rlRefreshLayout.setMOnRefreshListener(object : RefreshLayout.IRefreshListener {
            override fun onRefresh() {
                if (searchMessageDetail.isNullOrEmpty()) {
                    if (supportNewHomePage){
                        newsListFragment.dealNewsPullToRefresh()
                    }else{
                        newsItemFragment.dealNewsPullToRefresh()
                    }

                } else {
                    binding.rlRefreshLayout.stopRefreshing()
                }
            }
        })

        // canScrollVertically(1) false means the content cannot move further down. This posts on
        // every scroll change while at the bottom, so the event can be sent many times.
        binding.nlScrollView.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (!v.canScrollVertically(1)) { //到底了
                EventBusUtil.getEventBus().post(Event.MessagePlayRefreshState(0, 2))
            }
        }
    }


    /**
     * Priority is video, then image, then neither. currentMessageDetail is updated only in the
     * first two branches, so callers that need an empty message remembered, such as
     * onPlayBackMessageDetail, assign it themselves.
     */
    private fun dealPlayMessageDetail(mesDetail: MessageDetail?) {
        if (mesDetail?.videoUrl != null && mesDetail.videoUrl?.isNotEmpty()!!) {
            this.currentMessageDetail = mesDetail
            startPlayVideo()
        } else if (mesDetail?.imgPath != null && mesDetail.imgPath?.isNotEmpty()!!) {
            this.currentMessageDetail = mesDetail
            dealImageMessage(mesDetail)
        } else {
            //没有视频时，关闭播放器
            binding.avvPlayer.releaseCurrentMedia()
            // With no media the player is released. Only cloud-capable devices then get a panel:
            // the no-video panel when storage exists, the buy-cloud text panel otherwise.
            if (currentDeviceInfo!!.isSupportCloud) {
                if (currentDeviceInfo!!.isHaveCloudStorage) {
                    dealNoVideAd(true)
                } else {
                    dealTextCloudAd(true)
                }
            }
        }
    }


    /**
     * The LTE block wins over showing the image. Otherwise the image layout replaces the video
     * surface and a playing player is stopped.
     */
    private fun dealImageMessage(messageDetail: MessageDetail) {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        binding.llImageLayout.visibility = View.VISIBLE
        Glide.with(binding.ivMsgImg).load(messageDetail.imgPath)
            .placeholder(com.belsato.cloudbirds.res.R.mipmap.ic_live_bg).into(binding.ivMsgImg)
        // Raised above the image layout so the fullscreen button and landscape title stay tappable
        // over the picture.
        binding.ivHp.bringToFront()
        binding.llHpTitleLayout.bringToFront()
        if (binding.avvPlayer.playState == 1) {
            binding.avvPlayer.stop()
        }
        //消息图片没启用ai检测、没开通云存、没开通vip的情况下展示升级，但只展示一次
        if (imgMessageUpgradeIsShow && currentDeviceInfo!!.isSupportCloud && !currentDeviceInfo!!.isHaveCloudStorage && !currentDeviceInfo!!.isHaveSmartAlarm) {
            binding.iImgMessageUpgrade.root.visibility = View.VISIBLE
            PointUtil.appPoint(currentDeviceInfo, "a2", "A3", "L237", "1")
        }
        // These listeners are set on every call. setOnClickListener replaces the earlier one, so
        // repeated calls do not stack.
        binding.iImgMessageUpgrade.ivImgMessageUpgradeClose.setOnClickListener {
            imgMessageUpgradeIsShow = false
            binding.iImgMessageUpgrade.root.visibility = View.GONE
        }
        binding.iImgMessageUpgrade.tvUpgrade.setOnClickListener {
            PointUtil.appPoint(currentDeviceInfo, "a2", "A3", "L238", "2")
            WebViewUtil.gotoBuyCloud(requireContext(), currentDeviceInfo, true, market = "L238")
        }
    }


    /**
     * Each onScale callback moves the zoom by a fixed 0.05 in the gesture's direction, however
     * large the factor, and the result is clamped to 1..8. For example, twenty expanding callbacks
     * from 1.0 give 2.0, and pinching in at 1.0 stays at 1.0.
     */
    private fun dealImageScale() {
        val mScaleGestureDetector =
            ScaleGestureDetector(requireContext(), object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                var oneScale = 1.0f
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    if (detector.scaleFactor > 1f) {
                        oneScale += 0.05f
                    } else {
                        oneScale -= 0.05f
                    }

                    if (oneScale < 1.0f) {
                        oneScale = 1.0f
                    } else if (oneScale > 8.0) {
                        oneScale = 8.0f
                    }
                    binding.ivMsgImg.scaleX = oneScale
                    binding.ivMsgImg.scaleY = oneScale
                    // Any zoom change re-centres the image by clearing the pan offset.
                    binding.ivMsgImg.translationX = 0f
                    binding.ivMsgImg.translationY = 0f
                    return super.onScale(detector)
                }
            })

        val mGestureDetector =
            GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
                override fun onScroll(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // Panning works only when zoomed in. scaleX and scaleY are always set together
                    // in onScale, so the scaleX-based height bound uses the same zoom.
                    if (binding.ivMsgImg.scaleX > 1.0f) {
                        // The net effect is new translation equals old translation minus the
                        // scroll delta. For example, at translation 0, a finger moving 30 px right
                        // reports distanceX -30, so transXx is -30 and the translation becomes 30.
                        val transXx = distanceX - binding.ivMsgImg.translationX
                        val transYy = distanceY - binding.ivMsgImg.translationY
                        val mWidth = binding.ivMsgImg.width.toFloat()
                        val mHeight = binding.ivMsgImg.height.toFloat()
                        //放大后横向移动距离边界值
                        val bitmapWidth = mWidth * binding.ivMsgImg.scaleX
                        val bitmapHeight = mHeight * binding.ivMsgImg.scaleX
                        // The bound is half the overflow. For a 1000 px wide view at scale 2 the
                        // image is 2000 px, so the translation may range over (-500, 500]. A move
                        // that would leave that range is ignored on that axis.
                        if ((mWidth - bitmapWidth) / 2 <= transXx && transXx < (bitmapWidth - mWidth) / 2) {
                            binding.ivMsgImg.translationX = -transXx
                        }
                        if ((mHeight - bitmapHeight) / 2 <= transYy && transYy < (bitmapHeight - mHeight) / 2) {
                            binding.ivMsgImg.translationY = -transYy
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY)
                }
            })
        // Both detectors see every event, and returning true consumes the touches on the image
        // layout.
        binding.llImageLayout.setOnTouchListener { v, event ->
            //这里是将触摸事件传递给手势识别器进行识别处理。
            mScaleGestureDetector.onTouchEvent(event)
            mGestureDetector.onTouchEvent(event)
            true
        }
    }


    /**
     * Inside MessagePlayActivity there is no tab bar. In other hosts the news tab is checked and
     * switching tabs posts the matching switch event and stops the player.
     */
    private fun initBottomBar() {
        if (requireActivity() is MessagePlayActivity) {
            return
        }
        binding.iTabBar.root.visibility = View.VISIBLE
        binding.iTabBar.rbNews.isChecked = true
        binding.iTabBar.rgLayout.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_live) {
                //实时页面
                EventBusUtil.getEventBus().post(Event.SwitchLiveFragment())
                binding.avvPlayer.stop()
            } else if (checkedId == R.id.rb_playback) {
                //回看页面
                EventBusUtil.getEventBus().post(Event.SwitchPlayBackFragment())
                binding.avvPlayer.stop()
            }
        }
    }


    /**
     * A new popup is built on each call and replaces calendarPopup. Parsing nowSelectDay needs
     * three dash-separated parts, and LocalDate.of throws for an out-of-range month or day.
     */
    private fun showCalendar() {
        calendarPopup = PopupCalendar(requireContext())
        val date: LocalDate = LocalDate.of(
            nowSelectDay.split("-").get(0).safeToInt(),
            nowSelectDay.split("-").get(1).safeToInt(),
            nowSelectDay.split("-").get(2).safeToInt()
        )
        calendarPopup?.setSelectDay(date)
        calendarPopup?.setBlurBackgroundEnable(false)?.setBackground(0)
        //监听月份变化
        calendarPopup?.setOnMonthChangeListener(object : PopupCalendar.OnMonthChangeListener {
            override fun onMonthChange(month: CalendarMonth) {
                calendarMonth = month
                getMessageMonthFlag(month.yearMonth.atStartOfMonth().toString())
            }
        })
        //监听日期变化
        calendarPopup?.setOnDaySelectListener(object : PopupCalendar.OnDaySelectListener {
            // LocalDate.toString keeps nowSelectDay in the dashed form the next showCalendar
            // parses. The children reload for the new day, the current message is dropped and
            // playback stops.
            override fun onDaySelect(day: LocalDate) {

                nowSelectDay = day.toString()
                calendarPopup?.dismiss()
                if (supportNewHomePage){
                    newsListFragment.setCurrentSelectDay(nowSelectDay)
                    newsEventsListFragment?.setCurrentDeviceInfo(currentDeviceInfo!!, nowSelectDay)
                } else {
                    newsItemFragment.setCurrentSelectDay(nowSelectDay)
                    newsEventListFragment?.setCurrentDeviceInfo(currentDeviceInfo!!, nowSelectDay)
                }
                showTextMessage = false
                currentMessageDetail = null
                binding.avvPlayer.stop()
            }
        })

        // 设置在 ScrollView 下方显示弹窗, 适配位置、宽度
        calendarPopup?.setPopupGravity(Gravity.BOTTOM)?.showPopupWindow(binding.llPopupDate)
    }


    /**
     * Only a playing player is paused. Paused, stopped or finished players are left as they are.
     */
    private fun stopPlayVideo(){
        if (binding.avvPlayer.playState == 1){
            binding.avvPlayer.pause()
        }
    }


    /**
     * Nothing is returned here. The flags come back through messageMonthFlagLiveData, observed in
     * onDate.
     */
    private fun getMessageMonthFlag(currentDay: String) {
        viewMode.getMessageMonthFlag(currentDeviceInfo!!.did, currentDay)
    }


    private fun getNowTime(): String {
        return Calendar.getInstance().timeInMillis.toYYYYMMDDSTR()
    }


    /**
     * Seeking only on fromUser changes keeps the listener from feeding the progress updates set
     * below back into seekTo.
     */
    private fun initVideoPlayer() {
        binding.seekBarNormal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.avvPlayer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // The state numbers follow the player's own log lines: 1 playing, 2 paused, 4 stopped, 6
        // error, 7 loading, 8 play, 9 completed.
        binding.avvPlayer.setOnPlayStateInterface { playState ->
            when (playState) {
                1 -> {
                    LogUtils.e("m3u8Ts 视频播放中")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_pause)
                    // Entering play sets the bar's range to 0..10000, which matches the 2000 and
                    // 10000 checks in the play-time listener, and hides the replay panels.
                    binding.seekBarNormal.max = 10000
                    dealRePlayUi(false)
                }

                2 -> {
                    LogUtils.e("m3u8Ts 视频播放暂停")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }

                4 -> {
                    LogUtils.e("m3u8Ts 视频播放停止")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }

                6 -> LogUtils.e("m3u8Ts 视频播放出错")
                7 -> LogUtils.e("m3u8Ts 视频加载中")
                8 -> {
                    LogUtils.e("m3u8Ts 视频播放")
                    // State 8 hides the free-cloud order panel that the 2000 check may have shown
                    // earlier.
                    dealFressCloudAd(false)
                }

                9 -> {
                    LogUtils.e("m3u8Ts 视频播放完成")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }
            }
        }
        binding.avvPlayer.setOnPlayTimeInterface { progress: Long ->
            val position = progress.toInt()
            LogUtils.e("progress:$progress,$position")
            // A 0 reported after the bar has moved is ignored, so the bar does not jump back.
            // startPlayVideo resets the bar to 0 itself, so a fresh start is not blocked by this.
            if (binding.seekBarNormal.progress > 0 && progress == 0L) {
                return@setOnPlayTimeInterface
            }
            binding.seekBarNormal.progress = position
            // The checks compare exact values. At 2000 a cloud-capable device with neither storage
            // nor smart alarm gets the free-cloud panel and the media is released, except for
            // messages with etype 9. At 10000 the media is released and the end-of-playback panels
            // are shown.
            if (progress == 2000L) {
                if (currentDeviceInfo != null && currentDeviceInfo!!.isSupportCloud && !currentDeviceInfo!!.isHaveCloudStorage && !currentDeviceInfo!!.isHaveSmartAlarm) {
                    if (currentMessageDetail?.etype != 9) {
                        dealFressCloudAd(true)
                        binding.avvPlayer.releaseCurrentMedia()
                    }
                }
            } else if (progress == 10000L) {
                binding.avvPlayer.releaseCurrentMedia()
                dealRePlayUi(true)
            }
            // Integer division, so 2500 passes 2 to toMMSS. The bar itself keeps the raw value.
            binding.tvCurrTimeNormal.text = (progress / 1000).toMMSS()
        }
    }



    /**
     * The LTE block is checked before anything else, so no view is changed when it applies. An
     * empty or null URL hides the image and jump layouts but starts nothing.
     */
    private fun startPlayVideo() {

        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }

        binding.llImageLayout.isGone = true
        binding.llJumpPlaybackLayout.isGone = true
        currentMessageDetail?.videoUrl?.let { url ->
            if (url.isNotEmpty()) {
                binding.avvPlayer.startPlay(url)
                binding.seekBarNormal.progress = 0
                binding.tvCurrTimeNormal.text = "00:00"
            }
        }
        // The play point is recorded even when no URL was started.
        PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "Alertplay", "1")
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private fun landscapeView() {
        (requireActivity() as BaseActivity<*>).setFullScreen(true)
        binding.rlTitleLayout.isGone = true
        binding.llBottomLayout.isGone = true
        binding.llHpTitleLayout.isVisible = true
        binding.ivHp.isGone = true

        // Named width but it holds the window height. The player fills that height, and its width
        // is height / (9/16), so 1080 becomes 1920, a 16:9 box.
        val width = Screen.getWindowSize(requireActivity()).height
        val playerLayoutParams = binding.avvPlayer.layoutParams as FrameLayout.LayoutParams
        playerLayoutParams.height = width
        playerLayoutParams.width = (width / (9f / 16f)).toInt()
        binding.avvPlayer.layoutParams = playerLayoutParams

        // The container is stretched to fill the screen, and the upgrade banner is hidden while in
        // landscape.
        val rlVideoLayoutParams = binding.frPlayerLayout.layoutParams as LinearLayout.LayoutParams
        rlVideoLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
        rlVideoLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        binding.frPlayerLayout.layoutParams = rlVideoLayoutParams

        binding.iImgMessageUpgrade.root.isGone = true
    }


    @SuppressLint("SourceLockedOrientationActivity")
    private fun portraitView() {
        (requireActivity() as BaseActivity<*>).setFullScreen(false)
        currentDeviceInfo?.let {
            if (it.isSupportSecurityAlarm() && fromType == 0) {
                // Matches the background picked in onViewBing: the security color only for
                // fromType 0 on security-alarm devices. Without a device the status bar color is
                // not set.
                setStatusBarColor(R.color.color_F3F5F6, true)
            } else {
                setStatusBarColor(R.color.color_ffffff, true)
            }
        }
        binding.rlTitleLayout.isGone = false
        binding.llBottomLayout.isGone = false
        binding.llHpTitleLayout.isGone = true
        binding.ivHp.isGone = false

        // A 16:9 height from the window width. For example, 1080 / (16/9) = 607.5, stored as 607,
        // and the container is given the same height.
        val height = Screen.getWindowSize(requireActivity()).width / (16f / 9f)
        val playerLayoutParams = binding.avvPlayer.layoutParams as FrameLayout.LayoutParams
        playerLayoutParams.height = height.toInt()
        playerLayoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        binding.avvPlayer.layoutParams = playerLayoutParams

        val rlVideoLayoutParams = binding.frPlayerLayout.layoutParams as LinearLayout.LayoutParams
        rlVideoLayoutParams.height = playerLayoutParams.height
        rlVideoLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        binding.frPlayerLayout.layoutParams = rlVideoLayoutParams

        // The banner is restored for cloud-capable devices without storage or smart alarm, whether
        // or not the current message is an image, unless the user closed it.
        if (imgMessageUpgradeIsShow) {
            currentDeviceInfo?.let { deviceInfo ->
                if (deviceInfo.isSupportCloud() && !deviceInfo.isHaveCloudStorage() && !deviceInfo.isHaveSmartAlarm()
                ) {
                    binding.iImgMessageUpgrade.root.isVisible = true
                }
            }

        }
    }


    /**
     * Maps device-type group and channel to a render mode. The first group uses 3 or 4 for
     * channels 0 and 1, the second uses 7, 8 or 9 for channels 0 to 2. Other types, and channels
     * outside those lists, leave the mode unchanged. The only call here uses channel 0.
     */
    private fun switchRenderMode(channel: Int = 0) {
        if (DeviceUtil.isXc00Double(currentDeviceInfo?.devType)
            || DeviceUtil.isXc00FakeThree(currentDeviceInfo?.devType)
            || DeviceUtil.isXc00FakeFour(currentDeviceInfo?.devType)
        ) {
            when (channel) {
                0 -> {
                    binding.avvPlayer.setRenderMode(3)
                }

                1 -> {
                    binding.avvPlayer.setRenderMode(4)
                }

                else -> {}
            }
        } else if (DeviceUtil.isXc00RealThree(currentDeviceInfo?.devType)
            || DeviceUtil.isXc00FakeFive(currentDeviceInfo?.devType)
            || DeviceUtil.isXc003FakeFour(currentDeviceInfo?.devType)
            || DeviceUtil.is3FakeFour(currentDeviceInfo?.devType)
        ) {
            when (channel) {
                0 -> {
                    binding.avvPlayer.setRenderMode(7)
                }

                1 -> {
                    binding.avvPlayer.setRenderMode(8)
                }

                2 -> {
                    binding.avvPlayer.setRenderMode(9)
                }

                else -> {}
            }
        }
    }


    override fun onStop() {
        super.onStop()
        // Only play state 1 is paused here. onResume resumes only a player paused here, so one
        // the user paused, or left in any other state, is not touched.
        if (binding.avvPlayer.getPlayState() == 1) {
            isPausedByStop = true
            binding.avvPlayer.pause()
        }
    }


    override fun onResume() {
        super.onResume()
        restoreLTEStopUiIfNeeded()
        if (supportNewHomePage) {
            // If the child is not yet added at the first resume, the guard stays true and the
            // hand-off is retried on a later resume.
            if (newsListFragment.isAdded && isInitNewsFragment) {
                isInitNewsFragment = false
                currentDeviceInfo?.let { deviceInfo ->
                    if (fromType == 0) {
                        // The children get their own type codes based on whether this screen came
                        // in as fromType 0 or not.
                        newsListFragment.fromType = 6
                        newsEventsListFragment?.fromType = 5
                    } else {
                        newsListFragment.fromType = 4
                        newsEventsListFragment?.fromType = 2
                    }
                    newsListFragment.setCurrentDeviceInfo(deviceInfo, nowSelectDay, searchMessageDetail)
                    newsEventsListFragment?.setCurrentDeviceInfo(deviceInfo, nowSelectDay)
                }
            }
        } else {
            if (newsItemFragment.isAdded && isInitNewsFragment) {
                isInitNewsFragment = false
                currentDeviceInfo?.let { deviceInfo ->
                    if (fromType == 0) {
                        newsItemFragment.fromType = 6
                        newsEventListFragment?.fromType = 5
                    } else {
                        newsItemFragment.fromType = 4
                        newsEventListFragment?.fromType = 2
                    }
                    newsItemFragment.setCurrentDeviceInfo(deviceInfo, nowSelectDay, searchMessageDetail)
                    newsEventListFragment?.setCurrentDeviceInfo(deviceInfo, nowSelectDay)
                }
            }
        }
        // Only state 2 is resumed, so a player that left the paused state in the meantime is left
        // alone.
        if (isPausedByStop && binding.avvPlayer.getPlayState() == 2) {
            binding.avvPlayer.resume()
        }
        isPausedByStop = false
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // The binding may never have been created, and reading it then would fail, so the player
        // is released only when it exists.
        if (!viewBingIsInit()) return
        binding.avvPlayer.release()
    }


    /**
     * 处理云存储购买入口
     */
    private fun dealCloudHook() {
        currentDeviceInfo?.let { deviceInfo ->
            deviceInfo.cstoSuitState?.let {
                when (it) {
                    "-4" -> {
                        binding.tvBuyCloudState.setText(R.string.will_expire)
                    }

                    "-2" -> {
                        binding.tvBuyCloudState.setText(R.string.not_buy)
                    }

                    "-1" -> {
                        binding.tvBuyCloudState.setText(R.string.be_expire)
                    }

                    "0" -> {
                        binding.tvBuyCloudState.isGone = true
                    }
                }
            }
            binding.flBuyCloudStorage.isGone = !deviceInfo.isSupportCloud()
        }

        // The market code tells the purchase page where the tap came from: "2" inside
        // MessagePlayActivity, "13" in other hosts.
        binding.flBuyCloudStorage.setOnClickListener {
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                currentDeviceInfo,
                DeviceUtil.isLowPowerDevice(currentDeviceInfo?.devType),
                false,
                if (requireActivity() is MessagePlayActivity) "2" else "13"
            )
        }
        if (!LanguageUtil.isLangChinese()) {
            binding.tvCloudHint.isGone = true
        }
    }


    /**
     * Also re-run by onAiAlarmRefresh, so the overview text and entry visibility follow a
     * purchase. The exposure point is recorded only for devices that support AI alarms.
     */
    private fun dealAiAlarmHook() {
        currentDeviceInfo?.let { deviceInfo ->
            binding.tvBuyAiState.text = deviceInfo.getAiAlarmOverview(requireContext())
            binding.flBuyAiMessage.isGone = !deviceInfo.isSupportAiAlarm()
            if (deviceInfo.isSupportAiAlarm()) {
                val pointCode = if (currentDeviceInfo!!.isSupportSecurityAlarm()) "AI69" else "Gjbj51"
                PointUtil.appPoint(currentDeviceInfo, "", "A12", pointCode, "1")
            }
        }
        binding.flBuyAiMessage.setOnClickListener {
            // Security-alarm devices use a different point code pair from the others, for both the
            // page and the click point.
            val pointCode = if (currentDeviceInfo!!.isSupportSecurityAlarm()) "AI70" else "Gjbj52"
            WebViewUtil.gotoByAiAlarm(requireContext(), currentDeviceInfo, pointCode)
            PointUtil.appPoint(currentDeviceInfo, "", "A12", pointCode, "2")
        }
        if (!LanguageUtil.isLangChinese()) {
            binding.tvAiHint.isGone = true
        }
    }


    /**
     * isShow is true when playback reaches 10000 and false when play starts, so this both builds
     * and tears down the end-of-video panels. Every branch checks visibility set earlier in the
     * same call, so the order of the blocks below decides which panel wins.
     */
    private fun dealRePlayUi(isShow: Boolean) {
        var orderMsg = ""
        var buyMsg = ""
        var actionMenu = ""
        var sourceType = ""

        val currentDeviceInfo = this.currentDeviceInfo
        currentDeviceInfo?.let {
            if (isShow) {
                // "-4" and "-1" fill the order panel's text and codes straight away. "-2" uses the
                // cached cloud order, or issues an order query when none is cached.
                if (it.cstoSuitState == "-4") {
                    orderMsg = App.app.getString(R.string.you_have_one_cloud_continue_pay)
                    buyMsg = App.app.getString(R.string.now_pay)
                    actionMenu = "L176"
                    sourceType = "177"
                } else if (it.cstoSuitState == "-1") {
                    orderMsg = App.app.getString(R.string.you_have_one_cloud_pay2)
                    buyMsg = App.app.getString(R.string.now_pay)
                    actionMenu = "L178"
                    sourceType = "179"
                } else if (it.cstoSuitState == "-2") {
                    sourceType = "175"
                    // 查看是否是云服务到期
                    if (viewMode.deviceOrderLiveData.value != null) {
                        viewMode.deviceOrderLiveData.value?.run {
                            orderMsg = App.app.getString(R.string.you_have_one_cloud_pay)
                            buyMsg = App.app.getString(R.string.now_pay)
                        }
                    } else {
                        viewMode.queryDeviceOrder(it, "0") { order ->
                            if (order != null) {
                                orderMsg = App.app.getString(R.string.you_have_one_cloud_pay)
                                buyMsg = App.app.getString(R.string.now_pay)
                            }
                        }
                    }
                    actionMenu = "L174"
                }
            }
        }

        // Alarm enabled with cstoSuitState "0" takes the jump-to-playback route and skips every
        // purchase panel below.
        val isHaveAlarmNoCloud = currentDeviceInfo?.alarmState == "1" &&
                currentDeviceInfo?.cstoSuitState == "0"

        binding.llJumpPlaybackLayout.visibility =
            if (isHaveAlarmNoCloud && isShow) View.VISIBLE else View.GONE

        // The cloud order panel goes first. The remaining panels are considered only while it is
        // not visible.
        if (!isHaveAlarmNoCloud) {
            if (orderMsg.isNotEmpty()) {
                binding.tvOrderMsg.text = orderMsg
                binding.tvOrderBuy.text = buyMsg
                binding.llCloudOrderLayout.visibility = View.VISIBLE
                currentDeviceInfo?.run {
                    PointUtil.appPoint(
                        this,
                        "a3",
                        "A10",
                        actionMenu,
                        "1"
                    )
                }
            }

            // 判断是否是云录需要购买（升级同时 | 升级录制）
            if (binding.llCloudOrderLayout.visibility != View.VISIBLE) {
                currentDeviceInfo?.let {
                    // For example, a device with smart alarm and cloud support but no storage gets
                    // the buy-cloud panel instead of any AI prompt.
                    if (it.isSupportCloud() && it.isHaveSmartAlarm() && !it.isHaveCloudStorage()) {
                        // 有智能告警但没有云存储时，提示购买云存储
                        dealCloudAd(isShow)
                    } else {
                        if (it.isSupportAiAlarm()) {
                            dealSmartAlarmOrderHint(isShow)
                        }
                        // The AI buy prompt is for AI-capable devices that already have storage
                        // but no smart alarm, and only while the alarm order panel from
                        // dealSmartAlarmOrderHint is not showing.
                        if (it.isSupportAiAlarm() && it.isHaveCloudStorage() && !it.isHaveSmartAlarm() &&
                            binding.llAiAlarmOrder.visibility != View.VISIBLE
                        ) {
                            // 如果已经购买了包月 没有购买AI，需要提示购买AI告警
                            binding.llAlarmAiLayout.visibility =
                                if (isShow) View.VISIBLE else View.GONE
                            var tagCode = "Gjbj89"
                            var actionCode = "Gjbj89"
                            // On the new home page the filter-alert wording is used and only the
                            // exposure code changes. On the old page, security-alarm devices get
                            // the emergency wording and the AI65/AI66 codes.
                            if (supportNewHomePage) {
                                binding.tvNewsAlarmTitle.visibility = View.VISIBLE
                                binding.tvAlarmContent.text =
                                    this.getString(R.string.ai_intro_filter_alert)
                                binding.tvAlarmAiBuy.text = this.getString(R.string.start_now)
                                tagCode = "Gjbj88"
                            } else {
                                if (it.isSupportSecurityAlarm()) {
                                    actionCode = "AI66"
                                    tagCode = "AI65"
                                    binding.tvAlarmContent.text =
                                        this.getString(R.string.activate_emergency_alerts_hint)
                                    binding.tvAlarmAiBuy.text = this.getString(R.string.start_now)
                                } else {
                                    tagCode = "Gjbj88"
                                    binding.tvAlarmContent.text =
                                        this.getString(R.string.automatic_summary_event)
                                    binding.tvAlarmAiBuy.text = this.getString(R.string.news_now_upgrade)
                                }
                            }

                            binding.tvAlarmAiBuy.setOnClickListener {
                                currentDeviceInfo?.run {
                                    WebViewUtil.gotoByAiAlarm(requireContext(), this, actionCode)
                                    PointUtil.appPoint(
                                        currentDeviceInfo,
                                        "",
                                        "A12",
                                        actionCode,
                                        "2"
                                    )
                                }
                            }

                            if (isShow) {
                                PointUtil.appPoint(
                                    currentDeviceInfo,
                                    "",
                                    "A12",
                                    tagCode,
                                    "1"
                                )
                            }
                        } else if (it.isHaveSmartAlarm() && !it.isHaveSoundSmartAlarm() &&
                            it.isSupportSeniorAiAlarm()
                            && binding.llAiAlarmOrder.visibility != View.VISIBLE
                        ) {
                            // 智能告警提示
                            dealAiAlarmPlayerAd(isShow)
                        }
                    }
                }
            }

            // 处理普通状态的ui展示
            if (binding.llCloudOrderLayout.visibility == View.VISIBLE ||
                binding.llAlarmAiLayout.visibility == View.VISIBLE ||
                binding.llAiBuyLayout.visibility == View.VISIBLE
            ) {
                binding.clPlayLayout.visibility = View.GONE
            } else {
                binding.clPlayLayout.visibility = if (isShow) View.VISIBLE else View.GONE
            }

            binding.tvRePlay.setOnClickListener {
                startPlayVideo()
            }

            // The child adapter's lastMessage and nextMessage return the neighbour of the current
            // message. The new message is broadcast and played even if it is the same one.
            binding.icLastMsg.setOnClickListener {
                if (supportNewHomePage) {
                    currentMessageDetail = newsListFragment.newsAdapter.lastMessage(
                        currentMessageDetail!!
                    )
                } else {
                    currentMessageDetail = newsItemFragment.newsAdapter.lastMessage(
                        currentMessageDetail!!
                    )
                }
                EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(currentMessageDetail!!))
                startPlayVideo()
            }

            binding.ivNextMsg.setOnClickListener {
                if (supportNewHomePage) {
                    currentMessageDetail = newsListFragment.newsAdapter.nextMessage(
                        currentMessageDetail!!
                    )
                } else {
                    currentMessageDetail = newsItemFragment.newsAdapter.nextMessage(
                        currentMessageDetail!!
                    )
                }
                EventBusUtil.eventBus.post(Event.PlayStateMessageDetail(currentMessageDetail!!))
                startPlayVideo()
            }

            // tvOrderBuy also gets a listener in dealFressCloudAd, and whichever call ran last
            // decides the market code used on tap.
            binding.tvOrderBuy.setOnClickListener {
                currentDeviceInfo.run {
                    WebViewUtil.gotoBuyCloud(
                        requireContext(), currentDeviceInfo,
                        DeviceUtil.isLowPowerDevice(currentDeviceInfo?.devType),
                        market = sourceType
                    )
                    PointUtil.appPoint(
                        currentDeviceInfo!!,
                        "a3",
                        "A10",
                        sourceType,
                        "2"
                    )
                }
            }
        } else {

            // In the jump-to-playback case every purchase panel and the replay controls are
            // hidden. Only the jump panel remains, and only when isShow is true.
            binding.llCloudOrderLayout.visibility = View.GONE

            binding.llAlarmAiLayout.visibility = View.GONE

            binding.llAiBuyLayout.visibility = View.GONE

            binding.llCloudBuyLayout.visibility = View.GONE

            binding.clPlayLayout.visibility = View.GONE
            binding.tvJumpReplay.setOnClickListener {
                startPlayVideo()
            }
            binding.tvJumpPlayback.setOnClickListener {
                currentDeviceInfo?.let {
                    if (currentMessageDetail == null) return@setOnClickListener
                    // A null msgTime becomes 10000 for the copy made below.
                    var msgTime = currentMessageDetail!!.msgTime?.toLong() ?: 10000L
                    // 消息日期为空字符串时使用当前选中的日期
                    val nowDay = currentMessageDetail!!.msgDate?.take(10)?.ifEmpty { nowSelectDay } ?: nowSelectDay
                    val newCurrentMessageDetail = currentMessageDetail!!.copyWithMsgTime(
                        msgTime.toString(),
                        nowDay ?: nowSelectDay
                    )

                    // The message is posted before the switch, so subscribers receive
                    // SetCurrentMessageDetail first and then SwitchPlayBackFragment(1).
                    val executeAction = {
                        EventBusUtil.eventBus.post(
                            Event.SetCurrentMessageDetail(
                                newCurrentMessageDetail,
                                nowDay!!
                            )
                        )
                        EventBusUtil.eventBus.post(Event.SwitchPlayBackFragment(1))
                    }

                    val orientation = resources.configuration.orientation
                    val isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE


                    // Inside MessagePlayActivity: if the live activity is open it is turned to
                    // portrait when needed, the action is posted to it and this activity closes.
                    // Otherwise a GotoHomePlayBack event carries the message as JSON and this
                    // activity finishes.
                    if (requireActivity() is MessagePlayActivity) {
                        if (App.app.checkLiveActivityBeOpen()) {
                            if (isLandscape) {
                                val livingActivity =
                                    App.app.findActivityByLocalClassName("com.ixroto.live.LiveActivity")
                                livingActivity?.requestedOrientation =
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            }
                            executeAction()
                            requireActivity().finish()

                        } else {
                            EventBusUtil.eventBus.post(
                                Event.GotoHomePlayBack(
                                    it,
                                    newCurrentMessageDetail.toJson(),
                                    nowDay
                                )
                            )
                            requireActivity().finish()
                        }
                    } else {
                        // In other hosts a landscape screen is first turned to portrait, and the
                        // action waits 300 ms on the view queue. Portrait posts at once.
                        if (isLandscape) {
                            requireActivity().requestedOrientation =
                                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            binding.root.postDelayed({
                                executeAction()
                            }, 300L)
                        } else {
                            executeAction()
                        }


                    }
                }
            }
            // In the jump case, hiding also clears the buy-cloud text panel and the no-video
            // panel.
            if (!isShow) {
                //如果界面没显示
                dealTextCloudAd(false)
                dealNoVideAd(false)
            }
        }
    }



    /**
     * Showing sets the free-message text and shows the panel only for devices without storage.
     * Exposure codes depend on fromType. Hiding just hides the panel. The buy listener is replaced
     * in both cases.
     */
    private fun dealFressCloudAd(isShow: Boolean) {
        if (isShow) {
            val orderHint = getString(R.string.free_msg_hint)
            val orderBuyHint = getString(R.string.version_update)

            currentDeviceInfo?.let {
                binding.tvOrderMsg.text = orderHint
                binding.tvOrderBuy.text = orderBuyHint
                binding.llCloudOrderLayout.isVisible = !it.isHaveCloudStorage()
            }

            if (fromType == 0) {
                PointUtil.appPoint(
                    currentDeviceInfo, "a3_a2", "A5", "L84", "1",
                    "", "", "", "", "", "", "", "", "", "",
                    "013", "1"
                )
            } else {
                PointUtil.appPoint(
                    currentDeviceInfo, "a2", "A5", "L62", "1",
                    "", "", "", "", "", "", "", "", "", "",
                    "010", "1"
                )
            }

        } else {
            binding.llCloudOrderLayout.visibility = View.GONE
        }


        binding.tvOrderBuy.setOnClickListener {
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                currentDeviceInfo,
                DeviceUtil.isLowPowerDevice(currentDeviceInfo?.devType),
                market = if (fromType == 0) "L85" else "L63"
            )

            if (fromType == 0) {
                PointUtil.appPoint(
                    currentDeviceInfo, "a3_a2", "A5", "L85", "2",
                    "", "", "", "", "", "", "", "", "", "",
                    "013", "1"
                )
            } else {
                PointUtil.appPoint(
                    currentDeviceInfo, "a2", "A5", "L63", "2",
                    "", "", "", "", "", "", "", "", "", "",
                    "010", "1"
                )
            }
        }
    }


    /**
     * The texts are set even when hiding. Showing makes the panel visible only for cloud-capable
     * devices, and the buy button opens the cloud purchase page without a market code.
     */
    private fun dealCloudAd(isShow: Boolean) {
        binding.tvVipTip.text = getString(R.string.cloud_vip_hint)
        binding.tvBuy.text = getString(R.string.version_update)

        if (isShow) {
            currentDeviceInfo?.let {
                binding.llCloudBuyLayout.isVisible = it.isSupportCloud()
            }
        } else {
            binding.llCloudBuyLayout.visibility = View.GONE
        }

        binding.tvBuy.setOnClickListener {

            WebViewUtil.gotoBuyCloud(
                requireContext(),
                currentDeviceInfo,
                DeviceUtil.isLowPowerDevice(currentDeviceInfo?.devType)
            )
        }
    }


    /**
     * contentID starts as the standard click code and is switched to the multiple-videos code
     * before the listener is set, so the click reports the matching code.
     */
    private fun dealAiAlarmPlayerAd(isShow: Boolean) {
        var contentID = "Gjbj48"
        if (isShow) {
            binding.tvAlarmEnent.text = getString(R.string.alarm_event_analysis)
            binding.tvBuyAiAlarm.text = getString(R.string.news_now_upgrade)

            currentDeviceInfo?.let {

                var exposureID = "Gjbj47"
                // For example, the first two showings use the standard title. From the third, a
                // device without smart alarm gets the multiple-videos title with the feature list
                // hidden.
                if (isMultiplePlay >= 2 && it.isHaveSmartAlarm().not()) {
                    binding.tvAiTitle.text =
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.multiple_alarm_videos_hint
                        )
                    binding.llAiContent.visibility = View.GONE
                    contentID = "Gjbj50"
                    exposureID = "Gjbj49"
                } else {
                    binding.tvAiTitle.text =
                        getString(R.string.upgrade_intelligent_guardian)
                    binding.llAiContent.visibility = View.VISIBLE
                }
                isMultiplePlay++
                binding.llAiBuyLayout.visibility = View.VISIBLE

                PointUtil.appPoint(currentDeviceInfo, "", "A12", exposureID, "1")
            }

        } else {
            binding.llAiBuyLayout.visibility = View.GONE
        }

        binding.tvBuyAiAlarm.setOnClickListener {
            WebViewUtil.gotoByAiAlarm(
                requireContext(),
                currentDeviceInfo ?: return@setOnClickListener, contentID
            )
            PointUtil.appPoint(currentDeviceInfo, "", "A12", contentID, "2")
        }
    }


    /**
     * Only showing is blocked by the LTE flag, so the panel can still be hidden while the block is
     * active.
     */
    private fun dealTextCloudAd(isShow: Boolean) {

        if (isShow && isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }

        binding.tvVipTip.text = App.app.getString(R.string.text_msg_buy_cloud_can_video)
        binding.tvBuy.text = App.app.getString(R.string.go_to_buy)
        binding.llCloudBuyLayout.isVisible = isShow

        binding.tvBuy.setOnClickListener {
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                currentDeviceInfo,
                DeviceUtil.isLowPowerDevice(currentDeviceInfo?.devType)
            )
        }

        // Showing hides the fullscreen button. Hiding restores it only in portrait, because
        // landscapeView keeps it hidden. The seek bar follows the opposite of isShow.
        if (!isShow) {
            if (App.app.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.ivHp.isVisible = !isShow
            }
        } else {
            binding.ivHp.isVisible = !isShow
        }
        binding.llSeekBarLayout.isVisible = !isShow
        // The image, order and no-video panels are always hidden here, so the buy-cloud text panel
        // never shares the space with them.
        binding.llImageLayout.visibility = View.GONE
        binding.llCloudOrderLayout.visibility = View.GONE
        binding.llNoVideoLayout.visibility = View.GONE
    }


    /**
     * Uses the same fullscreen and seek-bar rule as dealTextCloudAd but shows the no-video panel
     * with the missing-video text. showTextMessage is set true even when hiding.
     */
    private fun dealNoVideAd(isShow: Boolean) {

        if (isShow && isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }

       binding.llImageLayout.visibility = View.GONE

        if (!isShow) {
            if (App.app.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.ivHp.isVisible = !isShow
            }
        } else {
            binding.ivHp.isVisible = !isShow
        }
        binding.llSeekBarLayout.isVisible = !isShow
        binding.llNoVideoLayout.isVisible = isShow
        binding.tvErrorCrash.setText(R.string.msg_no_alarm_video)
        showTextMessage = true
        binding.llJumpPlaybackLayout.visibility = View.GONE
    }


    /**
     * Same layout as the no-video case but with the empty-list text, and it clears
     * showTextMessage. onNewsCommonData calls it when the count is 0.
     */
    private fun dealNoMessage(isShow: Boolean) {

        binding.llImageLayout.visibility = View.GONE

        if (!isShow) {
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                binding.ivHp.isVisible = !isShow
            }
        } else {
            binding.ivHp.isVisible = !isShow
        }
        binding.llSeekBarLayout.isVisible = !isShow
        binding.llNoVideoLayout.isVisible = isShow
        binding.tvErrorCrash.setText(R.string.no_alarm_message_content)
        showTextMessage = false

    }


    /**
     * The two groups are exact opposites: edit controls show only in delete mode, and the normal
     * title bar, ad area and action icons only outside it.
     */
    private fun dealDeleteMsg() {
        binding.tvSelectAll.isVisible = isDeleteState
        binding.tvContext.isVisible = isDeleteState
        binding.tvCancel.isVisible = isDeleteState
        binding.tvDelete.isVisible = isDeleteState

        binding.ivBack.isVisible = isDeleteState.not()
        binding.ivShare.isVisible = isDeleteState.not()
        binding.ivDownload.isVisible = isDeleteState.not()
        binding.ivDel.isVisible = isDeleteState.not()
        binding.tvTitle.isVisible = isDeleteState.not()
        binding.flAdLayout.isVisible = isDeleteState.not()
    }



    /**
     * Devices with neither cloud storage nor smart alarm only get an explanation dialog and a
     * point. Others download at once.
     */
    private fun dealDownLoadMsg() {
        val deviceInfo = currentDeviceInfo ?: return
        if (!deviceInfo.isHaveCloudStorage() && !deviceInfo.isHaveSmartAlarm()) {
            val hintDialog = MsgHintDialog(requireContext()).apply {
                setMsg(getString(R.string.video_download_hint))
                setSureText(getString(R.string.i_know))
                setSureListener {
                    dismiss()
                }
                setCancelIsIsShow(false)
                setHotHintIsShow(false)
            }
            hintDialog.show()
            PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "downloadpop-up", "1")

        } else {
            downloadMsg()
        }

    }


    /**
     * Downloads the single video of the current message. The callback closes the progress dialog
     * and then shows a success dialog or a restyled failure dialog.
     */
    private fun downloadMsg() {
        currentMessageDetail?.let {
            val normalDownloadDialog = NormalDownLoadDialog(requireContext()).apply {
                createDownLoadInfo(arrayListOf(it.videoUrl), currentDeviceInfo!!.did, currentDeviceInfo!!.devName) { isSuccess, savePath ->
                    dismiss()
                    if (isSuccess) {
                        NormalDownloadStateDialog(requireContext()).show()
                    } else {
                        val stateDialog = NormalDownloadStateDialog(requireContext()).apply {
                            setIcon(R.mipmap.ic_no_big)
                            setDes(getString(R.string.place_again_one))
                            setTitle(getString(R.string.video_download_fail))
                            setTitleTextColor(requireContext().getColor(R.color.color_ff2525))
                            setSureTextColor(requireContext().getColor(R.color.color_333333))
                        }
                        stateDialog.show()
                    }
                }
            }
            normalDownloadDialog.show()
        }
    }


    /**
     * Like download, the plain dialog is for devices without storage or smart alarm. For others a
     * confirm dialog appears unless the "msg_hint_not_show" preference is true, and the point is
     * recorded either way.
     */
    private fun dealShareMsg() {
        val deviceInfo = currentDeviceInfo ?: return
        if (!deviceInfo.isHaveCloudStorage() && !deviceInfo.isHaveSmartAlarm()) {
            val hintDialog = MsgHintDialog(requireContext()).apply {
                setMsg(getString(R.string.video_share_hint1))
                setSureText(getString(R.string.i_know))
                setSureListener {
                    dismiss()
                }
                setCancelIsIsShow(false)
                setHotHintIsShow(false)
            }
            hintDialog.show()
            PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "Sharepopups", "1")
        } else {
            if (!SharedPreferencesUtil.getBoolean("msg_hint_not_show")) {
                val hintDialog = MsgHintDialog(requireContext()).apply {
                    setMsg(getString(R.string.video_share_hint2))
                    setCancelListener {
                        dismiss()
                    }
                    setSureListener {
                        dismiss()
                        shareMsg()
                    }
                }

                hintDialog.show()
            } else {
                shareMsg()
            }
            PointUtil.appPoint(currentDeviceInfo, "a2", "A1", "Cloudsharepopups", "1")

        }
    }


    /**
     * Sharing goes through a download first and shares the saved file. A failed download closes
     * the dialog without any message.
     */
    private fun shareMsg() {
        currentMessageDetail?.let {
            val normalDownloadDialog = NormalDownLoadDialog(requireContext()).apply {
                createDownLoadInfo(arrayListOf(it.videoUrl), currentDeviceInfo!!.did, currentDeviceInfo!!.devName) { isSuccess, savePath ->
                    dismiss()
                    if (isSuccess) {
                        with(ShareFileUtil) { savePath.shareVideo(context) {
                            showErrorMsg(it)
                        } }
                    }
                }
            }
            normalDownloadDialog.show()
        }
    }



    /**
     * Only the matching device is updated. Setting cstoSuitState to "0" on the held DeviceInfo
     * makes later checks, such as dealRePlayUi and dealBottomCloudOrderData, treat it as paid.
     */
    @Subscribe
    fun onCloudPayResult(cloudStorageRefresh: Event.CloudStorageRefresh) {
        runOnUI {
            currentDeviceInfo?.let {
                if (it.did == cloudStorageRefresh.did) {
                    it.cstoSuitState = "0"
                    binding.llCloudBuyLayout.visibility = View.GONE
                    binding.llCloudOrderLayout.visibility = View.GONE
                    binding.tvBuyCloudState.visibility = View.GONE
                    binding.iImgMessageUpgrade.root.visibility = View.GONE
                    binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                    DeviceTempCache.setNowAppLiveNewsCloudTwoAdShow(cloudStorageRefresh.did, false)
                }
            }
        }
    }


    /**
     * dealAiAlarmHook is re-run for the new state, then every AI-alarm prompt and banner in the
     * fragment is hidden.
     */
    @Subscribe
    fun onAiAlarmRefresh(aiAlarmRefresh: Event.AiAlarmRefresh) {
        runOnUI {
            if (currentDeviceInfo?.did == aiAlarmRefresh.did) {
                dealAiAlarmHook()
                binding.llAiBuyLayout.visibility = View.GONE
                binding.llAlarmAiLayout.visibility = View.GONE
                binding.llAiAlarmOrder.visibility = View.GONE
                binding.iPushAlAlarm.root.visibility = View.GONE
                binding.iAlarmOrderLayout.root.visibility = View.GONE
                binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                binding.iAiAlarmAdLayout.root.visibility = View.GONE
            }
        }
    }


    @Subscribe
    fun onDeviceInfoUpdated(e: Event.DeviceInfoUpdated) {
        // Views are not touched here, so no UI hop is needed. The flag is recomputed only when
        // fromType is 1 and otherwise keeps its previous value.
        currentDeviceInfo?.let { current ->
            if (current.did == e.deviceInfo.did) {
                current.simState = e.deviceInfo.simState
                if (fromType == 1) {
                    isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(current)
                }
            }
        }
    }


    // Hides the traffic-exhausted error once the 4G stop no longer applies
    private fun restoreLTEStopUiIfNeeded() {
        // Matching the exact tip text means an error layout showing any other message is left
        // untouched.
        if (!isLTEStopIntercepted && binding.tvNoAuthCheckPlayback.text == getString(R.string.traffic_exhausted_tip)) {
            binding.llErrorLayout.visibility = View.GONE
            binding.tvNoAuthCheckPlayback.visibility = View.GONE
        }
    }



    /**
     * When shown again, the news tab is re-checked and the current message is replayed. Video
     * plays, an image is redisplayed, and anything else, including no message at all, gets the
     * no-video panel.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            restoreLTEStopUiIfNeeded()
            binding.iTabBar.rbNews.isChecked = true
            if (currentMessageDetail?.videoUrl.orEmpty().isNotEmpty()) {
                startPlayVideo()
            } else if (currentMessageDetail != null && !currentMessageDetail!!.imgPath.isNullOrEmpty()) {
                dealImageMessage(currentMessageDetail!!)
            } else {
                dealNoVideAd(true)
            }
            dealAdConfigList()
        } else {
            stopPlayVideo()
        }

    }


    /**
     * Prefetch on setup. The callbacks are empty, so any effect comes from the view model. The
     * alarm-order query runs only when the stored alarm state is empty and no alarm order is
     * cached yet.
     */
    private fun queryDeviceSuitInfo() {
        currentDeviceInfo?.let {
            if (it.cstoSuitState == "-2") {
                viewMode.queryDeviceOrder(it, "0") {

                }
            }
            if ("" == DeviceInfoSp.getSmartAlarmState(it.did) && viewMode.deviceAlarmOrder.value == null) {
                viewMode.getOrderReminders(currentDeviceInfo!!) {

                }
            }
        }
    }



    /**
     * ai告警提醒
     */
    private fun dealSmartAlarmOrderHint(needShow: Boolean) {
        // The panel is hidden first, so its visibility afterwards reflects only this call. Devices
        // without AI alarm support stop here with the panel hidden.
        binding.llAiAlarmOrder.visibility = View.GONE
        if (!needShow) return
        val deviceInfo = currentDeviceInfo ?: return
        if (deviceInfo.isSupportAiAlarm()) {
            val day = DeviceInfoSp.getDeviceAlarmDaysRemaining(deviceInfo.did)
            var order = ""
            var alarmKey = "Gjbj123"
            var alarmHint = ""
            // The stored alarm state drives the text: "2" expired, with a free variant; "3" about
            // to expire; "" no plan, where a cached pending order is shown through
            // dealSmartAlarmPendingPayment.
            when (DeviceInfoSp.getSmartAlarmState(deviceInfo.did)) {
                "2" -> {
                    val pointKey: String
                    if (DeviceInfoSp.getDeviceFreeAlarmStatus(deviceInfo.did)) {
                        alarmKey = "AI155"
                        alarmHint = AlarmTextManager.getText(
                            requireContext(),
                            R.string.message_free_expire_alarm
                        )
                        order = getString(R.string.message_expire_alarm_hint)
                        pointKey = "AI154"
                    } else {
                        // A day count of 0 switches to hours. For example, 0 days with 5 hours
                        // left uses the hour strings with 5, and 3 days uses the day strings with
                        // 3.
                        if (day == 0) {
                            val hour = DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                            alarmHint = AlarmTextManager.getText(
                                requireContext(),
                                R.string.message__be_expire_alarm_hour,
                                hour
                            )
                            order = String.format(
                                getString(R.string.message_be_expire_alarm_hour),
                                hour
                            )
                        } else {
                            alarmHint = AlarmTextManager.getText(
                                requireContext(),
                                R.string.message__be_expire_alarm_day,
                                day
                            )
                            order = String.format(getString(R.string.message_be_expire_alarm_day), day)
                        }
                        pointKey = "Gjbj122"
                    }
                    PointUtil.appPoint(deviceInfo, "", "A12", pointKey, "1")
                }

                "3" -> {
                    //即将过期
                    alarmKey = "Gjbj121"
                    alarmHint = if (day == 0) {
                        val hour = DeviceInfoSp.getDeviceAlarmHourRemaining(deviceInfo.did)
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.message_will_expire_alarm_hour,
                            hour
                        )
                    } else {
                        AlarmTextManager.getText(
                            requireContext(),
                            R.string.message_will_expire_alarm_day,
                            day
                        )
                    }
                    order = AlarmTextManager.getText(
                        requireContext(),
                        R.string.message_will_expire_alarm_hind
                    )
                    PointUtil.appPoint(deviceInfo, "", "A12", "Gjbj120", "1")
                }

                "" -> {
                    //待支付判断
                    viewMode.deviceAlarmOrder.value?.let {
                        dealSmartAlarmPendingPayment(it)
                    }
                }
            }

            // The panel shows only when a title was built. The "" state with a pending order has
            // already shown it through the pending-payment method.
            if (alarmHint.isNotEmpty()) {
                binding.llAiAlarmOrder.visibility = View.VISIBLE
                binding.iNewsAlarmSecurityOrder.tvAlarmTitle.text = Html.fromHtml(alarmHint)
                binding.iNewsAlarmSecurityOrder.tvAlarmHint.text = order

                binding.iNewsAlarmSecurityOrder.tvAlarmBuy.text = getString(R.string.now_pay_last)
                binding.iNewsAlarmSecurityOrder.tvAlarmBuy.setOnClickListener {
                    // The cached alarm order is used when present. Otherwise it is fetched, and
                    // the renew page opens only if an order comes back.
                    viewMode.deviceAlarmOrder.value?.let {
                        WebViewUtil.gotoCloudOrAlarmRenew(
                            requireContext(),
                            deviceInfo,
                            it.toJson(),
                            market = alarmKey,
                        )
                    } ?: let {
                        viewMode.getOrderReminders(deviceInfo) {
                            if (it != null) {
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    deviceInfo,
                                    it.toJson(),
                                    market = alarmKey,
                                )
                            }
                        }
                    }
                    PointUtil.appPoint(deviceInfo, "", "A12", alarmKey, "2")
                }
            }
        }
    }


    /**
     * Level "1" uses the 118/119 codes and other levels the 116/117 codes, for exposure and click
     * respectively.
     */
    private fun dealSmartAlarmPendingPayment(order: AlarmOrderInfo) {
        currentDeviceInfo?.let { deviceInfo ->
            binding.llAiAlarmOrder.visibility = View.VISIBLE
            binding.iNewsAlarmSecurityOrder.tvAlarmTitle.text =
                Html.fromHtml(
                    AlarmTextManager.getText(
                        requireContext(),
                        R.string.message_will_activation_alarm
                    )
                )
            binding.iNewsAlarmSecurityOrder.tvAlarmHint.text =
                getString(R.string.message_will_activation_alarm_hind)

            binding.iNewsAlarmSecurityOrder.tvAlarmBuy.text =
                getString(R.string.now_pay)
            binding.iNewsAlarmSecurityOrder.tvAlarmBuy.setOnClickListener {
                WebViewUtil.gotoCloudOrAlarmRenew(
                    requireContext(),
                    deviceInfo,
                    order.toJson(),
                    market = "Gjbj".run {
                        if ("1" == order.level) this + "119"
                        else this + "117"
                    },
                )
                PointUtil.appPoint(
                    deviceInfo,
                    "",
                    "A12",
                    "Gjbj".run {
                        if ("1" == order.level) this + "119"
                        else this + "117"
                    },
                    "2"
                )
            }
            PointUtil.appPoint(
                deviceInfo,
                "",
                "A12",
                "Gjbj".run {
                    if ("1" == order.level) this + "118"
                    else this + "116"
                },
                "1"
            )
        }
    }


    /**
     * 处理广告推送
     */
    private fun dealAdConfigList() {
        // Runs only while the per-device "message" period flag allows it and the fragment is
        // visible. checkNotNull throws when there is no device and toLong throws on a non-numeric
        // endTime, and both are caught below and only printed.
        try {
            if (!DeviceInfoSp.getAdPopupsPeriorShow(
                    checkNotNull(currentDeviceInfo).did,
                    "message"
                ) || isHidden
            ) return
            advListData?.forEach { info ->
                if (info.msgList.isNullOrEmpty().not()) {
                    for (data in info.msgList.orEmpty()) {
                        if (data.did == currentDeviceInfo?.did && !data.endTime.isNullOrEmpty()) {
                            // endTime is treated as seconds and turned into milliseconds before
                            // formatting, so a value of 100 becomes 100000.
                            val nowTime = data.endTime!!.toLong().run {
                                (this * 1000).toYYYYMMDD_HHMMSS()
                            }
                            val isLt = compareTimesByTimestamp(
                                getCurrentTime(),
                                nowTime
                            )
                            // The show-count and interval bookkeeping is kept per ad and device
                            // pair.
                            val confKey = "${data.advId}_${data.did}"
                            // Ads that lead to the cloud suit page are skipped for devices without
                            // cloud support, and ads for the AI alarm page for devices without AI
                            // alarm support.
                            if (data.openType == 1 && data.goUrl.contains("/cloudstorge/birds/suit") && !checkNotNull(
                                    currentDeviceInfo
                                ).isSupportCloud()
                            ) {
                                continue
                            }
                            if (data.openType == 1 && data.goUrl.contains("/cloudstorge/birds/intelligentAlarm") && !checkNotNull(
                                    currentDeviceInfo
                                ).isSupportAiAlarm()
                            ) {
                                continue
                            }

                            // Only market type 1 ads are shown, and only when isLt holds and the
                            // stored total and interval rules allow another showing. Showing
                            // records the view and clears the period flag.
                            if (data.marketType == 1 && isLt && DeviceInfoSp.getAdPopupsConditionShow(
                                    confKey,
                                    "message",
                                    data.popUpsTotal,
                                    data.popUpsInterval
                                )
                            ) {
                                val dialog = AdConfigDialog(requireContext()).also { dialog ->
                                    dialog.setAdvData(data)
                                    dialog.setDeviceInfo(checkNotNull(currentDeviceInfo))
                                    dialog.setActivity(requireActivity())
                                    dialog.setFromType(4)
                                }
                                dialog.show()
                                DeviceInfoSp.setAdPopupsConditionShow(
                                    confKey,
                                    "message"
                                )
                                DeviceInfoSp.setAdPopupsPeriorShow(
                                    checkNotNull(currentDeviceInfo).did,
                                    "message",
                                    false
                                )
                                // This ends the whole scan, so no further entries are shown
                                // in this period.
                                return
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
     * 云订单取消支付
     */
    @Subscribe
    fun onCancelCloudPayOrder(event: Event.CancelCloudPayOrder) {
        // After a cancelled cloud payment the order is looked up again. The order panel is hidden
        // only when no order remains, and only while the device still has state "-2".
        runOnUI {
            currentDeviceInfo?.let {
                if (event.did == it.did && it.cstoSuitState == "-2") {
                    viewMode.queryDeviceOrder(it, "0") { pay ->
                        if (pay == null) {
                            binding.llCloudOrderLayout.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }


    /**
     * ai告警取消支付
     */
    @Subscribe
    fun onCancelSmartAlarmPayOrder(event: Event.CancelSmartAlarmPayOrder) {
        // Same pattern for the alarm plan: checked only while the stored alarm state is empty, and
        // the alarm order panel is hidden when the lookup finds nothing.
        runOnUI {
            currentDeviceInfo?.let {
                if (event.did == it.did && "" == DeviceInfoSp.getSmartAlarmState(it.did)) {
                    viewMode.getOrderReminders(it) { order ->
                        if (order == null) {
                            binding.llAiAlarmOrder.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }



    /**
     * Shown only for push entries, called from onDate. Security-alarm devices without smart alarm
     * get a panel that the user can dismiss for the day. AI-alarm devices that are not security
     * devices and have neither plan get one of two panels, limited by a show counter.
     */
    private fun dealPushAiAlarmAd() {
        val deviceInfo = currentDeviceInfo
        deviceInfo?.apply {
            if (isSupportSecurityAlarm && !isHaveSmartAlarm && DeviceInfoSp.getPublicThatDayClickDisappears(did, fromType = "message_push")) {
                //当期设备是新版的安防设备， 且没有购买安防，
                binding.iPushAlAlarm.root.visibility = View.VISIBLE
                // total is usually still 0 when this first runs. onNewsCommonData re-formats this
                // title when the count arrives.
                binding.iPushAlAlarm.tvTitle.text = String.format(getString(Res.string.enable_ai_alarm),total)
                binding.iPushAlAlarm.tvContent.text = getString(Res.string.abnormal_alarm_notiice)
                binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, market = "AI68")
                    PointUtil.appPoint(deviceInfo, "", "A20", "AI68", "2")
                }
                PointUtil.appPoint(deviceInfo, "", "A20", "AI67", "1")
                binding.iPushAlAlarm.tvClose.setOnClickListener {
                    binding.iPushAlAlarm.root.visibility = View.GONE
                    DeviceInfoSp.setPublicThatDayClickDisappears(did, fromType = "message_push")
                }
            } else if (isSupportAiAlarm && isNotActivateCloud && isNotActivateAlarm && !isSupportSecurityAlarm) {
                //设备既没有开通云录， 也没有购买智能算法， 则显示购买智能算法的广告
                val videoUrl = currentMessageDetail?.videoUrl
                val isHaveVideo = !videoUrl.isNullOrEmpty()
                val path = currentMessageDetail?.imgPath
                val isHavePicture = !path.isNullOrEmpty()
                var origin = ""
                if (DeviceInfoSp.getNewsPushAiAlarmFiveShow("message_push", did)) {
                    // Without video or picture the live-video wording is used, otherwise the risk
                    // wording. origin carries the matching click code into the listener.
                    if (!isHaveVideo && !isHavePicture) {
                        //如果当前的回放反馈没有视频和抓拍的图片， 则显示更新版本实时视频的广告
                        binding.iPushAlAlarm.root.visibility = View.VISIBLE
                        binding.iPushAlAlarm.tvTitle.text = AlarmTextManager.getText(requireContext(),Res.string.view_video_enable_ai_alarm)
                        binding.iPushAlAlarm.tvContent.text = getString(Res.string.view_abnormal_alarm_notiice)
                        origin = "AI9"
                        PointUtil.appPoint(currentDeviceInfo, "", "", "AI8", "1")
                    } else {
                        binding.iPushAlAlarm.root.visibility = View.VISIBLE
                        binding.iPushAlAlarm.tvTitle.text = String.format(getString(Res.string.emergency_risks),total)
                        binding.iPushAlAlarm.tvContent.text = getString(Res.string.emergency_risks_hint)
                        origin = "AI7"
                        PointUtil.appPoint(currentDeviceInfo, "", "", "AI6", "1")
                    }
                    binding.iPushAlAlarm.tvAlarmBuy.setOnClickListener {
                        WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, market = origin)
                        PointUtil.appPoint(currentDeviceInfo, "", "", origin, "2")
                    }
                    DeviceInfoSp.setNewsPushAiAlarmCount("message_push", did)
                }
                // The close listener is set even when the counter blocked the panel. Closing
                // stores the current time for that counter.
                binding.iPushAlAlarm.tvClose.setOnClickListener {
                    binding.iPushAlAlarm.root.visibility = View.GONE
                    DeviceInfoSp.setNewsPushAiAlarmTime("message_push", did, System.currentTimeMillis())
                }
            }
            // The push panel outranks the four bottom banners, which are hidden while it shows.
            // The bottom-banner methods also return early while it is visible.
            if (binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
                binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                binding.iAlarmOrderLayout.root.visibility = View.GONE
                binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                binding.iAiAlarmAdLayout.root.visibility = View.GONE
            }
        }
    }



    @Subscribe
    fun onPaymentOrdersSmartAlarm(event: Event.PaymentOrdersSmartAlarm) {
        runOnUI {
            val deviceInfo = currentDeviceInfo
            if (deviceInfo != null && event.did == deviceInfo.did) {
                //是在购买智能算法的设备
                if (DeviceInfoSp.getSmartAlarmState(deviceInfo.did) == "") {
                    //暂未处理的弹窗
                    if (getPendingOrderAlarm().size > 0) {
                        // postValue sets the LiveData later on the main thread, so the order is
                        // passed to dealSmartAlarmPendingPayment directly instead of being read
                        // back.
                        viewMode.deviceAlarmOrder.postValue(getPendingOrderAlarm()[0])
                        if (deviceInfo.isSupportAiAlarm) {
                            dealSmartAlarmPendingPayment(getPendingOrderAlarm()[0])
                        }
                    }
                }
            }
        }
    }


    /**
     * 处理播放历史消息
     *
     * @param event  事件
     */
    @Subscribe
    fun onPlayBackMessageDetail(event: Event.PlayBackMessageDetail) {
        // Events are ignored while the fragment is hidden. Selecting any message leaves search
        // mode.
        if (isHidden) return
        runOnUI {
            searchMessageDetail = null
            dealPlayMessageDetail(event.messageDetail)
            // A message without video or image is not stored by dealPlayMessageDetail, so it is
            // remembered here to keep jump, next and previous working from it.
            if (event.messageDetail?.videoUrl.isNullOrEmpty() && event.messageDetail?.imgPath.isNullOrEmpty())
                currentMessageDetail = event.messageDetail
        }
    }


    //获取当前的一些变量
    @Subscribe
    fun onNewsCommonData(event: Event.NewsCommonData) {
        if (isHidden) return
        runOnUI {
            // A non-zero count does not hide the no-message panel. Other paths, such as playing a
            // message, replace it.
            total = event.total
            binding.iPushAlAlarm.tvTitle.text = String.format(getString(Res.string.enable_ai_alarm),total)
            if (total == 0) {
                dealNoMessage(true)
            }
        }
    }


    /**
     * 开启关闭删除模式
     */
    @Subscribe
    fun onMessageEvent(event: Event.NewsAction) {
        //当页面显示时  才进行操作
        if (!isHidden && isResumed) {
            // Only action 14 is handled, ending delete mode in the title bar. The check above
            // limits this to a visible, resumed fragment.
            when (event.action) {
                14 -> {
                    isDeleteState = false
                    dealDeleteMsg()
                }

                else -> {}
            }
        }
    }


    @Subscribe
    fun onMessagePlayCalendar(event: Event.MessagePlayCalendar) {
        if (!isHidden && isResumed) {
            runOnUI {
                // The day is stored before opening the calendar because showCalendar parses
                // nowSelectDay for the preselected date.
                nowSelectDay = event.selectTime
                showCalendar()
            }
        }
    }



    //刷新按钮可以使用了
    @Subscribe
    fun onMessagePlayRefreshState(event: Event.MessagePlayRefreshState) {
        runOnUI {
            // Only state 1 is acted on. The (0, 2) events this fragment posts when scrolled to the
            // bottom reach this method too and are ignored.
            if (event.state == 1) {
                //刷新按钮可以使用了
                binding.rlRefreshLayout.setCanRefreshable(true)
                binding.rlRefreshLayout.stopRefreshing()
            }
        }
    }



    private fun showHelpDialog() {
        if (supportNewHomePage){


        }
    }


    @Subscribe
    fun onPlayBackSwitchDate(event:Event.PlayBackSwitchDate){
        // Only updates the stored day. The lists and player are not reloaded here.
        if (!isHidden && isResumed) {
            runOnUI {
                nowSelectDay = event.selectTime
            }
        }
    }



    /**
     * "-4" and "-1" pick fixed texts and codes. "-2" shows a message only when an order is cached
     * and keeps the L165 code. The banner is hidden first and stays hidden when there is no
     * message or the push panel is showing.
     */
    private fun dealBottomCloudOrderData() {
        val currentDeviceInfo = this.currentDeviceInfo
        var orderMsg = ""
        var point = "L165"
        if (currentDeviceInfo != null) {
            if (currentDeviceInfo.cstoSuitState == "-4") {
                point = "L169"
                orderMsg = getString(R.string.you_have_one_cloud_continue_pay2)
            } else if (currentDeviceInfo.cstoSuitState == "-1") {
                point = "L173"
                orderMsg = getString(R.string.you_have_one_cloud_continue_pay3)
            } else if (currentDeviceInfo.cstoSuitState == "-2") {
                val deviceOrderLiveData = viewMode.deviceOrderLiveData.value
                if (deviceOrderLiveData != null) {
                    orderMsg = getString(R.string.cloud_payment_order_hint)
                }
            }
        }
        binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
        if (orderMsg.isEmpty()) {
            return
        }
        if (binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
            return
        }
        // orderMsg is non-empty only when the device was non-null above, so this dereference
        // follows that check. Devices without cloud support never show the banner.
        if (currentDeviceInfo!!.isSupportCloud) {//support
            binding.iBottomCloudOrderAdLayout.root.visibility = View.VISIBLE
            binding.iBottomCloudOrderAdLayout.tvOrderHint.text = orderMsg
            binding.iBottomCloudOrderAdLayout.btnBuy.setOnClickListener {
                currentDeviceInfo?.let { deviceInfo ->
                    if (viewMode.deviceOrderLiveData.value == null &&
                        (deviceInfo.cstoSuitState == "-4" || deviceInfo.cstoSuitState == "-1")
                    ) {
                        // For "-4" and "-1" with no cached order, the order is fetched with type
                        // "2" and the page opens only if one is returned. Otherwise the cached
                        // order is used.
                        viewMode.queryDeviceOrder(deviceInfo, "2") {
                            if (it != null) {
                                WebViewUtil.gotoCloudOrAlarmRenew(
                                    requireContext(),
                                    deviceInfo,
                                    it.toJson(),
                                    DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                                    point
                                )
                            }
                        }
                    } else {
                        viewMode.deviceOrderLiveData.value?.let {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(),
                                deviceInfo,
                                it.toJson(),
                                DeviceUtil.isLowPowerDevice(deviceInfo.devType),
                                point
                            )
                        }
                    }
                }
                PointUtil.appPoint(currentDeviceInfo!!, "a3", "A10", point, "2")
            }
            // Closing stores the current time as the device's close time for this banner.
            binding.iBottomCloudOrderAdLayout.ivOrdearClose.setOnClickListener {
                binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                DeviceInfoSp.setMsgDeviceCloudOrderShow(
                    currentDeviceInfo!!.did,
                    System.currentTimeMillis()
                )
            }
        }
    }


    /**
     * Each alarm state is gated by its own seven-day flag for "news". For example, state "3" with
     * the flag allowing it gets the will-expire texts, click code AI125 and exposure AI124.
     */
    private fun dealBottomAlarmOrderData() {
        binding.iAlarmOrderLayout.root.visibility = View.GONE
        currentDeviceInfo?.let { deviceInfo ->
            var msg = ""
            var todayDesc = ""
            var openDesc = getString(R.string.go_renew)
            val smartAlarmState = DeviceInfoSp.getSmartAlarmState(deviceInfo.did)
            var point = "AI123"
            when (smartAlarmState) {
                "2" -> {
                    // 安防套餐到期
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "2", "news")) {
                        if (DeviceInfoSp.getDeviceFreeAlarmStatus(deviceInfo.did)) {
                            msg = getString(R.string.home_free_expire_alarm_hint)
                            todayDesc = getString(R.string.news_free_expire_alarm)
                            point = "AI151"
                            PointUtil.appPoint(
                                deviceInfo,
                                "",
                                "A12",
                                "AI150",
                                "1"
                            )
                        } else {
                            msg = getString(R.string.security_be_expire_alarm_hind)
                            todayDesc = AlarmTextManager.getText(
                                requireContext(),
                                R.string.security_be_expire_alarm_day
                            )
                            point = "AI127"
                            PointUtil.appPoint(
                                deviceInfo,
                                "",
                                "A12",
                                "AI126",
                                "1"
                            )
                        }
                    }
                }
                "3" -> {
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "3", "news")) {
                        msg = getString(R.string.security_will_expire_alarm_hind)
                        todayDesc = AlarmTextManager.getText(
                            requireContext(),
                            R.string.security_will_expire_alarm_day
                        )
                        point = "AI125"
                        PointUtil.appPoint(
                            deviceInfo,
                            "",
                            "A12",
                            "AI124",
                            "1"
                        )
                    }
                }
                "" -> {
                    if (DeviceInfoSp.getDevice7DayAlarmOrderShow(deviceInfo.did, "", "news")) {
                        // 开通防范
                        todayDesc =
                            AlarmTextManager.getText(
                                requireContext(),
                                R.string.security_will_activation_alarm
                            )
                        msg = getString(R.string.security_will_activation_alarm_hind)
                        openDesc = getString(R.string.now_pay)
                        PointUtil.appPoint(
                            deviceInfo,
                            "",
                            "A12",
                            "AI122",
                            "1"
                        )
                    }
                }
            }
            // Nothing shows without a title, the push panel outranks this banner, and only
            // AI-alarm devices see it. Showing it hides the other two bottom banners.
            if (todayDesc.isNotEmpty()) {
                if (binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
                    return
                }
                if (deviceInfo.isSupportAiAlarm()) {
                    binding.iAlarmOrderLayout.root.visibility = View.VISIBLE
                    binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                    binding.iAiAlarmAdLayout.root.visibility = View.GONE
                    binding.iAlarmOrderLayout.tvAlarmTitle.text = Html.fromHtml(todayDesc)
                    binding.iAlarmOrderLayout.tvAlarmHint.text = msg
                    binding.iAlarmOrderLayout.tvAlarmBuy.text = openDesc
                    binding.iAlarmOrderLayout.tvAlarmBuy.setOnClickListener {
                        val regularOrder = viewMode.deviceAlarmOrder.value
                        if (regularOrder != null) {
                            WebViewUtil.gotoCloudOrAlarmRenew(
                                requireContext(), deviceInfo, regularOrder.toJson(), false, point, "2"
                            )
                        } else {
                            viewMode.getOrderReminders(deviceInfo) {
                                if (it != null) {
                                    WebViewUtil.gotoCloudOrAlarmRenew(
                                        requireContext(), deviceInfo, it.toJson(), false, point, "2"
                                    )
                                }
                            }
                        }
                        PointUtil.appPoint(deviceInfo, "", "A12", point, "2")
                    }
                    // Closing records the time for this state, so the same state's seven-day flag
                    // can hide it next time.
                    binding.iAlarmOrderLayout.ivAlarmClose.setOnClickListener {
                        binding.iAlarmOrderLayout.root.visibility = View.GONE
                        DeviceInfoSp.setDevice7DayAlarmOrderShow(
                            deviceInfo.did, smartAlarmState, "news",
                            System.currentTimeMillis()
                        )
                    }
                }
            }
        }
    }


    /**
     * Precedence is push panel, then alarm order banner, then this banner. Both banners are hidden
     * first so only one of the two can appear.
     */
    private fun dealBottomAiAlarmHook() {
        binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
        binding.iAiAlarmAdLayout.root.visibility = View.GONE
        if (binding.iPushAlAlarm.root.visibility == View.VISIBLE) {
            return
        }
        if (binding.iAlarmOrderLayout.root.visibility == View.VISIBLE) {
            return
        }
        if (currentDeviceInfo!!.isSupportSecurityAlarm) {
            currentDeviceInfo?.let { deviceInfo ->
                if (supportNewHomePage) {
                    binding.iAiAlarmAdLayout.root.visibility =
                        View.VISIBLE
                    binding.iAiAlarmAdLayout.tvGoBuyAlarm.text =
                        Html.fromHtml(getString(R.string.ai_alarm_open_desc))
                } else {
                    binding.iAiAlarmUpdateLayout.root.visibility =
                        View.VISIBLE
                }
                binding.iAiAlarmUpdateLayout.tvGoBuyAlarm.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, "AI95")
                    PointUtil.appPoint(
                        currentDeviceInfo,
                        "",
                        "A20",
                        "AI95",
                        "2"
                    )
                }
                binding.iAiAlarmUpdateLayout.ivClose.setOnClickListener {
                    binding.iAiAlarmUpdateLayout.root.visibility =
                        View.GONE
                    DeviceInfoSp.setPublic7DayClickDisappears(
                        deviceInfo.did,
                        "布防升级"
                    )
                }
                binding.iAiAlarmAdLayout.tvGoBuyAlarm.setOnClickListener {
                    WebViewUtil.gotoByAiAlarm(requireContext(), deviceInfo, "AI95")
                    PointUtil.appPoint(
                        currentDeviceInfo,
                        "",
                        "A20",
                        "AI95",
                        "2"
                    )
                }
                binding.iAiAlarmAdLayout.ivClose.setOnClickListener {
                    binding.iAiAlarmAdLayout.root.visibility = View.GONE
                    DeviceInfoSp.setPublic7DayClickDisappears(
                        deviceInfo.did,
                        "布防升级"
                    )
                }
                PointUtil.appPoint(
                    currentDeviceInfo,
                    "",
                    "A20",
                    "AI46",
                    "1"
                )
            }
        }
    }


    override fun isRegisterEvent(): Boolean {
        return true
    }


    @Subscribe
    fun onMessagePlayHookAd(event: Event.MessagePlayHookAd) {
        if (isHidden || !isResumed) return
        runOnUI {
            // The first true flag wins, in the order cloud, alarm, bottom. With none set, all four
            // bottom banners are hidden.
            when {
                event.isShowCloud -> {
                    dealBottomCloudOrderData()
                }
                event.isShowAlarm -> {
                    dealBottomAlarmOrderData()
                }
                event.isShowBottom -> {
                    dealBottomAiAlarmHook()
                }
                else -> {
                    binding.iBottomCloudOrderAdLayout.root.visibility = View.GONE
                    binding.iAlarmOrderLayout.root.visibility = View.GONE
                    binding.iAiAlarmUpdateLayout.root.visibility = View.GONE
                    binding.iAiAlarmAdLayout.root.visibility = View.GONE
                }
            }
        }
    }



    // Stops playback, hides the play and purchase panels and shows the traffic-exhausted tip.
    private fun dealLTEAnd4GStop() {
        hindLoading()
        binding.avvPlayer.stop()
        binding.llImageLayout.visibility = View.GONE
        binding.iImgMessageUpgrade.root.visibility = View.GONE
        binding.llCloudBuyLayout.visibility = View.GONE
        binding.llCloudOrderLayout.visibility = View.GONE
        binding.llAlarmAiLayout.visibility = View.GONE
        binding.llAiBuyLayout.visibility = View.GONE
        binding.clPlayLayout.visibility = View.GONE
        binding.llNoVideoLayout.visibility = View.GONE
        binding.llJumpPlaybackLayout.visibility = View.GONE
        binding.llSeekBarLayout.visibility = View.GONE
        binding.ivHp.visibility = View.GONE
        // The tip text is set last. restoreLTEStopUiIfNeeded recognises this state by that exact
        // text and hides it once the block is lifted.
        binding.ivStartPause.setImageResource(R.mipmap.ic_play_start)
        binding.seekBarNormal.progress = 0
        binding.tvCurrTimeNormal.text = "00:00"
        binding.llErrorLayout.visibility = View.VISIBLE
        binding.tvNoAuthCheckPlayback.visibility = View.VISIBLE
        binding.tvNoAuthCheckPlayback.text =
            getString(R.string.traffic_exhausted_tip)
    }


    /**
     * Any GotoHomePlayBack closes the host activity while this fragment is registered, including
     * the one posted above from the jump-to-playback action.
     */
    @Subscribe
    fun onGotoHomePlayBack(event: Event.GotoHomePlayBack) {
        requireActivity().finish()
    }
}
