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
import com.belsato.own.box.PrefUtil
import com.belsato.own.md.mate.CameraMate
import com.belsato.own.md.net.CloudTsBean
import com.ixrelor.ipcam.lib.control.IpCamInterFace
import com.ixrelor.ipcam.lib.control.IpCamManager
import com.google.gson.JsonParser
import com.gyf.immersionbar.ImmersionBar
import com.tutk.IOTC.AVIOCTRLDEFs
import es.dmoral.toasty.Toasty
import java.util.Collections
import kotlinx.android.synthetic.main.fm_playback.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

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
    private var SDRepeatedclicks: Int = 0


    /**
     * 是否为NVR
     */
    private var isNvr: Boolean = false

    /**
     * 云播放通道
     */
    private var cloudChannel: Int = 0

    private var cameraMate: CameraMate? = null

    // 载入 sd卡录像 弹出框
    private var loadSdProgressDialogMesg: ProgressDialogMesg? = null
    // 载入 云存 弹出框
    private var loadCloudProgressDialogMesg: ProgressDialogMesg? = null

    private var cloudDownloadRunningDialog: CloudDownloadRunningDialog? = null
    private var cloudDeleteRunningNewDialog: CloudDeleteRunningNewDialog? = null
    private var downPath: String? = null

    private var currentDate: String = ""

    private val REQUEST_PLAYBACK_WRITE_PERMISSION_CODE = 2179
    private val REQUEST_SELECT_DAY_BY_SD = 2178
    private val REQUEST_SELECT_DAY_BY_CLOUD = 2180
    private val REQUEST_BUY_CLOUD = 2181
    private val GET_SD_CARD_SHOW = 987

    private var cloudTsBeanList: MutableList<CloudTsBean> = Collections.synchronizedList(ArrayList())

    /**
     * 是否打开sd卡播放静音
     */
    private var isSDVoiceIsOpen: Boolean = true

    /**
     * 是否打开云播放静音
     */
    private var isCloudVoiceIsOpen: Boolean = true

    private val hereSureRunnable = Runnable { onHereSure() }

    /**
     * 是否已经播放器开始播放
     */
    private var isPlayBackStartPlay: Boolean = false

    /**
     * 是否准备好播放云视频
     */
    private var isReadyPlayRecord: Boolean = false

    private var isCloudMonflg: Boolean = false
    private var isCloudPlayError: Boolean = false
    private var cloudPlayErrorIndex: Int = 0


    /**
     * 云播放是否已开通～
     * true:已开通
     * false:未开通
     */
    private var isOpenCloud: Boolean = false

    /**
     * 界面是否正在显示
     */
    private var isResume:Boolean = false

    /**
     * 没有SD
     */
    private var sdHeadLayout: View? = null
    private var btnNowTryIt: Button? = null


    private var sdPlayBackShowNoPlayBackLayout: View? = null
    private var btnNowTryCloud: Button? = null

    private var sdPlaybackDesLayout: View? = null
    private var sdPlaybackShowCashDetailLayout: View? = null
    private var btnSolve: Button? = null
    private var btnUpdateSolve: Button? = null
    private var iBtnUpdateAdClose: ImageButton? = null
    private var tvSdCash: TextView? = null
    private var isShowUpdateSolveBtn: Boolean = false
    private var isTfAbnormal: Boolean = false

    /**
     * TF卡通道弹窗
     */
    private var tfChannelPopup: ModePublicPopup? = null

    private var ivSdPlayBackCircleRed: ImageView? = null
    private var cloudSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var sdSAvEvent: AVIOCTRLDEFs.SAvEvent? = null
    private var noSeekToCloud: Boolean = false


    private val deviceMode: ByteArray = ByteArray(16)
    private var cloudDayFlags: ByteArray = ByteArray(32)
    private var cloudYearMonthFlags = ""

    /**
     * 云回放列表
     */
    private var cloudPlayBackList = Collections.synchronizedList(ArrayList<AVIOCTRLDEFs.SAvEvent>())

    private var sdExistDayFlags: ByteArray = ByteArray(32)
    private var yearAndMonthFlags = ""

    private val sdPlayBackList: MutableList<AVIOCTRLDEFs.SAvEvent> = ArrayList()

    /**
     * SD卡总容量，剩余容量，剩余比例
     */
    private var sdAllSize = 0
    private var sdFreeSize = 0
    private var sdFreePercent = 0.0f

    private var startTimeRecord: Int = 0
    private var endTimeRecord: Int = 0
    private var nowTimeRecord: Int = 0

    private var tvFreeDes: TextView? = null

    /**
     * 是否播放指定did
     */
    private var selectDid = false

    /**
     * 当前是否为SD卡回放模式
     */
    private var nowPlayBackModeIsSD = false

    private var getDeviceInfoCount = -1

    private val DAY_7 = 604800000L

    /**
     * 处理SD卡提示显示状态的请求结果
     */
    private val webHandle = object : Handler() {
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
                        if (mate != null && isShow && mate.isHasTf && nowPlayBackModeIsSD
                            && mate.cloudstatus == "-2") {
                            view!!.sd_playback_des_layout.visibility = View.VISIBLE
                            EventTracker.track(
                                requireActivity(),
                                mate.did,
                                mate.dev_type, "", "", "",
                                mate.versionBuild,
                                if (mate.cloudstatus == "-2") "" else "",
                                if (mate.AIVoiceStatus == "0") "" else "",
                                "", "", "", "", "", "", "", "", "", "", "", "", ""
                            )
                            val lastShowTime = PrefUtil.getLong("sd_optimize_last_show_time_${cameraMate?.did}", 0L)
                            isShowUpdateSolveBtn = System.currentTimeMillis() - lastShowTime > DAY_7
                            if (isShowUpdateSolveBtn) {
                                sdPlaybackDesLayout?.visibility = View.VISIBLE
                                EventTracker.track(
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

    private val showSdStateHash: HashMap<String, Boolean> by lazy { HashMap<String, Boolean>() }

    companion object {

        private var did: String = ""

        fun newInstance(bundle:Bundle = Bundle()) :CameraPlaybackFM{
            val fm = CameraPlaybackFM()
            fm.arguments = bundle
            return fm
        }

        fun getDid(): String {
            return did
        }
    }


    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        ipCamManager.setIpCamInterFace(this)
        EventBus2.with(_mActivity).register(this)
    }


    override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):View? {
        return inflater.inflate(R.layout.fm_playback,container,false)
    }


    override fun onViewCreated(view:View,savedInstanceState:Bundle?) {
        view.selectDid.setOnClickListener {
            onShowSelectDid()
        }
        initSdUpdateUi()
    }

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
     @Subscribe(threadMode = ThreadMode.BACKGROUND)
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
            Companion.did = it.did
            it.isChoosePlayback = true
            connect()
        }

        this.cameraMate?.let {
            getSdShowState(it.did)
        }
    }

    private fun initClikeView() {
        if (this.cameraMate == null) return
        view!!.playBackSettingTv.setOnClickListener { startDeviceSetting() }

        view!!.cloudPlayBackTv.setOnClickListener { switchCloudPlayBackView() }
        view!!.sdPlayBackTv.setOnClickListener {
                switchSDPlayBackView()
                EventTracker.track(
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


        view!!.playbackFileListTv.setOnClickListener {
            Toasty.info(requireActivity(),"此功能暂未开放", Toast.LENGTH_SHORT).show()
        }
        view!!.playbackTFchannelTv.setOnClickListener { startAlbumPlayBackActivity() }
        view!!.playBackTimeLastIv.setOnClickListener { setSDPlayBackLastTime() }
        view!!.playBackTimeNextIv.setOnClickListener { setSDPlayBackNextTime() }
        view!!.calendarSelectIv.setOnClickListener { showCalendarDialog() }



        view!!.cloudSnapshotTv.setOnClickListener { checkPlayBackWritePermission() }
        view!!.cloudDownloadTv.setOnClickListener { openCloudDownloadRunningDialog() }
        view!!.cloudSoundTv.setOnClickListener { setCloudPlayBackVoiceStatus() }
        view!!.cloudDeleteTv.setOnClickListener { openCloudDeleteRunningDialog() }


        view!!.playbackLandSnapshotIv.setOnClickListener { checkPlayBackWritePermission() }
        view!!.playbackLandFilelistIv.setOnClickListener {
            Toasty.info(requireActivity(),"此功能暂未开放", Toast.LENGTH_SHORT).show()
        }
        view!!.playbackLandDownloadlistIv.setOnClickListener { openCloudDownloadRunningDialog() }
        view!!.playbackLandDeletelistIv.setOnClickListener { openCloudDeleteRunningDialog() }

        view!!.cloudContrastBut.setOnClickListener {
            if (!CloudHomeVideoRecordActivity.isOpen) {
                startActivity(HomeCloudVideoRecord.newIntent(requireActivity(),cameraMate!!.did))
            }
        }
        initViewPage()
        initPlayBackLand()
        setCloudPlayBackVoiceStatus()
        setSDPlayBackVoiceStatus()
    }
}
