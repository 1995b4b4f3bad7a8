/*
 * Shows one AI event summary for a device: its title, overview and the clips behind it, with a
 * player for those clips and a list of the day's other summaries. The launcher fills the intent
 * extras that the lazy fields read. getSummaryDetail asks NewsViewMode for clips, and the LiveData
 * observer copies each result into both summaryDetailAdapter (the detail list) and
 * videoPlayerAdpter (the player list). Tapping a clip sets currentSummaryDetail, and
 * startPlayVideo plays it. The player callbacks, the replay overlay and the previous/next buttons
 * all work from that field. Delete, share, download, feedback and the playback buttons act on the
 * same shared state, and every play path first checks isLTEStopIntercepted.
 */
package com.ixroto.news

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.belsato.cloudbirds.news.databinding.NewsSummaryDetailActivityBinding
import org.greenrobot.eventbus.Subscribe
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.ixroto.base.BaseActivity
import com.ixroto.base.adapter.SummaryListAdapter
import com.ixroto.base.app.App
import com.ixroto.base.bean.MessageDetail
import com.ixroto.base.bean.Summaries
import com.ixroto.base.bean.SummaryDetail
import com.ixroto.base.bean.SummaryDetailList
import com.ixroto.base.data.entity.DeviceInfo
import com.ixroto.base.data.sp.SharedPreferencesUtil
import com.ixroto.base.data.sp.setting.AppSettingSp
import com.ixroto.base.dialog.AiAlarmFeedBackDialog
import com.ixroto.base.dialog.NormalDialog
import com.ixroto.base.dialog.NormalDownLoadDialog
import com.ixroto.base.dialog.NormalDownloadStateDialog
import com.ixroto.base.event.Event
import com.ixroto.base.event.EventBusUtil
import com.ixroto.base.extra.jsonObject
import com.ixroto.base.extra.toJson
import com.ixroto.base.extra.toMMSS
import com.ixroto.base.extra.toYYYYMMDD_HHMMSS
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.base.utils.ShareFileUtil
import com.ixroto.news.adapter.SummaryDetailAdapter
import com.ixroto.news.dialog.MsgHintDialog
import com.ixroto.news.viewmodel.NewsViewMode
import com.sdk.debug.LogUtils
import java.util.Calendar

/**
 * Holds two list screens in one layout: llSummaryDatail (summary and clip list) and llPlayVideo
 * (player), and switches between them by visibility instead of by fragments.
 */
@SuppressLint("NotifyDataSetChanged")
class SummaryDetailActivity : BaseActivity<NewsSummaryDetailActivityBinding>() {

    /**
     * The FROM_DEVICE_* values are compared only by the two playback buttons. The live origins
     * switch fragments, and any other value opens home playback.
     */
    companion object {
        const val FROM_DEVICE_LIVE = 0
        const val FROM_DEVICE_NEWS = 1
        const val FROM_DEVICE_PLAYBACK = 2
        const val FROM_DEVICE_LIVE_QIANXUN = 3

        fun startSummaryDetailActivity(
            activity: Activity,
            deviceInfo: DeviceInfo,
            summariesList: List<Summaries>?,
            eventId: String,
            nowSelectDay: String,
            fromType: Int
        ) {
            // The extra keys must match the ones the lazy fields read. A null summaries list is
            // sent as an empty ArrayList, so the receiver gets a list, not null.
            val intent = Intent(activity, SummaryDetailActivity::class.java).apply {
                putExtra("deviceInfo", deviceInfo)
                putExtra("summariesList", ArrayList(summariesList.orEmpty()))
                putExtra("eventId", eventId)
                putExtra("nowSelectDay", nowSelectDay)
                putExtra("fromType", fromType)
            }
            val options = ActivityOptions.makeSceneTransitionAnimation(activity)
            activity.startActivity(intent, options.toBundle())
        }
    }

    /**
     * The "nowSelectDay" extra wins when present. Without it, the current time in YYYYMMDD_HHMMSS
     * form is used as the day for detail, delete and feedback requests.
     */
    private val nowSelectDay: String by lazy {
        intent.getStringExtra("nowSelectDay") ?: getNowTime()
    }
    /**
     * Asserted non-null at first use, so launching without a "deviceInfo" extra throws on the
     * first access.
     */
    private val deviceInfo by lazy { intent.getParcelableExtra<DeviceInfo>("deviceInfo")!! }
    /**
     * Clip that is playing or was last chosen. Share, download, delete, previous/next and the
     * "playback this video" button all read it.
     */
    private var currentSummaryDetail: SummaryDetail? = null
    private val eventId by lazy { intent.getStringExtra("eventId") }
    /**
     * Full summary list from the launcher. getSummariesListData splits it into the current summary
     * and the others.
     */
    private val summariesList by lazy { intent.getParcelableArrayListExtra<Summaries>("summariesList") }
    private val viewMode by lazy { ViewModelProvider(this)[NewsViewMode::class.java] }
    private val summaryDetailAdapter by lazy { SummaryDetailAdapter() }
    private val summaryListAdapter by lazy { SummaryListAdapter() }
    /**
     * Second instance of the same adapter class, bound to the player list. It receives the same
     * detail data but also handles edit mode, the playing mark and previous/next lookup.
     */
    private val videoPlayerAdpter by lazy { SummaryDetailAdapter() }
    /**
     * Reused buffer for the "other summaries" list. It is cleared at the start of each
     * getSummariesListData call.
     */
    private val summariesListData by lazy { arrayListOf<Summaries>() }

    private val videoPlayer by lazy { binding.avvPlayer }
    /**
     * True while the player list is in multi-select delete mode. dealDeleteMsg redraws the UI from
     * it.
     */
    private var isDeleteState = false
    /**
     * Set during a delete request when the playing clip is among the selected ones, so the result
     * observer knows to start another clip.
     */
    private var isSelectVideo = false
    /**
     * Latest selection reported by the adapter's EditStateListener. The delete dialog reads it.
     */
    private var willDeleteMessageList: List<SummaryDetail>? = null
    /**
     * While true, every play, resume and replay path calls dealLTEAnd4GStop instead of playing.
     */
    private var isLTEStopIntercepted = false //是否流量不足和4g停止,true是流量不足或4g停止，false不处理
    private var isQianXunFromType = false
    /**
     * Raw JSON of a clip list from the "searchList" extra. When present, the screen opens straight
     * on the player, and back closes the activity.
     */
    private val searchDeviceList by lazy { intent.getStringExtra("searchList") }
    /**
     * Falls back to FROM_DEVICE_PLAYBACK when the extra is missing.
     */
    private val fromType by lazy { intent.getIntExtra("fromType", FROM_DEVICE_PLAYBACK) }
    /**
     * Event id last shown in the header. The feedback flag is saved under this id.
     */
    private var currentEventId: String = ""
    /**
     * Records whether onStop paused a playing clip, so onResume resumes only that case.
     */
    private var isPausedByStop = false

    override fun getViewBind() = NewsSummaryDetailActivityBinding.inflate(layoutInflater)

    /**
     * The delete result arrives here. The screen leaves edit mode, the deleted clips are dropped
     * from the player list, and lastPlayIndex is looked up again, giving -1 if the current clip
     * was removed. Only when the playing clip was deleted does the adapter's current clip take
     * over and start.
     */
    override fun onDate(savedInstanceState: Bundle?) {
        viewMode.deleteMessageLiveData.observe(this) {
            isDeleteState = false
            dealDeleteMsg()
            willDeleteMessageList?.let { videoPlayerAdpter.deleteMessageList(it) }
            lastPlayIndex = videoPlayerAdpter.summaryDetailList.indexOf(currentSummaryDetail)
            if (isSelectVideo) {
                videoPlayerAdpter.currentSummaryDetail?.let {
                    currentSummaryDetail = it
                    startPlayVideo()
                }
            }
        }
    }

    private fun getNowTime(): String {
        return Calendar.getInstance().timeInMillis.toYYYYMMDD_HHMMSS()
    }


    /**
     * The views are built first. portraitView then sizes the player, and the render mode is set
     * only after that. The LTE check runs after initQianXunSearchViewUI, which may already have
     * tried to play.
     */
    override fun onViewBing() {
        initView()
        initSummaryListView()
        initSummaryDetailView()
        initVideoPlayerVideo()
        initQianXunSearchViewUI()
        portraitView()
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
        }
        switchRenderMode(0)
        initAiAlarmFeedback()
    }

    /**
     * Back has three outcomes. From a search launch it always closes. From the player layout it
     * returns to the summary layout and pauses playback. Otherwise it closes.
     */
    private fun initView() {
        binding.ivBack.setOnClickListener {
            if(!searchDeviceList.isNullOrEmpty()) {
                finish()
                return@setOnClickListener
            }
            if (binding.llPlayVideo.visibility == View.VISIBLE) {
                binding.llSummaryDatail.visibility = View.VISIBLE
                binding.llPlayVideo.visibility = View.GONE
                binding.rlFunction.visibility = View.GONE
                binding.tvTitleName.text = getString(com.belsato.cloudbirds.res.R.string.today_key_event)
                stopPlayVideo()
                return@setOnClickListener
            }
            finish()
        }

        // Hands the first clip of the player list to the playback screen. The clip is turned into
        // a MessageDetail by a JSON round trip, so only fields with matching names carry over.
        // finish() runs whether or not the list had clips.
        binding.btnPlayback.setOnClickListener {

            if (isLTEStopIntercepted) {
                dealLTEAnd4GStop()
                return@setOnClickListener
            }
            deviceInfo?.let {
                if (videoPlayerAdpter.summaryDetailList.isNotEmpty()) {
                    val gson = Gson()
                    // Index 0 is safe here only because of the isNotEmpty check above.
                    val messageDetail = gson.fromJson(videoPlayerAdpter.summaryDetailList[0].toJson(), MessageDetail::class.java)
                    messageDetail?.let {mDetail ->
                        EventBusUtil.eventBus.post(Event.SetCurrentMessageDetail(mDetail,nowSelectDay))
                    }
                    // Live origins only switch fragments (tab 1). Other origins get
                    // GotoHomePlayBack with the device, the clip JSON and the day.
                    if(fromType == FROM_DEVICE_LIVE_QIANXUN || fromType == FROM_DEVICE_LIVE){
                        EventBusUtil.eventBus.post(Event.SwitchPlayBackFragment(1))
                    } else {
                        EventBusUtil.eventBus.post(Event.GotoHomePlayBack(it, messageDetail?.toJson(),nowSelectDay))
                    }
                }
                finish()
            }

        }

        // Same hand-off as btnPlayback but for currentSummaryDetail. With no clip chosen the JSON
        // is null, Gson returns null, and only the navigation event is posted.
        binding.btnPlaybackVideo.setOnClickListener {
            if (isLTEStopIntercepted) {
                dealLTEAnd4GStop()
                return@setOnClickListener
            }
            deviceInfo?.let {
                val gson = Gson()
                val messageDetail = gson.fromJson(currentSummaryDetail?.toJson(), MessageDetail::class.java)
                messageDetail?.let {mDetail ->
                    EventBusUtil.eventBus.post(Event.SetCurrentMessageDetail(mDetail,nowSelectDay))
                }
                if(fromType == FROM_DEVICE_LIVE_QIANXUN || fromType == FROM_DEVICE_LIVE){
                    EventBusUtil.eventBus.post(Event.SwitchPlayBackFragment(1))
                } else {
                    EventBusUtil.eventBus.post(Event.GotoHomePlayBack(it, currentSummaryDetail?.toJson(),nowSelectDay))
                }
                finish()
            }
        }
        // Both buttons only request an orientation. The layout change happens in
        // onConfigurationChanged.
        binding.ivHpBack.setOnClickListener {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.ivHp.setOnClickListener {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * Loads the "other summaries" list for the launch event. Tapping one reloads both the clips
     * and the header for the tapped event, and that event then drops out of the list.
     */
    private fun initSummaryListView() {
        val layoutManager = LinearLayoutManager(this)
        binding.rvSummaryList.apply {
            this.layoutManager = layoutManager
            this.adapter = summaryListAdapter
        }
        if (!eventId.isNullOrEmpty()) getSummariesListData(eventId!!)
        summaryListAdapter.setOnItemClick(object : SummaryListAdapter.OnItemClick {
            override fun detailsClick(summaries: Summaries) {
                getSummaryDetail(summaries.eventId)
                getSummariesListData(summaries.eventId)
            }

            override fun searchClick() {

            }
        })
    }

    /**
     * Requests the clips for the launch event. The observer below fills both adapters from each
     * result.
     */
    private fun initSummaryDetailView() {
        val layoutManager = LinearLayoutManager(this)
        binding.rvSummaryDetailList.apply {
            this.layoutManager = layoutManager
            this.adapter = summaryDetailAdapter
        }
        if (!eventId.isNullOrEmpty()) getSummaryDetail(eventId!!)
        viewMode.summaryDetailList.observe(this) {
            it?.let {
                // Reset so the next newsLivePlayState finds the playing clip by id in the new list
                // rather than trusting an old index.
                lastPlayIndex = -1
                // Both lists get the same data, so an empty result clears both. A null result
                // leaves both adapters showing what they had.
                summaryDetailAdapter.addData(it,deviceInfo)
                videoPlayerAdpter.addData(it,deviceInfo)
            }
        }

        summaryDetailAdapter.setOnItemClick(object : SummaryDetailAdapter.OnItemClick {
            @SuppressLint("SetTextI18n")
            override fun playClick(summaryDetail: SummaryDetail) {

                // The layout switches to the player before the LTE check, so a blocked tap still
                // opens the player view with the traffic tip shown.
                binding.llSummaryDatail.visibility = View.GONE
                binding.llPlayVideo.visibility = View.VISIBLE
                binding.rlFunction.visibility = View.VISIBLE
                binding.tvTitleName.text = getString(com.belsato.cloudbirds.res.R.string.event_details)
                currentSummaryDetail = summaryDetail
                if (isLTEStopIntercepted) {
                    dealLTEAnd4GStop()
                    return
                }
                startPlayVideo()
            }
        })
    }


    /**
     * Wires the player list, the seek bar, the player callbacks and the share/download/delete
     * buttons. The seek bar range is set to 0..10000 once playback reports state 1.
     */
    private fun initVideoPlayerVideo() {
        val layoutManager = LinearLayoutManager(this)
        binding.rvPlayVideo.apply {
            this.layoutManager = layoutManager
            this.adapter = videoPlayerAdpter
        }
        // Mode 1 is also passed to summaryListAdapter in getSummariesListData.
        videoPlayerAdpter.setFormType(1)

        videoPlayerAdpter.setOnItemClick(object : SummaryDetailAdapter.OnItemClick {
            override fun playClick(summaryDetail: SummaryDetail) {
                currentSummaryDetail = summaryDetail
                if (isLTEStopIntercepted) {
                    dealLTEAnd4GStop()
                    return
                }
                startPlayVideo()
            }
        })
        videoPlayerAdpter.setEditStateListener(object : SummaryDetailAdapter.EditStateListener {
            // Stores the adapter's list as is. The delete dialog reads whatever selection was
            // reported last.
            override fun onSelect(selectList: MutableList<SummaryDetail>) {
                willDeleteMessageList = selectList
            }
        })

        binding.seekBarNormal.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

                // Only user drags seek. Progress set by the time callback below also fires this
                // listener, and it must not seek.
                if (fromUser) {
                    videoPlayer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })




        // The state codes are the player's. Code 1 sets the pause icon, sets the bar range and
        // hides the replay overlay. Codes 2 and 9 show the play icon, and 9 also stops and shows
        // the overlay. Code 8 hides the overlay, and codes 7 and 6 only log.
        videoPlayer.setOnPlayStateInterface {
            when (it) {
                7 -> LogUtils.e("视频加载中")
                //加载中
                1 -> {
                    //播放中
                    LogUtils.e("视频播放中")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_pause)
                    binding.seekBarNormal.max = 10000
                    dealRePlayUi(false)
                }
                2 -> {
                    //播放暂停
                    LogUtils.e("视频播放暂停")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                }

                9 -> { //播放完成
                    LogUtils.e("视频播放完成")
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                    handlePlaybackCompleted()
                }

                6 -> LogUtils.e("视频播放出错")
                //播放出错
                8 -> {
                    //播放
                    LogUtils.e("视频播放")
                    dealRePlayUi(false)
                }
            }
        }

        // Turns the reported time into seek bar units. A report of 10000 gives currPosition 10 and
        // progress 10000, which reaches the bar's max, so the media is released and the replay
        // overlay shown.
        videoPlayer.setOnPlayTimeInterface {
            val currPosition = it / 1000
            val progress = (1000 * currPosition).toInt()

            // A zero reading only updates a bar that is still at zero, so the bar does not jump
            // back to the start once it has moved.
            if (binding.seekBarNormal.progress <= 0 || progress != 0) {
                binding.seekBarNormal.progress = progress
                if (progress == 10000) {
                    videoPlayer.releaseCurrentMedia()
                    binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
                    dealRePlayUi(true)
                }
                val currTime = currPosition.toMMSS()
                // "00:00" is skipped for the same reason. startPlayVideo writes the initial
                // "00:00" itself.
                if (currTime != "00:00") {
                    binding.tvCurrTimeNormal.text = currTime
                }
            }
        }
        binding.ivStartPause.setOnClickListener {
            if (isLTEStopIntercepted) {
                dealLTEAnd4GStop()
                return@setOnClickListener
            }
            // State 1 pauses, state 2 resumes, and any other state restarts currentSummaryDetail
            // from the start through startPlayVideo.
            when (videoPlayer.playState) {
                1 -> {
                    videoPlayer.pause()
                }

                2 -> {
                    videoPlayer.resume()
                }

                else -> {
                    startPlayVideo()
                }
            }
        }
        binding.ivShare.setOnClickListener {
            dealShareMsg()
            PointUtil.appPoint(deviceInfo, "a2", "A1", "Shareclick", "2")
        }
        binding.ivDownload.setOnClickListener {
            dealDownLoadMsg()
            PointUtil.appPoint(deviceInfo, "a2", "A1", "Downloadclick", "2")
        }
        // Toggles edit mode. The same method exits it from the cancel button and after a delete.
        binding.ivDel.setOnClickListener {
            isDeleteState = !isDeleteState
            dealDeleteMsg()
        }
    }


    /**
     * Search launch path: the JSON is parsed as a SummaryDetailList. Its clips go only into the
     * player list, and the first one starts at once. An empty list leaves the normal summary
     * layout.
     */
    private fun initQianXunSearchViewUI(){
        if(searchDeviceList != null) {
            val gson = Gson()
            val eventList = gson.fromJson(searchDeviceList,SummaryDetailList::class.java)
            val currentSummaryDetail = eventList.data
            currentSummaryDetail?.let {
                if(currentSummaryDetail.isNotEmpty() && deviceInfo != null){
                    isQianXunFromType = true
                    // Sets isQianXunFromType, which no shown code reads.
                    videoPlayerAdpter.addData(currentSummaryDetail, deviceInfo!!)
                    binding.llSummaryDatail.visibility = View.GONE
                    binding.llPlayVideo.visibility = View.VISIBLE
                    binding.rlFunction.visibility = View.VISIBLE
                    binding.tvTitleName.text = getString(com.belsato.cloudbirds.res.R.string.event_details)
                    this.currentSummaryDetail = it[0]
                    if (isLTEStopIntercepted) {
                        dealLTEAnd4GStop()
                        return
                    }
                    startPlayVideo()
                }
            }
        }
    }

    /**
     * The answer comes back through viewMode.summaryDetailList, observed in initSummaryDetailView.
     */
    private fun getSummaryDetail(eventId: String) {
        deviceInfo?.let {
            viewMode.getSummaryDetail(it.did, nowSelectDay, eventId)
        }
    }

    /**
     * Splits summariesList around eventId. The match fills the header, and all others go to the
     * list. For A, B, C with eventId B, the header shows B and the list shows A and C. With no
     * match the header and currentEventId keep their old values.
     */
    private fun getSummariesListData(eventId: String) {
        summariesListData.clear()
        summariesList?.forEach {
            if (it.eventId == eventId) {
                binding.tvTitle.text = it.title
                binding.tvOverview.text = it.overview
                // The feedback panel appears only when no feedback was saved for this device and
                // event. The buttons are re-enabled because a previous event's submit disabled
                // them.
                if (!AppSettingSp.getAppAiAlarmFeedBack(deviceInfo!!.did, it.eventId)) {
                    binding.llAiFeedback.visibility = View.VISIBLE
                    binding.llNotAllowed.isEnabled = true
                    binding.llAverage.isEnabled = true
                    binding.llAccurate.isEnabled = true
                } else {
                    binding.llAiFeedback.visibility = View.GONE
                }
                currentEventId = eventId
            } else {
                summariesListData.add(it)
            }
        }
        deviceInfo?.let {
            summaryListAdapter.setDeviceInfo(it)
            summaryListAdapter.setFormType(1)
            summaryListAdapter.addData(summariesListData)
            // The "other events" section hides when the split leaves nothing.
            binding.llSummaryEvent.visibility =
                if (summariesListData.size <= 0){
                    View.GONE
                }else{
                    View.VISIBLE
                }

        }
    }


    /**
     * Stops the old clip before starting the new URL and resets bar and time. A clip without a URL
     * changes nothing, not even the highlight.
     */
    private fun startPlayVideo() {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        val videoUrl = currentSummaryDetail?.videoUrl
        if (!videoUrl.isNullOrEmpty()) {
            videoPlayer.stop()
            videoPlayer.startPlay(videoUrl)
            binding.seekBarNormal.progress = 0
            binding.tvCurrTimeNormal.text = "00:00"
            newsLivePlayState()
        }
    }


    /**
     * 停止播放
     */
    private fun stopPlayVideo() {
        if (videoPlayer.playState == 1) {
            videoPlayer.pause()
        }
    }

    /**
     * 回放完成，停止播放，切换图标
     */
    private fun handlePlaybackCompleted() {
        // Stops rather than pauses, so the play button's else branch restarts from the beginning.
        videoPlayer.stop()

        dealRePlayUi(true)
    }

    /**
     * 处理流量不足和4g停止
     */
    private fun dealLTEAnd4GStop() {
        // Puts the player in a blocked state. The overlay shows the traffic tip without an icon or
        // a click action, and previous/next and both playback buttons are hidden. dealRePlayUi
        // restores the overlay's replay look.
        videoPlayer.stop()
        binding.seekBarNormal.progress = 0
        binding.tvCurrTimeNormal.text = "00:00"
        binding.ivStartPause.setImageResource(com.belsato.cloudbirds.res.R.mipmap.ic_play_start)
        binding.clPlayLayout.visibility = View.VISIBLE
        binding.icLastMsg.visibility = View.GONE
        binding.ivNextMsg.visibility = View.GONE
        binding.tvRePlay.text = getString(com.belsato.cloudbirds.res.R.string.traffic_exhausted_tip)
        binding.tvRePlay.setCompoundDrawables(null, null, null, null)
        binding.tvRePlay.setOnClickListener(null)
        binding.btnPlayback.visibility = View.GONE
        binding.btnPlaybackVideo.visibility = View.GONE
    }

    @Subscribe
    fun onDeviceInfoUpdated(event: Event.DeviceInfoUpdated) {
        // Only the SIM state is copied, and only for the same did. The lazy deviceInfo object is
        // changed in place.
        if (deviceInfo.did == event.deviceInfo.did) {
            deviceInfo.simState = event.deviceInfo.simState
        }
    }

    /**
     * Index in the player list of the clip marked as playing, or -1 when unknown. It is reset on a
     * new detail list and looked up again after a delete.
     */
    private var lastPlayIndex = -1
    /**
     * Moves the playing mark. From -1 it finds the clip by id and marks it. Otherwise it unmarks
     * lastPlayIndex and marks the index of currentSummaryDetail. For example, playing item 4 after
     * item 2 clears 2 and marks 4.
     */
    private fun newsLivePlayState(){
        if(videoPlayerAdpter.summaryDetailList.size > 0) {
            if(lastPlayIndex == -1) {
                val filterList = videoPlayerAdpter.summaryDetailList.filter {
                    it.id == currentSummaryDetail?.id
                }
                if(filterList.isNotEmpty()) {
                    lastPlayIndex = videoPlayerAdpter.summaryDetailList.indexOf(filterList[0])
                    videoPlayerAdpter.summaryDetailPlayState(lastPlayIndex,true)
                }
            } else {
                videoPlayerAdpter.summaryDetailPlayState(lastPlayIndex,false)
                lastPlayIndex = videoPlayerAdpter.summaryDetailList.indexOf(currentSummaryDetail)
                videoPlayerAdpter.summaryDetailPlayState(lastPlayIndex,true)
            }
        }
    }

    /**
     * Shows or hides the end-of-clip overlay and sets it back to the replay look. The click
     * listeners are set on every call, so they always act on the clip current at click time.
     */
    private fun dealRePlayUi(isShow: Boolean) {
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        binding.clPlayLayout.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.icLastMsg.visibility = View.VISIBLE
        binding.ivNextMsg.visibility = View.VISIBLE
        binding.tvRePlay.text = getString(com.belsato.cloudbirds.res.R.string.retry_play)
        binding.tvRePlay.setCompoundDrawablesWithIntrinsicBounds(0, com.belsato.cloudbirds.res.R.mipmap.ic_replay, 0, 0)
        binding.tvRePlay.setOnClickListener {
            startPlayVideo()
        }
        binding.icLastMsg.setOnClickListener {
            // The adapter picks the neighbouring clip relative to the current one, and playback
            // restarts there.
            currentSummaryDetail = videoPlayerAdpter.lastMessage(currentSummaryDetail!!)
            startPlayVideo()
        }
        binding.ivNextMsg.setOnClickListener {
            currentSummaryDetail = videoPlayerAdpter.nextMessage(currentSummaryDetail!!)
            startPlayVideo()
        }
    }

    /**
     * 切换手机可视角度
     */
    private fun switchRenderMode(channel: Int) {
        if (DeviceUtil.isXc00Double(deviceInfo!!.devType)
            || DeviceUtil.isXc00FakeThree(deviceInfo!!.devType)
            || DeviceUtil.isXc00FakeFour(deviceInfo!!.devType)
        ) {
            if (channel == 0) {
                videoPlayer.setRenderMode(3)
            } else if (channel == 1) {
                videoPlayer.setRenderMode(4)
            }
        } else if (DeviceUtil.isXc00RealThree(deviceInfo!!.devType)
            || DeviceUtil.isXc00FakeFive(deviceInfo!!.devType)
        ) {
            if (channel == 0) {
                videoPlayer.setRenderMode(7)
            } else if (channel == 1) {
                videoPlayer.setRenderMode(8)
            } else if (channel == 2) {
                videoPlayer.setRenderMode(9)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only orientation is read. Any other change also re-runs the portrait layout.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeView()
        } else {
            portraitView()
        }

    }

    /**
     * Fills the window height and derives the width. A height of 1080 gives a width of 1080 /
     * 0.5625 = 1920, centred. The title bar swaps for the landscape one.
     */
    private fun landscapeView() {
        setFullScreen(true)
        val windowHeight = Screen.getWindowSize(this).height
        val params = binding.avvPlayer.layoutParams as FrameLayout.LayoutParams
        params.height = windowHeight
        params.width = (windowHeight / 0.5625f).toInt()
        params.gravity = Gravity.CENTER
        binding.avvPlayer.layoutParams = params
        val playerRootParams = binding.frPlayerLayout.layoutParams as RelativeLayout.LayoutParams
        playerRootParams.height = MATCH_PARENT
        playerRootParams.width = MATCH_PARENT
        binding.frPlayerLayout.layoutParams = playerRootParams
        binding.rlTitleLayout.visibility = View.GONE
        binding.llHpTitleLayout.visibility = View.VISIBLE
        binding.btnPlaybackVideo.visibility = View.GONE
        binding.ivHp.visibility = View.GONE
    }

    /**
     * 加载竖屏
     */
    private fun portraitView() {
        // Height is derived from the width. A width of 1080 gives 607 (607.5 cut down) for both
        // the player and its frame.
        setFullScreen(false)
        setStatusBarColor(com.belsato.cloudbirds.res.R.color.color_ffffff, true)
        val windowWidth = Screen.getWindowSize(this).width
        val height = windowWidth * 0.5625f
        val params = binding.avvPlayer.layoutParams as FrameLayout.LayoutParams
        params.height = height.toInt()
        params.width = MATCH_PARENT
        binding.avvPlayer.layoutParams = params
        val playerRootParams = binding.frPlayerLayout.layoutParams as RelativeLayout.LayoutParams
        playerRootParams.height = height.toInt()
        playerRootParams.width = MATCH_PARENT
        binding.frPlayerLayout.layoutParams = playerRootParams
        binding.rlTitleLayout.visibility = View.VISIBLE
        binding.llHpTitleLayout.visibility = View.GONE
        binding.btnPlaybackVideo.visibility = View.VISIBLE
        binding.ivHp.visibility = View.VISIBLE
        // Keeps the playback button hidden while blocked, because the line above just showed it.
        if (isLTEStopIntercepted) {
            binding.btnPlaybackVideo.visibility = View.GONE
        }
        // Rebinds the player list rows after the layout change.
        videoPlayerAdpter.notifyDataSetChanged()
    }

    override fun onStop() {
        super.onStop()
        // Read before stopPlayVideo, because the pause changes the state.
        isPausedByStop = videoPlayer.playState == 1
        stopPlayVideo()
    }

    override fun onResume() {
        super.onResume()
        if (isLTEStopIntercepted) {
            dealLTEAnd4GStop()
            return
        }
        // Only a clip paused by onStop is resumed. A stopped or finished one waits for the user.
        if (isPausedByStop && videoPlayer.playState == 2) {
            isPausedByStop = false
            videoPlayer.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
        // Clears the flag that shareMsg sets, so it outlives the screen only until the screen is
        // destroyed.
        App.app.cancelHotAd = false
    }

    /**
     * 处理分享
     */
    private fun dealShareMsg() {
        deviceInfo?.apply {
            if (this.isHaveCloudStorage()) {
                if (SharedPreferencesUtil.getBoolean("msg_hint_not_show")) {
                    shareMsg()
                } else {
                    val dialog = MsgHintDialog(this@SummaryDetailActivity)
                    dialog.setMsg(getString(com.belsato.cloudbirds.res.R.string.video_share_hint2))
                    dialog.setCancelListener { dialog.dismiss() }
                    dialog.setSureListener {
                        dialog.dismiss()
                        shareMsg()
                    }
                    dialog.show()
                }
                PointUtil.appPoint(deviceInfo, "a2", "A1", "Cloudsharepopups", "1")
            } else {
                val dialog = MsgHintDialog(this@SummaryDetailActivity)
                dialog.setMsg(getString(com.belsato.cloudbirds.res.R.string.video_share_hint1))
                dialog.setSureText(getString(com.belsato.cloudbirds.res.R.string.i_know))
                dialog.setSureListener { dialog.dismiss() }
                dialog.setCancelIsIsShow(false)
                dialog.setHotHintIsShow(false)
                dialog.show()
                PointUtil.appPoint(deviceInfo, "a2", "A1", "Sharepopups", "1")
            }
        }
    }

    private fun shareMsg() {
        // Set before the download starts and cleared in onDestroy.
        App.app.cancelHotAd = true
        currentSummaryDetail?.apply {
            val downDialog = NormalDownLoadDialog(this@SummaryDetailActivity)
            // Downloads the current clip's URL into a file and shares it only on success. The
            // dialog closes either way, and share errors go to showErrorMsg.
            downDialog.createDownLoadInfo(arrayListOf(videoUrl), deviceInfo.did, deviceInfo.devName
            ) { isSuccess, path ->
                downDialog.dismiss()
                if (isSuccess) {
                    with(ShareFileUtil) { path.shareVideo(downDialog.context) { msg ->
                        showErrorMsg(msg)
                    } }
                }
            }
            downDialog.show()
        }
    }

    /**
     * 处理下载
     */
    private fun dealDownLoadMsg() {
        // Downloads need cloud storage. Without it, only an info dialog with a single button
        // appears.
        deviceInfo?.apply {
            if (this.isHaveCloudStorage()) {
                downloadMsg()
            } else {
                val dialog = MsgHintDialog(this@SummaryDetailActivity)
                dialog.setMsg(getString(com.belsato.cloudbirds.res.R.string.video_download_hint))
                dialog.setSureText(getString(com.belsato.cloudbirds.res.R.string.i_know))
                dialog.setSureListener { dialog.dismiss() }
                dialog.setCancelIsIsShow(false)
                dialog.setHotHintIsShow(false)
                dialog.show()
                PointUtil.appPoint(deviceInfo, "a2", "A1", "downloadpop-up", "1")
            }
        }
    }

    private fun downloadMsg() {

        currentSummaryDetail?.apply {
            val downDialog = NormalDownLoadDialog(this@SummaryDetailActivity)
            downDialog.createDownLoadInfo(
                arrayListOf(videoUrl), deviceInfo.did, deviceInfo.devName
            ) { isSuccess, path ->
                downDialog.dismiss()
                if (isSuccess) {
                    // Success uses the state dialog's own look. Failure swaps icon, texts and
                    // colours before showing.
                    NormalDownloadStateDialog(downDialog.context).apply {
                        show()
                    }
                } else {
                    NormalDownloadStateDialog(downDialog.context).apply {
                        setIcon(com.belsato.cloudbirds.res.R.mipmap.ic_no_big)
                        setDes(getString(com.belsato.cloudbirds.res.R.string.place_again_one))
                        setTitle(getString(com.belsato.cloudbirds.res.R.string.video_download_fail))
                        setTitleTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_ff2525))
                        setSureTextColor(context.getColor(com.belsato.cloudbirds.res.R.color.color_333333))
                        show()
                    }
                }
            }
            downDialog.show()
        }
    }

    /**
     * 处理删除
     */
    private fun dealDeleteMsg() {
        binding.tvSelectAll.visibility = if (isDeleteState) View.VISIBLE else View.GONE
        binding.tvContext.visibility = if (isDeleteState) View.VISIBLE else View.GONE
        binding.tvCancel.visibility = if (isDeleteState) View.VISIBLE else View.GONE
        binding.tvDelete.visibility = if (isDeleteState) View.VISIBLE else View.GONE
        binding.ivBack.visibility = if (isDeleteState) View.GONE else View.VISIBLE
        binding.tvTitleName.visibility = if (isDeleteState) View.GONE else View.VISIBLE
        binding.btnPlaybackVideo.visibility = if (isDeleteState) View.GONE else View.VISIBLE
        binding.rlFunction.visibility = if (isDeleteState) View.GONE else View.VISIBLE
        binding.ivHp.isEnabled = !isDeleteState
        videoPlayerAdpter.setIsEditState(isDeleteState)
        binding.tvCancel.setOnClickListener {
            isDeleteState = false
            dealDeleteMsg()
        }
        binding.tvSelectAll.setOnClickListener {
            videoPlayerAdpter.allSelect()
        }
        binding.tvDelete.setOnClickListener {
            // The request goes out only after confirmation with a non-empty selection. The result
            // is handled by the deleteMessageLiveData observer in onDate.
            val dialog = NormalDialog(this)
            dialog.setSureListener {
                willDeleteMessageList?.let {
                    if (it.isNotEmpty()) {
                        // Ids and msgTimes are joined in the same order, so the two comma lists
                        // line up item by item. isSelectVideo is cleared, then raised while
                        // joining, when the playing clip is among those deleted.
                        isSelectVideo = false
                        val deleteIds = it.joinToString(",") { select ->
                            if (select.id == currentSummaryDetail!!.id) {
                                isSelectVideo = true
                            }
                            select.id
                        }
                        val msgTimes = it.joinToString(",") { select -> select.msgTime }
                        viewMode.deleteMessage(
                            deleteIds, nowSelectDay, msgTimes,
                            deviceInfo.did
                        ) { hindLoading() }
                    }
                }
            }

            dialog.showTitle(false)
            dialog.setMsg(getString(com.belsato.cloudbirds.res.R.string.del_selected_msg))
            dialog.setMsgTextSize(16)
            dialog.setMsgTextColor(dialog.context.getColor(com.belsato.cloudbirds.res.R.color.color_000000))
            dialog.setCancelTextColor(dialog.context.getColor(com.belsato.cloudbirds.res.R.color.color_2275FF))
            dialog.setSureTextColor(dialog.context.getColor(com.belsato.cloudbirds.res.R.color.color_f7554c))
            dialog.show()
        }
    }

    override fun isRegisterEvent(): Boolean {
        return true
    }

    /**
     * The three ratings act like radio buttons: one is selected, and the dialog opens with level
     * 1, 2 or 3.
     */
    private fun initAiAlarmFeedback() {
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
     * On confirm, the header text and every clip in the current detail list are sent with the
     * rating. Only after success is the flag saved under currentEventId and the buttons disabled,
     * which hides the panel the next time getSummariesListData shows that event.
     */
    private fun showAiAlarmFeedBackDialog(feedbackLevel: Int) {
        val feedBackDialog = AiAlarmFeedBackDialog(this)
        feedBackDialog.setClickListener {
            val titleText = binding.tvTitle.text
            val summaryText = binding.tvOverview.text
            // The overview is the title and the summary joined by a newline, such as
            // "Title\nSummary".
            val overview = "$titleText\n$summaryText"
            val jsonArray = JsonArray()
            viewMode.summaryDetailList.value?.forEach {
                val dataMap = mapOf(
                    "did" to it.did,
                    "etype" to it.etype.toString(),
                    "tags" to it.tags,
                    "imgPath" to it.imgPath,
                    "msgTime" to it.msgTime,
                    "videoUrl" to it.videoUrl,
                    "description" to it.description
                )
                jsonArray.add(dataMap.jsonObject())
            }
            viewMode.getUpAiAlarmFeedback(deviceInfo.did, feedbackLevel, 1, feedBackDialog.evaluateType, feedBackDialog.getEvaluateStr(), nowSelectDay, overview, jsonArray) {
                AppSettingSp.setAppAiAlarmFeedBack(deviceInfo.did, currentEventId, true)
                binding.llNotAllowed.isEnabled = false
                binding.llAverage.isEnabled = false
                binding.llAccurate.isEnabled = false
            }
        }
        feedBackDialog.feedbackLevel = feedbackLevel
        feedBackDialog.show()
    }

    override fun canShowAd(): Boolean {
        // Sets the app-wide flag before the base class decides.
        App.app.hotOnlyLoadSplashAd = true
        return super.canShowAd()
    }
}
