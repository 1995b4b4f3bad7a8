/*
 * Drives recording playback for one chosen camera from two sources: the device's SD/TF card over
 * the IpCamManager P2P link, and cloud recordings fetched over HTTP and played in a VideoView. The
 * SD path sends a month-flag request (1287), parses the 1288 reply in handleSDPlayBackMonthResp,
 * requests the day list (792), collects the 793 replies into sdPlayBackList and plays a segment
 * with command 794. The cloud path gets day flags through CloudMonthFlagRequest and
 * CloudMonthCallback, builds cloudPlayBackList through ConfigHelper and MonthTsCallback, and
 * changeRuleData then starts cloudCreateAVPlay while setCloudTimeTicker moves the time bars once a
 * second. Both paths share currentDate in yyyy-MM-dd form, nowPlayBackModeIsSD and the selected
 * segment, and keep the portrait and landscape TimeRuleView in step. EventBus handlers switch
 * cameras and run the cloud download and delete flows, and isResume silences callbacks while the
 * page is hidden.
 */
package com.belsato.cloudbirds.fm.camera

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.belsato.cloudbirds.R
import com.belsato.cloudbirds.report.EventTracker
import com.belsato.cloudbirds.ui.dialog.CloudDeleteRunningNewDialog
import com.belsato.cloudbirds.ui.dialog.CloudDownloadRunningDialog
import com.belsato.cloudbirds.ui.dialog.old.ProgressDialogMesg
import com.belsato.cloudbirds.ui.other.BaseFM
import com.belsato.cloudbirds.ui.other.fragmentation.event.EventBus2
import com.belsato.cloudbirds.ui.other.popupwindow.ModePublicPopup
import com.belsato.own.app.OWN
import com.belsato.own.app.Opera
import com.belsato.own.box.LogUtil
import com.belsato.own.box.Prefs
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.CloudTsBean
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.google.gson.JsonParser
import com.gyf.immersionbar.ImmersionBar
import com.tutk.IOTC.AVIOCTRLDEFs
import es.dmoral.toasty.Toasty
import java.util.Collections
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.ui.old.rule.TimeRuleView
import com.belsato.own.box.DateUtil
import com.belsato.own.box.DeviceTypeChecker
import com.belsato.own.box.view.hide
import com.belsato.own.box.view.show
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.TextureCameraView
import com.google.zxing.activity.GGGGUtil
import com.p2p.P2pCallback
import xyz.doikki.videoplayer.player.VideoView
import android.content.Intent
import com.belsato.cloudbirds.ac.HostSetting00Activity
import com.belsato.cloudbirds.ui.dialog.TopDialogFragment
import com.belsato.own.box.IoCtrl
import com.belsato.cloudbirds.ac.CloudJumpActivity
import com.belsato.own.box.TaskExecutor as BackgroundExecutor
import com.belsato.own.box.view.ViewVisibility
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.view.Gravity
import androidx.core.app.ActivityCompat
import com.belsato.cloudbirds.ac.EventList00Activity
import com.belsato.cloudbirds.ui.dialog.CloudDeleteSureDialog
import com.belsato.cloudbirds.ui.dialog.CloudDownloadNewDialog
import com.belsato.cloudbirds.ui.dialog.old.MessageDialog
import com.belsato.own.box.AppletLauncher.ImageSaver
import com.belsato.own.box.NetworkUtil2
import java.util.Date
import razerdp.basepopup.BasePopupWindow
import android.text.TextUtils
import com.belsato.cloudbirds.ac.SelectDayActivity
import com.belsato.cloudbirds.ac.SelectDayCloudActivity
import com.belsato.own.cloud.CloudMonthFlagsRequest as CloudMonthFlagRequest
import com.belsato.own.box.DisplayUtils
import com.belsato.own.box.FeatureFlags
import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.abs
import android.graphics.Bitmap
import com.belsato.own.box.DateUtils
import com.ixrelor.ipcam.lib.control.Base_P2P_Api
import com.ixrelor.ipcam.lib.control.FrameChangeInterface
import com.ixrelor.ipcam.lib.view.CameraOpenGLView.OpenGLCameraCallback
import android.util.Log
import com.belsato.own.box.ContextUtil as ContextTool
import com.belsato.own.box.ContextUtil
import com.ixrelor.ipcam.lib.control.CMD_Head
import com.tutk.IOTC.AVIOCTRLDEFs.SAvEvent
import java.nio.ByteBuffer
import java.nio.ByteOrder
import com.ixrelor.ipcam.lib.util.NetworkUtil
import xyz.doikki.videoplayer.player.BaseVideoView
import android.view.GestureDetector
import android.view.MotionEvent
import com.belsato.own.request.ConfigHelper
import android.app.Activity
import android.view.WindowManager
import android.widget.RelativeLayout
import com.belsato.cloudbirds.ui.DensityUtil
import com.belsato.own.api.CloudDownloadRequest
import com.belsato.own.cloud.base.ResponseCallback as BaseResponseListener
import com.belsato.own.box.OrientationHelper
import com.belsato.own.md.net.CloudDownloadBean
import android.content.pm.ActivityInfo
import com.belsato.cloudbirds.ui.dialog.CloudResultDialog
import com.belsato.cloudbirds.ui.dialog.old.HintDialog
import com.belsato.own.box.AppletLauncher
import com.belsato.own.box.StringUtils as StringUtil
import com.belsato.own.request.CloudDeleteRequest
import com.ixrelor.ipcam.lib.control.P2p_Action_Response
import com.ixrelor.ipcam.lib.control.Ret_Cmd
import com.belsato.own.box.FlagStringUtil as BitStringUtils
import com.belsato.own.box.ByteUtil as ByteUtils
import java.util.Arrays
import android.os.Build
import com.belsato.own.md.db.Device
import com.tutk.IOTC.Packet
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.android.volley.VolleyError
import com.belsato.own.app.Power
import com.belsato.own.cloud.web.HttpPostTask as MapRequestTask
import com.belsato.own.md.net.CloudMonthFlgBean
import com.ixrelor.ipcam.lib.control.LanSearchData
import java.util.ArrayList
import java.util.HashMap
import com.belsato.own.http.callback.HttpCallback
import com.belsato.own.md.net.Base
import com.belsato.own.md.net.CloudMonthTsBean
import java.util.Comparator

/**
 * Registered as the manager's IpCamInterFace in onCreate and removed in onDestroy, so onConnect
 * and onCmdIn reach it for the fragment's whole life; both return early while isResume is false
 * and ignore replies for other dids.
 */
class CameraPlaybackFM : BaseFM(), IpCamInterFace {

    /**
     * 摄像头连接管理
     */
    private var ipCamManager: IpCamManager = IpCamManager.getInstance()

    /**
     * sd卡或者云，视频
     */
    private var nowSelectVideoView: Int = 1

    //连续点击次数记录 云播放与存储卡
    private var cloudRepeatedclicks: Int = 0
    /**
     * Tap guards for the two mode tabs: entering one mode bumps its own counter and zeroes the
     * other, so a second tap on the active tab returns at once while a tap on the other tab goes
     * through; disConnect zeroes both.
     */
    private var SDRepeatedclicks: Int = 0


    /**
     * 是否为NVR
     */
    private var isNvr: Boolean = false

    /**
     * 云播放通道
     */
    private var cloudChannel: Int = 0

    /**
     * Camera whose recordings are shown. It is null after disConnect until initParameter or
     * onPlaybackFM picks another, and most methods dereference it with !!, so they must only run
     * while a camera is set.
     */
    private var cameraMate: CameraMate? = null

    // 载入 sd卡录像 弹出框
    private var loadSdProgressDialogMesg: ProgressDialogMesg? = null
    // 载入 云存 弹出框
    private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null

    /**
     * Created by CloudDownloadCallback when a download starts and dismissed in
     * onRunningCloudDownload when the finish event arrives.
     */
    private var cloudDownloadRunningDialog: CloudDownloadRunningDialog? = null
    /**
     * Shown by onRealDeleteCloud before the delete request goes out and dismissed by
     * CloudDeleteCallback when the server answers.
     */
    private var cloudDeleteRunningNewDialog: CloudDeleteRunningNewDialog? = null
    /**
     * Path suffix from the download event; CloudDownloadCallback appends the camera name and then
     * this value to the storage directory to form the target file.
     */
    private var downPath: String? = null

    /**
     * Date being browsed, in yyyy-MM-dd form, since the day steppers cut it with substring(0,4),
     * (5,7) and (8,10). initViewPage sets it to today; the day steppers, both calendar results and
     * the cloud callbacks replace it.
     */
    private var currentDate: String = ""

    /**
     * Request code passed with the storage permission request in checkPlayBackWritePermission.
     */
    private val REQUEST_PLAYBACK_WRITE_PERMISSION_CODE = 2179
    /**
     * Request codes for the SD and cloud calendars; onActivityResult uses them to route the chosen
     * day to dealSelectDaySDResp or dealSelectDayCloudResp.
     */
    private val REQUEST_SELECT_DAY_BY_SD = 2178
    private val REQUEST_SELECT_DAY_BY_CLOUD = 2180
    /**
     * Request code for the cloud purchase page that gotoCloudBuy opens from the cloudBuy button.
     */
    private val REQUEST_BUY_CLOUD = 2181
    /**
     * Message what shared by the MapRequestTask started in getSdShowState and by webHandle, which
     * only acts on messages carrying this value.
     */
    private val GET_SD_CARD_SHOW = 987

    /**
     * Synchronized because applyMonthTsData fills it on a background executor while UI code reads
     * it; onRealDeleteCloud takes the ts of its last element as the end timestamp of the delete
     * request.
     */
    private var cloudTsBeanList: MutableList<CloudTsBean> = Collections.synchronizedList(ArrayList())

    /**
     * 是否打开sd卡播放静音
     */
    private var isSDVoiceIsOpen: Boolean = true

    /**
     * 是否打开云播放静音
     */
    private var isCloudVoiceIsOpen: Boolean = true

    /**
     * One shared instance so the day steppers can remove the pending run before posting again:
     * tapping next three times within 688 ms leaves a single queued run, which loads only the
     * final date.
     */
    private val hereSureRunnable = Runnable { hereSureLoadDayDate() }

    /**
     * 是否已经播放器开始播放
     */
    private var isPlayBackStartPlay: Boolean = false

    /**
     * 是否准备好播放云视频
     */
    private var isReadyPlayRecord: Boolean = false

    /**
     * True once CloudMonthCallback has applied the cloud day flags for the current month.
     * getCloudMonthAndDayFlg requests the month while it is false and reads cloudDayFlags once it
     * is true; a month change and disConnect clear it.
     */
    private var isCloudMonflg: Boolean = false
    /**
     * Set by cloudPlayError together with the player position in milliseconds; cloudPresetIndex
     * uses the saved position once, in today's multi-segment case, and then clears both.
     */
    private var isCloudPlayError: Boolean = false
    private var cloudPlayErrorIndex: Int = 0


    /**
     * 云播放是否已开通～
     * true:已开通
     * false:未开通
     */
    private var isOpenCloud: Boolean = false
    /**
     * Whether the page is in front: onSupportVisible and the MainPlayBack show event set it, while
     * onPause, onSupportInvisible and the hide event clear it. P2P callbacks, the cloud download
     * and delete handlers and startPlayBackView do nothing while it is false.
     */
    private var isResume: Boolean = false

    /**
     * 没有SD
     */
    private var sdHeadLayout: View? = null
    /**
     * Bound in initSdUpdateUi; this and the SD banner and hint views below are only valid after
     * onViewCreated has run it.
     */
    private var btnNowTryIt: Button? = null


    private var sdPlayBackShowNoPlayBackLayout: View? = null
    private var btnNowTryCloud: Button? = null

    /**
     * Bound to update_btn_layout. webHandle shows it when the server says so and the user closed
     * it more than seven days ago; its close button hides it and records the time.
     */
    private var sdPlaybackDesLayout: View? = null
    /**
     * Bound to sd_playback_show_cash_detail; switchSDPlayBackView shows it with an offline,
     * damaged-card or no-card message written into tvSdCash.
     */
    private var sdPlaybackShowCashDetailLayout: View? = null
    private var btnSolve: Button? = null
    private var btnUpdateSolve: Button? = null
    private var iBtnUpdateAdClose: ImageButton? = null
    private var tvSdCash: TextView? = null
    /**
     * Result of the seven-day check in webHandle: true when more than DAY_7 milliseconds have
     * passed since the banner was last closed.
     */
    private var isShowUpdateSolveBtn: Boolean = false
    /**
     * Set by dealDeviceInfoResp when the card reports 1 free and 1 total, or a total of -1; it
     * selects the damaged-card message and gates the SD panels.
     */
    private var isTfAbnormal: Boolean = false

    /**
     * TF卡通道弹窗
     */
    private var tfChannelPopup: ModePublicPopup? = null

    /**
     * Red dot that showLowSDCapacityUI makes visible when the free share of the card is below 20%.
     */
    private var ivSdPlayBackCircleRed: ImageView? = null
    /**
     * Cloud segment being played. Its moveindex counts seconds into the segment and is advanced by
     * setCloudTimeTicker; onCleanCloudData, cloudPlayEnd and getLocalCloudListForDay set it back
     * to null.
     */
    private var cloudSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    /**
     * SD segment selected for playback; its utctime and its moveindex, the offset in seconds, go
     * into the play command built by startSDPlayBackPlay.
     */
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    /**
     * When set, cloudPreparedPlay clears it and schedules cloudSeekToBackPlay 800 ms after the new
     * file is prepared; drags and the ticker set it whenever they open a different cloud file.
     */
    private var noSeekToCloud: Boolean = false


    /**
     * Receives the first 16 bytes of each device info reply.
     */
    private val deviceMode: ByteArray = ByteArray(16)
    /**
     * One byte per day of the cloud month at index day-1, set to 1 by CloudMonthCallback for days
     * with recordings; onCloudDeleteDispose sets a deleted day back to 0.
     */
    private var cloudDayFlags: ByteArray = ByteArray(32)
    /**
     * 云视频日期
     */
    private var cloudYearMonthFlags: String? = null
    /**
     * Cloud segments of currentDate, sorted by secindex ascending in applyMonthTsData. thumbpath
     * holds the play URL, so segments sharing a URL are parts of one file.
     */
    private var cloudPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = Collections.synchronizedList(ArrayList())

    /**
     * One byte per day of the SD month copied from the 1288 reply at index day-1; it is also
     * handed to SelectDayActivity and replaced by the flags that calendar returns.
     */
    private var sdExistDayFlags: ByteArray = ByteArray(32)
    /**
     * Year digits followed by month digits of the month whose SD flags are loaded.
     * hereSureLoadDayDate compares it with currentDate to choose between a new month request and a
     * day-list request; it stays null until the first month reply.
     */
    private var yearAndMonthFlags: String? = null

    /**
     * SD segments of currentDate gathered from one or more 793 replies without duplicates, and
     * sorted newest first by EventTimeComparator once the device marks the list complete.
     */
    private val sdPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = ArrayList()

    /**
     * SD卡总容量，剩余容量，剩余比例
     */
    private var sdAllSize = 0
    /**
     * Raw total and free values from the device info reply at offsets 40 and 44, and free as a
     * percentage of total; they feed the analytics calls and the capacity text.
     */
    private var sdFreeSize = 0
    private var sdFreePercent = 0.0f

    /**
     * Seconds-of-day window that startCloudDownload derives from the first and last cloud
     * segments; the download dialog receives it together with nowTimeRecord.
     */
    private var startTimeRecord: Int = 0
    private var endTimeRecord: Int = 0
    /**
     * Current playback position in seconds of the day, written by drags, the SD frame callback,
     * the cloud ticker and changeRuleData; startCloudDownload checks it against the window.
     */
    private var nowTimeRecord: Int = 0

    /**
     * Shows the free-capacity text built in showLowSDCapacityUI.
     */
    private var tvFreeDes: TextView? = null

    /**
     * Set by onPlaybackFM when the event names a camera, so a later initParameter reloads that
     * camera instead of choosing one by cloud status.
     */
    private var selectDid: Boolean = false

    /**
     * Mode flag read throughout: true sends SD commands and uses the TextureCameraView, false uses
     * the cloud VideoView and the cloud lists.
     */
    private var nowPlayBackModeIsSD: Boolean = false//默认是云回看

    /**
     * Count of device info replies, starting at -1 so the first reply makes it 0.
     * switchSDPlayBackView keeps an NVR without a card waiting while it is at most 2, and
     * dealDeviceInfoResp re-requests info for card-less keep-alive devices while it is under 2.
     */
    private var getDeviceInfoCount = -1

    /**
     * Seven days in milliseconds: 7 × 24 × 3600 × 1000 = 604,800,000.
     */
    private val DAY_7 = 604800000L

    /**
     * 处理SD卡提示显示状态的请求结果
     */
    private val webHandle = object : Handler() {
        // Handles the reply to getSdShowState: the body is JSON with data.isShow, and "1" means
        // the SD hint may be shown. The answer is cached per did in showSdStateHash; malformed
        // JSON or a missing field throws and is only printed by the catch at the end.
        override fun handleMessage(msg: Message) {
            try {
                if (msg.what == GET_SD_CARD_SHOW) {
                    val isShowValue = JsonParser.parseString(msg.obj.toString()).asJsonObject
                        .getAsJsonObject("data").get("isShow").asString
                    val isShow = "1" == isShowValue
                    cameraMate?.let {
                        showSdStateHash[it.did] = isShow
                        LogUtil.debug("${it.did}:$isShowValue")
                        val mate = cameraMate
                        // The banners only appear for the current camera when it has a card, SD
                        // mode is active and cloudstatus is "-2".
                        if (mate != null && isShow && mate.isHasTf && nowPlayBackModeIsSD
                            && mate.cloudstatus == "-2") {
                            // Uses the extension property at the end of the file, which looks the
                            // layout up on every access; view!! throws if the reply arrives after
                            // the view is gone, and the catch below swallows that.
                            view!!.sd_playback_des_layout.visibility = View.VISIBLE
                            EventTracker.trackDeviceInfo(
                                requireActivity(),
                                mate.did,
                                mate.dev_type, "", "", "",
                                mate.versionBuild,
                                if (mate.cloudstatus == "-2") "" else "",
                                if (mate.AIVoiceStatus == "0") "" else "",
                                "", "", "", "", "", "", "", "", "", "", "", "", ""
                            )
                            // Per-camera key written by the close button in initSdUpdateUi; the
                            // default 0 means never closed, which is far more than seven days ago,
                            // so the banner shows.
                            val lastShowTime = Prefs.getLong("sd_optimize_last_show_time_${cameraMate?.did}", 0L)
                            // Example: closed three days ago gives 259,200,000 ms, below DAY_7, so
                            // the banner stays hidden; closed eight days ago gives 691,200,000 ms,
                            // above it, so it shows.
                            isShowUpdateSolveBtn = System.currentTimeMillis() - lastShowTime > DAY_7
                            if (isShowUpdateSolveBtn) {
                                sdPlaybackDesLayout?.visibility = View.VISIBLE
                                EventTracker.trackDeviceInfo(
                                    requireActivity(),
                                    mate.did,
                                    mate.dev_type, "", "", "",
                                    mate.versionBuild,
                                    if (mate.cloudstatus == "-2") "" else "",
                                    if (mate.AIVoiceStatus == "0") "" else "",
                                    "", "", "", "", "", "", "", "", "", "", "", "", ""
                                )
                            } else {
                                sdPlaybackDesLayout?.visibility = View.GONE
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Maps did to the last isShow answer; switchSDPlayBackView and the file-list handler read it
     * to decide whether to show the SD hint.
     */
    private val showSdStateHash: HashMap<String, Boolean> by lazy { HashMap<String, Boolean>() }

    /**
     * Holds the did shared by every instance and static handlers that take the fragment as a
     * parameter.
     */
    companion object Factory {

        /**
         * Did of the camera in use, shared by all instances because it lives in the companion; the
         * fragment's own methods read it as did and getDid returns it. initParameter and
         * onPlaybackFM write it before connecting.
         */
        private var did: String = ""

        /**
         * Wraps the given bundle as the new fragment's arguments.
         */
        fun newInstance(
            bundle: Bundle = Bundle()
        ): CameraPlaybackFM {
            val fragment = CameraPlaybackFM()
            fragment.arguments = bundle
            return fragment
        }

        fun getDid(): String {
            return did
        }

        /**
         * Parses the SD month reply on the UI thread: after a 4-byte header there is one flag byte
         * per day. If the selected day has recordings it requests that day's list and shows the
         * time bar; otherwise it toasts and chooses between the time bar and the no-playback panel
         * from the camera type and cloud status.
         */
        private fun handleSDPlayBackMonthResp(fm: CameraPlaybackFM, data: ByteArray) {
            try {
                val daysInMonth = DateUtil.getDaysOfMonth(fm.currentDate)
                // Copies daysInMonth bytes from offset 4 into the start of the flag array: for a
                // 30-day month bytes 4..33 land in indexes 0..29, and later indexes keep their old
                // values. A reply shorter than that throws and is caught at the end.
                data.copyInto(destination = fm.sdExistDayFlags!!, startIndex = 4, endIndex = 4 + daysInMonth)
                val startDay = DateUtil.getDay(fm.currentDate)
                val currentDate = fm.currentDate

                // flag bytes to a digit string, one digit per day
                val flagString = BitStringUtils.toFlagString(fm.sdExistDayFlags!!)
                LogUtil.log("" + flagString)
                // Records which month these flags describe so hereSureLoadDayDate can tell whether
                // a new date lies in the same month.
                fm.yearAndMonthFlags = "${DateUtil.getDatePart(currentDate, 1)}${DateUtil.getDatePart(currentDate, 2)}"
                if (fm.sdPlayBackList.size > 0) {
                    fm.sdPlayBackList.clear()
                }
                // startsWith with a start index tests the one digit for the selected day: day 17
                // checks index 16.
                if (flagString.startsWith("1", startDay - 1)) {
                    //获取当天时间轴
                    fm.getRecordListForDay(startDay)
                    //显示SD时间轴
                    fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout).hide()
                    fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).hide()
                    fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).show()
                    fm.view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).show()
                } else {
                    if (fm.loadSdProgressDialogMesg != null) {
                        fm.loadSdProgressDialogMesg!!.dismiss()
                        fm.loadSdProgressDialogMesg = null
                    }
                    // Another day of the month has recordings: the time bar is reset and a
                    // no-recording-on-this-day toast shown; with no digit 1 anywhere the toast
                    // says there are no recordings at all.
                    if (flagString.contains("1")) {
                        fm.initRuleData()
                        fm.visibleBackgroud()
                        IoCtrl.showToast(fm.get_mActivity(),
                            fm.getString(R.string.live_day_no_record))
                    } else {
                        IoCtrl.showToast(fm.get_mActivity(),
                            fm.getString(R.string.recode_no_recodes))
                    }
                    //当前摄像机的sd卡是否正常
                    if (fm.cameraMate!!.isHasTf) {
//只有GG摄像机和共有云才展示
                            if (!((!GGGGUtil.isGGGGType(fm.cameraMate!!.dev_type) && !fm.isNvr) || (GGGGUtil.isGGGGType(
                                    fm.cameraMate!!.dev_type) && fm.cameraMate!!.isKCloudFlag && "4" == fm.cameraMate!!.SIM))
                            ) {
                                fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout)
                                    .hide()
                                fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout)
                                    .hide()
                                fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).show()
                                fm.view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).show()
                                return
                            } else if (!(fm.cameraMate!!.cloudstatus == "-1" || fm.cameraMate!!.cloudstatus == "-2")) {
                                fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout)
                                    .hide()
                                fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout)
                                    .hide()
                                fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).show()
                                fm.view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).show()
                                return
                            }
                            fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout)
                                .show()
                            fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).hide()
                            EventTracker.trackDeviceInfo(fm.requireActivity(),
                                fm.cameraMate!!.did,
                                fm.cameraMate!!.dev_type,
                                "",
                                "",
                                "",
                                fm.cameraMate!!.versionBuild,
                                if (fm.cameraMate!!.cloudstatus == "-2") "0" else "1",
                                if (fm.cameraMate!!.AIVoiceStatus == "0") "" else "",
                                "", "", "", "", "", "", "", "", "", "", "", "", "")

                            // Age is compared in whole days via getDayCount: a date 2 days old
                            // gets the plain no-record text with the cloud button hidden, a date 5
                            // days old gets the possibly-deleted hint with the cloud button shown.
                            val range = DateUtil.getDayCount(DateUtil.getToday())
                            LogUtil.log("currentDate:$currentDate")
                            if (range - DateUtil.getDayCount(fm.currentDate) < 3) {
                                fm.view!!.findViewById<TextView>(R.id.tv_sd_playback_show_no_record_des)
                                    .setText(R.string.select_day_no_record)
                                fm.view!!.findViewById<View>(R.id.btn_now_try_cloud).visibility =
                                    View.GONE
                            } else {
                                fm.view!!.findViewById<TextView>(R.id.tv_sd_playback_show_no_record_des)
                                    .setText(R.string.select_day_record_be_delete_hint)
                                fm.view!!.findViewById<View>(R.id.btn_now_try_cloud).visibility =
                                    View.VISIBLE
                            }
                            //显示当前是否有云录像
                            fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout)
                                .show()
                            fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).hide()
                            fm.view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).hide()
                            fm.view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).hide()
                        }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Click handler for the SD header; it only reports the tap through EventTracker with the
         * camera and card sizes.
         */
        private fun onSdStorageStateClick(
            cloudPlaybackFragment: CameraPlaybackFM,
            it: View
        ) {
            EventTracker.trackSdState(
                cloudPlaybackFragment.requireActivity(),
                cloudPlaybackFragment.getString(R.string.sd_storage_state),
                cloudPlaybackFragment.cameraMate,
                "",
                cloudPlaybackFragment.sdAllSize,
                cloudPlaybackFragment.sdFreeSize,
                cloudPlaybackFragment.cameraMate?.versionBuild ?: "",
                true
            )
            with(cloudPlaybackFragment.cameraMate!!) {
                EventTracker.trackDeviceInfo(
                    cloudPlaybackFragment.requireActivity(),
                    did, dev_type,
                    "", "",
                    "",
                    versionBuild,
                    if (cloudstatus == "-2") "0" else "1",
                    if (AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "",
                    "", "","","", "",
                    "", ""
                )
            }
        }

        /**
         * Click handler for btn_update_cloud; it only reports the tap through EventTracker.
         */
        private fun onSdCloudStatusClick(
            cloudPlaybackFragment: CameraPlaybackFM,
            it: View
        ) {
            EventTracker.trackDevice(
                cloudPlaybackFragment.requireActivity(),
                cloudPlaybackFragment.cameraMate,
                "",
                true
            )
            with(cloudPlaybackFragment.cameraMate!!) {
                EventTracker.trackDeviceInfo(
                    cloudPlaybackFragment.requireActivity(),
                    did, dev_type,
                    "", "",
                    "",
                    versionBuild,
                    if (cloudstatus == "-2") "0" else "1",
                    if (AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "",
                    "", "","","", "",
                    "", ""
                )
            }
        }

        /**
         * Click handler for btn_solve; it reports the tap and card sizes through EventTracker and
         * dereferences cameraMate, so it expects a camera to be set.
         */
        private fun onSdPlaybackRelieveClick(
            cloudPlaybackFragment: CameraPlaybackFM,
            it: View
        ) {
            EventTracker.trackSdState(
                cloudPlaybackFragment.requireActivity(),
                cloudPlaybackFragment.getString(R.string.sd_playback_relove),
                cloudPlaybackFragment.cameraMate!!,
                when (cloudPlaybackFragment.cameraMate!!.online) {
                    2 -> {
                        when {
                            cloudPlaybackFragment.isTfAbnormal -> {
                                ""
                            }
                            !cloudPlaybackFragment.cameraMate!!.isHasTf -> {
                                ""
                            }
                            else -> {
                                ""
                            }
                        }
                    }
                    else -> ""
                },
                cloudPlaybackFragment.sdAllSize,
                cloudPlaybackFragment.sdFreeSize,
                cloudPlaybackFragment.cameraMate?.versionBuild ?: "",
                true
                )
            with(cloudPlaybackFragment.cameraMate!!) {
                EventTracker.trackDeviceInfo(
                    cloudPlaybackFragment.requireActivity(),
                    did,
                    dev_type,
                    "",
                    when (online) {
                    2 -> {
                        if (cloudPlaybackFragment.isTfAbnormal) ""
                        else ""
                    }
                    else -> ""
                },
                    "",
                    versionBuild,
                    if (cloudstatus == "-2") "0" else "1",
                    if (AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "",
                    "", "","","", "",
                    "", ""
                )
            }
        }

        /**
         * Click handler for btn_now_try_cloud; it only reports the tap through EventTracker.
         */
        private fun onSdCloudServiceClick(
            cloudPlaybackFragment: CameraPlaybackFM,
            it: View
        ) {
            EventTracker.trackDevice(
                cloudPlaybackFragment.requireActivity(),
                cloudPlaybackFragment.cameraMate,
                "",
                true
            )
            with(cloudPlaybackFragment.cameraMate!!) {
                EventTracker.trackDeviceInfo(
                    cloudPlaybackFragment.requireActivity(),
                    did, dev_type,
                    "", "",
                    "",
                    versionBuild,
                    if (cloudstatus == "-2") "0" else "1",
                    if (AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "",
                    "", "","","", "",
                    "", ""
                )
            }
        }
}


    /**
     * Registration here pairs with removal in onDestroy, so P2P and bus events keep arriving while
     * the page is hidden; isResume is what filters them.
     */
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        ipCamManager.setIpCamInterFace(this)
        EventBus2.with(_mActivity).register(this)
    }


    /**
     * Inflates fm_playback, the layout that every findViewById and extension property in this
     * class looks into.
     */
    override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):View? {
        return inflater.inflate(R.layout.fm_playback,container,false)
    }


    /**
     * initSdUpdateUi binds the banner fields that webHandle and switchSDPlayBackView dereference
     * with !!, so it must run before a camera is connected.
     */
    override fun onViewCreated(view:View,savedInstanceState:Bundle?) {
        view.selectDid.setOnClickListener {
            onShowSelectDid()
        }
        initSdUpdateUi()
    }

    /**
     * When the MainPlayBack show event has armed isJumpToResume, becoming visible picks a camera
     * and connects; the status bar is styled only in portrait, because onConfigurationChanged
     * hides the system bars in landscape.
     */
    override fun onSupportVisible() {
        if (isJumpToResume){
            initParameter()
        }
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar
                .with(_mActivity)
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.BLACK)
                .navigationBarColorInt(Color.BLACK)
                .autoDarkModeEnable(true)
                .init()
        }
        isResume = true
    }


    override fun onSupportInvisible() {
        isResume = false
    }

    /**
     * 摄像机列表选中 返回
     */
    private var isJumpToResume = false
     /**
      * Show sets both flags so the next onSupportVisible reloads the camera; hide clears them and
      * disconnects, which also nulls cameraMate.
      */
     @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayBackFM(event:Opera.MainPlayBack) {
        if (event.show){
            isJumpToResume = true
            isResume = true
        }else{
            isResume = false
            isJumpToResume = false
            disConnect()
        }
    }


    /**
     * Picks the camera: the user's choice when selectDid is set, otherwise the first with
     * cloudstatus "0" or "-4", otherwise the first camera. With no cameras nothing is picked and
     * no connection is made.
     */
    private fun initParameter() {
        if (selectDid && did.isNotEmpty()) {
            this.cameraMate = OWN.own().getHost(did)
        } else if (OWN.own().getCameras().size > 0) {
            for (bean in OWN.own().getCameras()) {
                if (bean.cloudstatus == "0" || bean.cloudstatus == "-4") {
                    this.cameraMate = bean
                    break
                }
            }
        }
        if (this.cameraMate == null && OWN.own().getCameras().size > 0) {
            this.cameraMate = OWN.own().getCameras()[0]
        }


        this.cameraMate?.let {
            // The companion did must be set before connect, because connect and every command
            // address the device by it.
            Factory.did = it.did
            it.isChoosePlayback = true
            connect()
        }

        this.cameraMate?.let {
            // Asks the server whether to show the SD hint; the answer arrives later in webHandle.
            getSdShowState(it.did)
        }
    }

    /**
     * Wires every button for the current camera and then lays out the page; connect calls it, and
     * it returns when no camera is set. Calling it again replaces the listeners, since
     * setOnClickListener keeps a single listener per view.
     */
    private fun initClikeView() {
        if (this.cameraMate == null) return
        view!!.playBackSettingTv.setOnClickListener { startDeviceSetting() }

        view!!.cloudPlayBackTv.setOnClickListener { switchCloudPlayBackView() }
        // The SD tab also reports the switch through EventTracker after switching.
        view!!.sdPlayBackTv.setOnClickListener {
                switchSDPlayBackView()
                EventTracker.trackDeviceInfo(
                    requireActivity(),
                    cameraMate!!.did,
                    cameraMate!!.dev_type,"","","",
                    cameraMate!!.versionBuild,
                    if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                    if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "", "", "", "", "", "", ""
                )
        }

        view!!.playbackPlayAndStopIv.setOnClickListener { switchPlaybackPlayAndStop() }
        view!!.playBackFullScreenIv.setOnClickListener { requestLANDSCAPE() }
        view!!.backLandIv.setOnClickListener { requestPORTRAIT() }

        view!!.playbackSnapshotTv.setOnClickListener { checkPlayBackWritePermission() }
        view!!.playbackSoundTv.setOnClickListener { setSDPlayBackVoiceStatus() }


        // The file list is not opened from here; the portrait and landscape file-list buttons both
        // show an info toast.
        view!!.playbackFileListTv.setOnClickListener {
            Toasty.info(requireActivity(),"此功能暂未开放", Toast.LENGTH_SHORT).show()
        }
        view!!.playbackTFchannelTv.setOnClickListener { onClickPlayBackTFChannel() }
        view!!.playBackTimeLastIv.setOnClickListener { playBackLastDate() }
        view!!.playBackTimeNextIv.setOnClickListener { playBackNextDate() }
        // The calendar follows the current mode: SD opens SelectDayActivity with the card's flags,
        // cloud opens SelectDayCloudActivity with the cloud flags.
        view!!.calendarSelectIv.setOnClickListener { initClikeViewOnSelectDayClick(this, it) }



        view!!.cloudSnapshotTv.setOnClickListener { checkPlayBackWritePermission() }
        view!!.cloudDownloadTv.setOnClickListener { startCloudDownload() }
        view!!.cloudSoundTv.setOnClickListener { setCloudPlayBackVoiceStatus() }
        view!!.cloudDeleteTv.setOnClickListener { deleteCloudDownload() }


        view!!.playbackLandSnapshotIv.setOnClickListener { checkPlayBackWritePermission() }
        view!!.playbackLandFilelistIv.setOnClickListener {
            Toasty.info(requireActivity(),"此功能暂未开放", Toast.LENGTH_SHORT).show()
        }
        view!!.playbackLandDownloadlistIv.setOnClickListener { startCloudDownload() }
        view!!.playbackLandDeletelistIv.setOnClickListener { deleteCloudDownload() }

        view!!.cloudContrastBut.setOnClickListener {
            // The camera's cloud recordings: the current app's live page at its cloud playback.
            if (com.belsato.cloudbirds.ac.LiveOpener.shownDid() == null) {
                startActivity(com.belsato.cloudbirds.ac.LiveOpener.intent(requireActivity(), cameraMate!!.did).putExtra("pushFlag", false).putExtra("liveType", com.ixroto.live.LiveActivity.CLOUD_PLAYBACK_TYPE))
            }
        }
        // initViewPage chooses the mode and opens the loading dialog before the two voice calls;
        // each of those flips its flag and applies the new value to the player and the icon.
        initViewPage()
        initPlayBackLand()
        setCloudPlayBackVoiceStatus()
        setSDPlayBackVoiceStatus()
    }

    private fun initClikeViewOnPlayBackFileListClick(fm: CameraPlaybackFM, view: View) {
        fm.startPlayBackFileList()
    }

    private fun initClikeViewOnTfChannelClick(fm: CameraPlaybackFM, view: View) {
        fm.onClickPlayBackTFChannel()
    }

    private fun initClikeViewOnLastDateClick(fm: CameraPlaybackFM, view: View) {
        fm.playBackLastDate()
    }

    private fun initClikeViewOnNextDateClick(fm: CameraPlaybackFM, view: View) {
        fm.playBackNextDate()
    }

    /**
     * Used by the calendar button: routes to the SD or cloud calendar by the current mode.
     */
    private fun initClikeViewOnSelectDayClick(fm: CameraPlaybackFM, view: View) {
        if (fm.nowPlayBackModeIsSD) {
            fm.startSelectDayBySD()
        } else {
            fm.startSelectDayByCloud()
        }
    }

    private fun initClikeViewOnWritePermissionClick(fm: CameraPlaybackFM, view: View) {
        fm.checkPlayBackWritePermission()
    }

    private fun initClikeViewOnCloudDownloadClick(fm: CameraPlaybackFM, view: View) {
        fm.startCloudDownload()
    }

    private fun initClikeViewOnVoiceStatusClick(fm: CameraPlaybackFM, view: View) {
        fm.setCloudPlayBackVoiceStatus()
    }

    private fun initClikeViewOnDeleteCloudClick(fm: CameraPlaybackFM, view: View) {
        fm.deleteCloudDownload()
    }

    private fun initClikeViewOnWritePermissionRetryClick(fm: CameraPlaybackFM, view: View) {
        fm.checkPlayBackWritePermission()
    }

    private fun initClikeViewOnPlayBackFileListRetryClick(fm: CameraPlaybackFM, view: View) {
        fm.startPlayBackFileList()
    }

    private fun initClikeViewOnCloudDownloadRetryClick(fm: CameraPlaybackFM, view: View) {
        fm.startCloudDownload()
    }

    private fun initClikeViewOnDeleteCloudRetryClick(fm: CameraPlaybackFM, view: View) {
        fm.deleteCloudDownload()
    }

    private fun initClikeViewOnCloudContrastClick(fm: CameraPlaybackFM, view: View) {
        fm.cloudContrastDialog()
    }

    /**
     * Chooses the first mode once the connection is usable: NVRs and GGGG types without
     * isKCloudFlag get SD, other own devices get cloud, shared devices get SD. It does nothing
     * while the page is hidden, and clears isJumpToResume so later logins resume rather than
     * choose again.
     */
    private fun startPlayBackView() {
        if (isResume) {
            when {
                isNvr -> {
                    switchSDPlayBackView()
                }
                GGGGUtil.isGGGGType(cameraMate!!.dev_type) && !cameraMate!!.isKCloudFlag -> {
                    switchSDPlayBackView()
                }
                !cameraMate!!.isShareDevice -> {
                    switchCloudPlayBackView()
                }
                else -> {
                    switchSDPlayBackView()
                }
            }
            isJumpToResume = false
        }
    }


    /**
     * Enables or disables the previous-day, date, next-day and calendar controls together; cloud
     * mode without a subscription disables them.
     */
    private fun initMenuClickable(status: Boolean) {
        if (status) {
            requireView().findViewById<ImageView>(R.id.playBackTimeLastIv).isEnabled = true
            requireView().findViewById<TextView>(R.id.playBackTimeDateTv).isEnabled = true
            requireView().findViewById<ImageView>(R.id.playBackTimeNextIv).isEnabled = true
            requireView().findViewById<ImageView>(R.id.calendarSelectIv).isEnabled = true
        } else {
            requireView().findViewById<ImageView>(R.id.playBackTimeLastIv).isEnabled = false
            requireView().findViewById<TextView>(R.id.playBackTimeDateTv).isEnabled = false
            requireView().findViewById<ImageView>(R.id.playBackTimeNextIv).isEnabled = false
            requireView().findViewById<ImageView>(R.id.calendarSelectIv).isEnabled = false
        }
    }


    /**
     * For devices that are not keep-alive and already have a P2P API, the page is laid out,
     * playback chosen and device info requested at once. Otherwise it sets a connect model, one
     * value for GGGG types and another for the rest, and connects with the camera password;
     * playback then starts from onConnect or dealLoginResp.
     */
    private fun connect() {
        var connected = 0
        if (ipCamManager.getP2pApi(did) == null) {
            // Marks that initP2PApi created a new API here, which forces the full connect path
            // below.
            connected = 1
            ipCamManager.initP2PApi(
                did,
                P2pCallback()
            )
        }
        ipCamManager.useHardWayDecode(did, 2)
        if (!DeviceTypeChecker.isKeepAliveDevice(cameraMate) && connected == 0) {
            initClikeView()
            startPlayBackView()
            getDeviceInfo()
        } else {
            if (GGGGUtil.isGGGGType(cameraMate!!.dev_type)) {
                ipCamManager.setconnectmodel(did, 94)
            } else {
                ipCamManager.setconnectmodel(did, 126)
            }
            ipCamManager.connect(did, cameraMate!!.pw)
            initClikeView()
        }
    }

    /**
     * Resets the page for a newly chosen camera: hides both players, shows the placeholder,
     * chooses the starting mode and its menu, opens that mode's loading dialog, resets the time
     * bars and the date to today and builds the TF channel popup.
     */
    private fun initViewPage() {
        requireView().findViewById<TextView>(R.id.cloudSnapshotTv).isEnabled = false
        var playBackVideoView = requireView().findViewById<TextureCameraView>(R.id.playBackVideoView)
        playBackVideoView.hide()

        var cloudPlayBackVideoView = requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView)
        cloudPlayBackVideoView.hide()

        var playBackgroud = requireView().findViewById<ImageView>(R.id.playBackgroud)
        playBackgroud.show()

        var cloudContrastLayout = requireView().findViewById<FrameLayout>(R.id.cloudContrastLayout)
        cloudContrastLayout.hide()

        var playBackTimeLayout = requireView().findViewById<FrameLayout>(R.id.playBackTimeLayout)
        playBackTimeLayout.show()

        requireView().findViewById<TextView>(R.id.playbackTimeTv).visibility = View.GONE

        // Shared devices lose the SD/cloud tabs and start in SD mode.
        if (cameraMate!!.isShareDevice) {
            var sdCloudSwitchLayout = requireView().findViewById<LinearLayout>(R.id.sdCloudSwitchLayout)
            sdCloudSwitchLayout.hide()
            var playbackMenuLatout = requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout)
            playbackMenuLatout.show()
            var playbackCloudMenuLayout =
                requireView().findViewById<LinearLayout>(R.id.playbackCloudMenuLayout)
            playbackCloudMenuLayout.hide()
            nowPlayBackModeIsSD = true

            loadSdProgressDialogMesg =
                ProgressDialogMesg(get_mActivity(), 1, getText(R.string.dialog_loading).toString(), false,15)
            loadSdProgressDialogMesg!!.show()
        } else {
            var sdCloudSwitchLayout = requireView().findViewById<LinearLayout>(R.id.sdCloudSwitchLayout)
            sdCloudSwitchLayout.show()

            // SD card playback unless the device offers cloud playback
            if (GGGGUtil.isGGGGType(cameraMate!!.dev_type) && !cameraMate!!.isKCloudFlag
                || cameraMate!!.isShareDevice || DeviceTypeChecker.isNvr(cameraMate!!.dev_type)) {
                var playbackMenuLatout =
                    requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout)
                playbackMenuLatout!!.show()
                var playbackCloudMenuLayout =
                    requireView().findViewById<LinearLayout>(R.id.playbackCloudMenuLayout)
                playbackCloudMenuLayout!!.hide()

                requireView().findViewById<TextView>(R.id.sdPlayBackTv).background =
                    resources.getDrawable(R.drawable.shape_device_view_bg_blue)
                requireView().findViewById<TextView>(R.id.sdPlayBackTv).setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.cloudPlayBackTv).background = null
                requireView().findViewById<TextView>(R.id.cloudPlayBackTv).setTextColor(
                    resources.getColor(
                        R.color.color_bg_group_b
                    )
                )

                loadSdProgressDialogMesg = ProgressDialogMesg(
                    get_mActivity(),
                    1,
                    getText(R.string.dialog_loading).toString(),
                    false,
                    15
                )
                loadSdProgressDialogMesg!!.show()
                nowPlayBackModeIsSD = true
            } else {
                var playbackMenuLatout =
                    requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout)
                playbackMenuLatout!!.hide()
                var playbackCloudMenuLayout =
                    requireView().findViewById<LinearLayout>(R.id.playbackCloudMenuLayout)
                playbackCloudMenuLayout!!.show()

                requireView().findViewById<TextView>(R.id.cloudPlayBackTv).background =
                    resources.getDrawable(R.drawable.shape_device_view_bg_blue)
                requireView().findViewById<TextView>(R.id.cloudPlayBackTv).setTextColor(resources.getColor(R.color.white))
                requireView().findViewById<TextView>(R.id.sdPlayBackTv).background = null
                requireView().findViewById<TextView>(R.id.sdPlayBackTv).setTextColor(resources.getColor(R.color.color_bg_group_b))

                // The cloud loading dialog is dismissed later by cloudPreparedPlay, by a no-record
                // path or by cloudPlayError.
                loadCloudProgressDialogMesg = ProgressDialogMesg(
                    get_mActivity(),
                    1,
                    getText(R.string.dialog_loading).toString(),
                    false,
                    15
                )
                loadCloudProgressDialogMesg!!.show()
                nowPlayBackModeIsSD = false
            }
        }

        // The clock labels and both time bars show 00:00:00 until a segment is chosen.
        requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
        requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)

        // Registers the drag listeners on both time bars and redraws their parts from the lists as
        // they are at this moment.
        initRuleData()
        initTimeRuleView()
        initMenuClickable(true)
        requireView().findViewById<ImageView>(R.id.playbackPlayAndStopIv).setImageResource(R.mipmap.center_ctr_play)

        // Every newly chosen camera starts on today's date.
        currentDate = DateUtil.getCurrentDay()
        requireView().findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate

        requireView().findViewById<TextView>(R.id.deviceName).text = cameraMate!!.name

        isNvr = DeviceTypeChecker.isNvr(cameraMate!!.dev_type)
        // NVRs are forced into SD mode and lose the mode tabs.
        if (isNvr) {
            var sdCloudSwitchLayout =
                requireView().findViewById<LinearLayout>(R.id.sdCloudSwitchLayout)
            sdCloudSwitchLayout.hide()

            nowPlayBackModeIsSD = true
        }
        requireView().findViewById<TextView>(R.id.playbackTFchannelTv).visibility = View.VISIBLE
        // number of TF card channels offered in the channel popup
        var modeType = 0
        // Dual-channel and double cameras get 2 channels, triple cameras 3, NVRs 16; other types
        // hide the channel button and build the popup with 0.
        when {
            DeviceTypeChecker.isDualChannelType(cameraMate!!.dev_type) || DeviceTypeChecker.isDoubleCamera(cameraMate!!.dev_type) -> {
                modeType = 2
            }
            DeviceTypeChecker.isTripleCamera(cameraMate!!.dev_type) -> {
                modeType = 3
            }
            isNvr -> {
                modeType = 16
            }
            else -> {
                requireView().findViewById<TextView>(R.id.playbackTFchannelTv).visibility = View.GONE
            }
        }
        // The label starts at channel 1 to match the default nowSelectVideoView.
        requireView().findViewById<TextView>(R.id.playbackTFchannelTv).text = getString(R.string.md_botton_channel) + "1"
        tfChannelPopup = ModePublicPopup(get_mActivity(), modeType, ModePublicPopup.ModeType.CARDCHANNEL)
        tfChannelPopup!!.itemClick = ModePublicPopup.ItemClickListener {
            setPlayBackTFChannel(it)
        }

        // Keep-alive devices that are not online (online != 2), have a cloudstatus other than "-2"
        // and are not shared switch to cloud at once, without waiting for a connection.
        if (DeviceTypeChecker.isKeepAliveDevice(cameraMate) &&  !cameraMate!!.cloudstatus.equals("-2") && cameraMate!!.online != 2 && !cameraMate!!.isShareDevice) {
            switchCloudPlayBackView()
            isJumpToResume = false
        }
    }

    /**
     * Tears down playback for the current camera and resets per-camera state so another can be
     * chosen. Exceptions are printed and swallowed, so a failure part-way leaves the later fields
     * unreset.
     */
    private fun disConnect() {
        try {
            // Without a camera it returns before anything is reset.
            val mate = cameraMate ?: return
            // Only keep-alive devices get the explicit stop and disconnect calls.
            if (DeviceTypeChecker.isKeepAliveDevice(mate)) {
                ipCamManager.keepBaseconnetStop(did)
                ipCamManager.keepDisConnect(did)
                ipCamManager.disConnect(did)
            }
            stopSDPlayBackPlay()
            // The player work is posted to the UI thread; the resets below run without waiting for
            // it.
            get_mActivity().runOnUiThread {
                val mCloudPlayer = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
                if (mCloudPlayer.isPlaying) {
                    mCloudPlayer.pause()
                    mCloudPlayer.release()
                }
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setMute(true)
            }
            // Empties the cloud lists and segment; isOpenCloud false ends the cloud ticker at its
            // next run.
            onCleanCloudData()
            //不监听设备
            ipCamManager.listen(did, false)
            isSDVoiceIsOpen = false
            isCloudVoiceIsOpen = false
            SDRepeatedclicks = 0
            cloudRepeatedclicks = 0
            isReadyPlayRecord = false
            isPlayBackStartPlay = false
            cloudChannel = 0
            isCloudMonflg = false
            isOpenCloud = false
            sdSAvEvent = null
            nowSelectVideoView = 1
            cameraMate = null
            nowTimeRecord = 0
            sdPlayBackList.clear()
            // New zeroed flag arrays for the next camera.
            sdExistDayFlags = ByteArray(32)
            cloudDayFlags = ByteArray(32)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**设置背景显示*/
    private fun visibleBackgroud() {
        // Shows the active player view and hides the placeholder image; in cloud mode both
        // snapshot buttons are disabled at the same time.
        if (nowPlayBackModeIsSD) {
            view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).show()
        } else {
            view!!.findViewById<TextView>(R.id.cloudSnapshotTv).isEnabled = false
            view!!.findViewById<ImageView>(R.id.playbackLandSnapshotIv).isEnabled = false
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).show()
        }
        view!!.findViewById<ImageView>(R.id.playBackgroud).hide()
    }

    /**设置背景隐藏*/
    private fun goneBackgroud() {
        // The reverse of visibleBackgroud: hides the active player view, shows the placeholder
        // and, in cloud mode, enables both snapshot buttons.
        if (nowPlayBackModeIsSD) {
            view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).hide()
        } else {
            view!!.findViewById<TextView>(R.id.cloudSnapshotTv).isEnabled = true
            view!!.findViewById<ImageView>(R.id.playbackLandSnapshotIv).isEnabled = true
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).hide()
        }
        view!!.findViewById<ImageView>(R.id.playBackgroud).show()
    }

    /**
     *@desc  点击选择设备
     */
    private fun onShowSelectDid() {
        // With no cameras the picker is not opened; otherwise the top dialog goes on the
        // activity's fragment manager and the two SD banner layouts are shown.
        if (OWN.own().cameras.size == 0) return
        val fragment = TopDialogFragment(true)
        fragment.show(get_mActivity().fragmentManager, TopDialogFragment::class.java.simpleName)
        view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).show()
        view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).show()
    }

    /**
     * 前往设备设置页面
     */
    private fun startDeviceSetting() {
        // Passes did, name, type, the lock flag and the fixed from value "real" to the settings
        // page, opened with request code 123, which onActivityResult does not route.
        val bundle = Bundle()
        bundle.putString("_did", did)
        bundle.putString("hostName", cameraMate!!.name)
        bundle.putString("dev_type", cameraMate!!.dev_type)
        bundle.putBoolean("dev_lock_type", cameraMate!!.isLockTypeFlag)
        bundle.putString("from", "real")
        val intent = Intent(get_mActivity(), HostSetting00Activity::class.java)
        intent.putExtras(bundle)
        startActivityForResult(intent, 123)
    }

    /**
     * 切换播放历史界面
     * 云存储
     */
    private fun switchCloudPlayBackView() {
        // Enters cloud mode unless the camera is a GGGG type without isKCloudFlag or a shared
        // device. It hides the SD panels and highlights the cloud tab, then either shows the
        // purchase layout for cloudstatus "-2" or stops SD playback, clears cloud data and fetches
        // month and day flags.
        if (GGGGUtil.isGGGGType(cameraMate!!.dev_type) && !cameraMate!!.isKCloudFlag) return
        // Shared devices do not switch to cloud playback
        if (cameraMate!!.isShareDevice) return
        if (cameraMate!!.isShareDevice && cameraMate!!.access == 1) {
            IoCtrl.showMessage(get_mActivity(), getString(R.string.share_device_not_setting2))
            if (loadCloudProgressDialogMesg != null) {
                loadCloudProgressDialogMesg!!.dismiss()
                loadCloudProgressDialogMesg = null
            }
            return
        }
        // A second tap while already in cloud mode returns here; switchSDPlayBackView resets the
        // counter.
        if (cloudRepeatedclicks >= 1) return
        cloudRepeatedclicks++
        SDRepeatedclicks = 0
        nowPlayBackModeIsSD = false
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.VISIBLE

        view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.sd_playback_show_no_playback_layout).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).show()
        view!!.findViewById<TextView>(R.id.playbackTimeTv).hide()
        view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).hide()
        view!!.findViewById<TextView>(R.id.cloudPlayBackTv).background = resources.getDrawable(R.drawable.shape_device_view_bg_blue)
        view!!.findViewById<TextView>(R.id.cloudPlayBackTv).setTextColor(resources.getColor(R.color.white))

        view!!.findViewById<TextView>(R.id.sdPlayBackTv).background = null
        view!!.findViewById<TextView>(R.id.sdPlayBackTv).setTextColor(resources.getColor(R.color.color_bg_group_b))
        // The buy button appears only for GGGG types whose url is empty.
        if (cameraMate != null && GGGGUtil.isGGGGType(cameraMate!!.dev_type) && cameraMate!!.url.isEmpty()) {
            view?.findViewById<Button>(R.id.cloudBuy)?.show()
        } else {
            view?.findViewById<Button>(R.id.cloudBuy)?.hide()
        }

        /**判断云录像是否开启*/
        if (cameraMate!!.cloudstatus.equals("-2")) {
            /**未开启 显示背景*/
            if (loadCloudProgressDialogMesg != null) {
                loadCloudProgressDialogMesg!!.dismiss()
                loadCloudProgressDialogMesg = null
            }
            stopSDPlayBackPlay()
            initRuleData()
            initCloudPlayBackVideoView()
            initMenuClickable(false)

            view!!.findViewById<FrameLayout>(R.id.cloudContrastLayout).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.playBackgroud).visibility = View.VISIBLE
            // The buy button's listener is attached only on this path; it opens CloudJumpActivity.
            view!!.findViewById<Button>(R.id.cloudBuy).setOnClickListener { gotoCloudBuy(REQUEST_BUY_CLOUD) }

        } else {
            /**获取回放信息状态*/
            stopSDPlayBackPlay()
            // A dialog already opened by initViewPage is reused rather than stacked.
            if (loadCloudProgressDialogMesg == null) {
                loadCloudProgressDialogMesg = ProgressDialogMesg(get_mActivity(), 1, getText(R.string.dialog_loading).toString(), false, 15)
                loadCloudProgressDialogMesg!!.show()
            }
            // With isReadyPlayRecord false, the next drag skips its pause step until a segment is
            // playing again.
            isReadyPlayRecord = false
            onCleanCloudData()
            initRuleData()
            initMenuClickable(true)
            initCloudPlayBackVideoView()

            /**获取当前显示的云存储的年月*/
            getCloudMonthAndDayFlg()
        }
    }

    /**
     * Returns true, after a toast saying why, when date navigation must be refused: shared devices
     * with access 1, or a device that is not online (online != 2) unless cloud mode is active on
     * an own device with cloudstatus other than "-2". Callers return on true.
     */
    private fun isOnlineDevice(): Boolean {
        if (cameraMate!!.isShareDevice && cameraMate!!.access == 1) {
            IoCtrl.showToast(_mActivity, getString(R.string.share_device_not_setting2))
            return true
        }

        if (cameraMate!!.online != 2) {
            if (!nowPlayBackModeIsSD && !cameraMate!!.cloudstatus.equals("-2") && !cameraMate!!.isShareDevice) {
                return false
            }
            IoCtrl.showToast(_mActivity, getString(R.string.connstus_connecting))
            return true
        }
        return false
    }

    /**
     * The parameter is used as the request code for startActivityForResult.
     */
    private fun gotoCloudBuy(resultCode: Int) {
        val intent = Intent(_mActivity, CloudJumpActivity::class.java)
        intent.putExtra("did", cameraMate!!.did)
        startActivityForResult(intent, resultCode)
    }

    /**
     * Runs on a background executor: derives the day's recording window from the cloud segments
     * and shows the download dialog when nowTimeRecord lies inside it, otherwise a warning; both
     * UI actions are posted back to the activity thread.
     */
    private fun startCloudDownload() {
        BackgroundExecutor.getInstance().execute {
            if (cloudPlayBackList!!.size > 0) {//当前天的云录像列表
                val selectedEvent: AVIOCTRLDEFs.SAvEvent
                //1.让当天的所有录像段用 开始时间和持续时间做成 录像段， 根据这个时间段 判断回放时间节点是否有录像
                val size = cloudPlayBackList!!.size
                if (size == 1) {
                    val item = cloudPlayBackList!![0]!!
                    selectedEvent = item //当天只好有一段录像
                    startTimeRecord = selectedEvent.secindex //当天录像开始时间
                } else {
                    // The list is sorted by secindex ascending, so the last element ends latest
                    // and the first starts earliest. Example: segments at 3600 for 600 s and at
                    // 7200 for 1200 s give a window from 3600 to 8400.
                    selectedEvent = cloudPlayBackList!![size - 1]!! //取当天最后一段录像
                    val firstEvent = cloudPlayBackList!![0]!! //取当天第一段录像
                    startTimeRecord = firstEvent.secindex
                }
                endTimeRecord = selectedEvent.secindex + selectedEvent.duration //最后一段录像结束时间

                // The clamps keep the window inside one day: a start of 86,399 becomes 86,398, and
                // an end of 86,400 or more becomes 86,399.
                if (startTimeRecord < 0) {//防止当天的录像 24:00结束
                    startTimeRecord = 0
                } else if (startTimeRecord >= 24 * 60 * 60 - 2) {
                    startTimeRecord = 24 * 60 * 60 - 2
                }
                if (endTimeRecord >= 24 * 60 * 60) {
                    endTimeRecord = 24 * 60 * 60 - 1
                } else if (endTimeRecord <= startTimeRecord) { //结束时间不大于开始时间，开始时间和结束时间必须差一秒钟
                    endTimeRecord = startTimeRecord + 1
                }
            }
            // With an empty list the window keeps its earlier values; the initial 0 and 0 lead to
            // the warning.
            if (startTimeRecord == 0 && endTimeRecord == 0
                || nowTimeRecord > endTimeRecord || nowTimeRecord < startTimeRecord
            ) {//不在录像段时间里
                _mActivity.runOnUiThread {
                    showCloudDownloadEmptyWarn()
                }
            } else {
                _mActivity.runOnUiThread {
                    openCloudDownloadDialog()
                }
            }
        }
    }

    /**
     * Enters SD mode. Card-less cameras and card state 1 are handled first: NVRs wait for enough
     * device info replies, and GGGG types without isKCloudFlag with SIM "4" hide every SD panel.
     * Otherwise it stops the cloud player, prepares the TextureCameraView and, with a card,
     * requests month flags after 500 ms; without a card it shows the matching no-card panel.
     */
    private fun switchSDPlayBackView() {
        initMenuClickable(true)

        if (cameraMate!!.isShareDevice && cameraMate!!.access == 1) {
            IoCtrl.showToast(_mActivity, getString(R.string.share_device_not_setting2))
            loadSdProgressDialogMesg?.dismiss()
            loadSdProgressDialogMesg = null
            return
        }
        if (!cameraMate!!.isHasTf || cameraMate!!.isHardTfcardState == 1) {
            if (DeviceTypeChecker.isNvr(cameraMate?.dev_type)) {
                // Counted from -1, an NVR passes this check only after its fourth device info
                // reply, when the count reaches 3.
                if (getDeviceInfoCount <= 2) {
                    return
                }
            } else {
                loadSdProgressDialogMesg?.dismiss()
                loadSdProgressDialogMesg = null
            }

            // GGGG types count as SD-capable here only with isKCloudFlag set and SIM "4"; the rest
            // hide every SD panel and return.
            if (GGGGUtil.isGGGGType(cameraMate!!.dev_type) && !(cameraMate!!.isKCloudFlag && "4" == cameraMate!!.SIM)) {
                view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).visibility = View.GONE
                view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.GONE
                view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).visibility = View.GONE

                val time = view!!.findViewById<TextView>(R.id.playbackTimeTv)
                ViewVisibility.hide(time)
                val timeLayout = view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout)
                ViewVisibility.hide(timeLayout)
                return
            }
        }

        // Repeat taps on the SD tab return here until the cloud tab resets the counter.
        if (SDRepeatedclicks >= 1) {//避免重复点击
            return
        }
        nowPlayBackModeIsSD = true
        SDRepeatedclicks++
        cloudRepeatedclicks = 0
        // Pause and release happen only when the cloud player is playing.
        if (view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).release()
        }

        initSDPlayBackVideoView()

        initRuleData()
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.VISIBLE

        if (cameraMate!!.isHasTf) {
            if (!isNvr) {
                cameraMate?.let {
                    // The SD hint shows only when the server said so for this did and cloudstatus
                    // is "-2".
                    if (showSdStateHash[it.did] == true && it.cloudstatus == "-2") {
                        view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.VISIBLE
                    }
                }
                view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).visibility = View.GONE
                view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).visibility = View.GONE
            }
            if (loadSdProgressDialogMesg == null) {
                loadSdProgressDialogMesg =
                    ProgressDialogMesg(_mActivity, 1, getText(R.string.dialog_loading).toString(), false, 15)
                loadSdProgressDialogMesg!!.show()
            }
            // The month request waits 500 ms after the view is prepared; its 1288 reply then
            // requests the day list.
            runOnUIDelay({ getSDPlayBackMonthFlag() }, 500)

            EventTracker.trackDeviceInfo(
                requireActivity(),
                cameraMate!!.did,
                cameraMate!!.dev_type,
                "",
                "",
                "",
                cameraMate!!.versionBuild,
                if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                "", "", "", "", "", "", "", "", "", "", "", "", ""
            )
        } else {
            // Without a card, NVRs return here and GGGG types continue only with isKCloudFlag and
            // SIM "4"; other types skip this block.
            if (GGGGUtil.isGGGGType(cameraMate!!.dev_type) || isNvr) {
                if (!GGGGUtil.isGGGGType(cameraMate!!.dev_type))
                    return
                if (!cameraMate!!.isKCloudFlag)
                    return
                if ("4" != cameraMate!!.SIM)
                    return
            }
            view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.GONE
            view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.GONE
            view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout).visibility = View.VISIBLE
            view!!.findViewById<FrameLayout>(R.id.sd_playback_show_cash_detail_layout).visibility = View.VISIBLE
            view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.GONE

            // The time bar stays usable when the card is healthy and the device online, or when
            // cloudstatus is "0" or "-4"; otherwise the card-detail panel explains the state.
            if ((!isTfAbnormal && cameraMate!!.isHasTf && cameraMate!!.online == 2) || cameraMate!!.cloudstatus == "0" || cameraMate!!.cloudstatus == "-4") {
                ViewVisibility.show(sdPlaybackShowCashDetailLayout!!)
                ViewVisibility.show(view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout))
                view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.VISIBLE
                view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.VISIBLE
            } else {
                ViewVisibility.hide(view!!.findViewById<FrameLayout>(R.id.sd_playback_update_des_layout))
                // Card state 1 hides the detail panel; any other state picks offline, damaged-card
                // or no-card text, in that order of priority.
                if (cameraMate!!.isHardTfcardState != 1) {
                    sdPlaybackShowCashDetailLayout!!.visibility = View.VISIBLE
                    if (cameraMate!!.online != 2) {//设备不在线
                        tvSdCash!!.setText(R.string.sd_offline_device)
                    } else if (isTfAbnormal) {
                        tvSdCash!!.setText(R.string.sd_cash_is_bad)
                    } else {
                        tvSdCash!!.setText(R.string.sd_no_tf)
                    }

                    EventTracker.trackDeviceInfo(
                        requireActivity(),
                        cameraMate!!.did,
                        cameraMate!!.dev_type,
                        "",
                        if (cameraMate!!.online != 2) "" else if (isTfAbnormal) "" else "",
                        "",
                        cameraMate!!.versionBuild,
                        if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                        if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                        "", "", "", "", "", "", "", "", "", "", "", "", ""
                    )
                } else {
                    sdPlaybackShowCashDetailLayout!!.visibility = View.GONE
                }

                EventTracker.trackDeviceInfo(
                    requireActivity(),
                    cameraMate!!.did,
                    cameraMate!!.dev_type,
                    "",
                    "",
                    "",
                    cameraMate!!.versionBuild,
                    if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                    if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                    "", "", "", "", "", "", "", "", "", "", "", "", ""
                )
            }
        }
    }

    private fun showCloudDownloadEmptyWarn() {
        IoCtrl.showToast(
            _mActivity, getString(R.string.dl_cloud_download_empty_warn)
        )
    }

    /**
     * Hands the segment lists, the date and the window to the download dialog; the player is
     * paused while it is open, and the download bus handlers resume it.
     */
    private fun openCloudDownloadDialog() {
        CloudDownloadNewDialog(
            get_mActivity(), cloudPlayBackList, cloudTsBeanList, cameraMate!!.did, "0", currentDate,
            nowTimeRecord, startTimeRecord, endTimeRecord
        )
        isReadyPlayRecord = true
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
            .setImageResource(R.mipmap.center_ctr_play)
    }

    /**
     * Toggles playback in the current mode. In cloud mode a paused file above position 0 resumes,
     * while a player at 0 opens the current segment afresh; with no current segment only the flag
     * and icon change.
     */
    private fun switchPlaybackPlayAndStop() {
        if (nowPlayBackModeIsSD) {
            if (isPlayBackStartPlay) {
                stopSDPlayBackPlay()
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
            } else {
                startSDPlayBackPlay()
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_stop)
            }
        } else {
            if (isPlayBackStartPlay) {
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
                isPlayBackStartPlay = false
            } else {
                if (cloudSAvEvent != null) {
                    if (view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).currentPosition.toInt() > 0) {
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
                    } else {
                        cloudCreateAVPlay()
                    }
                }
                isPlayBackStartPlay = true
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_stop)
            }
        }
    }

    private fun cloudContrastDialog() {
        MessageDialog().show(_mActivity as Context)
    }

    /**
     * Opens the delete confirmation only with network, a day flag of 1 for currentDate and a
     * current segment; the deletion itself is sent by onRealDeleteCloud when the confirmation
     * event arrives. Otherwise it toasts and resets the time bars.
     */
    private fun deleteCloudDownload() {
        if (NetworkUtil2.isNetworkAvailable(_mActivity as Context)) {
            // Day flags are indexed day-1: the 1st reads index 0.
            if (cloudDayFlags!![DateUtil.getDay(currentDate) - 1] == 1.toByte() && cloudSAvEvent != null) {
                CloudDeleteSureDialog(
                    get_mActivity(),
                    cameraMate!!.did,
                    currentDate
                )
                isReadyPlayRecord = false
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
            } else {
                IoCtrl.showToast(
                    _mActivity,
                    getString(R.string.live_day_no_record)
                )
                visibleBackgroud()
                initRuleData()
            }
        } else {
            IoCtrl.showToast(_mActivity, getString(R.string.net_work_err))
            initRuleData()
        }
    }

    /**
     * Snapshots need WRITE_EXTERNAL_STORAGE; without it the user first confirms a dialog, then the
     * system request is made, and no snapshot is taken in this call.
     */
    private fun checkPlayBackWritePermission() {
        if (ActivityCompat.checkSelfPermission(
                _mActivity,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            val dialogMesg = MessageDialog()
            dialogMesg.showConfirm(
                context,
                getString(R.string.host_gggg_dev_tip),
                getString(R.string.storage_permission_hine),
                getString(R.string.cancel),
                getString(R.string.ok),
                View.OnClickListener { dialogMesg.dismiss() }) {
                dialogMesg.dismiss()
                ActivityCompat.requestPermissions(
                    get_mActivity(), arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    ), REQUEST_PLAYBACK_WRITE_PERMISSION_CODE
                )
            }
        } else {
            playBackSaveSnapshot()
        }
    }

    /**
     * Grabs the current frame on a background thread and saves it as name_millis.png in the
     * camera's directory; on success it posts Opera.SaveResult(0) and toasts on the UI thread, and
     * on failure nothing is shown.
     */
    private fun playBackSaveSnapshot() {
        if (nowPlayBackModeIsSD) {
            BackgroundExecutor.get().execute {
                // SD mode reads the TextureCameraView bitmap, which can be null before a frame is
                // drawn; then nothing is saved.
                val bitmap =
                    view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).bitmap
                if (bitmap != null) {
                    val dir = ImageSaver.getSaveDir(
                        _mActivity, did
                    )
                    val fileName =
                        cameraMate!!.name + "_" + Date().time + ".png"
                    val result = ImageSaver.saveBitmap(bitmap, dir, fileName, true)
                    if (result) {
                        get_mActivity().runOnUiThread {
                            EventBus2.get(get_mActivity()).post(Opera.SaveResult(0))
                            IoCtrl.showToast(
                                _mActivity,
                                getText(R.string.live_snapshoot_yes).toString()
                            )
                        }
                    }
                }
            }
        } else {
            BackgroundExecutor.get().execute {
                try {
                    // Cloud mode asks the VideoView for a screenshot; exceptions are caught and
                    // printed.
                    val bitmap =
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).doScreenShot()
                    val dir = ImageSaver.getSaveDir(
                        _mActivity, did
                    )
                    val fileName =
                        cameraMate!!.name + "_" + Date().time + ".png"
                    val result = ImageSaver.saveBitmap(bitmap, dir, fileName, true)
                    if (result) {
                        get_mActivity().runOnUiThread {
                            EventBus2.get(
                                get_mActivity()
                            ).post(Opera.SaveResult(0))
                            IoCtrl.showToast(
                                _mActivity,
                                getText(R.string.live_snapshoot_yes).toString()
                            )
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    /**
     * Flips the SD sound flag and tells the device to start or stop sending audio through listen;
     * the icon needs setBounds because setCompoundDrawables uses the drawable's bounds as they
     * are.
     */
    private fun setSDPlayBackVoiceStatus() {
        isSDVoiceIsOpen = !isSDVoiceIsOpen
        ipCamManager!!.listen(did, isSDVoiceIsOpen)
        var drawable: Drawable? = null
        if (isSDVoiceIsOpen) {
            drawable = resources.getDrawable(R.mipmap.ic_live_voc_1_n)
        } else {
            drawable = resources.getDrawable(R.mipmap.ic_live_voc_1_n_n)
        }
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view!!.findViewById<TextView>(R.id.playbackSoundTv)
            .setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * Flips the cloud sound flag and mutes the VideoView when the flag is false; the icon is sized
     * the same way as the SD one.
     */
    private fun setCloudPlayBackVoiceStatus() {
        isCloudVoiceIsOpen = !isCloudVoiceIsOpen
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
            .setMute(!isCloudVoiceIsOpen)
        var drawable: Drawable? = null
        if (isCloudVoiceIsOpen) {
            drawable = resources.getDrawable(R.mipmap.ic_live_voc_1_n)
        } else {
            drawable = resources.getDrawable(R.mipmap.ic_live_voc_1_n_n)
        }
        drawable!!.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        view!!.findViewById<TextView>(R.id.cloudSoundTv)
            .setCompoundDrawables(null, drawable, null, null)
    }

    /**
     * An NVR gets the one-based nowSelectVideoView and isNvr true; other devices get the
     * zero-based channel from getNowChannel.
     */
    private fun startPlayBackFileList() {
        val bundle = Bundle()
        bundle.putString("_did", did)
        bundle.putString("hostName", cameraMate!!.name)
        bundle.putString("dev_type", cameraMate!!.dev_type)
        if (isNvr) {
            bundle.putInt("cn", nowSelectVideoView)
            bundle.putBoolean("isNvr", true)
        } else {
            bundle.putInt("cn", getNowChannel())
        }
        val intent = Intent(_mActivity, EventList00Activity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Shows the channel popup anchored on the channel button, without blur or background and below
     * the system bars.
     */
    private fun onClickPlayBackTFChannel() {
        val window: BasePopupWindow = tfChannelPopup!!.setPopupGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
            .setBlurBackgroundEnable(false).setBackground(0).setOverlayStatusbar(false)
            .setOverlayNavigationBar(false)
        window.showPopupWindow(view!!.findViewById<TextView>(R.id.playbackTFchannelTv))
    }

    /**
     * Switches the SD channel: needs a card and, for shared devices, access other than 1. It stops
     * playback, relabels the button, clears the day list and bars, and requests month flags for
     * the new channel after 500 ms behind a cancellable loading dialog.
     */
    private fun setPlayBackTFChannel(type: Int) {
        if (!cameraMate!!.isHasTf) {
            return
        }
        if (cameraMate!!.isShareDevice) {
            if (cameraMate!!.access == 1) {
                IoCtrl.showToast(
                    _mActivity, getString(R.string.share_device_not_setting2)
                )
                return
            }
        }
        stopSDPlayBackPlay()
        nowSelectVideoView = type
        view!!.findViewById<TextView>(R.id.playbackTFchannelTv).text =
            getString(R.string.md_botton_channel) + type
        tfChannelPopup!!.setViewByType(type)
        loadSdProgressDialogMesg = ProgressDialogMesg(
            _mActivity,
            1, getText(R.string.dialog_loading).toString(), true, 15
        )
        loadSdProgressDialogMesg!!.show()
        view!!.findViewById<TextView>(R.id.playbackTimeTv)
            .setText(TimeRuleView.formatTime(0))
        view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
            .setText(TimeRuleView.formatTime(0))
        view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
        view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)
        if (sdPlayBackList != null) {
            sdPlayBackList.clear()
            initRuleData()
        }
        runOnUIDelay(Runnable { getSDPlayBackMonthFlag() }, 500)
    }

    /**
     * 上一天
     */
    private fun playBackLastDate() {
        // Steps back one day. SD mode stops at day 1 of the month before the current one three
        // years back; cloud mode refuses dates more than two calendar months from today. The load
        // itself is debounced through hereSureRunnable.
        if (isOnlineDevice()) return
        //日期形式为2018-01-01
        var year = Integer.parseInt(currentDate.substring(0, 4))
        var month = Integer.parseInt(currentDate.substring(5, 7))
        var day = Integer.parseInt(currentDate.substring(8, 10))
        // Example: with today in month 6, SD mode refuses to step back from day 1 of month 5 three
        // years earlier.
        if (nowPlayBackModeIsSD && year == DateUtil.getYear(DateUtil.getCurrentDay()) - 3 && month == DateUtil.getMonth(DateUtil.getCurrentDay()) - 1 && day == 1) {
            IoCtrl.showToast(get_mActivity(), getString(R.string.recode_list_serch_next))
            return
        }
        // From the 1st the month goes down by one, January wrapping to December of the year
        // before, and the day becomes that month's length: from day 1 of March the date becomes
        // the 28th or 29th of February.
        if (day == 1) { //解决处理 上个月 日期 的影响
            if (month == 1) {
                year--
                month = 12
            } else {
                month--
            }
            // This first format builds day 1 of the new month only so getDaysOfMonth can read its
            // length.
            currentDate = String.format("%d-%02d-%02d", year, month, day)
            currentDate = String.format("%d-%02d-%02d", year, month, DateUtil.getDaysOfMonth(currentDate))
        } else {
            day--
            currentDate = String.format("%d-%02d-%02d", year, month, day)
        }
        // Unless the default format flag is on, getCurrentDayChina rewrites the date before
        // display.
        if (!FeatureFlags.useDefaultDateFormat()) {
            currentDate = DateUtil.getCurrentDayChina(currentDate)
        }
        view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
        // getMonthSpace counts calendar months, the same month counting as 1: stepping into a
        // month three months back gives 3, so the step is undone with getNexteDay and refused.
        if (!nowPlayBackModeIsSD && getMonthSpace(currentDate, DateUtil.getCurrentDay()) > 2) {
            currentDate = getNexteDay(currentDate)
            view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
            IoCtrl.showToast(
                get_mActivity(),
                getString(R.string.recode_list_search_last_t)
            )
            return
        }
        // Clearing isOpenCloud stops the cloud ticker before the new date loads.
        isOpenCloud = false
        removeRunOnUIDelay(hereSureRunnable)
        // The date loads 688 ms after the last tap; earlier taps only move the label.
        runOnUIDelay(hereSureRunnable, 688)
    }

    /**
     * 下一天
     */
    private fun playBackNextDate() {
        // Steps forward one day, refusing to go past today, and loads the date after the same 688
        // ms debounce as the previous-day button.
        if (isOnlineDevice()) return
        //日期形式为2018-01-01
        var year = Integer.parseInt(currentDate.substring(0, 4))
        var month = Integer.parseInt(currentDate.substring(5, 7))
        val day = Integer.parseInt(currentDate.substring(8, 10))
        // Today is the upper limit; the check compares the date string with getCurrentDay.
        if (currentDate == DateUtil.getCurrentDay()) {
            IoCtrl.showToast(
                get_mActivity(),
                getString(R.string.recode_list_serch_befor)
            )
            return
        }
        // Not the last day: day + 1. The last day of December: January 1 of the next year. Any
        // other last day: day 1 of the next month.
        if (day != DateUtil.getDaysOfMonth(currentDate)) {
            currentDate = String.format("%d-%02d-%02d", year, month, day + 1)
        } else if (month == 12) {
            currentDate = String.format("%d-%02d-%02d", ++year, 1, 1)
        } else {
            currentDate = String.format("%d-%02d-%02d", year, ++month, 1)
        }
        if (!FeatureFlags.useDefaultDateFormat()) {
            currentDate = DateUtil.getCurrentDayChina(currentDate)
        }
        view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
        isOpenCloud = false
        removeRunOnUIDelay(hereSureRunnable)
        runOnUIDelay(hereSureRunnable, 688)
    }

    /**
     * Returns the number of calendar months between two yyyy-MM-dd dates in either order, counting
     * the same month as 1 and returning 0 when parsing fails. Example: November of one year to
     * February of the next gives 1 - 10 + 12 = 3.
     */
    private fun getMonthSpace(date1: String, date2: String): Int {
        var result: Int
        try {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val startCalendar = Calendar.getInstance()
            val endCalendar = Calendar.getInstance()
            startCalendar.time = sdf.parse(date1)
            endCalendar.time = sdf.parse(date2)
            val yearSpace = endCalendar[Calendar.YEAR] - startCalendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based, but only the difference is used, so the offset cancels
            // out.
            result = endCalendar[Calendar.MONTH] - startCalendar[Calendar.MONTH] + abs(yearSpace) * 12
            // The same month gives 0, reported as 1, so a span within one month and a span of one
            // month both read as 1.
            result = if (result == 0) 1 else abs(result)
        } catch (e: Exception) {
            e.printStackTrace()
            result = 0
        }
        return result
    }

    /**
     * 根据当前日期获得下一天日期
     */
    private fun getNexteDay(dateTime: String): String {
        // Adds one day through Calendar, so month and year boundaries roll over: the last day of a
        // month becomes the 1st of the next.
        var dateTime = dateTime
        val format = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try {
            date = format.parse(dateTime)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val calendar = Calendar.getInstance()
        calendar.setTime(date)
        calendar.add(Calendar.DATE, 1) // +1今天的时间加一天
        dateTime = format.format(calendar.time)
        return dateTime
    }

    /**
     * 加载当前日期的录像数据
     */
    private fun hereSureLoadDayDate() {
        // Loads the recordings for currentDate after a day step. SD mode re-requests month flags
        // when the month changed and otherwise requests the day list; cloud mode releases the
        // player, clears cloud data and either reads the cached day flag or requests the new
        // month.
        if (nowPlayBackModeIsSD) {
            if (sdSAvEvent != null) {
                isReadyPlayRecord = false
                stopSDPlayBackPlay()
            }
            val yandM = DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(
                currentDate, 2
            )
            // Returns without loading when no SD month has been loaded yet.
            if (TextUtils.isEmpty(yearAndMonthFlags) || TextUtils.isEmpty(
                    yandM
                )
            ) return
            // A new month needs new flags first; the month reply then requests the day's list
            // itself.
            if (yandM != yearAndMonthFlags) {
                isCloudMonflg = false
                getSDPlayBackMonthFlag()
                return
            } else if (sdPlayBackList.size > 0) {
                sdPlayBackList.clear()
                initRuleData()
            }
            // Characters 8 and 9 of yyyy-MM-dd are the day.
            val day = currentDate.substring(8, 10)
            getRecordListForDay(day.toInt())
        } else {
            if (view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).release()
            }
            isReadyPlayRecord = false
            onCleanCloudData()
            initRuleData()
            val yandM = DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(
                currentDate, 2
            )
            // With no cloud month cached yet nothing is requested here.
            if (!TextUtils.isEmpty(cloudYearMonthFlags) && !TextUtils.isEmpty(
                    yandM
                )
            ) {
                if (yandM == cloudYearMonthFlags) {
                    // Same month: a day flag of 1 loads the day's list; anything else toasts,
                    // dismisses the loading dialog and shows the player area.
                    if (cloudDayFlags!![DateUtil.getDay(currentDate) - 1].toInt() == 1) getLocalCloudListForDay() else {
                        IoCtrl.showToast(
                            get_mActivity(),
                            getString(R.string.live_day_no_record)
                        )
                        if (loadCloudProgressDialogMesg != null) {
                            loadCloudProgressDialogMesg!!.dismiss()
                            loadCloudProgressDialogMesg = null
                        }
                        visibleBackgroud()
                    }
                } else {
                    // isCloudMonflg is cleared so CloudMonthCallback goes on to read the new day's
                    // flag instead of stopping after storing the flags.
                    isCloudMonflg = false
                    CloudMonthFlagRequest(
                        cameraMate!!.did,
                        "0",
                        DateUtil.getDatePart(
                            currentDate, 1
                        ) + DateUtil.getDatePart(
                            currentDate, 2
                        ), CloudMonthCallback(this)
                    )
                }
            }
        }
    }

    /**
     * 打开日历
     */
    private fun startSelectDayBySD() {
        // Opens the SD calendar with the month's flags, the did, the channel (nowSelectVideoView
        // minus one for an NVR, getNowChannel otherwise) and the selected date;
        // dealSelectDaySDResp handles the result.
        if (isOnlineDevice()) return
        val intent = Intent(
            get_mActivity(),
            SelectDayActivity::class.java
        )
        intent.putExtra("flag", sdExistDayFlags)
        intent.putExtra("_did", did)
        if (isNvr) intent.putExtra("ch", nowSelectVideoView - 1) else intent.putExtra(
            "ch",
            getNowChannel()
        )
        intent.putExtra("selday", currentDate)
        intent.putExtra("iscloudflag", false)
        intent.putExtra("type", 1)
        startActivityForResult(intent, REQUEST_SELECT_DAY_BY_SD)
    }

    /**
     * 打开云选择日历
     */
    private fun startSelectDayByCloud() {
        // Opens the cloud calendar with the cloud flags and tells it through getflag whether the
        // current month's flags are loaded; the channel is passed as -1.
        if (isOnlineDevice()) return
        val intent = Intent(
            get_mActivity(),
            SelectDayCloudActivity::class.java
        )
        intent.putExtra("flag", cloudDayFlags)
        intent.putExtra("_did", cameraMate!!.did)
        intent.putExtra("ch", -1)
        intent.putExtra("selday", currentDate)
        intent.putExtra("iscloudflag", true)
        intent.putExtra("getflag", isCloudMonflg)
        intent.putExtra("type", 1)
        startActivityForResult(intent, REQUEST_SELECT_DAY_BY_CLOUD)
    }

    /**
     * Resets cloud playback state without touching the player: the lists and the segment are
     * emptied, and isOpenCloud false ends the ticker at its next run because it only reposts
     * itself while the flag is true.
     */
    private fun onCleanCloudData() {
        cloudPlayBackList!!.clear()
        cloudTsBeanList!!.clear()
        cloudSAvEvent = null
        isOpenCloud = false
        removeRunOnUIDelay(Runnable {
            setCloudTimeTicker()
        })
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).setImageResource(
            R.mipmap.center_ctr_play
        )
    }

    /**
     * 适配Video view的大小
     */
    private fun initCloudPlayBackVideoView() {
        // Sizes the cloud player to 16:9 of the screen width, e.g. 1080 px gives 1080 × 9 / 16 =
        // 607 px by integer division, and shows the cloud menu in place of the SD one.
        val screenW = DisplayUtils.getDisplayMetrics(
            get_mActivity()
        ).widthPixels
        val layoutParams =
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams as FrameLayout.LayoutParams
        layoutParams.height = screenW * 9 / 16
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams = layoutParams
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).visibility = View.VISIBLE
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.playbackCloudMenuLayout).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.playbackMenuLatout).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.playBackgroud).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.VISIBLE
        view!!.findViewById<FrameLayout>(R.id.cloudContrastLayout).visibility = View.GONE
    }

    /**
     * Prepares SD playback: ensures a P2P API for did, lets the TextureCameraView receive its
     * frames, installs the callback that moves the time bars, highlights the SD tab, sizes the
     * view to 16:9 and starts rendering.
     */
    private fun initSDPlayBackVideoView() {
        val widthPixels = DisplayUtils.getDisplayMetrics(get_mActivity()).widthPixels
        // 16:9 video area
        val height = widthPixels * 9 / 16
        var base_P2P_Api: Base_P2P_Api? = ipCamManager.getP2pApi(did)
        if (base_P2P_Api == null) {
            base_P2P_Api = ipCamManager.initP2PApi(did, P2pCallback())
        }
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).setP2PApi(base_P2P_Api)
        base_P2P_Api!!.setFrameChangeInterface(
            view!!.findViewById<TextureCameraView>(R.id.playBackVideoView) as FrameChangeInterface
        )
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).setOpenGLCamraInterface(
            object : com.ixrelor.ipcam.lib.view.CameraOpenGLView.CameraViewCallback {
                // Called per shown frame with the playback time; posted to the UI thread and
                // ignored while either time bar is being dragged or outside SD mode.
                override fun onShowTimeScale(playBackTime: Long) {
                    get_mActivity().runOnUiThread {
                        if (sdSAvEvent != null && nowPlayBackModeIsSD) {
                            if (view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).isTouching || view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).isTouching) return@runOnUiThread
                            if (!DeviceTypeChecker.isKeepAliveDevice(cameraMate) && !isNvr) {
                                // Here playBackTime is milliseconds into the segment, and the bars
                                // move only once it is at least a second past moveindex. Example:
                                // a start of 10:00:00 is 36,000 s; at 12,500 ms with moveindex 11
                                // the difference is 1,500, so moveindex becomes 12 and the bars
                                // show 36,012.
                                if (playBackTime - sdSAvEvent!!.moveindex * 1000 >= 1000L) {
                                    sdSAvEvent!!.moveindex = (playBackTime / 1000).toInt()
                                    // seconds of the day: event start time plus playback offset
                                    val currentTime =
                                        sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second + sdSAvEvent!!.moveindex
                                    nowTimeRecord = currentTime
                                    view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(currentTime)
                                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(currentTime)
                                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(currentTime)
                                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(currentTime)
                                }
                            } else {
                                // Keep-alive devices and NVRs report an absolute time in seconds;
                                // it is formatted as a time of day and its hour, minute and second
                                // fields summed into seconds of day.
                                val timeText = DateUtils.formatTimestamp(playBackTime * 1000)
                                val currentTime = DateUtils.getTimeField(timeText, 0) * 3600 + DateUtils.getTimeField(
                                    timeText, 1
                                ) * 60 + DateUtils.getTimeField(timeText, 2)
                                nowTimeRecord = currentTime
                                view!!.findViewById<TextView>(R.id.playbackTimeTv).text = timeText
                                view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = timeText
                                view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(currentTime)
                                view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(currentTime)
                            }
                        }
                    }
                }

                override fun onSnapshot(bitmap: Bitmap) {

                }

                override fun onShowVideo(width: Int, height: Int) {
                }

                override fun onDecodFail(str: String) {
                }

                // Audio listening starts only once frames arrive, in SD mode, with SD sound on.
                override fun onVideoFlowHas(hasFlow: Boolean) {
                    if (hasFlow && nowPlayBackModeIsSD && isSDVoiceIsOpen) {
                        ipCamManager.listen(did, true)
                    }
                }
            })

        view!!.findViewById<TextView>(R.id.sdPlayBackTv).background = resources.getDrawable(R.drawable.shape_device_view_bg_blue)
        view!!.findViewById<TextView>(R.id.sdPlayBackTv).setTextColor(resources.getColor(R.color.white))
        view!!.findViewById<TextView>(R.id.cloudPlayBackTv).background = null
        view!!.findViewById<TextView>(R.id.cloudPlayBackTv).setTextColor(resources.getColor(R.color.color_bg_group_b))
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).setAutoSize(widthPixels, height, false)
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).visibility = View.GONE
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.playbackCloudMenuLayout).visibility = View.GONE
        view!!.findViewById<LinearLayout>(R.id.playbackMenuLatout).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.playBackgroud).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.playbackTimeTv).visibility = View.VISIBLE
        view!!.findViewById<FrameLayout>(R.id.cloudContrastLayout).visibility = View.GONE
        view!!.findViewById<ImageView>(R.id.playbackLandSnapshotIv).isEnabled = true
        // Rendering starts after the view has been made visible and sized.
        view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).startRender()
    }

    /**
     * Re-registers both bars' drag listeners and redraws their parts; through changeRuleData a
     * non-empty list also starts playback of a chosen segment.
     */
    private fun initRuleData() {
        initRule()
        changeRuleData()
    }


    /**
     * Both bars get the same logic, landscape first and portrait second, except that the portrait
     * cloud seek blocks 200 ms before resuming. Dragging pauses playback and moves the labels;
     * releasing looks up the segment that covers the time.
     */
    private fun initRule() {
        //横屏显示
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
            .setOnTimeChangedListener(object : TimeRuleView.OnTimeChangedListener {

                override fun onScaleChanged(scale: Float) {
                }

                // isReadyPlayRecord makes the pause happen once per drag: it is cleared here and
                // set again when playback resumes.
                override fun onTimeChanged(newTimeValue: Int) {
                    //拖动中：暂停正在播放的回放，只更新显示的时间
                    if (isReadyPlayRecord) {
                        isReadyPlayRecord = false
                        if (nowPlayBackModeIsSD) {
                            stopSDPlayBackPlay()
                        } else {
                            if (requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
                                requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                            }
                        }
                    }

                    // nowTimeRecord follows the finger, so the download window check uses the
                    // dragged position.
                    nowTimeRecord = newTimeValue
                    requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                    requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                }

                // SD: the covering segment plays from the offset, and if none covers the time the
                // nearest segment starting after it plays from 0. Cloud: a time inside the loaded
                // file is a seek, and a time in another file opens that file.
                override fun onTimeSelected(newTimeValue: Int) {
                    //拖动结束，按新的时间定位录像
                    if (nowPlayBackModeIsSD) {
                        if (sdPlayBackList.size > 0) {
                            requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                            requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(newTimeValue)

                            var isFinded = false
                            var i = -1
                            for (tempevent in sdPlayBackList) {
                                val secindex =
                                    tempevent.timeDay.hour * 3600 + tempevent.timeDay.minute * 60 + tempevent.timeDay.second
                                LogUtil.log(
                                    "----本地回放当个文件数据比较：newTimeValue：" + newTimeValue + ",secindex:" + secindex + ",tempevent.duration:" + tempevent.duration
                                        + ",文件时间：" + TimeRuleView.formatTime(secindex)
                                )

                                // The SD test includes the end second: a segment from 36,000
                                // lasting 60 s covers 36,060.
                                if (newTimeValue >= secindex && newTimeValue <= secindex + tempevent.duration) {
                                    isFinded = true
                                    sdSAvEvent = tempevent
                                    sdSAvEvent!!.moveindex = newTimeValue - secindex
                                    LogUtil.log("----本地回放当个文件数据比较：sdSAvEvent.moveindex," + sdSAvEvent!!.moveindex + ",文件时间：" + TimeRuleView.formatTime(secindex) + ",当前时间：" + TimeRuleView.formatTime(newTimeValue))
                                    stopSDPlayBackPlay()
                                    // The new start command goes out 500 ms after the stop
                                    // command.
                                    runOnUIDelay({ startSDPlayBackPlay() }, 500)
                                    break
                                } else if (newTimeValue < secindex) {
                                    // The list is sorted newest first, so each later-starting
                                    // segment overwrites i and the last one kept is the closest
                                    // after the time. Example: starts 14:00, 12:00 and 09:00 with
                                    // a drop at 11:00 give i = 1, the 12:00 segment.
                                    i = sdPlayBackList.indexOf(tempevent)
                                }
                            }

                            //没有录像覆盖该时间点时，改播其后开始的一段录像
                            if (!isFinded) {
                                // i stays -1 when nothing starts after the time, which leads to
                                // the no-recording toast.
                                if (i < sdPlayBackList.size && i >= 0) {
                                    sdSAvEvent = sdPlayBackList[i]
                                    sdSAvEvent!!.moveindex = 0

                                    stopSDPlayBackPlay()
                                    runOnUIDelay({
                                        startSDPlayBackPlay()
                                        if (sdSAvEvent != null) {
                                            requireView().findViewById<TextView>(R.id.playbackTimeTv).text =
                                                TimeRuleView.formatTime(sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second)
                                            requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                                                TimeRuleView.formatTime(sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second)
                                            requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second)
                                            requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second)
                                        }
                                    }, 500)
                                } else {
                                    IoCtrl.showToast(get_mActivity() as Context, getString(R.string.live_time_no_record))
                                }
                            }
                        } else {
                            IoCtrl.showToast(get_mActivity() as Context, getString(R.string.live_day_no_record))
                            visibleBackgroud()
                        }
                    } else {
                        ContextTool.prepare(get_mActivity().applicationContext)
                        if (cloudPlayBackList!!.size > 0) {
                            var isFinded = false
                            for (tempevent in cloudPlayBackList!!) {
                                LogUtil.log("----云存储：newTimeValue:" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                // Cloud uses a half-open range: a segment from 36,000 lasting 60 s
                                // covers 36,000 to 36,059.
                                if (newTimeValue >= tempevent.secindex && newTimeValue < tempevent.secindex + tempevent.duration) {
                                    isFinded = true
                                    run {
                                        // Same URL as the playing segment: the file is already
                                        // loaded, so it seeks to playtime + moveindex seconds and
                                        // resumes.
                                        if (cloudSAvEvent != null && tempevent.thumbpath == cloudSAvEvent!!.thumbpath) {
                                            cloudChannel = 0
                                            cloudSAvEvent = tempevent
                                            cloudSAvEvent!!.moveindex = newTimeValue - cloudSAvEvent!!.secindex
                                            isReadyPlayRecord = true
                                            LogUtil.log("---拖动，设置进度:" + (cloudSAvEvent!!.playtime + cloudSAvEvent!!.moveindex) + ",index:" + cloudPlayBackList!!.indexOf(cloudSAvEvent))
                                            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                                            requireView().findViewById<ImageView>(R.id.playbackPlayAndStopIv).setImageResource(R.mipmap.center_ctr_stop)

                                            cloudSeekToBackPlay()
                                            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
                                            LogUtil.log("----云存储,拖动播放：newTimeValue:" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                            return@run
                                        }
                                        //切换到另一段录像文件
                                        Log.i("Acme", "===拖动，切换文件,上午垮到下午===")
                                        // Another file: cloudChannel 1 makes cloudPresetIndex use
                                        // the per-file offsets, and the file opens after 1000 ms
                                        // with a seek scheduled for after it is prepared.
                                        isOpenCloud = false
                                        cloudChannel = 1
                                        cloudSAvEvent = tempevent
                                        cloudSAvEvent!!.moveindex = newTimeValue - cloudSAvEvent!!.secindex

                                        LogUtil.log("----云存储,拖动切换文件，上午垮到下午：newTimeValue：" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                        runOnUIDelay({
                                            noSeekToCloud = true
                                            cloudCreateAVPlay()
                                        }, 1000)
                                    }
                                    Log.i(
                                        "Acme",
                                        "-----model.secindex:" + tempevent.secindex + "--playtime:" + tempevent.playtime + "--moveindex:" + tempevent.moveindex
                                    )
                                    break
                                }
                            }

                            // The toast appears only when no segment covers the time; an empty
                            // list shows nothing.
                            if (!isFinded && !nowPlayBackModeIsSD) {
                                IoCtrl.showToast(
                                    get_mActivity() as Context,
                                    getString(R.string.live_time_no_record)
                                )
                            }
                        }
                    }
                }
            })

        //竖屏显示
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
            .setOnTimeChangedListener(object : TimeRuleView.OnTimeChangedListener {

                override fun onScaleChanged(scale: Float) {
                }

                // Same drag handling as the landscape bar.
                override fun onTimeChanged(newTimeValue: Int) {
                    //拖动中：暂停正在播放的回放，只更新显示的时间
                    if (isReadyPlayRecord) {
                        isReadyPlayRecord = false
                        if (nowPlayBackModeIsSD) {
                            stopSDPlayBackPlay()
                        } else {
                            if (requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
                                requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                            }
                        }
                    }

                    nowTimeRecord = newTimeValue
                    requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                    requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                }

                // Same lookup as the landscape bar; only the same-file cloud seek below differs.
                override fun onTimeSelected(newTimeValue: Int) {
                    //拖动结束，按新的时间定位录像
                    if (nowPlayBackModeIsSD) {
                        if (sdPlayBackList.size > 0) {
                            requireView().findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(newTimeValue)
                            requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(newTimeValue)

                            var isFinded = false
                            var i = -1
                            for (tempevent in sdPlayBackList) {
                                val secindex =
                                    tempevent.timeDay.hour * 3600 + tempevent.timeDay.minute * 60 + tempevent.timeDay.second
                                LogUtil.log(
                                    "----本地回放当个文件数据比较：newTimeValue：" + newTimeValue + ",secindex:" + secindex + ",tempevent.duration:" + tempevent.duration
                                        + ",文件时间：" + TimeRuleView.formatTime(secindex)
                                )

                                if (newTimeValue >= secindex && newTimeValue <= secindex + tempevent.duration) {
                                    isFinded = true
                                    sdSAvEvent = tempevent
                                    sdSAvEvent!!.moveindex = newTimeValue - secindex
                                    LogUtil.log("----本地回放当个文件数据比较：sdSAvEvent.moveindex," + sdSAvEvent!!.moveindex + ",文件时间：" + TimeRuleView.formatTime(secindex) + ",当前时间：" + TimeRuleView.formatTime(newTimeValue))
                                    stopSDPlayBackPlay()
                                    runOnUIDelay({ startSDPlayBackPlay() }, 500)
                                    break
                                } else if (newTimeValue < secindex) {
                                    i = sdPlayBackList.indexOf(tempevent)
                                }
                            }

                            //没有录像覆盖该时间点时，改播其后开始的一段录像
                            if (!isFinded) {
                                if (i < sdPlayBackList.size && i >= 0) {
                                    sdSAvEvent = sdPlayBackList[i]
                                    sdSAvEvent!!.moveindex = 0

                                    stopSDPlayBackPlay()
                                    runOnUIDelay(
                                        {
                                            startSDPlayBackPlay()
                                            if (sdSAvEvent != null) {
                                                requireView().findViewById<TextView>(R.id.playbackTimeTv).text =
                                                    TimeRuleView.formatTime(
                                                        sdSAvEvent!!.timeDay.hour * 3600 +
                                                                sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                                                    )
                                                requireView().findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                                                    TimeRuleView.formatTime(
                                                        sdSAvEvent!!.timeDay.hour * 3600 +
                                                                sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                                                    )
                                                requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                                                    .setCurrentTime(
                                                        sdSAvEvent!!.timeDay.hour * 3600 +
                                                                sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                                                    )
                                                requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                                                    .setCurrentTime(
                                                        sdSAvEvent!!.timeDay.hour * 3600 +
                                                                sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                                                    )
                                            }
                                        },
                                        500
                                    )
                                } else {
                                    IoCtrl.showToast(
                                        get_mActivity() as Context, getString(R.string.live_time_no_record)
                                    )
                                }
                            }
                        } else {
                            IoCtrl.showToast(get_mActivity() as Context, getString(R.string.live_day_no_record))
                            visibleBackgroud()
                        }
                    } else {
                        ContextTool.prepare(get_mActivity().applicationContext)
                        if (cloudPlayBackList!!.size > 0) {
                            var isFinded = false
                            for (tempevent in cloudPlayBackList!!) {
                                LogUtil.log("----云存储：newTimeValue:" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                if (newTimeValue >= tempevent.secindex && newTimeValue < tempevent.secindex + tempevent.duration) {
                                    isFinded = true
                                    run {
                                        if (cloudSAvEvent != null && tempevent.thumbpath == cloudSAvEvent!!.thumbpath) {
                                            cloudChannel = 0
                                            cloudSAvEvent = tempevent
                                            cloudSAvEvent!!.moveindex = newTimeValue - cloudSAvEvent!!.secindex
                                            isReadyPlayRecord = true
                                            LogUtil.log("---拖动，设置进度:" + (cloudSAvEvent!!.playtime + cloudSAvEvent!!.moveindex) + ",index:" + cloudPlayBackList!!.indexOf(cloudSAvEvent))
                                            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                                            requireView().findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                                                .setImageResource(R.mipmap.center_ctr_stop)

                                            cloudSeekToBackPlay()
                                            // Sleeps 200 ms on the UI thread between the seek and
                                            // the resume.
                                            try {
                                                Thread.sleep(200)
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
                                            LogUtil.log("----云存储,拖动播放：newTimeValue:" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                            return@run
                                        }
                                        //切换到另一段录像文件
                                        Log.i("Acme", "===拖动，切换文件,上午垮到下午===")
                                        isOpenCloud = false
                                        cloudChannel = 1
                                        cloudSAvEvent = tempevent
                                        cloudSAvEvent!!.moveindex = newTimeValue - cloudSAvEvent!!.secindex

                                        LogUtil.log("----云存储,拖动切换文件，上午垮到下午：newTimeValue：" + newTimeValue + ",event.secindex:" + tempevent.secindex + ",event.duration:" + tempevent.duration)
                                        runOnUIDelay({
                                            noSeekToCloud = true
                                            cloudCreateAVPlay()
                                        }, 1000)
                                    }
                                    Log.i("Acme", "-----model.secindex:" + tempevent.secindex + "--playtime:" + tempevent.playtime + "--moveindex:" + tempevent.moveindex)
                                    break
                                }
                            }

                            if (!isFinded && !nowPlayBackModeIsSD) {
                                IoCtrl.showToast(
                                    get_mActivity() as Context, getString(R.string.live_time_no_record)
                                )
                            }
                        }
                    }
                }
            })
    }

    /**
     * 刷新时间条数据
     */
    private fun changeRuleData() {
        // Builds TimePart ranges in seconds of day from the active list, gives the same list to
        // both bars, then picks a starting segment and starts it. SD uses each event's hour,
        // minute and second and picks the first (newest) for today, the last (earliest) otherwise;
        // cloud uses secindex and picks the last (latest) for today, the first (earliest)
        // otherwise.
        val timeList = ArrayList<TimeRuleView.TimePart>()

        if (nowPlayBackModeIsSD) {
            if (sdPlayBackList != null && sdPlayBackList!!.isNotEmpty()) {
                for (index in sdPlayBackList!!.indices) {
                    val sAvEvent = sdPlayBackList!![index]
                    val playRulePartModel = TimeRuleView.TimePart()
                    // Example: 09:30:15 with a 120 s duration gives 34,215 to 34,335.
                    playRulePartModel.startTime =
                        sAvEvent.timeDay.hour * 3600 + sAvEvent.timeDay.minute * 60 + sAvEvent.timeDay.second
                    playRulePartModel.endTime = playRulePartModel.startTime + sAvEvent.duration
                    playRulePartModel.eventType = sAvEvent.event
                    timeList.add(playRulePartModel)
                }
            }

            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                .setTimePartList(timeList)
            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                .setTimePartList(timeList)

            // The SD pick depends on the newest-first order from EventTimeComparator; the cloud
            // list is ascending, so the opposite ends are taken there.
            if (sdPlayBackList.size > 0) {
                sdSAvEvent = when (currentDate) {
                    DateUtil.getToday() -> sdPlayBackList[0]
                    else -> sdPlayBackList[sdPlayBackList.size - 1]
                }

                // Playback starts here, so in SD mode each initRuleData call with a non-empty list
                // restarts SD playback.
                startSDPlayBackPlay()
                val time = sdSAvEvent!!.timeDay.hour * 3600 + sdSAvEvent!!.timeDay.minute * 60 + sdSAvEvent!!.timeDay.second
                get_mActivity().runOnUiThread {
                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                        .setCurrentTime(time)
                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                        .setCurrentTime(time)
                    view!!.findViewById<TextView>(R.id.playbackTimeTv).text =
                        TimeRuleView.formatTime(time)
                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                        TimeRuleView.formatTime(time)
                }
            } else {
                get_mActivity().runOnUiThread {
                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                        .setCurrentTime(0)
                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                        .setCurrentTime(0)
                    view!!.findViewById<TextView>(R.id.playbackTimeTv)
                        .text = TimeRuleView.formatTime(0)
                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
                        .text = TimeRuleView.formatTime(0)
                }
            }
            return
        }

        ContextUtil.prepare(get_mActivity().applicationContext)

        if (cloudPlayBackList != null) {
            val itemCount = cloudPlayBackList!!.size
            for (index in 0 until itemCount) {
                val dateRulePart = TimeRuleView.TimePart()
                dateRulePart.startTime = cloudPlayBackList!![index].secindex
                dateRulePart.endTime = dateRulePart.startTime + cloudPlayBackList!![index].duration
                dateRulePart.eventType = cloudPlayBackList!![index].event
                timeList.add(dateRulePart)
            }
            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                .setTimePartList(timeList)

            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                .setTimePartList(timeList)

            // A segment already chosen is kept, so redrawing the bars during cloud playback does
            // not reopen the file.
            if (itemCount > 0 && cloudSAvEvent == null) {
                cloudSAvEvent = when (currentDate) {
                    DateUtil.getToday() -> {
                        LogUtil.i("--云存储当天," + cloudPlayBackList!![itemCount - 1])
                        cloudPlayBackList!![itemCount - 1]
                    }
                    else -> {
                        LogUtil.i("---云存储不是当天：" + cloudPlayBackList!![0])
                        cloudPlayBackList!![0]
                    }
                }
                // nowTimeRecord starts at the segment's first second.
                nowTimeRecord = cloudSAvEvent!!.secindex
                isOpenCloud = false
                cloudCreateAVPlay()
                get_mActivity().runOnUiThread {
                    view!!.findViewById<TextView>(R.id.playbackTimeTv)
                        .text = TimeRuleView.formatTime(cloudSAvEvent!!.secindex)
                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
                        .text = TimeRuleView.formatTime(cloudSAvEvent!!.secindex)
                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                        .setCurrentTime(cloudSAvEvent!!.secindex)
                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                        .setCurrentTime(cloudSAvEvent!!.secindex)
                }
            } else {
                get_mActivity().runOnUiThread {
                    view!!.findViewById<TextView>(R.id.playbackTimeTv)
                        .text = TimeRuleView.formatTime(0)
                    view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
                        .text = TimeRuleView.formatTime(0)
                    view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                        .setCurrentTime(0)
                    view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                        .setCurrentTime(0)
                }
            }
        } else {
            get_mActivity().runOnUiThread {
                view!!.findViewById<TextView>(R.id.playbackTimeTv)
                    .text = TimeRuleView.formatTime(0)
                view!!.findViewById<TextView>(R.id.landPlaybackTimeTv)
                    .text = TimeRuleView.formatTime(0)
                view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                    .setCurrentTime(0)
                view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                    .setCurrentTime(0)
            }
        }
    }

    /**
     * 启动SD直播回放
     */
    private fun startSDPlayBackPlay() {
        // Sends the start command for sdSAvEvent at its moveindex offset and begins reading
        // playback frames; nothing happens unless the device is online (online == 2) and a segment
        // is selected.
        LogUtil.d("SD playback:开启直播回放")

        val channel = getNowChannel()
        if (cameraMate!!.online == 2 && sdSAvEvent != null) {
            // Event types 1, 3 and 4 are sent as 1, every other type as 2.
            var event: Byte = 2
            if (sdSAvEvent!!.event.toInt() == 1) {
                event = 1
            }
            if (sdSAvEvent!!.event.toInt() == 3) {
                event = 1
            }
            if (sdSAvEvent!!.event.toInt() == 4) {
                event = 1
            }
            // Sub-command 16 with the offset in seconds; stopSDPlayBackPlay sends the same command
            // with sub-command 1 and offset 0.
            val param = PlayRecordParse(
                channel,
                16,
                sdSAvEvent!!.moveindex,
                sdSAvEvent!!.utctime,
                event
            )

            var cmd = CMD_Head(
                did,
                0,
                794,
                param
            )

            // NVRs carry the one-based channel in the CMD_Head extra byte while the payload
            // channel from getNowChannel is 0.
            if (isNvr) {
                cmd = CMD_Head(
                    did,
                    0,
                    794,
                    param,
                    nowSelectVideoView.toByte()
                )
            }
            ipCamManager.sendCmd(cmd)
            // Turns on reading of playback video, so frames reach the TextureCameraView.
            ipCamManager.readPlaybackVideo(did, true, 0)

            ViewVisibility.show(view!!.findViewById<TextureCameraView>(R.id.playBackVideoView))

            ViewVisibility.hide(view!!.findViewById<ImageView>(R.id.playBackgroud))
        }
    }

    /**
     * 停止SD直播回放
     */
    private fun stopSDPlayBackPlay() {
        // Mirrors startSDPlayBackPlay with sub-command 1, then stops reading frames and audio and
        // clears the view. With no camera, an offline device or no segment it does nothing.
        LogUtil.d("SD playback:停止直播回放")
        if (cameraMate != null && cameraMate!!.online == 2 && sdSAvEvent != null) {
            val channel = getNowChannel()
            var event: Byte = 2
            if (sdSAvEvent!!.event.toInt() == 1) {
                event = 1
            }
            if (sdSAvEvent!!.event.toInt() == 3) {
                event = 1
            }
            if (sdSAvEvent!!.event.toInt() == 4) {
                event = 1
            }
            val param = PlayRecordParse(
                channel,
                1,
                0,
                sdSAvEvent!!.utctime,
                event
            )

            var cmd = CMD_Head(
                did,
                0,
                794,
                param
            )

            if (isNvr) {
                cmd = CMD_Head(
                    did,
                    0,
                    794,
                    param,
                    nowSelectVideoView.toByte()
                )
            }
            ipCamManager.sendCmd(cmd)
            ipCamManager.readPlaybackVideo(did, false, 0)
            ipCamManager.listen(did, false)

            view!!.findViewById<TextureCameraView>(R.id.playBackVideoView).clearView()
        }
    }

    /**
     * 组装SD卡回放命令数据(小端序,共24字节)
     */
    private fun PlayRecordParse(
        chn: Int,
        cmd: Int,
        parma: Int,
        time: ByteArray,
        etype: Byte
    ): ByteArray {
        // Little-endian layout: channel at 0-3, command at 4-7, parameter at 8-11, time bytes from
        // 12, event type at 20 and 21-23 zero. Example: channel 0, command 16, parameter 30 begin
        // 00 00 00 00 10 00 00 00 1E 00 00 00. A time longer than 12 bytes overflows the 24-byte
        // buffer and throws, and any time byte at 20 is replaced by the event type.
        val byteBuffer = ByteBuffer.allocate(24)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putInt(chn)
        byteBuffer.putInt(cmd)
        byteBuffer.putInt(parma)
        byteBuffer.put(time)
        byteBuffer.position(20)
        byteBuffer.put(etype)
        // Rewinds so all 24 bytes are copied out.
        byteBuffer.position(0)
        val bytes = ByteArray(byteBuffer.remaining())
        byteBuffer.get(bytes)
        return bytes
    }

    /**
     * Seek到回放记录播放的相关信息
     */
    private fun cloudSeekToBackPlay() {
        // Seeks to playtime + moveindex seconds in milliseconds: playtime 600 and moveindex 45
        // give 645,000 ms. playtime counts earlier segments of the same file, so the result is a
        // position inside that file.
        get_mActivity().runOnUiThread {
            if (cloudSAvEvent != null) {
                isPlayBackStartPlay = true
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
                    .seekTo((cloudSAvEvent!!.playtime + cloudSAvEvent!!.moveindex) * 1000L)
            }
        }
    }

    //=========================云存储播放===============================
    @Synchronized
    private fun cloudCreateAVPlay() {
        // Opens the current segment's URL in the VideoView: returns without a segment or URL,
        // resets its offset, releases the previous file, installs the state listener and starts.
        // Prepared leads to cloudPreparedPlay, completion to cloudPlayEnd and error to
        // cloudPlayError.
        if (cloudSAvEvent == null) {
            return
        }
        val thumbpath = cloudSAvEvent!!.thumbpath
        if (thumbpath.isNullOrEmpty()) {
            return
        }
        cloudSAvEvent!!.moveindex = 0
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).release()
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setLooping(false)
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setUrl(thumbpath) /* 设置视频地址 */
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayStateChanged(playState: Int) {
                when (playState) {
                    2 -> { // 准备完成
                        LogUtil.info("---准备播放")
                        cloudPreparedPlay()
                    }

                    5 -> { // 播放完成
                        LogUtil.info("---播放完成")
                        cloudPlayEnd() // 播放结束
                    }

                    -1 -> { // 播放出错
                        LogUtil.info("---播放出错")
                        cloudPlayError() // 播放出错
                    }
                }
            }

            override fun onPlayerStateChanged(playerState: Int) {}
        })
        // Playback is started and marked as playing before preparation finishes.
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).start()
        view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).setImageResource(R.mipmap.center_ctr_stop)
        isPlayBackStartPlay = true
    }

    // 准备播放
    private fun cloudPreparedPlay() {
        // Runs once per opened file, guarded by isOpenCloud: it marks playback ready, hides the
        // play button, presets the file position, dismisses the loading dialog, starts the ticker
        // after 150 ms and, when a seek was requested, seeks after 800 ms.
        if (!isOpenCloud) {
            isOpenCloud = true
            isReadyPlayRecord = true
            view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.GONE
            cloudPresetIndex()
            if (loadCloudProgressDialogMesg != null && loadCloudProgressDialogMesg!!.isShowing) {
                loadCloudProgressDialogMesg!!.dismiss()
                loadCloudProgressDialogMesg = null
            }
            // goneBackgroud enables both snapshot buttons here and swaps the cloud player view for
            // the placeholder image.
            goneBackgroud()
            if (cloudSAvEvent != null) {// 当前云存储文件不为空
                runOnUIDelay({ setCloudTimeTicker() }, 150)
            }
            if (noSeekToCloud) {
                noSeekToCloud = false
                removeRunOnUIDelay({ cloudSeekToBackPlay() })
                runOnUIDelay({ cloudSeekToBackPlay() }, 800)
            }
        }
    }

    // 播放结束
    private fun cloudPlayEnd() {
        // Handles the end of a file. For the day's last segment it toasts, clears the segment and
        // stops the ticker; for other segments it only records the position, because
        // setCloudTimeTicker moves on when moveindex reaches the duration.
        isPlayBackStartPlay = false
        if (cloudPlayBackList!!.size > 0 && cloudSAvEvent != null) {
            val ind: Int = cloudPlayBackList!!.indexOf(cloudSAvEvent)
            LogUtil.info("---播放结束，ind：$ind")
            // Position saved in milliseconds.
            cloudPlayErrorIndex = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).currentPosition.toInt() // 记录当前播放位置
            if (ind == cloudPlayBackList!!.size - 1) { // 最后一个文件
                LogUtil.info("---播放结束，该天最后一个文件")
                IoCtrl.showToast(
                    get_mActivity() as Context,
                    getString(R.string.play_record_play_finished)
                )
                // With isOpenCloud false the ticker stops, and with no segment the next play tap
                // only changes the flag and icon.
                isOpenCloud = false
                cloudSAvEvent = null
                isReadyPlayRecord = false
                removeRunOnUIDelay({ setCloudTimeTicker() })
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
            } else {// 不是最后一个文件（上下午前提
                LogUtil.info("---播放结束，该天上午最后一个文件，垮到下午")
                if (ind >= cloudPlayBackList!!.size) {
                    IoCtrl.showToast(
                        get_mActivity() as Context,
                        getString(R.string.play_record_play_finished)
                    )
                    isOpenCloud = false
                    cloudSAvEvent = null
                    isReadyPlayRecord = false
                    removeRunOnUIDelay({ setCloudTimeTicker() })
                    view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                        .setImageResource(R.mipmap.center_ctr_play)
                }
            }
        }
    }

    // 云存储播放出错
    private fun cloudPlayError() {
        // Handles a player error: dismisses the loading dialog, steps back to the previous segment
        // unless at the first, saves the position for cloudPresetIndex, clears the ready flags and
        // toasts a network or file error depending on connectivity.
        isPlayBackStartPlay = false
        if (loadCloudProgressDialogMesg != null) {
            loadCloudProgressDialogMesg!!.dismiss()
            loadCloudProgressDialogMesg = null
        }
        if (cloudSAvEvent != null) {
            val ind: Int = cloudPlayBackList!!.indexOf(cloudSAvEvent)
            if (ind > 0) {
                // Example: an error on the third segment makes the second current, so the next
                // open starts from there.
                cloudSAvEvent = cloudPlayBackList!![ind - 1]
            }
        }
        isCloudPlayError = true
        cloudPlayErrorIndex = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).currentPosition.toInt()
        LogUtil.info("---播放出错,当前进度：$cloudPlayErrorIndex")
        isReadyPlayRecord = false
        isOpenCloud = false
        if (!NetworkUtil.isNetworkAvailable(get_mActivity())) {
            IoCtrl.showToast(
                get_mActivity() as Context,
                getString(R.string.net_work_err)
            )
        } else {
            IoCtrl.showToast(
                get_mActivity() as Context,
                getString(R.string.play_record_file_error)
            )
        }
    }

    // 预设置云存储文件进度
    private fun cloudPresetIndex() {
        // Sets where a newly opened file begins. cloudChannel 0 (first open or same-file drag)
        // acts only for today with more than one segment: the saved error position or the file
        // length minus the segment duration. cloudChannel 1 uses the segment's offset within its
        // file. The labels and bars then move to the segment start.
        if (cloudSAvEvent != null) {
            LogUtil.debug("----预设位置通道presetIndex：$cloudChannel")
            if (cloudChannel == 0) {
                if (cloudPlayBackList!!.size > 1) { // 上下午两段情况
                    if (currentDate == DateUtil.getCurrentDay()) { // 当前播放的是当天
                        LogUtil.debug("---文件索引通道0:${cloudPlayBackList!!.indexOf(cloudSAvEvent)}")
                        if (isCloudPlayError) {// 当天播放云存储出错
                            LogUtil.debug("---云存储当天,提前预设到上一个结束位置00，" + cloudPlayErrorIndex + ",总长度：" + view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration)
                            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay(cloudPlayErrorIndex) // 文件开始不加延时跳至当前观看进度
                            cloudPlayErrorIndex = 0
                            isCloudPlayError = false
                        } else {
                            // Example: a 1,800,000 ms file with a 600 s segment starts at
                            // 1,800,000 - 600,000 = 1,200,000 ms.
                            val seekPosition = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration.toInt() - cloudSAvEvent!!.duration * 1000
                            LogUtil.debug("---云存储当天,提前预设到上一个结束位置0，" + seekPosition + ",总长度：" + view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration)
                            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay((view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration - cloudSAvEvent!!.duration * 1000).toInt()) // 文件开始不加延时跳至当前观看进度
                        }
                    }
                }
            } else {
                val curDatePlayIndex = cloudPlayBackList!!.indexOf(cloudSAvEvent)
                LogUtil.debug("---文件索引通道1:$curDatePlayIndex")
                // The day's first segment starts at moveindex seconds.
                if (curDatePlayIndex == 0) {// 开始文件，播放到正常进度
                    LogUtil.debug("---云存储当天,提前预设到上一个结束位置1，" + cloudSAvEvent!!.moveindex * 1000)
                    view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay(cloudSAvEvent!!.moveindex * 1000) // 文件开始不加延时跳至当前观看进度
                } else {
                    val proEvent = cloudPlayBackList!![curDatePlayIndex - 1]
                    // Same file as the previous segment: start after that segment's end, e.g. an
                    // end index of 600 and moveindex 30 give 630,000 ms.
                    if (proEvent.thumbpath == cloudSAvEvent!!.thumbpath) {
                        LogUtil.debug("---云存储当天,提前预设到上一个结束位置2，" + (proEvent.endProgressIndex + cloudSAvEvent!!.moveindex) * 1000)
                        LogUtil.debug("---云存储当天,提前预设到上一个结束位置2，proEvent.endProgressIndex：" + proEvent.endProgressIndex + ",cloudSAvEvent.moveindex:" + cloudSAvEvent!!.moveindex)
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay((proEvent.endProgressIndex + cloudSAvEvent!!.moveindex) * 1000)
                    } else {
                        // Otherwise the file starts the segment's duration before its end, as in
                        // the cloudChannel 0 case.
                        val seekPosition = view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration - cloudSAvEvent!!.duration * 1000
                        LogUtil.debug("---云存储当天,提前预设到上一个结束位置3，" + seekPosition + ",总长度：" + view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration)
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).skipPositionWhenPlay((view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).duration - cloudSAvEvent!!.duration * 1000).toInt()) // 文件开始不加延时跳至当前观看进度
                    }
                }
            }
            view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(cloudSAvEvent!!.secindex)
            view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                TimeRuleView.formatTime(cloudSAvEvent!!.secindex)
            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar)
                .setCurrentTime(cloudSAvEvent!!.secindex)
            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar)
                .setCurrentTime(cloudSAvEvent!!.secindex)
        }
    }


	/**
	 * 设置云端录像时间刻度,每秒执行一次
	 */
	private fun setCloudTimeTicker() {
		// Advances the cloud position once a second while isOpenCloud is set. It counts seconds
		// itself, adding 1 to moveindex per tick rather than reading the player position, and only
		// while the player is playing, above position 0, with a non-empty list and in play state 7
		// or 3.
		try {
			if (isOpenCloud) {
				val videoView = requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView)
				val position = videoView.getCurrentPosition().toInt()//当前播放位置,毫秒
				val isPlaying = videoView.isPlaying()
				val playState = videoView.getCurrentPlayState()
				Log.e("云存储回放vlc", "playState: $playState")
				if (position > 0 && isPlaying && cloudPlayBackList != null && cloudPlayBackList!!.isNotEmpty() && (playState == 7 || playState == 3)) {
					//正在播放时，更新时间轴
					isReadyPlayRecord = true
					cloudSAvEvent?.let {
						// Example: secindex 36,000 with moveindex 59 becomes 60, so nowTimeRecord
						// is 36,060 and the bars show 10:01:00.
						cloudSAvEvent!!.moveindex++
						nowTimeRecord = cloudSAvEvent!!.secindex + cloudSAvEvent!!.moveindex
						val nowTime = nowTimeRecord
						get_mActivity().runOnUiThread {
							val time = TimeRuleView.formatTime(nowTime)
							val decorView = requireView()
							decorView.findViewById<TextView>(R.id.playbackTimeTv).text = time
							decorView.findViewById<TextView>(R.id.landPlaybackTimeTv).text = time
							decorView.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(nowTime)
							decorView.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(nowTime)
							Log.e("云存储回放vlc", "" + TimeRuleView.formatTime(nowTime))
						}
						//如果当前的视频到头了，要准备加载下一视频
						val indexOf = cloudPlayBackList!!.indexOf(cloudSAvEvent!!)
						// At the end of a segment: the last one stops the ticker, the next one
						// with the same URL continues in the same file from 0, and one with
						// another URL is opened with a seek scheduled for after preparation.
						if (it.moveindex >= it.duration) {
							if (indexOf == cloudPlayBackList!!.size - 1) {
								isOpenCloud = false
							} else {
								if (indexOf + 1 <= cloudPlayBackList!!.size - 1) {
									val path = cloudSAvEvent!!.thumbpath
									val item = cloudPlayBackList!![indexOf + 1]
									if (path == item.thumbpath) {
										cloudSAvEvent = item
										cloudSAvEvent!!.moveindex = 0
									} else {
										cloudSAvEvent = item
										cloudSAvEvent!!.moveindex = 0
										noSeekToCloud = true
										cloudCreateAVPlay()
									}
								}
							}
						}
					}
				}
				// The next tick is posted only while isOpenCloud is true, so clearing the flag
				// ends the loop after the current run.
				runOnUIDelay({ setCloudTimeTicker() }, 1000)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * 获取云存储月份标记以及当天标记,根据结果加载当天录像或显示无录像
	 */
	private fun getCloudMonthAndDayFlg() {
		// Without month flags it requests them with the year and month digits, and
		// CloudMonthCallback then checks the day. With flags it checks the day directly: 1 loads
		// the day list, anything else shows the no-record state.
		if (!isCloudMonflg) {//没有获取月份标记,直接获取月份标记
			val did = cameraMate!!.did
			val yearStr = DateUtil.getDatePart(currentDate, 1)
			val monthStr = DateUtil.getDatePart(currentDate, 2)
			//获取当月标记
			val stamp = yearStr + monthStr
			//向服务端发送当月标记请求
			CloudMonthFlagRequest(did, "0", stamp, CloudMonthCallback(this))
		} else {//获取了月份标记,先获取当前日是否有录像标识
			// Day 1 reads index 0.
			val dayFlag = cloudDayFlags!![DateUtil.getDay(currentDate) - 1].toInt()
			//检查当前天是否有录像
			if (dayFlag == 1) { //如果有录像
				cloudMenuClickable(true)
				initRuleData()
				getLocalCloudListForDay()
			} else {
				cloudMenuClickable(false)
				IoCtrl.showToast(get_mActivity() as Context, getString(R.string.live_day_no_record))
				if (null != loadCloudProgressDialogMesg) {
					loadCloudProgressDialogMesg!!.dismiss()
					loadCloudProgressDialogMesg=null
				}

				val decorView = requireView()
				val time = TimeRuleView.formatTime(0)
				decorView.findViewById<TextView>(R.id.playbackTimeTv).setText(time)
				decorView.findViewById<TextView>(R.id.landPlaybackTimeTv).setText(time)
				decorView.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
				decorView.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)

				initRuleData()
				visibleBackgroud()

			}
		}
	}

	/**
	 * 获取当前设备特定一天的云存储回放集合
	 */
	private fun getLocalCloudListForDay() {
		// Clearing the segment lets changeRuleData pick a new starting one once the list arrives;
		// the player is released on the UI thread and the list for yyyyMMdd is requested through
		// ConfigHelper, answered in MonthTsCallback.
		cloudSAvEvent = null
		get_mActivity().runOnUiThread {
			requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView)!!.release()
		}

		LogUtil.log("获取云存储某一天标识")
		val did = cameraMate!!.did
		val yearStr = DateUtil.getDatePart(currentDate, 1)
		val monthStr = DateUtil.getDatePart(currentDate, 2)
		val dayStr = DateUtil.getDatePart(currentDate, 3)
		//查询的天份
		val stamp = yearStr + monthStr + dayStr
		//获取当天云端录像列表
		ConfigHelper(did, "0", stamp, MonthTsCallback(this))
	}

	/**
	 * 获取SD卡录像录像回放的月份标记
	 */
	private fun getSDPlayBackMonthFlag() {
		// Packs four ints: 1, the year, the month as 1 to 12 (Calendar.MONTH plus 1) and the
		// channel. Command 1287 also carries the NVR channel byte, and its 1288 reply is parsed by
		// handleSDPlayBackMonthResp.
		val channel = getNowChannel()
		//发送获取该通道的年月标志命令
		val content = IoCtrl.FourIntPacket.packFourInts(1, DateUtil.getCalendar(currentDate).get(Calendar.YEAR), DateUtil.getCalendar(currentDate).get(Calendar.MONTH) + 1, channel)
		val cmd_head = CMD_Head(did, 0, 1287, content)
		val send_cmd=if (isNvr) {
			CMD_Head(did, 0, 1287, content, nowSelectVideoView.toByte())
		} else {
			cmd_head
		}
		ipCamManager.sendCmd(send_cmd)
	}

	/**
	 * 获取SD卡某一天的录像集合
	 *
	 * @param day 月份中的天
	 */
	private fun getRecordListForDay(day: Int) {
		// Requests the SD event list for one day of the current month, from 00:00:00 to 23:59:59
		// local time; the 793 replies are collected by dealSDPlayBackFileListResp.
		val channel = getNowChannel()
		val end_calendar = Calendar.getInstance()
		end_calendar.set(DateUtil.getYear(currentDate), DateUtil.getMonth(currentDate) - 1, day, 23, 59, 59)

		//当天0点到23:59:59
		val endTime = end_calendar.timeInMillis
		// One day minus one second back from 23:59:59 is 00:00:00 of the same day: 86,400,000 -
		// 1,000 = 86,399,000 ms.
		val startTime = endTime - 86400000 + 1000
		val param = AVIOCTRLDEFs.SMsgAVIoctrlListEventReq.parseConent(channel, startTime, endTime, 0.toByte(), 0.toByte())
		val cmd_head = CMD_Head(did, 0, 792, param)
		val send_cmd=if (isNvr) {
			CMD_Head(did, 0, 792, param, nowSelectVideoView.toByte())
		} else {
			cmd_head
		}
		ipCamManager.sendCmd(send_cmd)
	}

	/**
	 * 获取当前设备的基本信息
	 */
	private fun getDeviceInfo() {
		// Command 816 asks for device info; its 817 reply is parsed by dealDeviceInfoResp.
		val send_msg = AVIOCTRLDEFs.SMsgAVIoctrlDeviceInfoReq.parseContent()
		val send_cmd_head = CMD_Head(did, 0, 816, send_msg)
		ipCamManager.sendCmd(send_cmd_head)
	}

	/**
	 * 云录像菜单,设置可点击
	 *
	 */
	private fun cloudMenuClickable(isClickable: Boolean) {
		// Changes only the clickability of the cloud snapshot, download and delete buttons;
		// isEnabled on the snapshot buttons is set elsewhere.
		if (isClickable) {
			requireView().findViewById<TextView>(R.id.cloudSnapshotTv).isClickable = true
			requireView().findViewById<TextView>(R.id.cloudDownloadTv).isClickable = true
			requireView().findViewById<TextView>(R.id.cloudDeleteTv).isClickable = true
		} else {
			requireView().findViewById<TextView>(R.id.cloudSnapshotTv).isClickable = false
			requireView().findViewById<TextView>(R.id.cloudDownloadTv).isClickable = false
			requireView().findViewById<TextView>(R.id.cloudDeleteTv).isClickable = false
		}
	}

	/**
	 * 根据SD卡录像列表的视频选项,获取通道
	 */
	private fun getNowChannel(): Int {
		// Converts the one-based selection to the payload channel: doorbells map 1 to 0 and any
		// other value to 1, other devices subtract 1 so 2 becomes 1, and NVRs send 0 because their
		// channel travels in the command header.
		var channel: Int = -1
		val devType = cameraMate!!.dev_type
		if (DeviceTypeChecker.isDoorbell(devType)) {
			channel = if (nowSelectVideoView == 1) {
				0
			} else {
				1
			}
		} else {
			channel = nowSelectVideoView - 1
		}
		if (isNvr) {//nvr情况下通道为0
			channel = 0
		}
		return channel

	}

	/**
	 * Posts on the devName view's handler, so tasks run on the UI thread; requireView throws once
	 * the view is gone.
	 */
	private fun runOnUIDelay(task: Runnable, delayTime: Long) {
		requireView().findViewById<TextView>(R.id.devName).postDelayed(task, delayTime)
	}

	/**
	 * removeCallbacks matches by instance, so only a Runnable kept by reference, such as
	 * hereSureRunnable, is removed.
	 */
	private fun removeRunOnUIDelay(task: Runnable) {
		requireView().findViewById<TextView>(R.id.devName).removeCallbacks(task)
	}

	/**
	 * 回放全屏横向单击事件
	 *
	 */
	private fun initPlayBackLand() {
		// Single taps on the video area toggle overlays. In landscape the title bar's visibility
		// is the state: hidden shows title, bottom bar, side buttons (file list for SD, download
		// and delete for cloud) and play button, visible hides them. In portrait only the play
		// button toggles.
		val mGestureDetector = GestureDetector(get_mActivity(), object : GestureDetector.SimpleOnGestureListener() {
			override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
				val decorView = requireView()
				if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
					if (decorView.findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility == View.GONE) {
						decorView.findViewById<LinearLayout>(R.id.playbackBottomLayout).visibility = View.VISIBLE
						decorView.findViewById<LinearLayout>(R.id.playbackRightLandLayout).visibility = View.VISIBLE
						if (nowPlayBackModeIsSD) {
							decorView.findViewById<ImageView>(R.id.playbackLandFilelistIv).visibility = View.VISIBLE
							decorView.findViewById<ImageView>(R.id.playbackLandDownloadlistIv).visibility = View.GONE
							decorView.findViewById<ImageView>(R.id.playbackLandDeletelistIv).visibility = View.GONE
						} else {
							decorView.findViewById<ImageView>(R.id.playbackLandDownloadlistIv).visibility = View.VISIBLE
							decorView.findViewById<ImageView>(R.id.playbackLandDeletelistIv).visibility = View.VISIBLE
							decorView.findViewById<ImageView>(R.id.playbackLandFilelistIv).visibility = View.GONE
						}
						decorView.findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility = View.VISIBLE
						decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.VISIBLE
					} else {
						decorView.findViewById<LinearLayout>(R.id.playbackBottomLayout).visibility = View.GONE
						decorView.findViewById<LinearLayout>(R.id.playbackRightLandLayout).visibility = View.GONE
						decorView.findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility = View.GONE
						decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.GONE
					}

				} else {
					if (decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility == View.GONE) {
						decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.VISIBLE

					} else {
						decorView.findViewById<ImageView>(R.id.playbackPlayAndStopIv).visibility = View.GONE

					}
				}
				return super.onSingleTapConfirmed(e)
			}
		})
		// The touch listener feeds every event to the detector and returns its result.
		requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).setOnTouchListener { v, event -> mGestureDetector.onTouchEvent(event) }
	}

    /**
     * 手势操作
     */
    private fun initPlayBackLandTouch(gestureDetector: GestureDetector, view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return true
    }

    /**
     * 初始化时间段控件
     */
    private fun initTimeRuleView() {

        // Portrait bar: light background, grey scale and text, black pointer, no bottom area.
        // Landscape bar: transparent background, white scale, text and pointer, and a bottom area
        // of 20.
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).bgC = "#F1F2F3"
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).btTimeBg = "#777777"
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).pointerColor = "#000000"
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).bottomH = 0
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setGradationColor(Color.parseColor("#777777"))
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setGradationTextColor(Color.parseColor("#777777"))
        requireView().findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).postInvalidate()

        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).bgC = "#00000000"
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).btTimeBg = "#FFFFFF"
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).pointerColor = "#FFFFFF"
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).bottomH = 20
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setGradationColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setGradationTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).postInvalidate()

    }


    /**
     * 切换为横屏
     */
    private fun requestLANDSCAPE() {
        // Requests landscape and applies OrientationHelper; the layout itself changes in
        // onConfigurationChanged.
        this._mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        OrientationHelper.prepareLandscape(this._mActivity, null)
        OrientationHelper.applyLandscape(this._mActivity)
    }

    /**
     * 切换为竖屏
     */
    private fun requestPORTRAIT() {
        // 设置竖屏
        this._mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        // Portrait restores black status and navigation bars; onConfigurationChanged redoes the
        // layout.
        ImmersionBar.with(this._mActivity).fitsSystemWindows(true).statusBarColorInt(Color.BLACK).navigationBarColorInt(Color.BLACK).autoDarkModeEnable(true).init()
    }

    /**
     * @param enable 全屏
     */
    private fun fullScreen(enable: Boolean) {
        // Adds or clears FLAG_FULLSCREEN in the window attributes and FLAG_LAYOUT_NO_LIMITS on the
        // window together.
        val lp = this._mActivity.window.attributes
        if (enable) {
            lp.flags = lp.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
            this._mActivity.window.attributes = lp
            this._mActivity.window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            lp.flags = lp.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            this._mActivity.window.attributes = lp
            this._mActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    /**
     * Hiding uses immersive sticky flags, so bars swiped into view hide again.
     */
    private fun onSystemBar(show: Boolean) {
        val decorView = this._mActivity.window.decorView
        if (show) {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    /**
     * 计算view
     */
    private fun countPlayBackLandscapeView() {
        // Landscape layout: the video container fills the screen with no top margin, the SD view's
        // transforms are reset, the cloud player is w × 9 / 16 of the landscape width (2400 px
        // gives 1350), and the landscape controls and bar replace the portrait ones.
        val displayMetrics = DisplayUtils.getDisplayMetrics(this._mActivity)
        val w = displayMetrics.widthPixels
        val h = displayMetrics.heightPixels

        val playBackVideoView =
            requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).layoutParams as FrameLayout.LayoutParams
        playBackVideoView.topMargin = 0
        playBackVideoView.width = w
        playBackVideoView.height = h


        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).setAutoSize(w, h, false)
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).translationX = 0F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).translationY = 0F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).scaleY = 1F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).scaleX = 1F
        requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).layoutParams = playBackVideoView

        val cloudPlayBackVideoView =
            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams as FrameLayout.LayoutParams
        cloudPlayBackVideoView.height = w * 9 / 16
        requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams = cloudPlayBackVideoView

        requireView().findViewById<LinearLayout>(R.id.playbackRightLandLayout).visibility = View.VISIBLE

        if (nowPlayBackModeIsSD) {
            requireView().findViewById<ImageView>(R.id.playbackLandFilelistIv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.playbackLandDownloadlistIv).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.playbackLandDeletelistIv).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.playbackLandDownloadlistIv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.playbackLandDeletelistIv).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.playbackLandFilelistIv).visibility = View.GONE

        }


        // 横向
        requireView().findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.playBackTitleLayout).bringToFront()
        requireView().findViewById<RelativeLayout>(R.id.playBackTitleLayout).setBackgroundResource(R.mipmap.real_top_bg)
        ViewVisibility.show(requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar))
        requireView().findViewById<LinearLayout>(R.id.selectDid).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.titleName).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.playBackSettingTv).visibility = View.GONE

        requireView().findViewById<LinearLayout>(R.id.playbackBottomLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.playBackDownHalfLayout).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.playBackFullScreenIv).visibility = View.GONE
        if (nowPlayBackModeIsSD) {
            requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.playBackDownHalfLayout).visibility = View.GONE
        }
    }

    /**
     * 计算view
     */
    private fun countPlayBackView() {
        // Portrait layout: both players are width × 9 / 16 high below a 60 dp top margin, and the
        // portrait title, menu and bar return.
        val width = DisplayUtils.getDisplayMetrics(this._mActivity).widthPixels
        val height = width * 9 / 16

        val playBackVideoView =
            requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).layoutParams as FrameLayout.LayoutParams
        playBackVideoView.topMargin = DensityUtil.dip2px(this._mActivity, 60f)
        playBackVideoView.width = width
        playBackVideoView.height = height

        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).setAutoSize(width, height, false)
        requireView().findViewById<FrameLayout>(R.id.playbackVideoLayout).layoutParams = playBackVideoView
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).translationX = 0F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).translationY = 0F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).scaleY = 1F
        requireView().findViewById<TextureCameraView>(R.id.playBackVideoView).scaleX = 1F

        val cloudPlayBackVideoView =
            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams as FrameLayout.LayoutParams
        cloudPlayBackVideoView.height = height
        requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).layoutParams = cloudPlayBackVideoView

        requireView().findViewById<LinearLayout>(R.id.playBackTitleBarLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.playbackRightLandLayout).visibility = View.GONE

        // 竖向
        requireView().findViewById<LinearLayout>(R.id.selectDid).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.titleName).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.playBackSettingTv).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.playbackBottomLayout).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.playBackDownHalfLayout).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.playBackFullScreenIv).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.playBackTitleLayout).setBackgroundColor(Color.BLACK)

        ViewVisibility.hide(requireView().findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar))

        if (nowPlayBackModeIsSD) {
            requireView().findViewById<LinearLayout>(R.id.playbackMenuLatout).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.playBackDownHalfLayout).visibility = View.VISIBLE
        }

    }

    /**
     * Switches to another camera: disconnects first, which nulls cameraMate, then takes the named
     * camera or, without a name, the first with cloudstatus "0" or "-4", or else the first camera.
     * isJumpToResume makes the coming connection choose the mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaybackFM(event: Opera.NewsSelectBydid) {
        if (event.playBackPage) {
            disConnect()
            if (event.dids.isNotEmpty()) {
                selectDid = true
                cameraMate = OWN.own().getHost(event.dids)
            } else {
                if (OWN.own().cameras.size > 0) {
                    for (mate in OWN.own().cameras) {
                        if ("0" == mate.cloudstatus || "-4" == mate.cloudstatus) {
                            cameraMate = mate
                            break
                        }
                    }
                }
                selectDid = false
            }
            if (cameraMate == null && OWN.own().cameras.size > 0) {
                cameraMate = OWN.own().cameras[0]
            }
            cameraMate?.let {
                did = it.did
                it.isChoosePlayback = true
                isJumpToResume = true
                connect()
            }
            cameraMate?.let {
                getSdShowState(it.did)
            }
        }
    }


    /**
     * 设备删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRealFinish(event: Opera.DeleteDev?) {
        // Device deletion only posts Opera.MainBg(0) to the bus.
        LogUtil.log( "---设置删除，关闭页面")
        EventBus2.getDefault(this._mActivity).post(Opera.MainBg(0))
    }

    /**
     * 云存储下载请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRealCloudDownload(event: Opera.RealCloudDownloadNewDialog) {
        // Download range chosen: needs the page in front and network, keeps the path for the file
        // name and requests download data for yyyyMMdd from startTs for durationTime;
        // CloudDownloadCallback handles the reply.
        if (!isResume) {
            return
        }

        LogUtil.log( "云存储下载:" + event.path + ",StartTs:" + event.startTs + ",DurationTime:" + event.durationTime)

        // 网络连接失败
        if (!NetworkUtil2.isNetworkAvailable(this._mActivity)) {
            IoCtrl.showMessage(this._mActivity, getString(R.string.net_work_err))
            requireView().findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
            return
        }
        downPath = event.path

        val did = cameraMate!!.did
        val tid = "0"
        val date = DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(currentDate, 2) + DateUtil.getDatePart(currentDate, 3)
        val startTs = event.startTs
        val len = event.durationTime
        CloudDownloadRequest(did, tid, date, startTs, len, CloudDownloadCallback(this))
    }


    /****  接受回调***********************************************************************************/
    /**
     * 错误
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onErrorCloudDownload(event: Opera.RealCloudDownloadDialog?) {
        // Download failure: toasts the first cause found, in order no network, a missing access
        // key, secret key or security token, or no storage path, then resumes the cloud player.
        if (!isResume) {
            return
        }
        if (!NetworkUtil2.isNetworkAvailable(_mActivity)) {
            IoCtrl.showToast(_mActivity, getString(R.string.net_work_err))
        } else {
            if (StringUtil.isEmpty(AppletLauncher.accessKey) || StringUtil.isEmpty(AppletLauncher.secretKey) || StringUtil.isEmpty(
                    AppletLauncher.securityToken
                )
            ) {
                LogUtil.info("------下载云视频异常")
                IoCtrl.showToast(_mActivity, getString(R.string.dl_cloud_result_warn))
            } else {
                if (AppletLauncher.ImageSaver.getStoragePath(
                        _mActivity,
                        cameraMate!!.did
                    ) == null
                ) {
                    IoCtrl.showToast(_mActivity, getString(R.string.insert_sdcare))
                }
            }
        }
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRunningCloudDownload(event: Opera.RealCloudDownloadRunningDialog) {
        // Download finished: dismisses the progress dialog and, unless the activity is destroyed,
        // shows result 0 for success or 1 for failure and resumes the player.
        if (!isResume) {
            return
        }
        if (cloudDownloadRunningDialog != null) {
            cloudDownloadRunningDialog!!.dismissDialog()
            cloudDownloadRunningDialog = null
        }
        if (!_mActivity.isDestroyed) {
            if (event.isOK) {
                //下载完成
                CloudResultDialog(_mActivity, 0)
            } else {
                CloudResultDialog(_mActivity, 1)
            }
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRealDeleteCloud(event: Opera.RealCloudDeleteDialogNew?) {
        // Delete confirmed: without network it toasts and resumes. Otherwise it shows the progress
        // dialog and deletes the day up to the last ts of cloudTsBeanList, which must not be empty
        // or the index lookup throws.
        if (!isResume) {
            return
        }
        if (!NetworkUtil2.isNetworkAvailable(_mActivity)) {
            IoCtrl.showToast(_mActivity, getString(R.string.net_work_err))
            view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
        } else {
            //删除中进度dialog
            cloudDeleteRunningNewDialog =
                CloudDeleteRunningNewDialog(_mActivity)
            val deviceId: String = cameraMate!!.did
            /**
             * 拼接日期
             */
            val endDay =
                DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(currentDate, 2) + DateUtil.getDatePart(currentDate, 3)
            val endTs = cloudTsBeanList[cloudTsBeanList.size - 1].getTs()
            CloudDeleteRequest(
                deviceId, "0",
                endDay, endTs, CloudDeleteCallback(this)
            )
            // Local state is cleared right after the request is sent, before CloudDeleteCallback
            // reports success or failure.
            onCloudDeleteDispose()
        }
    }

    /**
     * 支付完成通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewsFM(event: Opera.NotifyPaymentResults) {
        // Payment type 0 marks the camera's cloudstatus as "0" and lays out the cloud player;
        // other types are ignored.
        when (event.type) {
            0 -> {
                // 支付完成
                cameraMate!!.cloudstatus = "0"
                initCloudPlayBackVideoView()
            }
        }
    }

    /**
     * 清除数据后，原来的状态改变
     */
    private fun onCloudDeleteDispose() {
        // Releases the player, empties the cloud lists and segment and returns to portrait; with
        // network it also clears the day's cloud flag, so the calendar shows no cloud recording
        // that day, and resets the bars.
        LogUtil.debug("---清除云存储列表数据的onCloudDeleteDispose，停止播放")
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).release()
        cloudPlayBackList.clear()
        cloudTsBeanList.clear()
        cloudSAvEvent = null
        isReadyPlayRecord = false //改变条件

        //变竖屏
        _mActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        if (NetworkUtil2.isNetworkAvailable(_mActivity)) {
            //清除当天的云存标记
            cloudDayFlags[DateUtil.getDay(currentDate) - 1] = 0
            view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
            view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)
            //刷新UI
            initRuleData()
        } else {
            IoCtrl.showToast(_mActivity, getString(R.string.net_work_err))
        }
    }


    /****  生命周期***********************************************************************************/
    /**
     * 关闭播放
     */
    private fun closePlayBackView() {
        // Used by onPause: stops SD playback or pauses a playing cloud file, then mutes cloud
        // sound and stops device audio.
        if (nowPlayBackModeIsSD) {
            stopSDPlayBackPlay()
        } else {
            if (view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).isPlaying) {
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                isPlayBackStartPlay = false
                view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                    .setImageResource(R.mipmap.center_ctr_play)
            }
        }
        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setMute(true)
        ipCamManager.listen(did, false)
    }


    /**
     * 屏幕状态改变
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rotation redoes the layout: landscape hides the system bars and goes full screen,
        // portrait restores them.
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onSystemBar(false)
            fullScreen(true)
            countPlayBackLandscapeView()
        } else {
            onSystemBar(true)
            fullScreen(false)
            countPlayBackView()
        }
    }

    /**
     * Mirrors onCreate; after this the fragment receives no P2P or bus events.
     */
    override fun onDestroy() {
        super.onDestroy()
        ipCamManager.removeIpCamInterFace(this)
        EventBus2.of(_mActivity).unregister(this)
    }

    /**
     * Coming back with the page in front restarts SD playback of the selected segment, or lays out
     * the cloud player paused, and restores sound according to the voice flags.
     */
    override fun onResume() {
        super.onResume()
        if (isResume) {
            if (nowPlayBackModeIsSD) {
                if (sdSAvEvent != null) {
                    initSDPlayBackVideoView()
                    startSDPlayBackPlay()
                }
            } else {
                if (cloudSAvEvent != null) {
                    initCloudPlayBackVideoView()
                    view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
                        .pause()
                }
            }
            if (isSDVoiceIsOpen) {
                ipCamManager.listen(did, true)
            }
            if (isCloudVoiceIsOpen) {
                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).setMute(false)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // isResume is cleared before closing, so callbacks during teardown are ignored.
        isResume = false
        closePlayBackView()
    }

    override fun onStop() {
        super.onStop()
    }


    /****  自定义方法***********************************************************************************/
    private fun loginDev() {
        // Logs in with command 16 carrying the packed password and user ID; the 16 reply goes to
        // dealLoginResp.
        val pw: String = cameraMate!!.pw
        val pwData: ByteArray = pw.toByteArray()
        val userID = OWN.own().getUserID()
        // The password bytes are packed together with the current user ID before sending.
        val encrypt_pw = IoCtrl.BytesIntPacket.packBytesInt(pwData, userID)
        val cmdPcap = CMD_Head(did, 0, 16, encrypt_pw)
        ipCamManager.sendCmd(cmdPcap)
    }


    /****  响应回调***********************************************************************************/
    /**
     * 设备连接状态回调【在线、离线、密码】
     */
    override fun onConnect(response: P2p_Action_Response?) {
        // Connection states for did: 3 shows the rebind hint, 2 requests device info and starts or
        // resumes playback for keep-alive devices or logs in for others, 0 and 1 stop SD playback.
        // UDP replies and other dids are ignored.
        if (!isResume) return
        if (response!!.isUdpBack) {
            return
        }
        if (did == response.did) {
            if (cameraMate == null) {
                return
            }
            when (response.ret_Connect) {
                3 -> {
                    cameraMate!!.online = 3
                    ResetHint()
                }
                2 -> {
                    if (DeviceTypeChecker.isKeepAliveDevice(cameraMate)) {
                        getDeviceInfo()
                        // 跳转首次播放
                        if (isJumpToResume) {
                            startPlayBackView()
                        } else {
                            if (nowPlayBackModeIsSD) {
                                startSDPlayBackPlay()
                            } else {
                                view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView)
                                    .pause()
                            }
                        }
                    } else {
                        loginDev()
                    }
                }
                0, 1 -> if (nowPlayBackModeIsSD) {
                    stopSDPlayBackPlay()
                }
            }
            // The new state is stored after the when, so the handlers above still read the
            // previous online value.
            cameraMate!!.online = response.ret_Connect
        }
    }


    /**
     * 收到一条命令
     */
    override fun onCmdIn(response: P2p_Action_Response?) {
        // Routes replies for did by type: 16 login, 1288 month flags, 793 day list, 795 play
        // control, 817 device info; other types are ignored.
        if (!isResume)
            return
        if (did == response!!.did) {
            val retCmdIn: Ret_Cmd = response.ret_CmdIn
            val data = retCmdIn.data
            when (retCmdIn.ioCtrlType[0]) {
                16 -> dealLoginResp(data)
                //返回的是回放月份
                1288 -> dealSDPlayBackMonthResp(data)
                //返回的是回放日列表
                793 -> dealSDPlayBackFileListResp(data)

                795 -> dealSDPlayBackPlayControlResp(data)

                817 -> dealDeviceInfoResp(data)
            }
        }
    }

    /**
     * 界面返回
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtil.info(" 回放onActivityResult ${requestCode} ： $resultCode ： $data  $REQUEST_BUY_CLOUD")
        // Only RESULT_OK with data from the two calendars is handled.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == REQUEST_SELECT_DAY_BY_SD) {
            if (data != null) {
                //设置选择日期的UI
                dealSelectDaySDResp(data)
            }
        } else if (requestCode == REQUEST_SELECT_DAY_BY_CLOUD) {
            if (data != null) {
                //设置选择日期的UI
                dealSelectDayCloudResp(data)
            }
        }
    }


    /**
     * 提示设备需要重新绑定
     */
    private fun ResetHint() {
        // Shown when the connection reports state 3; its only button closes it.
        val hintDialog = HintDialog.getInstance()
        hintDialog.show(_mActivity, getString(R.string.dialog_hint),
            getString(R.string.real_ac_rebang), getString(R.string.ok), View.OnClickListener {
                hintDialog.dismiss()
            }
        )
    }

    /**
     * 响应，处理设备登录信息
     */
    private fun dealLoginResp(data: ByteArray) {
        // A reply of at least 8 bytes with byte 0 equal to 0 counts as a successful login: device
        // info is requested and playback chosen or resumed as in onConnect; other replies change
        // nothing.
        if (data.size >= 8) {
            // 登入
            if (data[0].toInt() == 0) {
                getDeviceInfo()
                //开启回放
                // 跳转首次播放
                if (isJumpToResume) {
                    startPlayBackView()
                } else {
                    if (nowPlayBackModeIsSD) {
                        startSDPlayBackPlay()
                    } else {
                        view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).pause()
                    }
                }

            }
        }
    }


    /**
     * 响应，设备返回月份列表
     */
    private fun dealSDPlayBackMonthResp(data: ByteArray) {
        // Posts the parsing to the UI thread because handleSDPlayBackMonthResp changes views.
        val fm = this
        _mActivity.runOnUiThread { handleSDPlayBackMonthResp(fm, data) }
    }

    /**
     * Collects one packet of the SD day list on the UI thread. Header: total at 4, count at 8,
     * index at 12, end flag at 13; records start at 16 in fixed-size blocks. Records from 1970,
     * with a negative hour or another day, a repeated utctime, a duration above 700 or a duration
     * of 0 are dropped. At end flag 1 the list is sorted and shown.
     */
    private fun dealSDPlayBackFileListResp(data: ByteArray) {
        get_mActivity().runOnUiThread {
            val CMDIndex: Int
            var bRet = 0
            var Listcount: Int
            // Replies under 16 bytes close the loading dialog without changing the list.
            if (data.size < 16) {
                if (loadSdProgressDialogMesg != null) {
                    loadSdProgressDialogMesg?.dismiss()
                    loadSdProgressDialogMesg = null
                }
                return@runOnUiThread
            }
            val total: Int
            var lBuffer = ByteArray(0)
            try {
                total = ByteUtils.readInt(data, 4)
                CMDIndex = data[12].toInt()
                bRet = data[13].toInt()
                Listcount = ByteUtils.readInt(data, 8)
                LogUtil.info("playBack:, ------文件列表total:$total--count:$Listcount--endflg:$bRet,index:$CMDIndex")
                if (Listcount > 0) {
                    lBuffer = ByteArray(AVIOCTRLDEFs.SAvEvent.getTotalSize())
                    for (i in 0 until Listcount) {
                        // A record is copied only when its start offset is at most data.size - 12.
                        if ((16 + i * AVIOCTRLDEFs.SAvEvent.getTotalSize()) <= (data.size - 12)) {
                            System.arraycopy(
                                data, 16 + i * AVIOCTRLDEFs.SAvEvent.getTotalSize(), lBuffer, 0,
                                AVIOCTRLDEFs.SAvEvent.getTotalSize()
                            )
                            val mSAvEvent = AVIOCTRLDEFs.SAvEvent(lBuffer)
                            val sTimeDay = AVIOCTRLDEFs.STimeDay(mSAvEvent.utctime)
                            mSAvEvent.timeDay = sTimeDay
                            LogUtil.debug("" + sTimeDay.day + "" + DateUtil.getDay(currentDate))
                            //去掉1970
                            if ("1970" == ("" + sTimeDay.year)) {
                                continue
                            }
                            if ((sTimeDay.hour < 0
                                        || sTimeDay.day.toInt()
                                    != DateUtil.getDay(currentDate))
                                && sTimeDay.year.toInt() != 1970
                            ) {
                                continue
                            }
                            var finded = false
                            for (index in sdPlayBackList) {
                                // Duplicates are found by comparing utctime bytes, so a packet the
                                // device repeats adds nothing.
                                if (Arrays
                                        .equals(index.utctime, mSAvEvent.utctime)
                                ) {
                                    finded = true
                                    break
                                }
                            }
                            // Durations above 700 are marked as found and so skipped, as are 1970
                            // timestamps.
                            if ((mSAvEvent.duration > 700) ||
                                mSAvEvent.timeDay.year.toInt() == 1970
                            ) {
                                finded = true
                            }
                            if (!finded && (mSAvEvent.duration > 0)) sdPlayBackList.add(
                                mSAvEvent
                            )
                        }
                    }
                }
                // Packets before the end flag only add to the list; the view changes once the flag
                // is 1.
                if (bRet == 1) {
                    //读取完了
                    if (loadSdProgressDialogMesg != null) {
                        loadSdProgressDialogMesg?.dismiss()
                        loadSdProgressDialogMesg = null
                    }
                    // Sorted newest first; changeRuleData relies on this order to pick the
                    // segment.
                    sdPlayBackList.sortWith(EventTimeComparator())
                    //初始化回放时间轴数组
                    if (sdPlayBackList != null && sdPlayBackList.size > 0) {
                        initRuleData()
                    }
                    // Empty day: no segment, player area shown, no-record toast, and for cameras
                    // with a card the same panel choice as the month handler, the no-playback
                    // panel for cloudstatus "-1" or "-2" on eligible types and the time bar
                    // otherwise.
                    if (sdPlayBackList.size == 0) {
                        sdSAvEvent = null
                        visibleBackgroud()
                        IoCtrl.showToast(
                            get_mActivity() as Context, getString(
                                R.string.live_day_no_record
                            )
                        )
                        if (cameraMate!!.isHasTf) {
                            if ((!(GGGGUtil.isGGGGType(cameraMate!!.dev_type) || isNvr)
                                        || (GGGGUtil.isGGGGType(cameraMate!!.dev_type)
                                        && cameraMate!!.isKCloudFlag
                                        && "4" == cameraMate!!.SIM))
                                && (cameraMate!!.cloudstatus == "-1" || cameraMate!!.cloudstatus == "-2")
                            ) {
                                ViewVisibility.show(
                                    view!!.findViewById<FrameLayout>(
                                        R.id.sd_playback_show_no_playback_layout
                                    )
                                )
                                ViewVisibility.hide(
                                    view!!.findViewById<ImageView>(
                                        R.id.playbackPlayAndStopIv
                                    )
                                )
                                EventTracker.trackDeviceInfo(
                                    requireActivity(), cameraMate!!.did, cameraMate!!.dev_type, "", "", "",
                                    cameraMate!!.versionBuild, "${if (cameraMate!!.cloudstatus == "-2") "0" else "1"}",
                                    "${if (cameraMate!!.AIVoiceStatus == "0") "" else ""}", "", "", "",
                                    "", "", "", "", "", "", "", "", "", ""
                                )
                                // Same day-count rule as the month handler: under 3 days old shows
                                // the plain text and hides the cloud button.
                                if (DateUtil.getDayCount(DateUtil.getToday()) - DateUtil.getDayCount(
                                        currentDate
                                    ) < 3
                                ) {
                                    view!!.findViewById<TextView>(R.id.tv_sd_playback_show_no_record_des)
                                        .setText(
                                            R.string.select_day_no_record
                                        )
                                    view!!.findViewById<View>(
                                        R.id.btn_now_try_cloud
                                    ).visibility = View.GONE //隐藏云
                                } else {
                                    view!!.findViewById<TextView>(R.id.tv_sd_playback_show_no_record_des)
                                        .setText(
                                            R.string.select_day_record_be_delete_hint
                                        )
                                    view!!.findViewById<View>(
                                        R.id.btn_now_try_cloud
                                    ).visibility = View.VISIBLE
                                }
                                ViewVisibility.show(
                                    view!!.findViewById<FrameLayout>(
                                        R.id.sd_playback_update_des_layout
                                    )
                                )
                                ViewVisibility.hide(view!!.findViewById<TextView>(R.id.playbackTimeTv))
                                ViewVisibility.hide(view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout))
                            } else {
                                ViewVisibility.hide(
                                    view!!.findViewById<FrameLayout>(
                                        R.id.sd_playback_show_no_playback_layout
                                    )
                                )
                                ViewVisibility.hide(
                                    view!!.findViewById<FrameLayout>(
                                        R.id.sd_playback_update_des_layout
                                    )
                                )
                                ViewVisibility.show(view!!.findViewById<TextView>(R.id.playbackTimeTv))
                                ViewVisibility.show(view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout))
                            }
                            ViewVisibility.hide(
                                view!!.findViewById<FrameLayout>(
                                    R.id.sd_playback_des_layout
                                )
                            )
                        }
                        return@runOnUiThread

                    }

                    ViewVisibility.hide(
                        view!!.findViewById<FrameLayout>(
                            R.id.sd_playback_show_no_playback_layout
                        )
                    )
                    ViewVisibility.hide(
                        view!!.findViewById<FrameLayout>(
                            R.id.sd_playback_update_des_layout
                        )
                    )
                    ViewVisibility.show(view!!.findViewById<TextView>(R.id.playbackTimeTv))
                    ViewVisibility.show(view!!.findViewById<FrameLayout>(R.id.playBackTimeLayout))
                    val mate = cameraMate
                    if (mate != null && showSdStateHash[mate.did] == true
                        && mate.cloudstatus == "-2"
                    ) {
                        view!!.findViewById<FrameLayout>(R.id.sd_playback_des_layout).visibility = View.VISIBLE
                    }
                    goneBackgroud()

                    // Maps the selected segment's start time onto the final list: a covering
                    // segment gets the offset, otherwise the nearest later-starting one gets 0;
                    // after initRuleData the selected segment is the one changeRuleData picked.
                    val currentEvent = sdSAvEvent
                    if (currentEvent != null && currentEvent.timeDay != null) {
                        ViewVisibility.show(view!!.findViewById<TextureCameraView>(R.id.playBackVideoView))
                        //将时分秒算出 然后去列表中找到哪一个区域包含这个时分秒
                        val time =
                            currentEvent.timeDay.hour * 60 * 60 + currentEvent.timeDay.minute * 60 + currentEvent.timeDay.second
                        var isFind = false
                        var beforeIndex = -1
                        for (info in sdPlayBackList) {
                            val startTime =
                                info.timeDay.hour * 60 * 60 + info.timeDay.minute * 60 + info.timeDay.second
                            val endTime = startTime + info.duration


                            //大于开始时间 并且小于结束时间 就是这片区域 按照这个拉动 播放时从这里播放
                            if (time >= startTime && time <= endTime) {
                                this.sdSAvEvent = info
                                this.sdSAvEvent?.moveindex = time - startTime
                                isFind = true
                                break
                            }
                            if (time < startTime) {
                                beforeIndex = sdPlayBackList.indexOf(info)
                            }

                        }
                        if (!isFind && nowPlayBackModeIsSD) {
                            if (beforeIndex < sdPlayBackList.size && beforeIndex >= 0) {
                                val sravEvent = sdPlayBackList[beforeIndex]
                                this.sdSAvEvent = sravEvent
                                this.sdSAvEvent?.moveindex = 0
                            } else {
                                IoCtrl.showToast(
                                    get_mActivity() as Context, getString(
                                        R.string.live_time_no_record
                                    )
                                )
                            }
                        }
                        return@runOnUiThread
                    }
                    IoCtrl.showToast(
                        get_mActivity() as Context, getString(
                            R.string.live_time_no_record
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Reads the header fields of a 795 reply into locals; no state changes.
     */
    private fun dealSDPlayBackPlayControlResp(data: ByteArray?) {
        get_mActivity().runOnUiThread {
            if (data!!.size >= 16) {
                val total = ByteUtils.readInt(data, 4)
                val CMDIndex = data[12].toInt()
                val bRet = data[13].toInt() == 1
                val Listcount = ByteUtils.readInt(data, 8)
                val playnewest = data[14].toInt()
            }
        }
    }

    private fun dealSDPlayBackPlayControlRespLambda62(data: ByteArray, fm: CameraPlaybackFM) {
        try {
            if (data.isNotEmpty()) {
                when (Packet.byteArrayToInt_Little(data, 0)) {
                    0 -> {
                        fm.isPlayBackStartPlay = false
                        fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                            .setImageResource(R.mipmap.center_ctr_play)
                    }
                    1 -> {
                        fm.isReadyPlayRecord = false
                        fm.isPlayBackStartPlay = false
                        fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                            .setImageResource(R.mipmap.center_ctr_play)

                    }
                    7 -> {
                        fm.ipCamManager.listen(did, false)
                        fm.ipCamManager.readPlaybackVideo(did, false, 0)
                        val maxSize = fm.sdPlayBackList.size
                        if (maxSize > 0) {
                            if (fm.sdPlayBackList[0] == fm.sdSAvEvent) {
                                fm._mActivity.runOnUiThread {
                                    IoCtrl.showMessage(
                                        fm._mActivity,
                                        fm.getString(R.string.play_record_play_finished)
                                    )
                                }
                                fm.sdSAvEvent = null
                                fm.isReadyPlayRecord = false
                            } else {
                                val index = fm.sdPlayBackList.indexOf(fm.sdSAvEvent)
                                if (index <= fm.sdPlayBackList.size && index >= 1) {
                                    val ipCamEvent = fm.sdPlayBackList[index - 1]
                                    fm.sdSAvEvent = ipCamEvent
                                    ipCamEvent.moveindex = 0
                                    fm.startSDPlayBackPlay()
                                }
                            }
                        }
                        fm.isPlayBackStartPlay = false
                        fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                            .setImageResource(R.mipmap.center_ctr_play)
                    }
                    //开始播放
                    16 -> {
                        fm.isReadyPlayRecord = true
                        fm.isPlayBackStartPlay = true
                        fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv)
                            .setImageResource(R.mipmap.center_ctr_stop)
                        ViewVisibility.show(fm.view!!.findViewById<ImageView>(R.id.playbackPlayAndStopIv))
                    }
                    else -> {
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 双向通信获取设备信息的返回
     */
    private fun dealDeviceInfoResp(data: ByteArray) {
        // Parses device info of at least 56 bytes: mode at 0-15, build type at 32, total at 40,
        // free at 44, three version shorts at 48, card state at 54 and feature bits at 55. It
        // updates the camera's card and capability fields and stores the version; for keep-alive
        // devices it retries or enters SD mode, then refreshes the capacity text.
        if (data.size < 56) {
            return
        }
        this.getDeviceInfoCount++
        System.arraycopy(data, 0, deviceMode, 0, 16)
        //设备SD卡，返回码解析
        val totalByte = ByteArray(4)
        System.arraycopy(data, 40, totalByte, 0, 4)
        val totalInt = ByteUtils.bytesToInt(totalByte)
        // Any positive total means a card is present; 0 or a negative total means none.
        if (totalInt > 0) {
            cameraMate!!.isHasTf = true
        } else {
            cameraMate!!.isHasTf = false
        }
        LogUtil.debug("${cameraMate!!.isHasTf},totalInt:$totalInt")
        //是否支持SD卡回放的下载功能
        val bisReordDownload = (data[55].toInt() and 0x08) == 0x08
        // Bits 0x08, 0x20 and 0x80 of byte 55 only set their fields to true here; a clear bit
        // leaves the field as it was.
        if (bisReordDownload) {
            cameraMate!!.isReordDownload = true
        }
        //是否支持 传感器类型的扩展标准
        val bisSensor2To3 = (data[55].toInt() and 0x20) == 0x20
        if (bisSensor2To3) {
            cameraMate!!.isSensor2To3 = true
        }
        if ((data[55].toInt() and 0x80) == 0x80) {
            cameraMate!!.isKCloudFlag = true
        }
        //设备SD或TF卡状态
        val codesdTfcardState: Byte = data[54]
        cameraMate!!.isHardTfcardState = codesdTfcardState.toInt()
        val buildTypeBytes = ByteArray(4)
        System.arraycopy(data, 32, buildTypeBytes, 0, buildTypeBytes.size)
        val buildType = Integer.toString(ByteUtils.bytesToInt(buildTypeBytes))
        val deviceByte = ByteArray(8)
        System.arraycopy(data, 48, deviceByte, 0, deviceByte.size)
        // The version text is three shorts and the build type joined by dots: shorts 1, 2, 3 with
        // build type 45 give 1.2.3.45.
        val build =
            "${
                ByteUtils.bytesToShort(
                    Arrays.copyOfRange(
                        deviceByte,
                        0,
                        2
                    ), 0
                )
            }" +
                    ".${
                        ByteUtils.bytesToShort(
                            Arrays.copyOfRange(
                                deviceByte,
                                2,
                                4
                            ), 0
                        )
                    }" +
                    ".${
                        ByteUtils.bytesToShort(
                            Arrays.copyOfRange(
                                deviceByte,
                                4,
                                6
                            ), 0
                        )
                    }.$buildType"

        val freeByte = ByteArray(4)
        System.arraycopy(data, 44, freeByte, 0, 4)
        val freeInt = ByteUtils.bytesToInt(freeByte)
        if (totalInt > 0) {
            // Example: 2000 free of 8000 total gives 25.0; with no card the percentage keeps its
            // previous value.
            sdFreePercent = freeInt.toFloat() / totalInt * 100
            LogUtil.debug("$sdFreePercent")
        }
        sdFreeSize = freeInt
        sdAllSize = totalInt
        // Free 1 with total 1, or a total of -1, marks the card as abnormal.
        isTfAbnormal = (freeInt == 1 && totalInt == 1) || totalInt == -1

        cameraMate!!.versionBuild = build
        //保存设备版本
        Device.onBuildInfo(cameraMate!!.id, build)
        //没卡处理逻辑
        if (!cameraMate!!.isHasTf && DeviceTypeChecker.isKeepAliveDevice(cameraMate)) {
            //设备信息最多重新获取一次
            if (this.getDeviceInfoCount < 2) {
                // Counted from -1, the first and second replies make the count 0 and 1 and each
                // schedules a new request after 1.5 s; the third makes it 2 and the retries stop.
                runOnUIDelay({
                    LogUtil.debug("")
                    getDeviceInfo()
                }, 1500L)
            }
            // The SD loading dialog is closed and, in SD mode, a no-storage message shown.
            if (loadSdProgressDialogMesg != null) {
                loadSdProgressDialogMesg!!.dismiss()
                loadSdProgressDialogMesg = null
                if (nowPlayBackModeIsSD) {
                    IoCtrl.showMessage(_mActivity, getString(R.string.sys_no_yingpan))
                }
            }
        }
        // Now that the card is known, a keep-alive device in SD mode enters the SD view.
        if (nowPlayBackModeIsSD && cameraMate!!.isHasTf && DeviceTypeChecker.isKeepAliveDevice(cameraMate)) {

            switchSDPlayBackView()

            isJumpToResume = false
        }
        showLowSDCapacityUI()
    }

    /**
     * 选择某一日的回调
     */
    private fun dealSelectDaySDResp(data: Intent?) {
        // SD calendar result: ignores an empty or unchanged date, takes the calendar's flags and
        // date, stops and clears the old segment on SDK above 24, resets the list and requests the
        // new day directly, skipping the month request.
        if (data!!.extras!!.getString("date") != "") {
            val seltime = data.extras!!.getString("date")
            val sdFlag = data.getByteArrayExtra("flag")
            LogUtil.debug("playback:curtime:" + currentDate + "--seltime:"
                    + seltime + "--")

            if (currentDate == seltime) {
                return
            }
            if (nowPlayBackModeIsSD) {
                isCloudMonflg = false
                sdExistDayFlags = sdFlag!!
                if (Build.VERSION.SDK_INT > 24) {
                    if (sdSAvEvent != null) {
                        stopSDPlayBackPlay()
                    }
                    sdSAvEvent = null
                }
                currentDate = seltime!!

                // The month string follows the new date, so hereSureLoadDayDate treats that month
                // as loaded.
                yearAndMonthFlags =
                    DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(
                        currentDate,
                        2
                    )
                if (sdPlayBackList.size > 0) {
                    sdPlayBackList.clear()
                    //刻度获取列表
                    initRuleData()
                }
                view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
                val day = DateUtil.getDay(currentDate)
                getRecordListForDay(day)
            }
        }
    }

    /**
     * 选择某一日的回调, 云存储
     */
    private fun dealSelectDayCloudResp(data: Intent) {
        // Cloud calendar result: takes the calendar's flags and date, clears cloud data and bars,
        // sets the menu clickable by the day's flag and requests the day's list even when the flag
        // is 0.
        val seltime = data.extras!!.getString("date")
        val sdFlag = data.getByteArrayExtra("flag")
        LogUtil.debug("云存储 playback:curtime:" + currentDate + "--seltime:"
                + seltime + "--")

        if (currentDate == seltime) {
            return
        }
        if (!nowPlayBackModeIsSD) {
            cloudDayFlags = sdFlag!!
            currentDate = seltime!!
            cloudYearMonthFlags =
                DateUtil.getDatePart(currentDate, 1) + DateUtil.getDatePart(
                    currentDate,
                    2
                )

            LogUtil.debug("----云存储当前时间：$currentDate")
            onCleanCloudData()
            view!!.findViewById<TextView>(R.id.playBackTimeDateTv).text = currentDate
            view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
            view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
            view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
            view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)

            if (NetworkUtil2.isNetworkAvailable(_mActivity)) {
                val day = DateUtil.getDay(currentDate)
                val nowDayFlag = cloudDayFlags[day - 1]
                cloudMenuClickable(nowDayFlag.toInt() == 1)
            } else {
                IoCtrl.showMessage(_mActivity, getString(R.string.net_work_err))
            }


            if (cloudPlayBackList.size > 0) {
                cloudPlayBackList.clear()
                //刻度获取列表
                initRuleData()
            }
            getLocalCloudListForDay()
        }
    }


    /**
     * 初始化views
     */
    private fun initSdUpdateUi() {
        // Binds the SD banner, hint and card-detail views and wires their buttons; most of the
        // handlers only report taps through EventTracker.
        this.ivSdPlayBackCircleRed = view!!.findViewById(R.id.sd_playback_circle_red)
        this.btnNowTryIt = view!!.findViewById(R.id.btn_now_try_it)
        btnNowTryIt!!.setOnClickListener {
            // 埋点回放页面sd卡升级点击限免使用的点击事件
            EventTracker.trackDevice(requireActivity(), cameraMate, "", true)
            EventTracker.trackDeviceInfo(
                requireActivity() as Context,
                cameraMate!!.did,
                cameraMate!!.dev_type,
                "",
                "",
                "",
                cameraMate!!.versionBuild,
                if (cameraMate!!.cloudstatus == "-2") "0" else "1",
                if (cameraMate!!.AIVoiceStatus == "0") "" else "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ""
            )
        }

        this.tvFreeDes = view!!.findViewById(R.id.tv_free_des)

        this.btnUpdateSolve = view!!.findViewById(R.id.btn_update_cloud)

        this.iBtnUpdateAdClose = view!!.findViewById(R.id.ibtn_update_ad_close)

        this.sdPlaybackDesLayout = view!!.findViewById(R.id.update_btn_layout)

        // Closing the banner stores the current time under the camera's key, so webHandle keeps it
        // hidden for seven days.
        iBtnUpdateAdClose!!.setOnClickListener {
            sdPlaybackDesLayout!!.visibility = View.GONE
            // 写入至本地，标记当前时间为展示时间
            Prefs.putLong(
                "sd_optimize_last_show_time_${cameraMate?.did}",
                System.currentTimeMillis()
            )
        }

        this.sdHeadLayout = view!!.findViewById(R.id.sd_head_layout)

        sdHeadLayout!!.setOnClickListener {
            onSdStorageStateClick(this, it)
        }

        btnUpdateSolve!!.setOnClickListener {
            onSdCloudStatusClick(this, it)
        }

        this.sdPlaybackShowCashDetailLayout = view!!.findViewById(R.id.sd_playback_show_cash_detail)
        this.tvSdCash = view!!.findViewById(R.id.tv_device_sd_cash_detail)
        this.btnSolve = view!!.findViewById(R.id.btn_solve)

        btnSolve!!.setOnClickListener {
            onSdPlaybackRelieveClick(this, it)
        }

        //立即使用云服务
        this.btnNowTryCloud = view!!.findViewById(R.id.btn_now_try_cloud)
        btnNowTryCloud!!.setOnClickListener {
            onSdCloudServiceClick(this, it)
        }

        this.sdPlayBackShowNoPlayBackLayout = view!!.findViewById(R.id.sd_playback_show_noplayback_layout)
    }

    /**
     * Writes the free-percentage text with its unit part coloured by the 20% threshold and shows
     * the red dot below 20%; the dot is not hidden here when capacity rises again.
     */
    private fun showLowSDCapacityUI() {
        try {
            val sdFreeStr: String = String.format("", sdFreePercent)
            val sdFreeUnitStr: String =  "$sdFreeStr%"
            val sdFreeDes: String = getString(R.string.sd_free_precent) + sdFreeUnitStr
            val sdFreeDesSpannable = SpannableString(sdFreeDes)
            // 给剩余容量部分按是否低于20%着色
            sdFreeDesSpannable.setSpan(
                ForegroundColorSpan(
                    if (sdFreePercent >= 20) Color.parseColor("")
                    else Color.parseColor("")
                ),
                sdFreeDes.indexOf(sdFreeUnitStr),
                sdFreeDes.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvFreeDes!!.text = sdFreeDesSpannable
            // 容量小于20%，提示剩余容量空间
            if (sdFreePercent < 20f) {
                // Example: 25% leaves the dot as it was, 15% shows it.
                ivSdPlayBackCircleRed!!.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the server, with the saved token and the did, whether to show the SD hint; the hint
     * stays hidden until webHandle handles the GET_SD_CARD_SHOW reply.
     */
    private fun getSdShowState(did: String) {
        val token = Prefs.getPref("token", "")
        val args: MutableMap<String, String> = HashMap()
        args["token"] = token
        args["did"] = did
        val bodys: MutableMap<String, String> = HashMap()
        bodys["url"] = Power.Url.SD_CARD_STATE_SHOW
        val request = MapRequestTask(webHandle, GET_SD_CARD_SHOW)
        view?.findViewById<FrameLayout>(R.id.sd_playback_des_layout)?.visibility = View.GONE
        request.execute(bodys, args)
    }

    /**
     * These IpCamInterFace callbacks have empty bodies.
     */
    override fun onLanSearch(results: ArrayList<LanSearchData>) {

    }

    override fun onCmdOut(response: P2p_Action_Response) {

    }

    override fun onVideo(response: P2p_Action_Response) {

    }

    // 云存储按月录像标志请求的回调
    class CloudMonthCallback(private var cloudPlaybackFragment: CameraPlaybackFM) :
        BaseResponseListener<CloudMonthFlgBean>() {

        /**
         * A failed month request is only logged; the loading dialog and flags stay as they were.
         */
        override fun onErrorResponse(volleyError: VolleyError) {
            super.onErrorResponse(volleyError)
            LogUtil.log("---获取月标识出错：$volleyError")
        }

        /**
         * Rebuilds cloudDayFlags from the list of day numbers, e.g. [3, 17] sets indexes 2 and 16,
         * and records the month. If the flags were already marked loaded it stops there; otherwise
         * it marks them loaded and loads the current day or shows the no-record state.
         */
        override fun onResponse(cloudMonthFlgBean: CloudMonthFlgBean) {
            super.onResponse(cloudMonthFlgBean)
            LogUtil.log("" + cloudMonthFlgBean)
            val errorCode = cloudMonthFlgBean.code

            // The flags are rebuilt from zero even when the response code is not 0, which leaves
            // every day empty.
            cloudPlaybackFragment.cloudDayFlags = ByteArray(32)
            cloudPlaybackFragment.cloudYearMonthFlags =
                DateUtil.getDatePart(
                    cloudPlaybackFragment.currentDate,
                    1
                ) +
                    DateUtil.getDatePart(
                        cloudPlaybackFragment.currentDate,
                        2
                    )
            if (errorCode == 0) {
                val day = cloudMonthFlgBean.data
                if (day != null && day.size > 0) {
                    for (item in day) {
                        cloudPlaybackFragment.cloudDayFlags[item.toInt()-1] =
                            1
                    }
                    LogUtil.log("" + ByteUtils.bytesToString(cloudPlaybackFragment.cloudDayFlags))
                }
            }
            if (cloudPlaybackFragment.isCloudMonflg) return
            cloudPlaybackFragment.isCloudMonflg = true
            if (cloudPlaybackFragment.cloudDayFlags[DateUtil.getDay(cloudPlaybackFragment.currentDate) - 1] ==
                1.toByte()
            ) {
                cloudPlaybackFragment.cloudMenuClickable(true)
                cloudPlaybackFragment.initRuleData()
                cloudPlaybackFragment.getLocalCloudListForDay()
            } else {
                cloudPlaybackFragment.cloudMenuClickable(false)
                IoCtrl.showToast(
                    cloudPlaybackFragment.get_mActivity(),
                    cloudPlaybackFragment.getString(R.string.live_day_no_record)
                )
                if (cloudPlaybackFragment.loadCloudProgressDialogMesg != null) {
                    cloudPlaybackFragment.loadCloudProgressDialogMesg!!
                        .dismiss()
                    cloudPlaybackFragment.loadCloudProgressDialogMesg = null
                }

                cloudPlaybackFragment.view!!.findViewById<TextView>(R.id.playbackTimeTv).text =
                    TimeRuleView.formatTime(0)
                cloudPlaybackFragment.view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text =
                    TimeRuleView.formatTime(0)
                cloudPlaybackFragment.view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(
                    0
                )
                cloudPlaybackFragment.view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(
                    0
                )

                cloudPlaybackFragment.initRuleData()
                cloudPlaybackFragment.visibleBackgroud()
            }
        }
    }

    /**
     * Orders SD events newest first by utctime; equal times return 1, never 0.
     */
    class EventTimeComparator : Comparator<Any> {
        private var lhsEvent: AVIOCTRLDEFs.SAvEvent? = null
        private var rhsEvent: AVIOCTRLDEFs.SAvEvent? = null
        private var lhsTime: AVIOCTRLDEFs.STimeDay? = null
        private var rhsTime: AVIOCTRLDEFs.STimeDay? = null
        override fun compare(lhs: Any, rhs: Any): Int {
            lhsEvent = lhs as AVIOCTRLDEFs.SAvEvent
            rhsEvent = rhs as AVIOCTRLDEFs.SAvEvent
            lhsTime = AVIOCTRLDEFs.STimeDay(lhsEvent!!.utctime)
            rhsTime = AVIOCTRLDEFs.STimeDay(rhsEvent!!.utctime)
            // Example: 10:00 against 09:00 returns -1, so 10:00 comes first.
            return if (lhsTime!!.getTimeInMillis() > rhsTime!!.getTimeInMillis()) -1 else 1
        }
    }

    /**
     * 云存储回放日期TS查询回调
     */
    class MonthTsCallback(private val fm: CameraPlaybackFM) : HttpCallback() {
        override fun onResponse(cloudTsBean: Any) {
            handleMonthTs(cloudTsBean as CloudMonthTsBean)
        }

        /**
         * A null date resets the bars; a date other than currentDate without dashes is a stale
         * reply and is dropped; otherwise the list is built on a background executor.
         */
        fun handleMonthTs(cloudMonthTsBean: CloudMonthTsBean) {
            super.onResponse(cloudMonthTsBean)
            if (cloudMonthTsBean.date == null) {
                fm.get_mActivity().runOnUiThread { resetPlaybackViews(this@MonthTsCallback) }
            } else {
                // currentDate in yyyy-MM-dd form becomes yyyyMMdd for the comparison.
                if (cloudMonthTsBean.date != fm.currentDate.replace("-", "")) {
                    return
                }
                BackgroundExecutor.getInstance().execute { applyMonthTsData(cloudMonthTsBean, this@MonthTsCallback) }
            }
        }

        private fun resetPlaybackViews(callback: MonthTsCallback) {
            callback.fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
            callback.fm.view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
            callback.fm.view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
            callback.fm.view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)
            callback.fm.initRuleData()
        }

        private fun applyMonthTsData(
            cloudMonthTsBean: CloudMonthTsBean,
            callback: MonthTsCallback
        ) {
            // Clears and rebuilds both lists: each ts bean gets its group's play URL and becomes
            // an event whose time comes from ts and whose duration is tslt seconds, with thumbpath
            // set to the URL.
            val cloudTsDataBeanList = cloudMonthTsBean.data
            callback.fm.cloudPlayBackList.clear()
            callback.fm.cloudTsBeanList.clear()
            if (cloudTsDataBeanList != null && cloudTsDataBeanList.size > 0) {
                for (cloudTsDataBean in cloudTsDataBeanList) {
                    val cloudTsBeanList = cloudTsDataBean.list
                    callback.fm.cloudTsBeanList.addAll(cloudTsBeanList)
                    for (cloudTsBean in cloudTsBeanList) {
                        cloudTsBean.playUri = cloudTsDataBean.playUrl
                        val tslt = cloudTsBean.tslt
                        val tsltSec = tslt.toInt()
                        val ts = cloudTsBean.ts
                        val event: AVIOCTRLDEFs.SAvEvent
                        if (!TextUtils.isEmpty(ts)) {
                            // ts holds one leading digit followed by HHmmss
                            val prefixStr = ts.substring(0, 1)
                            val hourStr = ts.substring(1, 3)
                            val minuteStr = ts.substring(3, 5)
                            val secondStr = ts.substring(5, 7)
                            // Example: ts 1093015 gives prefix 1 and 09:30:15, so 9 × 3600 + 30 ×
                            // 60 + 15 = 34,215 seconds.
                            val timeSecond =
                                hourStr.toInt() * 60 * 60 + minuteStr.toInt() * 60 + secondStr.toInt()
                            event = AVIOCTRLDEFs.SAvEvent(0, prefixStr.toInt(), timeSecond, tsltSec, 0)
                        } else {
                            LogUtil.debug("----出现TS为空")
                            // An empty ts yields an event at second 0 with the same duration.
                            event = AVIOCTRLDEFs.SAvEvent(0, 0, 0, tsltSec, 0)
                        }
                        event.thumbpath = cloudTsDataBean.playUrl
                        callback.fm.cloudPlayBackList.add(event)
                    }
                }

                try {
                    if (callback.fm.cloudPlayBackList.size > 0) {
                        // Sorted by secindex ascending; playtime, neighbour lookups and the
                        // download window rely on this order.
                        Collections.sort(
                            callback.fm.cloudPlayBackList, kotlin.Comparator
                        { lhs: AVIOCTRLDEFs.SAvEvent, rhs: AVIOCTRLDEFs.SAvEvent ->
                            return@Comparator compareSecIndex(lhs, rhs)
                        })
                        val cloudRecord = ArrayList<AVIOCTRLDEFs.SAvEvent>()
                        cloudRecord.addAll(callback.fm.cloudPlayBackList)
                        // A single segment plays from the start of its file.
                        if (callback.fm.cloudPlayBackList.size == 1) {
                            val event = callback.fm.cloudPlayBackList[0]
                            event.playtime = 0
                            event.endProgressIndex = event.duration
                            event.channel = 0
                        } else {
                            // playtime is the sum of durations of earlier segments with the same
                            // URL, found by scanning the sorted list up to the event itself.
                            // Example: segments of one file at 3600 (600 s) and 4500 (300 s) get
                            // playtimes 0 and 600.
                            for (i in callback.fm.cloudPlayBackList.indices) {
                                val event = callback.fm.cloudPlayBackList[i]
                                var recordingTime = 0
                                for (j in callback.fm.cloudPlayBackList.indices) {
                                    val _event = callback.fm.cloudPlayBackList[j]
                                    if (event.thumbpath != null && _event.thumbpath != null && event.thumbpath == _event.thumbpath) {
                                        if (event.secindex == _event.secindex) break
                                        recordingTime += _event.duration
                                    }
                                }
                                event.playtime = recordingTime
                                event.endProgressIndex = event.duration
                            }
                        }
                        // Drawing the bars on the UI thread also starts playback through
                        // changeRuleData.
                        callback.fm.get_mActivity().runOnUiThread { refreshPlaybackRuleAndMenu(callback) }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // An empty response shows the no-record state.
                callback.fm._mActivity.runOnUiThread { showNoRecordState(callback) }
            }
        }

        /**
         * Subtraction is exact for seconds-of-day values, which stay far from Int overflow.
         */
        private fun compareSecIndex(lhs: AVIOCTRLDEFs.SAvEvent, rhs: AVIOCTRLDEFs.SAvEvent): Int {
            return lhs.secindex - rhs.secindex
        }

        private fun refreshPlaybackRuleAndMenu(callback: MonthTsCallback) {
            callback.fm.initRuleData()
            callback.fm.cloudMenuClickable(true)
        }

        /**
         * Closes the loading dialog, disables the cloud menu, resets the bars and toasts that the
         * day has no recordings.
         */
        private fun showNoRecordState(callback: MonthTsCallback) {
            if (callback.fm.loadCloudProgressDialogMesg != null) {
                callback.fm.loadCloudProgressDialogMesg!!.dismiss()
                callback.fm.loadCloudProgressDialogMesg = null
            }
            callback.fm.cloudMenuClickable(false)
            callback.fm.view!!.findViewById<TextView>(R.id.playbackTimeTv).text = TimeRuleView.formatTime(0)
            callback.fm.view!!.findViewById<TextView>(R.id.landPlaybackTimeTv).text = TimeRuleView.formatTime(0)
            callback.fm.view!!.findViewById<TimeRuleView>(R.id.playBackRuleTimeBar).setCurrentTime(0)
            callback.fm.view!!.findViewById<TimeRuleView>(R.id.playBackLandRuleTimeBar).setCurrentTime(0)
            callback.fm.initRuleData()
            callback.fm.visibleBackgroud()
            IoCtrl.showToast(callback.fm.get_mActivity(), callback.fm.getString(R.string.live_day_no_record))
        }

        override fun onErrorResponse(volleyError: VolleyError) {
            super.onErrorResponse(volleyError)
        }
    }

    class CloudDeleteCallback(private val fm: CameraPlaybackFM) : HttpCallback() {
        override fun onResponse(response: Any) {
            handleDeleteResponse(response as Base)
        }

        /**
         * Closes the progress dialog and shows result 3 when the code is missing or non-zero and
         * result 2 on success, after which both cloud snapshot buttons are disabled.
         */
        fun handleDeleteResponse(base: Base) {
            super.onResponse(base)
            val code = base.code
            if (fm.cloudDeleteRunningNewDialog != null) {
                fm.cloudDeleteRunningNewDialog!!.dismissDialog()
            } else {
                LogUtil.error("---云存储cloudDeleteRunningNewDialog is null")
            }
            LogUtil.debug("---删除云存储：$code")
            if (code == null || code != 0) {
                CloudResultDialog(fm.get_mActivity(), 3)
            } else {
                CloudResultDialog(fm.get_mActivity(), 2)
                fm.view!!.findViewById<TextView>(R.id.cloudSnapshotTv).isEnabled = false
                fm.view!!.findViewById<ImageView>(R.id.playbackLandSnapshotIv).isEnabled = false
            }
        }

        /**
         * A transport error is only logged; the progress dialog stays open.
         */
        override fun onErrorResponse(volleyError: VolleyError) {
            super.onErrorResponse(volleyError)
            LogUtil.debug("---删除云存储出错：$volleyError")
        }
    }

    class CloudDownloadCallback(private val fm: CameraPlaybackFM) : HttpCallback() {
        override fun onResponse(response: Any) {
            handleDownloadResponse(response as CloudDownloadBean)
        }

        /**
         * Only code 0 with data starts a download: the path is storage path plus camera name plus
         * downPath, and the running dialog receives the data list. Without storage it toasts and
         * resumes; with empty data it only resumes.
         */
        fun handleDownloadResponse(cloudDownloadBean: CloudDownloadBean) {
            super.onResponse(cloudDownloadBean)
            val code = cloudDownloadBean.code
            if (code == null || code != 0) return
            if (cloudDownloadBean.data != null && cloudDownloadBean.data.size > 0) {
                var downloadPath = AppletLauncher.ImageSaver.getStoragePath(fm.get_mActivity(), fm.cameraMate!!.did)
                if (downloadPath != null) {
                    if (fm.cloudDownloadRunningDialog != null) {
                        fm.cloudDownloadRunningDialog = null
                    }
                    downloadPath += fm.cameraMate!!.name + fm.downPath
                    fm.cloudDownloadRunningDialog = CloudDownloadRunningDialog(
                        fm.get_mActivity(),
                        downloadPath, cloudDownloadBean.data
                    )
                } else {
                    IoCtrl.showToast(fm.get_mActivity(), fm.getString(R.string.insert_sdcare))
                    fm.view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
                }
            } else {
                fm.view!!.findViewById<VideoView>(R.id.cloudPlayBackVideoView).resume()
            }
        }

        /**
         * A transport error is only logged.
         */
        override fun onErrorResponse(volleyError: VolleyError) {
            super.onErrorResponse(volleyError)
            LogUtil.debug("---下载云存储出错：$volleyError")
        }
    }
}

/**
 * View extension shortcuts used by initClikeView, onViewCreated and webHandle; each access runs
 * findViewById again.
 */
private val android.view.View.sd_playback_des_layout get() = findViewById<android.widget.FrameLayout>(R.id.sd_playback_des_layout)
private val android.view.View.backLandIv get() = findViewById<android.widget.ImageView>(R.id.backLandIv)
private val android.view.View.calendarSelectIv get() = findViewById<android.widget.ImageView>(R.id.calendarSelectIv)
private val android.view.View.cloudContrastBut get() = findViewById<android.view.View>(R.id.cloudContrastBut)
private val android.view.View.cloudDeleteTv get() = findViewById<android.widget.TextView>(R.id.cloudDeleteTv)
private val android.view.View.cloudDownloadTv get() = findViewById<android.widget.TextView>(R.id.cloudDownloadTv)
private val android.view.View.cloudPlayBackTv get() = findViewById<android.widget.TextView>(R.id.cloudPlayBackTv)
private val android.view.View.cloudSnapshotTv get() = findViewById<android.widget.TextView>(R.id.cloudSnapshotTv)
private val android.view.View.cloudSoundTv get() = findViewById<android.widget.TextView>(R.id.cloudSoundTv)
private val android.view.View.playBackFullScreenIv get() = findViewById<android.widget.ImageView>(R.id.playBackFullScreenIv)
private val android.view.View.playBackSettingTv get() = findViewById<android.widget.ImageView>(R.id.playBackSettingTv)
private val android.view.View.playBackTimeLastIv get() = findViewById<android.widget.ImageView>(R.id.playBackTimeLastIv)
private val android.view.View.playBackTimeNextIv get() = findViewById<android.widget.ImageView>(R.id.playBackTimeNextIv)
private val android.view.View.playbackFileListTv get() = findViewById<android.widget.TextView>(R.id.playbackFileListTv)
private val android.view.View.playbackLandDeletelistIv get() = findViewById<android.widget.ImageView>(R.id.playbackLandDeletelistIv)
private val android.view.View.playbackLandDownloadlistIv get() = findViewById<android.widget.ImageView>(R.id.playbackLandDownloadlistIv)
private val android.view.View.playbackLandFilelistIv get() = findViewById<android.widget.ImageView>(R.id.playbackLandFilelistIv)
private val android.view.View.playbackLandSnapshotIv get() = findViewById<android.widget.ImageView>(R.id.playbackLandSnapshotIv)
private val android.view.View.playbackPlayAndStopIv get() = findViewById<android.widget.ImageView>(R.id.playbackPlayAndStopIv)
private val android.view.View.playbackSnapshotTv get() = findViewById<android.widget.TextView>(R.id.playbackSnapshotTv)
private val android.view.View.playbackSoundTv get() = findViewById<android.widget.TextView>(R.id.playbackSoundTv)
private val android.view.View.playbackTFchannelTv get() = findViewById<android.widget.TextView>(R.id.playbackTFchannelTv)
private val android.view.View.sdPlayBackTv get() = findViewById<android.widget.TextView>(R.id.sdPlayBackTv)
private val android.view.View.selectDid get() = findViewById<android.widget.LinearLayout>(R.id.selectDid)
