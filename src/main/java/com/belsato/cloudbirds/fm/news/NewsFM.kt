/*
 * Shows one day of camera event messages for the chosen devices, with paging, day stepping,
 * multi-select delete, and prompts for cloud storage, push permission and motion detection. Taps,
 * pull-to-refresh and EventBus2 events update selectDid, currentDate, etypes and page, then
 * onMegWithEtype posts a JSON request whose reply comes back through mHandler, keyed by request
 * code. dealMessageResq fills news, onFilterCriteria marks promo rows and hour headers, and
 * onNewsCompleteUIDsplay picks which layouts show. selectDid and currentDate live in the companion
 * object, so every instance shares them, while the static flags NewsBean.isLiveNews and
 * NewsBean.isPlayVideoPag switch between three page modes.
 */
package com.belsato.cloudbirds.fm.news

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.android.volley.VolleyError
import com.chanven.lib.cptr.PtrFrameLayout
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.ac.AlarmSettingActivity
import com.belsato.cloudbirds.ac.CloudJumpActivity
import com.belsato.cloudbirds.ac.SelectDayNewsActivity
import com.belsato.cloudbirds.report.EventTracker
import com.belsato.cloudbirds.ui.adapter.old.NewssAdapter
import com.belsato.cloudbirds.ui.dialog.SureDialog
import com.belsato.cloudbirds.ui.dialog.TopDialogFragment
import com.belsato.cloudbirds.ui.dialog.DialogHelper
import com.belsato.cloudbirds.ui.dialog.old.MessageDialog
import com.belsato.cloudbirds.ui.old.NewsLinearLayoutManager
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.BaseRecycler
import com.belsato.cloudbirds.ui.other.Decoration
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.own.app.OWN.Companion.own
import com.belsato.own.app.Opera
import com.belsato.own.app.Power
import com.belsato.own.cloud.AsyncRequestTask
import com.belsato.own.cloud.base.ResponseCallback
import com.belsato.own.cloud.web.CryptoUtil as CloudDidsBuilder
import com.belsato.own.cloud.web.HttpPostTask as MapRequestTask
import com.belsato.own.net.DeleteNewsTask
import com.belsato.own.box.ByteUtil as ByteUtils
import com.belsato.own.box.DateUtil
import com.belsato.own.box.DateUtils
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.DeviceTypeUtil
import com.belsato.own.box.FeatureFlags
import com.belsato.own.box.IoCtrl
import com.belsato.own.box.LoadingUtil as LoadingHelper
import com.belsato.own.box.LogUtil
import com.belsato.own.box.NetworkUtil2
import com.belsato.own.box.Prefs
import com.belsato.own.box.view.hide as gone
import com.belsato.own.box.view.show as visible
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.BaseReceive
import com.belsato.own.md.net.NewsArray
import com.belsato.own.md.old.NewsBean
import com.p2p.P2pCallback
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.ixrelor.ipcam.lib.control.LanSearchData
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import com.google.gson.Gson
import com.google.zxing.activity.GGGGUtil
import com.gyf.immersionbar.ImmersionBar
import com.tutk.IOTC.AVIOCTRLDEFs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * Also acts as the recycler's BaseRecycler.MoreListener, so loadMore runs when the list end is
 * reached, and as the IpCamInterFace that IpCamManager calls with P2P connect and command replies
 * once onViewCreated registers it.
 */
class NewsFM : BaseFM(), BaseRecycler.MoreListener, IpCamInterFace {

    /**
     * Backing list for newsAdapter. A first-page reply clears it before adding and later pages
     * append. The delete handler swaps in a new list object, so newsAdapter.mates must be
     * reassigned after that before notifying.
     */
    var news: ArrayList<NewsBean> = ArrayList<NewsBean>()

    /**
     * First device of the current selection. It drives the cloud-promo rules, the motion-detect
     * query and the tracking calls. It stays null until initViewData, a device filter event or a
     * getHost lookup fills it.
     */
    private var cameraMate: CameraMate? = null

    /**
     * 1-based page number sent with each list request. onNewsData resets it to 1 and loadMore
     * increments it before asking for the next 10 rows.
     */
    private var page = 1

    /**
     * Created lazily on first access, using get_mActivity(). Both recyclers share this adapter, so
     * one notify call redraws whichever list is showing.
     */
    val newsAdapter by lazy { NewssAdapter(get_mActivity(), news, lifecycle) }

    /**
     * Set by dealFreeStorageResp: false as soon as any returned flag is false, otherwise the
     * result of checkIfCloudStorage. A payment result of type 0 also clears it. While true,
     * onFilterCriteria may add promo rows, and an empty list shows the cloud layout instead of the
     * plain empty layout.
     */
    private var isFreeStorage = false

    /**
     * Created on the first function-update reply that needs a dialog and reused after that.
     * onDestroyView dismisses it and clears the field.
     */
    private var functionUpdateDialog: DialogHelper? = null

    /**
     * Listener that receives the whole list after each non-empty load, only while
     * NewsBean.isPlayVideoPag is set.
     */
    private var itemClick: NewsListListener? = null

    /**
     * Whether select-all is on. onSelectAll flips it and onCancelEdit resets it to false.
     */
    private var select = false

    /**
     * True for a first-page load, so dealMessageResq clears news before adding rows. loadMore sets
     * it false so the next page is appended.
     */
    private var isClean = false

    /**
     * Each path that calls refreshComplete clears this flag first, so a finished pull is closed
     * only once.
     */
    private var isRefreshing = false

    /**
     * Comma-joined ids of the checked rows. It is rebuilt on the background thread of the delete
     * handler and then passed to DeleteNewsTask.
     */
    private var delectIds = ""

    fun getItemClick(): NewsListListener? {
        return itemClick
    }

    fun setItemClick(itemClick: NewsListListener?) {
        this.itemClick = itemClick
    }

    /**
     * Callback that gets the loaded list. onNewsCompleteUIDsplay calls it only in play mode and
     * only when the list is not empty.
     */
    interface NewsListListener {
        fun getNewsList(newsBeans: ArrayList<NewsBean>)
    }

    /**
     * Shared P2P manager. onViewCreated registers this fragment with it and onDestroyView removes
     * it, so callbacks stop reaching a fragment that has no view.
     */
    private var ipCamManager = IpCamManager.getInstance()

    /**
     * REQ_MONTH_FLAGS, REQ_WITH_ETYPE, REQ_FUNCTION_UPDATE and REQ_FREE_STORAGE are passed to the
     * request tasks and come back as msg.what in mHandler, so each value must stay distinct.
     */
    private val REQ_MONTH_FLAGS = 1

    private val REQ_WITH_ETYPE = 2

    private val REQ_FUNCTION_UPDATE = 3

    /**
     * REQ_CLOUD_PURCHASE and REQ_SELECT_DATE are activity request codes. onActivityResult reacts
     * only to REQ_SELECT_DATE, to RESP_ALARM_SETTING and to nothing else.
     */
    private val REQ_CLOUD_PURCHASE = 4

    private var REQ_FREE_STORAGE = 5

    private var REQ_SELECT_DATE = 6

    /**
     * Event-type filter sent with every request. selectTabStyle sets it to empty for the all tab
     * and to "15,16,17" for the event tab.
     */
    private var etypes: String = ""

    /**
     * Device filter last chosen through a NewsSelectBydid event. selectDid is shared through the
     * companion and can also be changed by setSelectDid, so onNewsData and loadMore copy this
     * value back into it before each request (loadMore skips the copy in play mode).
     */
    private var selectBydid: String = ""

    /**
     * Date last chosen by this instance, kept only outside live mode. onNewsData and loadMore copy
     * it back into the shared currentDate before requesting, in the same way as selectBydid.
     */
    private var selectCurrentDate: String = ""

    /**
     * Lets the first non-empty load send a single page-view tracking event. It is cleared after
     * that event and set again by the MainNews event.
     */
    private var fistComeInPvUv = true

    /**
     * One slot per value of the last two digits of msgDate, passed to the day picker. On a
     * status-200 reply, dealMegFlagsResp swaps in a fresh 32-byte array before writing, so a null
     * returned by the picker result never reaches that write.
     */
    private var msgFlags: ByteArray? = ByteArray(32)

    /**
     * Set by the NewsImgLargen event. When true, the next onSupportVisible skips the scroll to the
     * top and the auto refresh one time, then clears the flag.
     */
    private var imgLargen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fm_news, container, false)
    }

    /**
     * Wires every control, both recyclers and the pull-to-refresh header, then runs initViewPageUI
     * and initViewData. Those two read the shared state and views set up above. The registrations
     * made here are undone in onDestroyView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ipCamManager.setIpCamInterFace(this)
        EventBus2.with(get_mActivity()).register(this)
        fmNewsSelect.setOnClickListener { onSelectDidPage() }
        fmNewsEdit.setOnClickListener { onEditList() }
        fmNewsAll.setOnClickListener { onSelectAll() }
        fmNewsDone.setOnClickListener { onCancelEdit() }
        fmNewsDeleteLayout.setOnClickListener { onDelete() }
        fmMessageAll.setOnClickListener { onMessageAll() }
        fmMessageEvent.setOnClickListener { onMessageEvent() }
        fmSelectDay.setOnClickListener { onMonthFlage() }
        fmLastDay.setOnClickListener { onLastDayDate() }
        fmNextDay.setOnClickListener { onNextDayDate() }
        // fmMsgEdit, fmSelectAll and fmCancel do the same jobs as fmNewsEdit, fmNewsAll and
        // fmNewsDone. initViewPageUI shows fmMsgEdit in live mode, and setEditUIDsplay toggles the
        // live set.
        fmMsgEdit.setOnClickListener { onEditList() }
        fmSelectAll.setOnClickListener { onSelectAll() }
        fmCancel.setOnClickListener { onCancelEdit() }
        fmBindNowBt.setOnClickListener { gotoBindDevicePage() }
        fmOpenPush.setOnClickListener { gotoAlarmSetting() }
        fmMontionBut.setOnClickListener { gotoAlarmSetting() }
        // Does nothing when cameraMate is null. Otherwise it opens the purchase page and sends one
        // click event chosen by mode: live plus play sends live_play_g3_click and returns; neither
        // flag sends message_list_g3_click; play alone sends message_play_g3_click; live without
        // play sends no event.
        fmCloudOpenBt.setOnClickListener {
            cameraMate?.let { cameraMate ->
                gotoBuyCloud(cameraMate.did)
                if (NewsBean.isLiveNews) {
                    if (NewsBean.isPlayVideoPag) {
                        EventTracker.track(
                            get_mActivity(),
                            cameraMate,
                            "a2",
                            "A3",
                            "live_play_g3_click",
                            "2"
                        )
                        return@setOnClickListener
                    }
                }
                if (!NewsBean.isLiveNews && !NewsBean.isPlayVideoPag) {
                    EventTracker.track(
                        get_mActivity(),
                        cameraMate,
                        "a2",
                        "A3",
                        "message_list_g3_click",
                        "2"
                    );
                } else if (NewsBean.isPlayVideoPag) {
                    EventTracker.track(
                        get_mActivity(),
                        cameraMate,
                        "a2",
                        "A3",
                        "message_play_g3_click",
                        "2"
                    );
                }
            }
        }
        // fmNewsRecycler is the normal list. fmNewsRecyclerE is shown in place of pcfRefresh
        // during edit mode, through onRefreshPage(1).
        fmNewsRecycler.adapter = newsAdapter
        fmNewsRecycler.addItemDecoration(Decoration(get_mActivity(), 0))
        fmNewsRecycler.layoutManager = NewsLinearLayoutManager(get_mActivity(), RecyclerView.VERTICAL, false)
        fmNewsRecyclerE.adapter = newsAdapter
        fmNewsRecyclerE.addItemDecoration(Decoration(get_mActivity(), 0))
        fmNewsRecyclerE.layoutManager = NewsLinearLayoutManager(get_mActivity(), RecyclerView.VERTICAL, false)
        pcfRefresh.setPullToRefresh(true)
        pcfRefresh.setPtrHandler(object : com.chanven.lib.cptr.PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // This flag lets the completion paths know a pull is pending, so they call
                // pcfRefresh.refreshComplete() only then.
                isRefreshing = true
                // If no device is known yet, initViewData first picks one from own().cameras, so
                // the first-page request has a filter.
                if (cameraMate == null) {
                    initViewData()
                }
                onNewsData()
            }
        })
        // Only changes the header title as the pull moves. The data load itself starts in the
        // PtrHandler set above.
        pcfRefresh?.addPtrUIHandler(object : com.chanven.lib.cptr.PtrUIHandler {

            override fun onUIPositionChange(
                frame: PtrFrameLayout,
                isUnderTouch: Boolean,
                status: Byte,
                ptrIndicator: com.chanven.lib.cptr.indicator.PtrIndicator
            ) {
                Log.i("aaaa", "isUnderTouch:$isUnderTouch"+"status:$status")
                val offsetToRefresh = frame.offsetToRefresh
                val currentPos = ptrIndicator.currentPosY
                val lastPos = ptrIndicator.lastPosY
                // These branches fire only on the frame where the pull crosses offsetToRefresh.
                // Example: offset 100, last 105, current 98 takes the first branch
                // (fm_camera_old_pull). Last 95, current 102 takes the second
                // (fm_camera_old_refresh). Both branches need a finger on the screen and the
                // prepare status.
                if (currentPos < offsetToRefresh && offsetToRefresh <= lastPos) {
                    if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                        frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title).setText(R.string.fm_camera_old_pull)
                    }
                } else if (currentPos > offsetToRefresh && offsetToRefresh >= lastPos) {
                    if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                        frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title).setText(R.string.fm_camera_old_refresh)
                    }
                }
            }

            override fun onUIRefreshPrepare(frame: PtrFrameLayout) {
                val textView =  frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title)
                textView.setText(R.string.fm_camera_old_pull)
            }

            override fun onUIReset(frame: PtrFrameLayout) {
            }

            override fun onUIRefreshComplete(frame: PtrFrameLayout) {
                frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title)
                    .setText(R.string.fm_camera_old_finish)
            }

            override fun onUIRefreshBegin(frame: PtrFrameLayout) {
                // When offline, pcfRefresh.refreshComplete() is called at once. This is the same call the
                // request paths make when a pull completes.
                if(!NetworkUtil2.isNetworkAvailable(get_mActivity())){
                    view?.pcfRefresh?.refreshComplete()
                }
                frame.headerView.findViewById<TextView>(R.id.ptr_classic_header_rotate_view_header_title).setText(R.string.dialog_loading)
            }

        })
        // Fragment fields outlive the view, so a pull still flagged from an earlier view is
        // completed on the new pcfRefresh. This call does not clear isRefreshing.
        if(isRefreshing){
            pcfRefresh?.refreshComplete()
        }
        initViewPageUI()
        initViewData()
    }

    /**
     * If the shared currentDate is empty, it becomes today, and outside live mode
     * selectCurrentDate follows it. In plain mode with cameras, the first camera becomes the
     * chosen filter and cameraMate, overwriting any earlier selectDid. It then redraws the date
     * bar without shifting the date.
     */
    private fun initViewData() {
        if (currentDate.isEmpty()) {
            currentDate = DateUtil.getCurrentDay()
            if(!NewsBean.isLiveNews){
                selectCurrentDate=currentDate
            }
            fmTimeText.text = DateUtil.getShowDate(currentDate)
        }
        if (own().cameras.size > 0 && !NewsBean.isLiveNews && !NewsBean.isPlayVideoPag) {
            var index = 0
            for (cameraMate in own().cameras) {
                if (index == 0) {
                    cameraMate.isChooseMsg = true
                    selectDid = cameraMate.did
                    selectBydid = cameraMate.did
                    this.cameraMate = cameraMate
                    fmNewsSelect?.text = cameraMate.name
                }
                // onFilterCriteria reads both keys. Setting them false here lets the third-row and
                // last-row promos show again for every camera.
                Prefs.putBoolean(cameraMate.did + "close_cloud_hook_1", false);
                Prefs.putBoolean(cameraMate.did + "close_cloud_hook_2", false);
                index++
            }
        }
        // In the other modes, cameraMate comes from the shared selectDid, which may have been set
        // from outside through setSelectDid.
        if (this.cameraMate == null && selectDid.isNotEmpty()) {
            this.cameraMate = own().getHost(selectDid)
        }
        setTestContent(0)
    }

    /**
     * Runs each time the fragment becomes visible. The first visible pass also starts the
     * function-update check (plain mode only) and the free-storage query for the selection. When
     * nothing is selected, it shows the push-permission prompt instead.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Coming back from an enlarged image keeps the scroll position and skips the reload.
        if (!imgLargen) {
            fmNewsRecycler?.smoothScrollToPosition(0)
            fmNewsRecyclerE?.smoothScrollToPosition(0)
            pcfRefresh?.autoRefresh()
        } else {
            imgLargen = false
        }
        if (!NewsBean.isLiveNews) {
            ImmersionBar.with(get_mActivity()).fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true).init()
        }
        if (fistInitv) {
            if (selectDid.isNotEmpty()) {
                if (!NewsBean.isLiveNews && !NewsBean.isPlayVideoPag) {
                    onFunctionUpdateDialog(selectDid)
                }
                CheckFreeStorageByDid(selectDid)
            }else{
                onNoticeDialog()
            }
            fistInitv = false
        }
    }

    private fun onSelectDidPage() {
        // With no cameras the device picker is not opened.
        if (own().cameras.size == 0) return
        TopDialogFragment(false).show(
            get_mActivity().fragmentManager,
            TopDialogFragment::class.java.simpleName
        );
    }

    /**
     * Requests the next 10 rows with isClean false, so they are appended to news.
     */
    override fun loadMore() {
        page++
        if (selectBydid.isNotEmpty() && !NewsBean.isPlayVideoPag) {
            selectDid = selectBydid
        }
        if(selectCurrentDate.isNotEmpty()){
            currentDate=selectCurrentDate
        }
        isClean = false
        onMegWithEtype()
    }

    /**
     * Starts a first-page load. With no cameras it sends no request: it closes a pending pull,
     * empties the list and shows the bind-device layout.
     */
    private fun onNewsData() {
        if (own().cameras.size > 0) {
            page = 1
            if (selectBydid.isNotEmpty()) {
                selectDid = selectBydid
            }
            if(selectCurrentDate.isNotEmpty()){
                currentDate = selectCurrentDate
            }
            isClean = true
            onMegWithEtype()
        }else{
            if(pcfRefresh != null && isRefreshing){
                isRefreshing = false
                pcfRefresh.refreshComplete()
            }
            news.clear()
            newsAdapter.notifyDataSetChanged()
            isNoDeviceIDsplay(true)
        }
    }

    /**
     * The two tabs differ only in etypes, which selectTabStyle sets before the reload. Switching
     * tabs also leaves edit mode.
     */
    private fun onMessageAll() {
        selectTabStyle(0)
        onNewsData()
    }

    private fun onMessageEvent() {
        selectTabStyle(1)
        onNewsData()
    }

    /**
     * Opens the day picker with the month flags, the selection, the filter, the current day and
     * isFreeStorage. Its only caller is dealMegFlagsResp, so the picker opens after the
     * month-flags reply arrives, even when that reply's status is not 200.
     */
    private fun onSelectDay() {
        val intent = Intent(get_mActivity(), SelectDayNewsActivity::class.java)
        intent.putExtra("flag", msgFlags)
        intent.putExtra("_did", selectDid)
        intent.putExtra("etypes", etypes)
        intent.putExtra("selday", currentDate)
        intent.putExtra("cloudCapability", isFreeStorage)
        startActivityForResult(intent, REQ_SELECT_DATE)
        EventBus2.with(get_mActivity()).post(Opera.RealSelectDate())
    }

    /**
     * Leaves edit mode first so checked rows do not carry over, then steps back one day.
     * onNewsData requests the new day, and autoRefresh runs the pull header as well.
     */
    private fun onLastDayDate() {
        if (fmNewsDone.visibility == View.VISIBLE) {//删除中
            onCancelEdit()
        }
        setTestContent(-1)
        onNewsData()
        pcfRefresh?.autoRefresh()
    }

    /**
     * Does nothing on today, so this button never moves the date past the current day.
     */
    private fun onNextDayDate() {
        if (DateUtil.getCurrentDay() == currentDate) {//如果是今天
            return
        }
        if (fmNewsDone.visibility == View.VISIBLE) {//删除中
            onCancelEdit()
        }
        setTestContent(1)
        onNewsData()
        pcfRefresh?.autoRefresh()
    }

    /**
     * Asks which days around currentDate have messages for the current filter. dealMegFlagsResp
     * handles the reply and then opens the day picker. userId goes through
     * CloudDidsBuilder.encryptDataweb, as in the list request.
     */
    private fun onMonthFlage() {
        val map = HashMap<String, String>()
        map["etypes"] = etypes
        map["dids"] = selectDid
        map["msgDate"] = currentDate
        val userId=CloudDidsBuilder.encryptDataweb(own().userID.toString())
        map["userId"] =userId
        val `object` = Gson().toJson(map)
        AsyncRequestTask(mHandler, REQ_MONTH_FLAGS, 1).execute(
            Power.Url.MESSAGE_MONTH_FLAGS,
            `object`
        )

    }

    /**
     * Sends the list request for the shared selectDid and currentDate plus etypes and page. The
     * reply reaches dealMessageResq through mHandler. Each call also runs onConnectDid, which may
     * open a P2P connection to read the motion setting.
     */
    private fun onMegWithEtype() {
        val map = HashMap<String, String>()
        val userId=CloudDidsBuilder.encryptDataweb(own().userID.toString())

        map["userId"] = userId
        map["etypes"] = etypes
        map["dids"] = selectDid
        map["msgDate"] = currentDate
        // Page size. dealMessageResq assumes 10 in its play-mode end check (page * 10), so both
        // values must change together.
        map["count"] = "10"
        map["page"] = page.toString()
        val `object` = Gson().toJson(map)
        AsyncRequestTask(mHandler, REQ_WITH_ETYPE, 1).execute(
           Power.Url.MESSAGE_WITH_ETYPE,
            `object`
        )
        onConnectDid()

    }

    /**
     * Hour label of the previous row while onFilterCriteria walks the list, reset to 00:00 on each
     * pass. Example: rows at 10:42, 10:05 and 09:30 give 10:00, 10:00 and 09:00, so the first and
     * third rows get an hour header.
     */
    private var oldHour = "00:00"

    /**
     * event is the day offset: callers pass -1, 0 or 1. Calendar.add handles month and year
     * rollover, so stepping back from the 1st of a month gives the last day of the month before.
     * With 0 the date is kept and only the bar is redrawn.
     */
    private fun setTestContent(event: Int) {
        val calendar = Calendar.getInstance()
        calendar.setTime(DateUtil.parseDate(currentDate))
        if (event != 0) {
            calendar.add(Calendar.DATE, event)
            currentDate = DateUtil.getMegCurrentDay(calendar.getTime())
            if(!NewsBean.isLiveNews){
                selectCurrentDate=currentDate
            }
        }
        // Today shows the today label and fmNoNewsTv. Any other day shows its day number and a
        // month-day label, whose format depends on FeatureFlags.isChina().
        if (DateUtil.getCurrentDay() == currentDate) {//如果是今天
            fmTimeText.text = DateUtil.getShowDate(currentDate)
            fmTextDay.text =  resources.getString(R.string.today)
            newsDateTV.text =  resources.getString(R.string.today)
            fmNextDay.setImageResource(R.mipmap.ic_date_left)
            view?.findViewById<TextView>(R.id.fmNoNewsTv)?.visible()
        } else {

            val day =(calendar.get(Calendar.DATE)).toString()
            val chineseMonthDay=DateUtil.formatDate("MM月dd日",currentDate)
            val currentMonth =if(!FeatureFlags.isChina()){
                DateUtil.formatDate("MM-dd",currentDate)
            }else{
                chineseMonthDay
            }
            fmTimeText.text = DateUtil.getShowDate(currentDate)
            fmTextDay.text = day + getString(R.string.date_number)
            newsDateTV.text=currentMonth
            fmNextDay.setImageResource(R.mipmap.ic_date_left_1)
            view?.findViewById<TextView>(R.id.fmNoNewsTv)?.gone()
        }
        // In play mode, an actual date change (event not 0) tells the player to reinitialise.
        if (NewsBean.isPlayVideoPag) {//视频播放页面切换了日期
            if (event != 0) {
                EventBus2.with(get_mActivity()).post(Opera.NewsInitVideoPlay())
            }
        }
    }

    /**
     * Runs only when there are rows. It turns off paging and pull-to-refresh, shows the edit
     * controls, sets every row to 0, swaps to the edit recycler and asks the host to hide its
     * bottom bar.
     */
    private fun onEditList() {
        if (news.isNotEmpty()) {
            fmNewsRecycler?.moreListener = null
            pcfRefresh?.setPullToRefresh(false)
            setEditUIDsplay(1)
            // Row flag isCheckOrVisi: -1 outside edit mode, 0 unchecked, 1 checked. The delete
            // handler and onNewsCollect rely on these values.
            onNewsFlag(0)
            onRefreshPage(1)
            EventBus2.with(get_mActivity()).post(Opera.MainBottom(false))
        }
    }

    /**
     * Toggles every row between checked (1) and unchecked (0), and colors the delete button to
     * match.
     */
    private fun onSelectAll() {
        if (select) {
            onNewsFlag(0)
            selectDeleteIv?.setImageResource(R.mipmap.delete_no)
            selectDeleteTv?.setTextColor(Color.parseColor("#e6e6e6"))
            onRefreshPage(1)
            select = false
        } else {
            onNewsFlag(1)
            selectDeleteIv?.setImageResource(R.mipmap.delete_yes)
            selectDeleteTv?.setTextColor(Color.parseColor("#2275FF"))
            onRefreshPage(1)
            select = true
        }
    }

    /**
     * Reverses onEditList: restores paging and pull-to-refresh, sets every row back to -1, shows
     * pcfRefresh again and posts MainBottom(true).
     */
    fun onCancelEdit() {
        fmNewsRecycler?.moreListener = this
        pcfRefresh?.setPullToRefresh(true)
        select = false
        onNewsFlag(-1)
        onRefreshPage(0)
        setEditUIDsplay(0)
        selectDeleteIv?.setImageResource(R.mipmap.delete_no)
        selectDeleteTv?.setTextColor(Color.parseColor("#e6e6e6"))
        EventBus2.with(get_mActivity()).post(Opera.MainBottom(true))
    }

    /**
     * Confirmation is asked only when at least one row is checked. SureDialog is handed an
     * Opera.NewsDelete, which is the type that onNewsFM(Opera.NewsDelete) handles.
     */
    private fun onDelete() {
        if (onNewsCollect() > 0) {
            SureDialog(
                get_mActivity(),
                0,
                R.string.host_delete_ms_file,
                0,
                0,
                Opera.NewsDelete()
            )
        } else {
            IoCtrl.showToast(get_mActivity(), getString(R.string.album_no_select_news))
        }
    }

    /**
     * Counts the rows whose flag is 1. It returns 0 for an empty list.
     */
    private fun onNewsCollect(): Int {
        var num = 0
        for (newsBean in news) {
            if (newsBean.isCheckOrVisi == 1) {
                num++
            }
        }
        return num
    }

    /**
     * Sets the same flag on every row. Callers then notify the adapter, for example through
     * onRefreshPage.
     */
    private fun onNewsFlag(value: Int) {
        if (news.isNotEmpty()) {
            for (newsBean in news) {
                newsBean.isCheckOrVisi = value
            }
        }
    }

    /**
     * Navigation to the bind page is left to the subscriber of Opera.MainBg.
     */
    private fun gotoBindDevicePage() {
        EventBus2.with(get_mActivity()).post(Opera.MainBg(4))
    }

    /**
     * With true, it shows the bind prompt and hides the picker, the event bar and all three hint
     * layouts. With false, it only brings back the picker and the event bar and hides the bind
     * layout; the hint layouts are left to onNewsCompleteUIDsplay.
     */
    private fun isNoDeviceIDsplay(event: Boolean) {
        if (event) {
            fmNewsSelect?.gone()
            fmNewsEmptyLayout?.visible()
            fmBindNowLayout?.visible()
            fmMsgEvent?.gone()
            fmCloudLayout?.gone()
            fmMontionLayout?.gone()
            fmPushLayout?.gone()
        } else {
            fmNewsSelect?.visible()
            fmBindNowLayout?.gone()
            fmMsgEvent?.visible()
        }
    }

    /**
     * Sets the layouts after a load or a delete. A non-empty list shows the list and hides the
     * hints. An empty list shows the cloud layout when isFreeStorage is set, otherwise the empty
     * layout, plus the motion hint when statusMotion is 0.
     */
    private fun onNewsCompleteUIDsplay() {
        if(pcfRefresh != null && isRefreshing){
            isRefreshing = false
            pcfRefresh.refreshComplete()
        }
        fmNewsList?.visible()
        if (news.size > 0) {
            pcfRefresh?.visible()
            fmNewsRecyclerE?.gone()
            fmNewsEmptyLayout?.gone()
            fmMontionLayout?.gone()
            fmCloudLayout?.gone()
            fmMsgEvent?.visible()
            if (NewsBean.isPlayVideoPag) {
                itemClick?.getNewsList(news)
            }
        } else {
            // A GGGG-type cameraMate with an empty url keeps the cloud layout but hides its open
            // button. A view event is sent for each mode except live without play.
            if (isFreeStorage) {
                fmNewsEmptyLayout?.gone()
                fmMontionLayout?.gone()
                fmMsgEvent?.gone()
                fmCloudLayout?.visible()
                if (cameraMate != null
                    && GGGGUtil.isGGGGType(cameraMate!!.dev_type)
                    && cameraMate!!.url.isEmpty()
                ) {
                    fmCloudOpenBt?.gone()
                } else {
                    fmCloudOpenBt?.visible()
                }
                if (NewsBean.isLiveNews && NewsBean.isPlayVideoPag) {
                    EventTracker.track(
                        get_mActivity(),
                        cameraMate,
                        "a2",
                        "A3",
                        "live_play_g3_view",
                        "1"
                    )
                } else if (!NewsBean.isLiveNews && !NewsBean.isPlayVideoPag) {
                    EventTracker.track(
                        get_mActivity(),
                        cameraMate,
                        "a2",
                        "A3",
                        "message_list_g3_view",
                        "1"
                    );
                } else if (NewsBean.isPlayVideoPag) {
                    EventTracker.track(
                        get_mActivity(),
                        cameraMate,
                        "a2",
                        "A3",
                        "message_play_g3_view",
                        "1"
                    );
                }
            } else {
                if (NewsBean.isPlayVideoPag) {
                    fmMsgEvent?.gone()
                }
                fmCloudLayout?.gone()
            }
            // This reads the actual visibility of the cloud layout rather than isFreeStorage, so
            // it falls back to the empty layout whenever the cloud layout is hidden.
            val isCloudGone = fmCloudLayout != null && fmCloudLayout.visibility == View.GONE
            if (isCloudGone) {
                fmNewsEmptyLayout?.visible()
                // statusMotion stays -1 until onCmdIn stores a sensitivity. Only a reported 0
                // shows the motion hint.
                if (statusMotion == 0) {
                    fmMontionLayout?.visible()
                }
            }
        }
        fmNewsRecycler?.onFinish()
        fmNewsRecyclerE?.onFinish()
        // Sends one page view per entry, with live and non-live codes. The flag makes later loads
        // skip it.
        if (fistComeInPvUv && news.size > 0) {
            if (NewsBean.isLiveNews) {
                EventTracker.track(
                    get_mActivity(), cameraMate, "a3_a2", "A5", "L81", "1"
                )
            } else {
                EventTracker.track(
                    get_mActivity(), cameraMate, "a2", "A5", "L59", "1"
                )
            }
            fistComeInPvUv = false
        }
    }

    /**
     * 1 shows the edit recycler in place of pcfRefresh. Any other value shows pcfRefresh. The
     * notify reaches both lists because they share newsAdapter.
     */
    private fun onRefreshPage(event: Int) {
        newsAdapter?.notifyDataSetChanged()
        if (event == 1) {
            pcfRefresh?.gone()
            fmNewsRecyclerE?.visible()
        } else {
            pcfRefresh?.visible()
            fmNewsRecyclerE?.gone()
        }
    }

    /**
     * In live mode the tab buttons swap places with select-all and cancel; otherwise the title bar
     * swaps with the edit title. The view!! calls mean this must run only while the view exists.
     */
    private fun setEditUIDsplay(event: Int) {
        if (NewsBean.isLiveNews) {
            if (event == 1) {
                view!!.fmMessageAll.gone()
                view!!.fmMessageEvent.gone()
                view!!.fmMsgEdit.gone()
                view!!.fmSelectAll.visible()
                view!!.fmCancel.visible()
                fmNewsDeleteLayout?.visible()
            } else {
                view!!.fmMessageAll.visible()
                view!!.fmMessageEvent.visible()
                view!!.fmMsgEdit.visible()
                view!!.fmSelectAll.gone()
                view!!.fmCancel.gone()
                fmNewsDeleteLayout?.gone()
            }
        } else {
            if (event == 1) {
                fmNewsTitle?.gone()
                fmNewsEditTitle?.visible()
                fmNewsDeleteLayout?.visible()
            } else {
                fmNewsTitle?.visible()
                fmNewsEditTitle?.gone()
                fmNewsDeleteLayout?.gone()
            }
        }
    }

    private fun selectTabStyle(type: Int) {
        if (type == 0) {
            // Empty etypes means no type filter.
            etypes = ""
            fmMessageAll?.setBackgroundResource(R.drawable.shape_message_bg)
            fmMessageAll?.setTextColor(resources.getColor(R.color.white))
            fmMessageEvent?.setBackgroundResource(R.drawable.shape_e2e2e2_4)
            fmMessageEvent?.setTextColor(resources.getColor(R.color.color_text_2))
        } else {
            etypes = "15,16,17"
            fmMessageAll?.setBackgroundResource(R.drawable.shape_e2e2e2_4)
            fmMessageAll?.setTextColor(resources.getColor(R.color.color_text_2))
            fmMessageEvent?.setBackgroundResource(R.drawable.shape_message_event_bg)
            fmMessageEvent?.setTextColor(resources.getColor(R.color.white))
        }
        // A tab switch during edit mode also leaves edit mode, so checked rows of the old list are
        // dropped.
        if (fmNewsDone.visibility == View.VISIBLE) {//正在删除
            onCancelEdit()
        }
    }

    /**
     * Collects the dids still due for the function-update check and posts them, encrypted, to
     * CHECK_FUNCTION_OPEN. The reply goes to dealFunctionDialogResp. If none remain and this is
     * still the first entry, the push-permission prompt shows instead.
     */
    private fun onFunctionUpdateDialog(dids: String) {
        // Empty pieces after the last comma are dropped, so "a,b," gives a and b.
        val didList = listOf(*dids.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
        var dids = ""
        for (did in didList) {
            val cameraMate = own().getHost(did)
            cameraMate ?: return
            // GGGG-type devices are skipped unless isKCloudFlag is set. A did with no host ends
            // the whole method at the line above, with no request and no prompt.
            if (GGGGUtil.isGGGGType(cameraMate.dev_type) &&
                !(GGGGUtil.isGGGGType(cameraMate.dev_type) && cameraMate.isKCloudFlag)) {
                continue
            }
            // dealFunctionDialogResp writes this key after showing the dialog, so a device shown
            // it on this page is left out here.
            if (Prefs.getBoolean("function_update_prompt" + did + NEWS_PAGE, false)) continue
            dids += CloudDidsBuilder.encryptDataweb(did) + ","
        }
        // Drops the separator left after the last did, for example "x,y," becomes "x,y".
        if (dids.endsWith(",")) {
            dids = dids.substring(0, dids.length - 1)
        }
        if (dids.isNotEmpty()) {
            val params = HashMap<String, String>()
            params["dids"] = dids
            val urls = HashMap<String, String>()
            urls["url"] = Power.Url.CHECK_FUNCTION_OPEN
            MapRequestTask(mHandler, REQ_FUNCTION_UPDATE).execute(urls, params)
        } else if (fistComeIn) {
            onNoticeDialog()
        }
    }

    /**
     * Encrypts each did in place and sends them as a JSON array under dids. The reply goes to
     * dealFreeStorageResp. The argument must not be null.
     */
    private fun CheckFreeStorageByDid(dids: String?) {
        val targetList = dids!!.split(",").toMutableList()
        for (i in 0 until targetList.size) {
            val did=CloudDidsBuilder.encryptDataweb(targetList[i])
            targetList[i]=did
        }
        val param = HashMap<String, Any>()
        param["dids"] = targetList.toTypedArray()
        val requestJson = Gson().toJson(param)
        AsyncRequestTask(mHandler, REQ_FREE_STORAGE, 1).execute(
            Power.Url.QUERY_FREE_STORAGE,
            requestJson
        )
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment and dispatches
     * replies by msg.what. Replies that arrive after the view is gone are dropped, because every
     * branch touches views.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (view == null) return
            if (msg.what == REQ_MONTH_FLAGS) {
                val response = msg.obj
                if (response != null) {
                    Log.i("CamApp","消息月标识回调obj = " + response.toString())
                    dealMegFlagsResp(response.toString())
                }
            } else if (msg.what == REQ_WITH_ETYPE) {
                val response = msg.obj
                if (response != null) {
                    Log.i("CamApp","消息数据回调obj = " + response.toString())
                    isNoDeviceIDsplay(false)
                    dealMessageResq(response.toString())
                }else{
                    // A null list reply still closes a pending pull, so the header does not keep
                    // spinning.
                    if(pcfRefresh!=null){
                        if(isRefreshing){
                            isRefreshing=false
                            pcfRefresh.refreshComplete()
                        }
                    }
                }
            } else if (msg.what == REQ_FUNCTION_UPDATE) {
                val response = msg.obj
                if (response != null) {
                   dealFunctionDialogResp(response.toString())
                }
            } else if (msg.what == REQ_FREE_STORAGE) {
                val response = msg.obj
                if (response != null) {
                    LogUtil.log("是否赠送免费云存obj = " + response.toString())
                  dealFreeStorageResp(response.toString())
                }
            }
        }
    }

    override fun onDestroyView() {
        // This undoes the registrations made in onViewCreated.
        ipCamManager.removeIpCamInterFace(this)
        EventBus2.with(get_mActivity()).unregister(this)
        // The dialog is dismissed with the view and recreated on a later reply.
        functionUpdateDialog?.let {
            it.dismiss()
            functionUpdateDialog = null
        }
        super.onDestroyView()
    }

    /**
     * Setting statusMotion back to -1 lets onConnectDid and getMotionDetect query again. Resetting
     * fistComeInPvUv lets the next non-empty load send its page view again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(event: Opera.MainNews) {
        statusMotion=-1
        fistComeInPvUv=true
    }

    /**
     * Colors the delete button to match whether any row is checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(select: Opera.NewsSelect) {
        if (onNewsCollect() > 0) {
            selectDeleteIv?.setImageResource(R.mipmap.delete_yes)
            selectDeleteTv?.setTextColor(Color.parseColor("#2275FF"))
        } else {
            selectDeleteIv?.setImageResource(R.mipmap.delete_no)
            selectDeleteTv?.setTextColor(Color.parseColor("#e6e6e6"))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsImgLargen(event: Opera.NewsImgLargen) {
        imgLargen = event.yes
    }

    /**
     * Ignored when the event comes from the playback page. An empty name means all devices, stored
     * as tag "1", which the NewsRefresh handler reads. A non-empty selection resets statusMotion,
     * reruns the update and storage checks, and takes the first did as cameraMate before
     * refreshing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(event: Opera.NewsSelectBydid) {
        if (!event.playBackPage) {
            selectDid = event.dids
            selectBydid = event.dids
            LogUtil.log("---接收到筛选did：$selectDid")
            if (event.name.isEmpty()) {
                fmNewsSelect?.text = getString(R.string.news_all_device)
                fmNewsSelect?.tag = "1"
            } else {
                fmNewsSelect?.text = event.name
                fmNewsSelect?.tag = "0"
            }
            fmNewsList?.gone()
            // The list stays hidden until onNewsCompleteUIDsplay shows fmNewsList again.
            if (selectDid.isNotEmpty()) {
                statusMotion=-1
                onFunctionUpdateDialog(event.dids)
                CheckFreeStorageByDid(event.dids)
                val dids = selectDid.split(",".toRegex()).toTypedArray()
                if (dids.isNotEmpty() && dids[0].isNotEmpty()) {
                    cameraMate = own().getHost(dids[0])
                }
            }
            pcfRefresh?.autoRefresh()
        }
    }

    /**
     * Offline it only shows a toast. Otherwise checked rows are removed from the screen before the
     * server call, and DeleteNewsCallback reloads the list when the server answers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(delete: Opera.NewsDelete) {
        if (!NetworkUtil2.isNetworkAvailable(get_mActivity())) {
            IoCtrl.showToast(get_mActivity(), getString(R.string.net_work_err))
            return
        }
        LoadingHelper.show(get_mActivity())
        // On a background thread it splits news into checked and kept rows and joins the checked
        // ids. The UI update is posted to the main thread, and DeleteNewsTask is created from this
        // background thread.
        doAsync {
            val deleteList = ArrayList<NewsBean>(news.size)
            val remaining = ArrayList<NewsBean>()
            var index = 0
            delectIds = ""
            for (newsBean in news) {
                if (newsBean.isCheckOrVisi == 1) {
                    // A comma follows each checked id unless that row is the last row of news, and
                    // any trailing comma is trimmed below. Example: A checked, B checked, C
                    // unchecked gives "A,B," and then "A,B".
                    delectIds += if (index != news.size - 1) {
                        newsBean.id + ","
                    } else {
                        newsBean.id
                    }
                    deleteList.add(newsBean)
                } else if (newsBean.isCheckOrVisi == -1) {
                    return@doAsync
                } else {
                    remaining.add(newsBean)
                }
                index++
            }
            // With nothing checked, no request is made.
            if (delectIds.isEmpty()) {
                return@doAsync
            }
            deleteList.trimToSize()
            // news is replaced rather than edited, so newsAdapter.mates must be set to the new
            // list before the notify below.
            news = remaining
            uiThread {
                LoadingHelper.dismiss()
                news = remaining
                onNewsCompleteUIDsplay()
                newsAdapter?.mates = news
                newsAdapter?.notifyDataSetChanged()
                if (news.size > 0) {
                    fmNewsRecycler?.moreListener = this@NewsFM
                }
            }
            if (delectIds.endsWith(",")) {
                delectIds = delectIds.substring(0, delectIds.length - 1)
            }
            LogUtil.log("---删除的ids：" + delectIds + "   " + currentDate)
            // Sends the trimmed ids together with the shared currentDate.
            DeleteNewsTask(delectIds, currentDate, DeleteNewsCallback(this@NewsFM))
        }
    }

    /**
     * Opens the purchase page for the did carried by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(cloudPurchase: Opera.NewsCloudPurchase) {
        gotoBuyCloud(cloudPurchase.did)
    }

    /**
     * For type 0, the device's cloudstatus becomes "0" and isFreeStorage is cleared, so later
     * passes of onFilterCriteria add no promo rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(event: Opera.NotifyPaymentResults) {
        if (event.type == 0) {
            cameraMate?.cloudstatus = "0"
            isFreeStorage = false
        }
    }

    /**
     * Only redraws the rows. No data is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(event: Opera.NewsPlayVideo) {
        LogUtil.log("切换播放视频url")
        newsAdapter.notifyDataSetChanged()

    }

    /**
     * When the filter is all devices (tag "1"), both promo keys are set true for every camera,
     * which turns the promo rows off. Rows are then re-marked and redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(event: Opera.NewsRefresh) {
        if ("1" == fmNewsSelect?.tag) {
            for (cameraMate in own().cameras) {
                Prefs.putBoolean(cameraMate.did + "close_cloud_hook_1", true);
                Prefs.putBoolean(cameraMate.did + "close_cloud_hook_2", true);
            }
        }
        // Recomputes the promo and hour-header flags on the current rows.
        onFilterCriteria(news)
        newsAdapter?.notifyDataSetChanged()
    }

    /**
     * type 1 leaves edit mode, type 2 toggles select-all, and any other type enters edit mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(editVideo: Opera.NewsEditVideo) {
        if (editVideo.type == 1) {//取消
            onCancelEdit()
        } else if (editVideo.type == 2) {//全选
            onSelectAll()
        } else {
            onEditList()
        }
    }

    /**
     * fastjson reads status, and Gson maps data to NewsArray. Any status other than "200" only
     * closes a pending pull and leaves the list as it was.
     */
    private fun dealMessageResq(respdata: String) {
        val jsonObject = JSON.parseObject(respdata)
        if ("200" == jsonObject.get("status").toString()) {
            val data = jsonObject.get("data").toString()
            val newsArray = Gson().fromJson(data, NewsArray::class.java)
            val mates = newsArray.onMates()
            // isClean decides between replacing the list (first page) and appending to it (later
            // pages).
            if (isClean) news.clear()
            if (mates != null) {
                if (mates.isNotEmpty()) {
                    news.addAll(mates)
                }
            }
            if (NewsBean.isPlayVideoPag) {
                // Example with total 23: in play mode, page 3 gives 30 >= 23, so the end is
                // reached. Elsewhere, 20 loaded rows are fewer than 23, so more remain.
                fmNewsRecycler?.isBottom = page * 10 >= newsArray.total
            } else {
                fmNewsRecycler?.isBottom = news.size >= newsArray.total
            }
            // Must run after isBottom is set, because the last-row promo in onFilterCriteria
            // applies only once the end is reached.
            onFilterCriteria(news)
            onNewsCompleteUIDsplay()
            newsAdapter?.mates = news
            newsAdapter?.notifyDataSetChanged()
            newsTotalTV?.let {
                it.text = String.format(getString(R.string.news_event_total), newsArray.total)
            }
            // While more rows remain, this fragment stays the recycler's moreListener; at the end
            // it is removed, so loadMore stops.
            if (fmNewsRecycler?.isBottom == false) {
                fmNewsRecycler?.moreListener = this
                if (NewsBean.isPlayVideoPag) {
                    // In play mode, fewer than 5 rows, or the first entry, pulls the next page at
                    // once without waiting for a scroll.
                    if (news.size == 0 || news.size < 5) {
                        loadMore()
                    } else if (fistComeIn) {
                        if (fmNewsRecycler?.isBottom == false) {
                            loadMore()
                        }
                    }
                }
            } else {
                fmNewsRecycler?.moreListener = null
            }
        }else{
            if(pcfRefresh != null && isRefreshing){
                isRefreshing=false
                pcfRefresh.refreshComplete()
            }
        }
    }

    /**
     * Rebuilds msgFlags from the month reply and then always opens the day picker.
     */
    private fun dealMegFlagsResp(megFlags: String){
        val jsonObject = JSON.parseObject(megFlags)
        if ("200" == jsonObject.get("status").toString()) {
            msgFlags = ByteArray(32)
            val jsonArray = JSON.parseArray(jsonObject.get("data").toString())
            for (i in 0 until jsonArray.size) {
                val msgDate = jsonArray.getJSONObject(i)
                var index = msgDate.get("msgDate").toString()
                // The last two characters of msgDate give n. Example: "07" gives n = 7, and
                // msgFlags[6] is set to 1 below.
                index = index.substring(index.length - 2, index.length)
                var ipos = Integer.parseInt(index)
                if (ipos <= 9) {
                    ipos =
                        Integer.parseInt(msgDate.get("msgDate").toString().substring(msgDate.get("msgDate").toString().length - 2).replace("0", ""))
                }
                // n must be between 1 and 32 to fit the 32-slot array.
                msgFlags!![ipos - 1] = 1
            }
        }
        // The picker opens whatever the status is, using the current msgFlags.
        onSelectDay()
    }

    /**
     * Reads a map from did to flag and shows at most one dialog per reply.
     */
    private fun dealFunctionDialogResp(functionMsg: String){
        val jsonObject = JSON.parseObject(functionMsg)
        if ("200" == jsonObject.get("status").toString()) {
            val map =
                JSON.parseObject<HashMap<String, Boolean>>(jsonObject.get("data").toString(), object : TypeReference<HashMap<String, Boolean>>() {})
            for (entry in map!!.entries) {
                // A did with no host ends the walk, and no dialog is shown.
                val host = own().getHost(entry.key) ?: return
                LogUtil.log("v2功能弹框回调：" + entry.key + " : " + entry.value + " : " + host.cloudstatus)
                // A device that has cloudstatus other than "0" or "-4" and a false flag gets no
                // dialog. On the first entry it gets the push prompt instead, and the walk moves
                // on.
                if (!(host.cloudstatus == "0" || host.cloudstatus == "-4" || entry.value)) {
                    if (fistComeIn) onNoticeDialog()
                    continue
                }
                // A GGGG-type cameraMate with an empty url suppresses the dialog entirely.
                if (cameraMate != null && GGGGUtil.isGGGGType(cameraMate!!.dev_type) && cameraMate!!.url.isEmpty()) return
                if (functionUpdateDialog == null) functionUpdateDialog = DialogHelper()
                functionUpdateDialog!!.show(get_mActivity(), entry.key, host.cloudstatus)
                functionUpdateDialog!!.setCancelable(true)
                fistComeIn = false
                // Marks the device as prompted, so onFunctionUpdateDialog skips it from now on.
                Prefs.putBoolean("function_update_prompt" + entry.key + NEWS_PAGE, true)
                break
            }
        }
    }

    /**
     * The data is a map from did to a map of named flags. An empty map leaves isFreeStorage
     * unchanged.
     */
    private fun dealFreeStorageResp(storageMsg: String){
        val jsonObject = JSON.parseObject(storageMsg)
        if ("200" == jsonObject.get("status").toString()) {
            val map = JSON.parseObject<HashMap<String, HashMap<String, Boolean>>>(
                jsonObject.get("data").toString(),
                object : TypeReference<HashMap<String, HashMap<String, Boolean>>>() {}
            )
            var isJump = false
            for ((key, value) in map!!) {
                for ((key1, value1) in value) {
                    // The first false flag clears isFreeStorage and stops both loops. Each true
                    // flag sets it from checkIfCloudStorage. Example: {a:{x:true}, b:{y:false}}
                    // ends false.
                    if (!value1) {
                        isJump = true
                        isFreeStorage = false
                        break
                    } else {
                        if (checkIfCloudStorage()) {
                            isFreeStorage = true
                        } else {
                            isFreeStorage = false
                        }
                    }
                }
                if (isJump) break
            }
        }
    }

    /**
     * True between onResume and onPause. P2P callbacks are ignored at other times, and
     * gotoAlarmSetting clears it before leaving.
     */
    private var isResume = false

    /**
     * -1 until a motion reply arrives, then the reported sensitivity. While it is not -1,
     * onConnectDid and getMotionDetect do nothing, so motion is read once until something resets
     * it.
     */
    private var statusMotion=-1

    /**
     * Pref keys. NOTICE_COUNT and NOTICE_TIME limit the push prompt. SEND_MOTION + did marks a
     * connection opened only for the motion query. NEWS_PAGE is appended to the function-update
     * key.
     */
    private val NOTICE_COUNT = "NOTICE_COUNT"

    private val SEND_MOTION = "SEND_MOTION"

    private val NOTICE_TIME = "NOTICE_TIME"

    private val NEWS_PAGE = "NEWS_PAGE"

    /**
     * Request code for the alarm settings page. Its result makes onActivityResult read the motion
     * setting again.
     */
    private val RESP_ALARM_SETTING = 32

    /**
     * Runs only outside play mode, while statusMotion is -1, and for a cameraMate whose online
     * value is 2. A P2P API is created for the did if none exists yet.
     */
    private fun onConnectDid() {
        if(NewsBean.isPlayVideoPag)return
        if(statusMotion!=-1)return
        if(cameraMate!=null&&cameraMate!!.online==2){
            val did =cameraMate!!.did
            var newConnect = false
            if (ipCamManager!!.getP2pApi(did) == null) {
                val p2pCallback = P2pCallback()
                ipCamManager!!.initP2PApi(did, p2pCallback)
                newConnect = true
            }
            ipCamManager!!.useHardWayDecode(did, 2)
            // Outside live mode, a low-power device or a connection just created is connected with
            // model 94 (GGGG type) or 126, and the query is sent from onConnect. Otherwise the
            // query goes out at once.
            if(!NewsBean.isLiveNews&&(DeviceTypeUtil.isLowPower(cameraMate)||newConnect)){
                if (GGGGUtil.isGGGGType(cameraMate!!.dev_type)) {
                    ipCamManager!!.setconnectmodel(did,94)
                }else{
                    ipCamManager!!.setconnectmodel(did,126)
                }
                ipCamManager!!.connect(did,cameraMate!!.pw)
                // Tells onConnect to send the motion query and onCmdIn to close this connection
                // after the answer.
                Prefs.putBoolean(SEND_MOTION+did,true)
            }else{
                getMotionDetect(cameraMate!!)
            }
        }
    }

    /**
     * 获取消息移动侦测中表示
     */
    fun getMotionDetect(cameraMate: CameraMate){
        // Does nothing once statusMotion is known or when access is 1. Otherwise it sends command
        // 806 for the camera's channel unless DeviceTypeChecker excludes the type; the answer is
        // handled in onCmdIn as type 807.
        if(statusMotion!=-1)return
        if(cameraMate!!.access==1){
            return
        }
        if(!DeviceTypeChecker.isNoMotionQuery(cameraMate.dev_type)){
            val req = AVIOCTRLDEFs.SMsgAVIoctrlGetMotionDetectReq.parseContent(cameraMate.ch)
            val mHead = CMD_Head(cameraMate.did, 0, 806, req)
            ipCamManager!!.sendCmd(mHead)
        }
        // The push hint shows when the device's _switch pref is 1, which is also the default when
        // the key is unset.
        if(Prefs.getInt(cameraMate.did+"_switch",1) ==1){
            fmPushLayout?.visible()
        }else{
            fmPushLayout?.gone()
        }
    }

    /**
     * Opens alarm settings for the first selected did. statusMotion and isResume are reset and
     * onConnectDid runs first, so the motion setting can be read again.
     */
    private fun gotoAlarmSetting(){
        val dids = selectDid.split(",".toRegex()).toTypedArray()
        if (dids.isNotEmpty()) {
            isResume=false
            statusMotion=-1
            onConnectDid()
            val intent = Intent(get_mActivity(), AlarmSettingActivity::class.java)
            intent.putExtra("did", dids[0])
            intent.putExtra("page","newsfm")
            startActivityForResult(intent, RESP_ALARM_SETTING)
        }
    }

    /**
     * A day-picker result of OK with a "time" extra sets the shared date and the flags, redraws
     * the date bar, notifies play mode and leaves edit mode. No load starts here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQ_SELECT_DATE && resultCode == Activity.RESULT_OK) {
            // This local value shadows the companion property, which is why the assignment below
            // names NewsFM.currentDate.
            val currentDate = data?.getStringExtra("time")
            if (currentDate != null) {
                NewsFM.currentDate = currentDate
                if(!NewsBean.isLiveNews){
                    selectCurrentDate=NewsFM.currentDate
                }
                msgFlags=data?.getByteArrayExtra("flags")
                setTestContent(0)
                if (NewsBean.isPlayVideoPag) {
                    EventBus2.with(get_mActivity()).post(Opera.NewsInitVideoPlay())
                }
                if (fmNewsDone.visibility == View.VISIBLE) {//删除中
                    onCancelEdit()
                }
            }
        } else if(requestCode == RESP_ALARM_SETTING){
                // cameraMate must be set when coming back from alarm settings.
                getMotionDetect(cameraMate!!)
        }
    }

    override fun onResume() {
        super.onResume()
        isResume=true
    }

    override fun onPause() {
        super.onPause()
        isResume=false
    }

    /**
     * Acts only while resumed and only on non-UDP replies.
     */
    override fun onConnect(response: P2p_Action_Response?) {
        if(!isResume)return
        if(response!!.isUdpBack)return
        val did = response.did
        val dids=selectDid
        if(dids.isNotEmpty()){
            // contains is a substring test on the comma-joined selectDid. A reply with ret_Connect
            // 2 and SEND_MOTION marked triggers the motion query.
            if(dids.contains(did)){
                if(response.ret_Connect==2){
                    if(Prefs.getBoolean(SEND_MOTION+did,false)){
                        cameraMate?.let { getMotionDetect(it) }
                    }
                }
            }
        }
    }

    /**
     * Handles only replies for a selected did while the fragment is resumed.
     */
    override fun onCmdIn(response: P2p_Action_Response?) {
        if(!isResume)return
        response?.let {
            val did = it.did
            val dids=selectDid
            if(dids.isNotEmpty()){
                if(dids.contains(did)){
                    val ret_CmdIn = it.ret_CmdIn
                    val strContent = ret_CmdIn.data
                    // For type 807, the int read from byte offset 4 of the data becomes
                    // statusMotion. The motion hint shows only for 0 with an empty list and a
                    // hidden cloud layout.
                    if (ret_CmdIn.ioCtrlType[0].toInt() == 807) {
                        val sensitivity: Int=ByteUtils.bytesToInt(strContent,4)
                        if(sensitivity==0&&news.isEmpty()){
                            if(fmCloudLayout!=null&&fmCloudLayout.visibility==View.GONE){
                                fmMontionLayout?.visible()
                            }else{
                                fmMontionLayout?.gone()
                            }
                        }else{
                            fmMontionLayout?.gone()
                        }
                        newsAdapter.notifyDataSetChanged()
                        statusMotion=sensitivity
                        LogUtil.log("移动侦测: sensitivity: $sensitivity")
                        // A connection opened only for this query is closed here and its mark
                        // cleared, so other P2P users are not affected.
                        if(Prefs.getBoolean(SEND_MOTION+did,false)){
                            ipCamManager!!.disConnect(did)
                            ipCamManager!!.keepBaseconnetStop(did)
                            ipCamManager!!.keepDisConnect(did)
                            Prefs.putBoolean(SEND_MOTION+did,false)
                            LogUtil.log("断开低功耗连接 ： "+did)
                        }
                    }
                }
            }
        }
    }

    override fun onVideo(response: P2p_Action_Response?) {}

    override fun onLanSearch(list: ArrayList<LanSearchData>?) {}

    override fun onCmdOut(response: P2p_Action_Response?) {}

    /**
     * Lets onSupportVisible run its first-visible checks only once.
     */
    private var fistInitv=true

    /**
     * True until the first push prompt, function-update dialog or scroll to the playing message.
     * It also gates the extra page loads in play mode.
     */
    private var fistComeIn=true

    /**
     * The prompt shows only when notifications are off, at most three times in all, and after the
     * first time only when 7 days (604,800,000 ms) have passed. Example: count 1, last shown 8
     * days ago, shows and raises the count to 2.
     */
    private fun onNoticeDialog() {
        fistComeIn=false
        if(!isNotificationEnabled(get_mActivity())){
            var num= Prefs.getInt(NOTICE_COUNT,0)
            var time= Prefs.getLong(NOTICE_TIME,System.currentTimeMillis())
            LogUtil.log("次数："+num+"  时间差 ： "+time+" : "+System.currentTimeMillis())
            // Count 0 shows the prompt regardless of time. With no stored time, the default is
            // now, so the gap is 0.
            if(num==0||(num<3&&System.currentTimeMillis()-time>=7*24*60*60*1000)){
                Prefs.putLong(NOTICE_TIME,System.currentTimeMillis())
                onPushSet()
            }
        }
    }

    private fun isNotificationEnabled(context: Context):Boolean{
        val manager= NotificationManagerCompat.from(context.applicationContext)
        return manager.areNotificationsEnabled()
    }

    private fun onPushSet() {
        var currentDialogInstance = MessageDialog()
        currentDialogInstance.show(get_mActivity()){ onPushSetClick(currentDialogInstance,it) }
        // The count goes up when the dialog is shown, whether or not it is tapped.
        Prefs.putInt(NOTICE_COUNT,Prefs.getInt(NOTICE_COUNT,0)+1)
    }

    /**
     * Picks the settings screen by API level: 26 and above, 21 to 25, or below 21. Exactly one
     * branch applies. If starting it throws, it falls back to the app details screen and then to a
     * toast, and the dialog is dismissed afterwards.
     */
    private fun onPushSetClick(dialog: MessageDialog, btn: View?) {
        try {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, get_mActivity().packageName)
            }
            if (android.os.Build.VERSION.SDK_INT in 21..25) {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", get_mActivity().packageName)
                intent.putExtra("app_uid", get_mActivity().applicationInfo.uid)
            }
            if (Build.VERSION.SDK_INT < 21) {//5.0以下
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", get_mActivity().packageName, null)
            }
            startActivityForResult(intent, 100)
        } catch (e: Exception) {
            try {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", get_mActivity().packageName, null)
                startActivityForResult(intent, 100)
            } catch (e: java.lang.Exception) {
                IoCtrl.showToast(get_mActivity(), getString(R.string.ac_push_tip_error))
            }
        }
        dialog.dismiss()
    }

    //过滤切换的内容
    private fun onFilterCriteria(data: ArrayList<NewsBean>?) {
        // Recomputes isCloudHook and isHourDisplay for every row in one pass. An exception
        // anywhere only prints its stack trace and leaves the remaining rows unmarked.
        try {
            if (data == null || data.size <= 0) return
            var isCloudPurchaseHint1 = false
            var isCloudPurchaseHint2 = false
            // Both promo keys count as open in play mode or when cameraMate is null.
            if (!NewsBean.isPlayVideoPag&&cameraMate!=null) {
                isCloudPurchaseHint1 = Prefs.getBoolean(cameraMate!!.did + "close_cloud_hook_1", false);
                isCloudPurchaseHint2 = Prefs.getBoolean(cameraMate!!.did + "close_cloud_hook_2", false);
            }
            // Hour headers restart on every pass, so the first row of any hour other than 00 is
            // marked.
            oldHour = "00:00"
            for (i in data.indices) {
                val newsBean = data[i]
                // Without free storage, or in play mode, no row is a promo row. For a GGGG-type
                // cameraMate with an empty url, the row's isCloudHook is left as it was.
                if (!isFreeStorage||NewsBean.isPlayVideoPag) {
                    newsBean.isCloudHook = 0
                }else{
                    if(!(cameraMate!=null&&GGGGUtil.isGGGGType(cameraMate!!.dev_type)&&cameraMate!!.url.isEmpty())){
                        if (i == 2&&!isCloudPurchaseHint1) { //第三条
                            newsBean.isCloudHook = 1
                            if (!NewsBean.isLiveNews) {
                                EventTracker.track(
                                    get_mActivity(), cameraMate, "a2", "A3", "message_list_g1_view", "1"
                                );
                            }
                        } else {
                            if(!isCloudPurchaseHint2){
                                // With 10 rows loaded, the end reached and no key closed, row
                                // index 2 gets 1 and row index 9 gets 2. Fewer than 9 rows gives
                                // no last-row promo.
                                if(fmNewsRecycler!=null&&fmNewsRecycler.isBottom&& i == data.size - 1 && data.size > 8){
                                    newsBean.isCloudHook = 2
                                    if (!NewsBean.isLiveNews) {
                                        EventTracker.track(
                                            get_mActivity(), cameraMate, "a2", "A3", "message_list_g2_view", "1"
                                        );
                                    }
                                }else{
                                    newsBean.isCloudHook = 0
                                }
                            }else{
                                newsBean.isCloudHook = 0
                            }
                        }
                    }
                }
                //判断消息里面的时间和切换时间是否是同一个小时，不是同一个小时才打标记，在时间栏显示时间信息
                var dateFormat = "HH:00"
                // msgTime must be a millisecond count as text. A null or non-numeric value throws
                // and ends the pass through the catch below.
                var timeNow = newsBean.msgTime!!
                val date = DateUtils.format(Date(java.lang.Long.parseLong(timeNow)))
                if (date != null) {
                    val timeStr = DateUtils.convert(date, dateFormat)
                    if (timeStr != null && timeStr != oldHour) {
                        oldHour = timeStr
                        newsBean.isHourDisplay = true
                    }
                }
                //首次进入时滚动到正在播放的那条消息
                if (fistComeIn) {
                    // Scrolls once to the row whose msgTime matches NewsBean.timePlayVideo, then
                    // clears fistComeIn so later passes do not jump.
                    if (NewsBean.isPlayVideoPag && newsBean.msgTime == NewsBean.timePlayVideo) {
                        fmNewsRecycler?.scrollToPosition(i)
                        newsAdapter?.notifyDataSetChanged()
                        fistComeIn = false
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True only when selectDid is non-empty and every did in it has a host with cloudstatus "-1"
     * or "-2". Example: "a,b" with a at "-1" and b at "0" gives false.
     */
    private fun checkIfCloudStorage():Boolean{
        var result = false
        if (selectDid.isNotEmpty()){
            for (did in selectDid.split(",")){
                val cameraBean = own().getHost(did)
                if (cameraBean != null && ("-1" == cameraBean.cloudstatus || "-2" == cameraBean.cloudstatus)){
                    result = true
                } else {
                    result = false
                    break
                }
            }
        }
        return result
    }

    /**
     * Live mode adds from=liveReal. No result for REQ_CLOUD_PURCHASE is read in onActivityResult.
     */
    private fun gotoBuyCloud(did: String?){
        val intent = Intent(get_mActivity(), CloudJumpActivity::class.java)
        intent.putExtra("did", did)
        if (NewsBean.isLiveNews){
            intent.putExtra("from","liveReal")
        }
        startActivityForResult(intent, REQ_CLOUD_PURCHASE)
    }

    /**
     * Live mode shows fmMsgEdit and hides fmNewsBar. Play mode only hides fmNewsBar. view must
     * exist when this runs.
     */
    private fun initViewPageUI(){
        if (NewsBean.isLiveNews){
            view!!.fmMsgEdit.visible()
            view!!.fmNewsBar.gone()
        }else if (NewsBean.isPlayVideoPag){
            view!!.fmNewsBar.gone()
        }
    }

    /**
     * Holds the fragment directly and is handed to DeleteNewsTask. Both outcomes dismiss the
     * loading indicator, restore paging and pull-to-refresh, and reload, so the list shows the
     * server's state after the local removal.
     */
    class DeleteNewsCallback(activity2: NewsFM) : ResponseCallback<Any?>() {
        private val fragment: NewsFM = activity2
        override fun onResponse(response: Any?) {
            onDeleteResult(response as BaseReceive)
        }

        /**
         * A status of 200 shows the success toast. Anything else shows the network error text.
         */
        fun onDeleteResult(mData: BaseReceive) {
            // The callback may arrive after the fragment was detached, removed or its view
            // destroyed; nothing is touched then.
            if (fragment.isDetached || !fragment.isAdded || fragment.view == null) return
            LoadingHelper.dismiss()
            fragment.fmNewsRecycler?.moreListener = fragment
            fragment?.pcfRefresh?.setPullToRefresh(true)
            fragment?.pcfRefresh?.autoRefresh()
            if (mData.status == 200) {
                IoCtrl.showToast(fragment.get_mActivity(),fragment.getString(R.string.host_delete_success))
            } else {
                IoCtrl.showToast(fragment.get_mActivity(),fragment.getString(R.string.net_work_err))
            }
        }

        /**
         * A failed request also reloads, so rows removed on screen come back if the server kept
         * them.
         */
        override fun onErrorResponse(e: VolleyError?) {
            if (fragment.isDetached || !fragment.isAdded || fragment.view == null) return
            LoadingHelper.dismiss()
            fragment.fmNewsRecycler?.moreListener = fragment
            fragment?.pcfRefresh?.setPullToRefresh(true)
            fragment?.pcfRefresh?.autoRefresh()
            IoCtrl.showToast(fragment.get_mActivity(),fragment.getString(R.string.net_work_err))
        }
    }

    /**
     * selectDid and currentDate are shared by every NewsFM instance and by callers of the setters.
     * Each instance restores its own selectBydid and selectCurrentDate before it requests.
     */
    companion object {

        /**
         * Comma-joined device ids. An empty value means no selection.
         */
        private var selectDid: String = ""

        /**
         * Day in the form produced by DateUtil.getCurrentDay. initViewData fills it when it is
         * empty.
         */
        private var currentDate: String = ""

        /**
         * Passes the bundle through as arguments, defaulting to an empty one.
         */
        fun newInstance(data: Bundle = Bundle()) =
            NewsFM().apply {
                arguments = data
            }

        /**
         * Changing the shared selection here does not reload the list by itself.
         */
        fun setSelectDid(value :String){
            selectDid=value
        }

        fun getCurrentDate():String{
            return currentDate
        }

        fun setCurrentDate(value :String){
            currentDate=value
        }
    }

}

/**
 * View lookups. Each access runs findViewById again with no caching, and the result is null when
 * the id is missing.
 */
private val android.view.View.fmBindNowBt get() = findViewById<android.view.View>(R.id.fmBindNowBt)
private val android.view.View.fmBindNowLayout get() = findViewById<android.widget.FrameLayout>(R.id.fmBindNowLayout)
private val android.view.View.fmCancel get() = findViewById<android.view.View>(R.id.fmCancel)
private val android.view.View.fmCloudLayout get() = findViewById<android.widget.FrameLayout>(R.id.fmCloudLayout)
private val android.view.View.fmCloudOpenBt get() = findViewById<android.view.View>(R.id.fmCloudOpenBt)
private val android.view.View.fmLastDay get() = findViewById<android.view.View>(R.id.fmLastDay)
private val android.view.View.fmMessageAll get() = findViewById<android.widget.TextView>(R.id.fmMessageAll)
private val android.view.View.fmMessageEvent get() = findViewById<android.widget.TextView>(R.id.fmMessageEvent)
private val android.view.View.fmMontionBut get() = findViewById<android.view.View>(R.id.fmMontionBut)
private val android.view.View.fmMontionLayout get() = findViewById<android.widget.FrameLayout>(R.id.fmMontionLayout)
private val android.view.View.fmMsgEdit get() = findViewById<android.view.View>(R.id.fmMsgEdit)
private val android.view.View.fmMsgEvent get() = findViewById<android.view.View>(R.id.fmMsgEvent)
private val android.view.View.fmNewsAll get() = findViewById<android.view.View>(R.id.fmNewsAll)
private val android.view.View.fmNewsBar get() = findViewById<android.widget.FrameLayout>(R.id.fmNewsBar)
private val android.view.View.fmNewsDeleteLayout get() = findViewById<android.widget.FrameLayout>(R.id.fmNewsDeleteLayout)
private val android.view.View.fmNewsDone get() = findViewById<android.view.View>(R.id.fmNewsDone)
private val android.view.View.fmNewsEdit get() = findViewById<android.view.View>(R.id.fmNewsEdit)
private val android.view.View.fmNewsEditTitle get() = findViewById<android.widget.TextView>(R.id.fmNewsEditTitle)
private val android.view.View.fmNewsEmptyLayout get() = findViewById<android.widget.FrameLayout>(R.id.fmNewsEmptyLayout)
private val android.view.View.fmNewsList get() = findViewById<android.view.View>(R.id.fmNewsList)
private val android.view.View.fmNewsRecycler get() = findViewById<com.belsato.cloudbirds.ui.other.BaseRecycler>(R.id.fmNewsRecycler)
private val android.view.View.fmNewsRecyclerE get() = findViewById<com.belsato.cloudbirds.ui.other.BaseRecycler>(R.id.fmNewsRecyclerE)
private val android.view.View.fmNewsSelect get() = findViewById<android.widget.TextView>(R.id.fmNewsSelect)
private val android.view.View.fmNewsTitle get() = findViewById<android.widget.TextView>(R.id.fmNewsTitle)
private val android.view.View.fmNextDay get() = findViewById<android.widget.ImageView>(R.id.fmNextDay)
private val android.view.View.fmOpenPush get() = findViewById<android.view.View>(R.id.fmOpenPush)
private val android.view.View.fmPushLayout get() = findViewById<android.widget.FrameLayout>(R.id.fmPushLayout)
private val android.view.View.fmSelectAll get() = findViewById<android.view.View>(R.id.fmSelectAll)
private val android.view.View.fmSelectDay get() = findViewById<android.view.View>(R.id.fmSelectDay)
private val android.view.View.fmTextDay get() = findViewById<android.widget.TextView>(R.id.fmTextDay)
private val android.view.View.fmTimeText get() = findViewById<android.widget.TextView>(R.id.fmTimeText)
/**
 * Fragment versions, used for bare names inside NewsFM. They go through requireView(), which
 * throws once the view is destroyed, so a ?. after them does not cover that case.
 */
private val androidx.fragment.app.Fragment.fmBindNowBt get() = requireView().findViewById<android.view.View>(R.id.fmBindNowBt)
private val androidx.fragment.app.Fragment.fmBindNowLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.fmBindNowLayout)
private val androidx.fragment.app.Fragment.fmCancel get() = requireView().findViewById<android.view.View>(R.id.fmCancel)
private val androidx.fragment.app.Fragment.fmCloudLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.fmCloudLayout)
private val androidx.fragment.app.Fragment.fmCloudOpenBt get() = requireView().findViewById<android.view.View>(R.id.fmCloudOpenBt)
private val androidx.fragment.app.Fragment.fmLastDay get() = requireView().findViewById<android.view.View>(R.id.fmLastDay)
private val androidx.fragment.app.Fragment.fmMessageAll get() = requireView().findViewById<android.widget.TextView>(R.id.fmMessageAll)
private val androidx.fragment.app.Fragment.fmMessageEvent get() = requireView().findViewById<android.widget.TextView>(R.id.fmMessageEvent)
private val androidx.fragment.app.Fragment.fmMontionBut get() = requireView().findViewById<android.view.View>(R.id.fmMontionBut)
private val androidx.fragment.app.Fragment.fmMontionLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.fmMontionLayout)
private val androidx.fragment.app.Fragment.fmMsgEdit get() = requireView().findViewById<android.view.View>(R.id.fmMsgEdit)
private val androidx.fragment.app.Fragment.fmMsgEvent get() = requireView().findViewById<android.view.View>(R.id.fmMsgEvent)
private val androidx.fragment.app.Fragment.fmNewsAll get() = requireView().findViewById<android.view.View>(R.id.fmNewsAll)
private val androidx.fragment.app.Fragment.fmNewsBar get() = requireView().findViewById<android.widget.FrameLayout>(R.id.fmNewsBar)
private val androidx.fragment.app.Fragment.fmNewsDeleteLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.fmNewsDeleteLayout)
private val androidx.fragment.app.Fragment.fmNewsDone get() = requireView().findViewById<android.view.View>(R.id.fmNewsDone)
private val androidx.fragment.app.Fragment.fmNewsEdit get() = requireView().findViewById<android.view.View>(R.id.fmNewsEdit)
private val androidx.fragment.app.Fragment.fmNewsEditTitle get() = requireView().findViewById<android.widget.TextView>(R.id.fmNewsEditTitle)
private val androidx.fragment.app.Fragment.fmNewsEmptyLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.fmNewsEmptyLayout)
private val androidx.fragment.app.Fragment.fmNewsList get() = requireView().findViewById<android.view.View>(R.id.fmNewsList)
private val androidx.fragment.app.Fragment.fmNewsRecycler get() = requireView().findViewById<com.belsato.cloudbirds.ui.other.BaseRecycler>(R.id.fmNewsRecycler)
private val androidx.fragment.app.Fragment.fmNewsRecyclerE get() = requireView().findViewById<com.belsato.cloudbirds.ui.other.BaseRecycler>(R.id.fmNewsRecyclerE)
private val androidx.fragment.app.Fragment.fmNewsSelect get() = requireView().findViewById<android.widget.TextView>(R.id.fmNewsSelect)
private val androidx.fragment.app.Fragment.fmNewsTitle get() = requireView().findViewById<android.widget.TextView>(R.id.fmNewsTitle)
private val androidx.fragment.app.Fragment.fmNextDay get() = requireView().findViewById<android.widget.ImageView>(R.id.fmNextDay)
private val androidx.fragment.app.Fragment.fmOpenPush get() = requireView().findViewById<android.view.View>(R.id.fmOpenPush)
private val androidx.fragment.app.Fragment.fmPushLayout get() = requireView().findViewById<android.widget.FrameLayout>(R.id.fmPushLayout)
private val androidx.fragment.app.Fragment.fmSelectAll get() = requireView().findViewById<android.view.View>(R.id.fmSelectAll)
private val androidx.fragment.app.Fragment.fmSelectDay get() = requireView().findViewById<android.view.View>(R.id.fmSelectDay)
private val androidx.fragment.app.Fragment.fmTextDay get() = requireView().findViewById<android.widget.TextView>(R.id.fmTextDay)
private val androidx.fragment.app.Fragment.fmTimeText get() = requireView().findViewById<android.widget.TextView>(R.id.fmTimeText)
/**
 * pcfRefresh has both forms: view?.pcfRefresh uses the View one, and the bare name uses the
 * Fragment one.
 */
private val android.view.View.pcfRefresh get() = findViewById<com.chanven.lib.cptr.PtrClassicFrameLayout>(R.id.pcfRefresh)
private val androidx.fragment.app.Fragment.pcfRefresh get() = requireView().findViewById<com.chanven.lib.cptr.PtrClassicFrameLayout>(R.id.pcfRefresh)
private val androidx.fragment.app.Fragment.newsTotalTV get() = requireView().findViewById<android.widget.TextView>(R.id.newsTotalTV)
private val androidx.fragment.app.Fragment.newsDateTV get() = requireView().findViewById<android.widget.TextView>(R.id.newsDateTV)
private val androidx.fragment.app.Fragment.selectDeleteIv get() = requireView().findViewById<android.widget.ImageView>(R.id.selectDeleteIv)
private val androidx.fragment.app.Fragment.selectDeleteTv get() = requireView().findViewById<android.widget.TextView>(R.id.selectDeleteTv)
