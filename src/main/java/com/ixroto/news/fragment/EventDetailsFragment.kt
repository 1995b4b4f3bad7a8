/*
 * Shows one emergency or key event: an AI summary, a playlist of the event's clips in an embedded
 * M3U8 player, and either the notice history or a list of other key events, depending on
 * `viewModel.comeType`. `onDate` starts the detail request, and its callback fills the UI and
 * autoplays the first clip. Player state and time callbacks move through `eventDetailList` via
 * `nowPlayEventDetail`, and `isLTEStopIntercepted` can block each new clip. Orientation buttons
 * only request a rotation; `onConfigurationChanged` then swaps between `portraitView` and
 * `landscapeView`. Device and cloud-storage changes arrive as EventBus events.
 */
package com.ixroto.news.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar

import androidx.core.text.HtmlCompat
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.belsato.cloudbirds.news.databinding.NewsEventDetailsFragmentBinding
import com.belsato.cloudbirds.res.R
import org.greenrobot.eventbus.Subscribe
import com.google.gson.JsonParser
import com.m3u8.player.M3u8PlayerView
import com.ixroto.base.BaseActivity
import com.ixroto.base.BaseFragment
import com.ixroto.base.app.App
import com.ixroto.base.bean.EmergencyEventDetail
import com.ixroto.base.bean.EventDetail
import com.ixroto.base.bean.EventNoticeResult
import com.ixroto.base.bean.Events
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.dialog.AiAlarmFeedBackDialog
import com.ixroto.base.dialog.NormalDownLoadDialog
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.event.Event
import com.ixroto.base.extra.aesEncrypt
import com.ixroto.base.extra.getCurrentYYMMDD
import com.ixroto.base.extra.isSupportNewHomePage
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toMMSS
import com.ixroto.base.extra.toObject
import com.ixroto.base.extra.toYYYYMMDDHHMM2
import com.ixroto.base.extra.urlEncode
import com.ixroto.base.http.PointUtil
import com.ixroto.base.http.URLConfig
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.base.utils.WebViewUtil
import com.ixroto.news.EmergencyEventActivity
import com.ixroto.news.adapter.EventAnalysisAdapter
import com.ixroto.news.adapter.EventNoticeAdapter
import com.ixroto.news.adapter.OtherKeyEventAdapter
import com.ixroto.news.viewmodel.EventViewModel
import com.sdk.debug.LogUtils

import java.util.Locale

class EventDetailsFragment : BaseFragment<NewsEventDetailsFragmentBinding>() {

    /**
     * Scoped to the host activity, so it is the same instance any other caller gets from that
     * activity, including the device, event id and entry type read throughout here.
     */
    private val viewModel: EventViewModel by lazy {
        ViewModelProvider(requireActivity())[EventViewModel::class.java]
    }

    /**
     * Set only when the detail request succeeds; the download and share buttons do nothing while
     * it is null.
     */
    private var emergencyEventDetail: EmergencyEventDetail? = null

    private val eventAnalysisAdapter by lazy {
        EventAnalysisAdapter()
    }

    /**
     * Tracks whether the extra notices list is open; it is toggled only by `tvRetractExpand`.
     */
    private var isRetractExpand = false
    /**
     * Set from the device's SIM state in `onDeviceInfoUpdated`; when true, `startPlayEventVideo`
     * and `onResume` show the blocked screen instead of playing.
     */
    private var isLTEStopIntercepted = false
    private val otherKeyEventAdapter by lazy {
        OtherKeyEventAdapter()
    }
    private val videoPlayer: M3u8PlayerView by lazy { binding.avvPlayer }
    /**
     * Playlist order for auto-advance; `playNextEventVideo` finds the current clip with `indexOf`,
     * so it depends on `EventDetail` equality.
     */
    private val eventDetailList by lazy { arrayListOf<EventDetail>() }
    private val eventNoticeAdapter by lazy {
        EventNoticeAdapter()
    }
    /**
     * The clip being shown or queued; download, share, replay and auto-advance all read it.
     */
    private var nowPlayEventDetail: EventDetail? = null
    /**
     * Mirrors the player's last reported playing/paused state and picks pause or resume on the
     * start/pause button.
     */
    private var isPlaying = false
    private var isPausedByStop = false
    /**
     * Limits the report suggestion to once per fragment instance, on top of the per-device,
     * per-event flag kept in `AppSettingSp`.
     */
    private var isShowFirstVideoPlaySuggest = false

    override fun getViewBind(): NewsEventDetailsFragmentBinding {
        return NewsEventDetailsFragmentBinding.inflate(layoutInflater)
    }

    /**
     * The detail request starts first for both entry types; the branch only picks titles, the
     * secondary list and the tracking code.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        getEventDetail()
        // comeType 1 loads the other key events and hides the sensitivity shortcut; any other
        // value loads the notice history instead.
        if (viewModel.comeType == 1) {
            getEmergencyList()
            binding.tvTitle.setText(R.string.today_import_time)
            binding.tvDeviceName.setText(R.string.today_import_time)
            binding.tvChangeSensitivity.visibility = GONE
            if (isSupportNewHomePage()) {
                PointUtil.appPoint(viewModel.deviceInfo, "", "", "Q194", "1")
            } else {
                PointUtil.appPoint(viewModel.deviceInfo, "", "", "Q145", "1")
            }
        } else {
            binding.tvTitle.setText(R.string.emergent_event)
            binding.tvDeviceName.setText(R.string.emergent_event)
            getEventNoticeDetail()
            PointUtil.appPoint(viewModel.deviceInfo, "", "", "Q141", "1")
        }
        // Both buttons require the event detail to have loaded; the handlers they call also need a
        // current clip.
        binding.ivDownload.setOnClickListener {
            emergencyEventDetail?.let {
                downloadMsg()
            }
        }
        binding.ivShare.setOnClickListener {
            emergencyEventDetail?.let {
                shareMsg()
            }
        }
        binding.ivBack.setOnClickListener {
            requireActivity().finish()
        }
        portraitView()
        switchRenderMode(0)
    }

    /**
     * 下载当前播放的事件视频
     */
    private fun downloadMsg() {
        // Downloads only the current clip's URL; on failure the same state dialog is restyled with
        // the failure icon, texts and colours.
        nowPlayEventDetail?.let { info ->
            val dialog = NormalDownLoadDialog(requireContext())
            val urlList = arrayListOf<String>()
            urlList.add(info.videoUrl)
            dialog.createDownLoadInfo(
                urlList,
                viewModel.deviceInfo.did,
                viewModel.deviceInfo.devName
            ) { success, _ ->
                dialog.dismiss()
                if (success) {
                    NormalDownloadStateDialog(requireContext()).show()
                } else {
                    val errorDialog = NormalDownloadStateDialog(requireContext())
                    errorDialog.setIcon(R.mipmap.ic_no_big)
                    errorDialog.setDes(getString(R.string.place_again_one))
                    errorDialog.setTitle(getString(R.string.video_download_fail))
                    errorDialog.setTitleTextColor(requireContext().getColor(R.color.color_ff2525))
                    errorDialog.setSureTextColor(requireContext().getColor(R.color.color_333333))
                    errorDialog.show()
                }
            }
            dialog.show()
        }
    }

    private fun shareMsg() {
        // Set before the null check, so it is set even when no clip is current; `onDestroy` clears
        // it.
        App.app.cancelHotAd = true
        nowPlayEventDetail?.let { info ->
            val dialog = NormalDownLoadDialog(requireContext())
            val urlList = arrayListOf<String>()
            urlList.add(info.videoUrl)
            dialog.createDownLoadInfo(
                urlList,
                viewModel.deviceInfo.did,
                viewModel.deviceInfo.devName
            ) { success, file ->
                dialog.dismiss()
                // Sharing happens only after the download succeeds and uses the downloaded file; a
                // failed download only closes the dialog.
                if (success) {
                    with(ShareFileUtil) { file.shareVideo(dialog.context) {
                        showErrorMsg(it)
                    } }
                }
            }
            dialog.show()
        }
    }

    /**
     * Wires the notice toggle and the player controls once the view exists, before `onDate` loads
     * any data.
     */
    override fun onViewBing() {
        initRetractExpandUI()
        initVideoView()
        // Opens device settings on the alarm section, passing the device and a source code of 4.
        binding.tvChangeSensitivity.setOnClickListener {
            ARouter.getInstance().build("/setting/DeviceSettingActivity")
                .withParcelable(
                    "deviceInfo", viewModel.deviceInfo
                ).withInt("fromType", 4).withString("showType", "settingAlarm").navigation()
        }
    }

    /**
     * The loading indicator is hidden on both success and failure; on success the detail is stored
     * before the UI is built from it.
     */
    private fun getEventDetail() {
        showLoading()
        viewModel.getEmergencyEventDetail({
            emergencyEventDetail = it
            setEventDetailUI(it)
            hindLoading()
        }, {
            hindLoading()
        })
    }

    /**
     * Failures are ignored, so the notice section keeps its layout defaults.
     */
    private fun getEventNoticeDetail() {
        viewModel.getEmergencyAdviceList({
            setEventNoticeDetailUI(it.toMutableList())
        }, {
        })
    }

    /**
     * Uses the JSON list already held by the view model when present, otherwise fetches it; both
     * paths keep the same entries.
     */
    private fun getEmergencyList() {
        val eventsArrays = arrayListOf<Events>()
        if (viewModel.eventsList.isNullOrEmpty()) {
            viewModel.getEmergencyList { listData ->
                listData.events.forEach {
                    // Keeps only entries with risk level "none" and drops the event being shown,
                    // so the list never links back to itself.
                    if (it.riskLevel == "none" && it.eventId != viewModel.eventId) {
                        eventsArrays.add(it)
                    }
                }
                if (eventsArrays.isNotEmpty()) {
                    setOtherKeyEventListUI(eventsArrays)
                }
            }
        } else {
            LogUtils.e("重要时刻:${viewModel.eventsList}")
            // A malformed JSON string is caught and logged, and the section stays hidden.
            try {
                val eventsJsonArray = JsonParser.parseString(viewModel.eventsList).asJsonArray
                eventsJsonArray.forEach {
                    val eventsData = it.toObject(Events::class.java)
                    if (eventsData.riskLevel == "none" && eventsData.eventId != viewModel.eventId) {
                        eventsArrays.add(eventsData)
                    }
                }
                if (eventsArrays.isNotEmpty()) {
                    setOtherKeyEventListUI(eventsArrays)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The section is shown only from here, and only for a non-empty list.
     */
    private fun setOtherKeyEventListUI(events: ArrayList<Events>) {
        LogUtils.e("重要时刻:" + events.size)
        binding.llOtherKeyCashLayout.visibility = VISIBLE
        binding.rvOtherKeyCashList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvOtherKeyCashList.adapter = otherKeyEventAdapter
        otherKeyEventAdapter.setEventsList(events)
        otherKeyEventAdapter.setOnClickItemListener(object : OtherKeyEventAdapter.OnClickItemListener {
            override fun onClickItem(events: Events) {
                EmergencyEventActivity.startEmergencyEventActivity(
                    requireActivity(),
                    viewModel.deviceInfo,
                    viewModel.msgDate,
                    events.eventId,
                    viewModel.comeType.toString()
                )
                // The chosen event opens in a new activity with the same device, date and entry
                // type, and this one finishes so screens do not pile up.
                requireActivity().finish()
            }
        })
    }

    /**
     * Called once the detail loads; it fills the summary, the clip list and the controls, and
     * starts the first clip.
     */
    private fun setEventDetailUI(eventDetail: EmergencyEventDetail) {
        binding.tvAiAnalysisTitle.text = eventDetail.title

        binding.llEventCountLayout.visibility = VISIBLE
        binding.llAiAnalysisDetailLayout.visibility = VISIBLE
        binding.tvAiAnalysisDetail.text = eventDetail.overview
        // The end timestamp is multiplied by 1000 before formatting, then joined with a fixed
        // suffix.
        binding.tvAiAnalysisDetailHint.text =
            eventDetail.endTimestamp.times(1000L)
                .toYYYYMMDDHHMM2() + getString(R.string.be_ai_create_only)

        // The occurrence count is shown only for comeType 0; the formatted string is parsed as
        // HTML so it can carry markup.
        if (viewModel.comeType == 0) {
            binding.tvEventCount.text =
                HtmlCompat.fromHtml(
                    String.format(
                        getString(R.string.this_case_how_ci), eventDetail.frequency.toString()
                    ), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
        } else {
            binding.llEventCountLayout.visibility = GONE
        }

        // The clip section is hidden when the event has no clips; the adapter is still attached
        // with the empty list.
        binding.llAnalysisCashLayout.visibility =
            if (eventDetail.data.isNotEmpty()) VISIBLE else GONE
        binding.rvAnalysisCashList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvAnalysisCashList.adapter = eventAnalysisAdapter
        eventAnalysisAdapter.setAnalysisList(eventDetail.data)
        eventAnalysisAdapter.onItemClickListener = (object :
            EventAnalysisAdapter.OnItemClickListener {
            override fun onItemClick(eventDetail: EventDetail) {
                startPlayEventVideo(eventDetail)
            }
        })

        // Autoplays the first clip and copies all clips into the playlist; with no clips the
        // no-video message is shown instead.
        if (eventDetail.data.isNotEmpty()) {
            startPlayEventVideo(eventDetail.data[0])
            eventDetailList.addAll(eventDetail.data)
        } else {
            binding.tvErrorCrash.setText(R.string.msg_no_alarm_video)
            binding.llNoVideoLayout.visibility = VISIBLE
        }
        // These only request a rotation; the layout changes when `onConfigurationChanged` sees the
        // new orientation.
        binding.ivHp.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        binding.ivHpBack.setOnClickListener {
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The rating panel appears only for comeType 1 and only while this device and event have
        // no stored feedback.
        if (viewModel.comeType == 1 && !AppSettingSp.getAppAiAlarmFeedBack(
                viewModel.deviceInfo.did, viewModel.eventId
            )
        ) {
            binding.llTodayKeyEventScoreLayout.visibility = VISIBLE
            // Each option marks itself and its first child selected, clears the other two options,
            // and opens the dialog with level 1, 2 or 3.
            binding.llNotAllowed.setOnClickListener {
                binding.llNotAllowed.isSelected = true
                binding.llAverage.isSelected = false
                binding.llAccurate.isSelected = false
                binding.llNotAllowed.get(0).isSelected = true
                showAiAlarmFeedBackDialog(1)
            }
            binding.llAverage.setOnClickListener {
                binding.llNotAllowed.isSelected = false
                binding.llAverage.isSelected = true
                binding.llAccurate.isSelected = false
                binding.llAverage.get(0).isSelected = true
                showAiAlarmFeedBackDialog(2)
            }
            binding.llAccurate.setOnClickListener {
                binding.llNotAllowed.isSelected = false
                binding.llAverage.isSelected = false
                binding.llAccurate.isSelected = true
                binding.llAccurate.get(0).isSelected = true
                showAiAlarmFeedBackDialog(3)
            }
        }
    }

    /**
     * The level comes from the tapped option; the dialog adds a type and free text before upload.
     */
    private fun showAiAlarmFeedBackDialog(feedbackLevel: Int) {
        val dialog = AiAlarmFeedBackDialog(requireContext())
        dialog.setClickListener {
            viewModel.upAiAlarmFeedback(
                viewModel.eventId, feedbackLevel, dialog.evaluateType, dialog.getEvaluateStr(
                )
            ) {
                // After a successful upload the flag is stored per device and event and the panel
                // is hidden, so it does not return on later visits.
                AppSettingSp.setAppAiAlarmFeedBack(viewModel.deviceInfo.did, viewModel.eventId, true)
                binding.llTodayKeyEventScoreLayout.visibility = GONE
            }
        }
        dialog.feedbackLevel = feedbackLevel
        dialog.show()
    }

    /**
     * Leaves full screen, shows the scrolling details and sizes the player and its container to
     * the screen width.
     */
    private fun portraitView() {
        (requireActivity() as BaseActivity<*>).setFullScreen(false)
        binding.llHpTitleLayout.visibility = GONE
        binding.qnScrollView.visibility = VISIBLE
        binding.rlTitleLayout.visibility = VISIBLE
        binding.ivHp.visibility = VISIBLE
        // Height is width times the ratio, for example 1080 × 0.5625 = 607.5, which `toInt` cuts
        // to 607.
        val height = Screen.getWindowSize(requireActivity()).width * DEFAULT_VIDEO_RATIO
        val playerParams = (binding.avvPlayer.layoutParams as FrameLayout.LayoutParams).apply {
            this.height = height.toInt()
            this.width = MATCH_PARENT
        }
        binding.avvPlayer.layoutParams = playerParams
        val playerRootParams = (binding.frPlayerLayout.layoutParams as LinearLayout.LayoutParams)
            .apply {
                this.height = height.toInt()
                this.width = MATCH_PARENT
            }
        binding.frPlayerLayout.layoutParams = playerRootParams
    }

    /**
     * Enters full screen, hides the details and title bar, and makes the container fill the
     * screen.
     */
    private fun landscapeView() {
        (requireActivity() as BaseActivity<*>).setFullScreen(true)
        binding.llHpTitleLayout.visibility = VISIBLE
        binding.qnScrollView.visibility = GONE
        binding.rlTitleLayout.visibility = GONE
        binding.ivHp.visibility = GONE
        // Width is derived from height, for example 1080 / 0.5625 = 1920; the player is centred in
        // the container.
        val height = Screen.getWindowSize(requireActivity()).height
        val playerParams = (binding.avvPlayer.layoutParams as FrameLayout.LayoutParams).apply {
            this.height = height
            this.width = (height.div(DEFAULT_VIDEO_RATIO)).toInt()
            this.gravity = Gravity.CENTER
        }
        binding.avvPlayer.layoutParams = playerParams
        val playerRootParams = (binding.frPlayerLayout.layoutParams as LinearLayout.LayoutParams)
            .apply {
                this.height = MATCH_PARENT
                this.width = MATCH_PARENT
            }
        binding.frPlayerLayout.layoutParams = playerRootParams
    }

    /**
     * Sets the player's render mode for two groups of multi-lens device types; other device types
     * and unlisted channels leave it unchanged. `onDate` calls it only with channel 0.
     */
    private fun switchRenderMode(channel: Int) {
        if (DeviceUtil.isXc00Double(viewModel.deviceInfo.devType) || DeviceUtil.isXc00FakeThree(viewModel.deviceInfo.devType) || DeviceUtil.isXc00FakeFour(
                viewModel.deviceInfo.devType
            )
        ) {
            when (channel) {
                0 -> videoPlayer.renderMode = 3
                1 -> videoPlayer.renderMode = 4
            }
        } else if (DeviceUtil.isXc00RealThree(viewModel.deviceInfo.devType) || DeviceUtil.isXc00FakeFive(
                viewModel.deviceInfo.devType
            )
        ) {
            when (channel) {
                0 -> videoPlayer.renderMode = 7
                1 -> videoPlayer.renderMode = 8
                2 -> videoPlayer.renderMode = 9
            }
        }
    }

    /**
     * The single place the layout follows rotation, whether it came from the buttons or the
     * system.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }
    }

    private fun initVideoView() {
        binding.seekBarNormal.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // Only user drags seek; the time callback sets progress itself, and without this check
            // it would seek on every update.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) videoPlayer.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // States not listed here are ignored; states 7 and 8 are only logged.
        videoPlayer.setOnPlayStateInterface {
            when (it) {
                7 -> LogUtils.e("视频加载中")
                8 -> LogUtils.e("视频播放")

                // Playing hides the cloud-storage banner, and the button switches to the pause
                // icon.
                1 -> {
                    LogUtils.e("视频播放中")
                    isPlaying = true
                    binding.ivStartPause.setImageResource(R.mipmap.ic_play_pause)
                    dealCloudAd(false)
                }

                2 -> {
                    LogUtils.e("视频播放暂停")
                    isPlaying = false
                    binding.ivStartPause.setImageResource(R.mipmap.ic_play_start)
                }

                9 -> {
                    LogUtils.e("视频播放完成:${eventDetailList.indexOf(nowPlayEventDetail)}")
                    isPlaying = false
                    binding.ivStartPause.setImageResource(R.mipmap.ic_play_start)
                }

                // On an error the playlist skips to the next clip, or shows the banner after the
                // last one.
                6 -> {
                    LogUtils.e("视频播放出错")
                    playNextEventVideo()
                }
            }
        }
        // The reported time is divided by 1000, then multiplied back to set the seek bar.
        videoPlayer.setOnPlayTimeInterface {
            val cPosition = it.div(1000)
            val progress = cPosition.times(1000).toInt()
            binding.seekBarNormal.progress = progress
            // A progress of exactly 10,000 is treated as the end of the clip: the media is
            // released, the first clip also triggers the report suggestion, and the next clip
            // starts.
            if (progress == 10_000) {
                videoPlayer.releaseCurrentMedia()
                if (eventDetailList.indexOf(nowPlayEventDetail) == 0) {
                    showH5ReportSuggest()
                }
                playNextEventVideo()
            }
            // "00:00" is never written here, so the label keeps its last value on a zero tick;
            // `startPlayEventVideo` resets it.
            cPosition.toMMSS().let { current ->
                if (current != "00:00") binding.tvCurrTimeNormal.text = current
            }
        }
        binding.ivStartPause.setOnClickListener {
            //视频出错或已结束时重新播放当前事件
            val playerState = videoPlayer.playState
            if (playerState == 6 || playerState == 9 || playerState == 5) {
                nowPlayEventDetail?.let { detail ->
                    startPlayEventVideo(detail)
                }
                return@setOnClickListener
            }
            // The choice depends on `isPlaying`, which only the state callback updates, so the
            // icon and action follow what the player reported.
            if (isPlaying) {
                videoPlayer.pause()
            } else {
                videoPlayer.resume()
            }
        }
        // Mute is toggled, then read back to choose the icon.
        binding.ivVoice.setOnClickListener {
            videoPlayer.setIsMute(!videoPlayer.getIsMute())
            if (videoPlayer.getIsMute()) {
                binding.ivVoice.setImageResource(R.mipmap.ic_no_voice_fff_hold)
            } else {
                binding.ivVoice.setImageResource(R.mipmap.ic_voice_fff_hold)
            }
        }
        videoPlayer.openAi(true)
    }

    /**
     * The banner is shown or hidden only when the device supports cloud storage and has none; the
     * buy handler is bound on every call.
     */
    private fun dealCloudAd(isShow: Boolean) {
        if (viewModel.deviceInfo.isSupportCloud) {
            if (!viewModel.deviceInfo.isHaveCloudStorage) {
                binding.llCloudBuyLayout.visibility =
                    if (isShow) VISIBLE else GONE
            }
        }
        binding.tvBuy.setOnClickListener {
            WebViewUtil.gotoBuyCloud(
                requireContext(),
                viewModel.deviceInfo,
                DeviceUtil.isLowPowerDevice(viewModel.deviceInfo?.devType)
            )
        }
    }

    /**
     * Advances by one in playlist order; after the last clip, or when the current clip is not in
     * the list, the cloud banner is offered. For example, with 3 clips at index 2, 3 ≤ 2 fails and
     * the banner shows.
     */
    private fun playNextEventVideo() {
        if (nowPlayEventDetail != null) {
            val currentIndex = eventDetailList.indexOf(nowPlayEventDetail)
            if (currentIndex >= 0 && currentIndex + 1 <= (eventDetailList.size - 1)) {
                val nextEventDetail = eventDetailList[currentIndex + 1]
                nowPlayEventDetail = nextEventDetail
                startPlayEventVideo(nextEventDetail)
            } else {
                dealCloudAd(true)
            }
        }
    }

    /**
     * Every clip starts through here; when the SIM is blocked only the target clip is recorded and
     * the blocked screen is shown.
     */
    private fun startPlayEventVideo(eventDetail: EventDetail) {
        if (isLTEStopIntercepted) {
            nowPlayEventDetail = eventDetail
            dealLTEAnd4GStop()
            return
        }
        binding.llNoVideoLayout.visibility = GONE
        videoPlayer.startPlay(eventDetail.videoUrl)
        // Resets the seek bar and time label for the new clip and tells the adapter which row is
        // playing.
        binding.seekBarNormal.progress = 0
        binding.tvCurrTimeNormal.text = "00:00"
        nowPlayEventDetail = eventDetail
        eventAnalysisAdapter.messagePlayState(eventDetail, true)
        LogUtils.e("播放事件 ${eventDetail.videoUrl}")
    }

    /**
     * The newest notice, at index 0, fills the header row; the rest go to the collapsible list.
     */
    private fun setEventNoticeDetailUI(eventNoticeResult: MutableList<EventNoticeResult>) {
        binding.rvNoticeList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvNoticeList.adapter = eventNoticeAdapter

        binding.llNoticeHintLayout.visibility =
            if (eventNoticeResult.isNotEmpty()) VISIBLE else GONE

        if (eventNoticeResult.isNotEmpty()) {
            binding.llNoticeLayout.visibility = VISIBLE
            getCurrentYYMMDD()
            // Timestamps of at least 19 characters keep only the part from index 11 on; shorter
            // ones are shown as they are.
            val date = eventNoticeResult[0].adviceTime
            val todayNoticeDate = if (date.length >= 19) {
                date.substring(11)
            } else {
                date
            }
            binding.tvNoticeTime.text = todayNoticeDate
            // Advice type 1 and 2 have their own labels; any other value uses the generic notice
            // label.
            binding.tvNoticeType.setText(
                when (eventNoticeResult[0].adviceType) {
                    1 -> R.string.app_push
                    2 -> R.string.app_call
                    else -> R.string.message_notice
                }
            )
            binding.tvNoticeState.setText(
                if (eventNoticeResult[0].status == 1) R.string.be_notice else R.string.be_notice_limit
            )
        }

        // This removal changes the list, so the size check below counts only the older notices.
        if (eventNoticeResult.size > 1) {
            eventNoticeResult.removeAt(0)
            eventNoticeAdapter.addNoticePushList(eventNoticeResult)
        }
        // For example, 3 notices leave 2 after removal, so the adapter gets 2 and the expand
        // button shows; the button needs more than one older notice.
        binding.tvRetractExpand.visibility = if (eventNoticeResult.size > 1) VISIBLE else GONE
    }

    /**
     * Only flips list visibility and the button text; the list contents are set once in
     * `setEventNoticeDetailUI`.
     */
    private fun initRetractExpandUI() {
        binding.tvRetractExpand.setOnClickListener {
            if (isRetractExpand) {
                isRetractExpand = false
                binding.rvNoticeList.visibility = GONE
                binding.tvRetractExpand.setText(R.string.expand)
            } else {
                isRetractExpand = true
                binding.rvNoticeList.visibility = VISIBLE
                binding.tvRetractExpand.setText(R.string.retract)
            }
        }
    }

    /**
     * Opens a half-height web report page after the first clip ends; it is skipped for comeType 1
     * or while the activity is finishing.
     */
    private fun showH5ReportSuggest() {
        if (viewModel.comeType == 1 || requireActivity().isFinishing) return
        // The per-device, per-event flag is written before navigating, so the page appears at most
        // once per event even if the navigation is left.
        if (!isShowFirstVideoPlaySuggest && !AppSettingSp.getAiReportSuggest(
                viewModel.deviceInfo.did, viewModel.eventId
            )
        ) {
            isShowFirstVideoPlaySuggest = true
            AppSettingSp.setAiReportSuggest(viewModel.deviceInfo.did, viewModel.eventId, true)
            // The session token and language go into the query as they are; only "zh" maps to
            // "ch", and every other language sends "en".
            val tK = SharedPreferencesUtil.getString("token")
            val lang = Locale.getDefault().language
            val isShare = if (viewModel.deviceInfo.isSharedDev) 1 else 0
            val devType = viewModel.deviceInfo.devType
            val is4gDevice = if (viewModel.deviceInfo.iS4g) 1 else 0
            // Shared devices send the device's `fromId`, others the logged-in user's id; either is
            // AES-encrypted and then URL-encoded.
            val fromId =
                if (viewModel.deviceInfo.isSharedDev) (
                    viewModel.deviceInfo.fromId.aesEncrypt("YOUR_AES_KEY_16B")
                ).urlEncode() else (
                    AppSettingSp.loginInfo.id.toString().aesEncrypt("YOUR_AES_KEY_16B")
                ).urlEncode()
            // The device id is sent both plain and encrypted; the flags are sent as 1 or 0.
            val cloudUrl =
                URLConfig.CLOUD_STORGE_WEB_API + "/cloudstorge/birds/pop-emergency?tk=" + tK + "&lang=" + (if (lang == "zh") "ch" else "en") + "&devType=" + devType + "&is4GDevice=" + is4gDevice + "&isShare=" + isShare + "&did=" + viewModel.deviceInfo.did + "&platform=ANDROID&secretDid=" + (
                    viewModel.deviceInfo.did.aesEncrypt("YOUR_AES_KEY_16B")
                ).urlEncode() + "&fromId=" + fromId
            // `emergencyEventDetail` is non-null here because the playlist holding clip 0 is
            // filled only after it is set.
            ARouter.getInstance().build("/web/WebHalfActivity").withString(
                "url", cloudUrl
            ).withBoolean("shouldDisconnect", false).withParcelable(
                "deviceInfo",
                viewModel.deviceInfo
            ).withString("eventDetail", emergencyEventDetail!!.toJson())
                .withString("eventId", viewModel.eventId).withBoolean("isDealWebHeight", false)
                .withBoolean("isFirstHindWebView", true).navigation()
        }
    }

    override fun onResume() {
        super.onResume()
        // Only a clip paused by `onStop` is resumed here. If the SIM has been stopped since then,
        // the blocked screen is shown instead.
        if (isPausedByStop && videoPlayer.playState == 2) {
            isPausedByStop = false
            if (isLTEStopIntercepted) {
                dealLTEAnd4GStop()
                return
            }
            videoPlayer.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        // Pauses only a clip that is playing and records it, so `onResume` can tell it apart from a
        // clip the user paused.
        isPausedByStop = videoPlayer.playState == 1
        if (isPausedByStop) videoPlayer.pause()
    }

    /**
     * The player comes from the binding, so it is released only if the binding was created; the
     * flag set in `shareMsg` is cleared here too.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (viewBingIsInit()) {
            videoPlayer.release()
            App.app.cancelHotAd = false
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * Updates only the matching device's SIM state and block flag; the flag takes effect the next
     * time a clip starts or the fragment resumes.
     */
    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        viewModel.deviceInfo?.let { deviceInfo ->
            if (deviceInfo.did == event.deviceInfo.did) {
                deviceInfo.simState = event.deviceInfo.simState
                //停机保号
                isLTEStopIntercepted = DeviceUtil.isOverseaStopped4G(deviceInfo)
            }
        }
    }

    @Subscribe
    fun onCloudPayResult(event: Event.CloudStorageRefresh) {
        // EventBus calls handlers on the posting thread by default, so the view change is moved to
        // the UI thread.
        runOnUI {
            viewModel.deviceInfo?.let { deviceInfo ->
                if (deviceInfo.did == event.did) {
                    deviceInfo.cstoSuitState = "0"
                    binding.llCloudBuyLayout.visibility = GONE
                }
            }
        }
    }

    /**
     * Shows the blocked state: stops playback, shows the traffic message, hides the cloud banner
     * and resets the progress UI.
     */
    private fun dealLTEAnd4GStop() {
        hindLoading()
        videoPlayer.stop()
        binding.llNoVideoLayout.visibility = VISIBLE
        binding.tvErrorCrash.setText(R.string.traffic_exhausted_tip)
        binding.llCloudBuyLayout.visibility = GONE
        binding.seekBarNormal.progress = 0
        binding.tvCurrTimeNormal.text = "00:00"
        binding.ivStartPause.setImageResource(R.mipmap.ic_play_start)
    }

    /**
     * The ratio is height over width in portrait and width over height in landscape.
     */
    private companion object {
        @Deprecated("replace by {method #onConfigurationChanged}")
        const val DEFAULT_VIDEO_RATIO = 0.5625f
    }
}
