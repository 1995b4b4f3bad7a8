package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveSixLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.adapter.six.SixLivePageAdapter
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import com.sdk.media.IPCVideoViewPanel
import java.util.concurrent.TimeUnit

class SixLiveFragment : BaseFragment<LiveSixLiveFragmentBinding>() {

    override fun getViewBind(): LiveSixLiveFragmentBinding {
        // Fragment.layoutInflater throws before the fragment is attached, so this must only run
        // from a lifecycle point after attach.
        return LiveSixLiveFragmentBinding.inflate(layoutInflater)
    }

    // 与父 Fragment 共享的 ViewModel
    val viewMode: LiveViewModel by lazy {
        // requireParentFragment() throws if this fragment is not hosted by a parent fragment, so
        // the first access must come after attaching as a child; lazy defers it until then.
        ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
    }

    private var isFirstCome = true /// 是否是第一次进入

    var is960Or480 = false

    internal var isAiServiceHint = false

    private var selectViewIndex = 0

    private var needFlip = false //是否需要翻转


    /***
     * ai开启（H5端）
     */
    private var isH5AiSmartAnalysis = false


    /////////录屏部分
    private var isVideoRecord = false

    private var isVideoFlip = false


    /**
     * StringBuffer synchronizes each call, unlike StringBuilder; one instance is reused for this
     * fragment's lifetime.
     */
    private val recordTimeStringBuffer by lazy {
        StringBuffer()
    }
    /**
     *  录屏倒计时
     */
    private val countTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /***
     * AI分析倒计时
     */
    private val aiCountTime by lazy {
        CountTime().apply {
            setTime(8, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * OSD补发
     */
    private val osdCountTime by lazy {
        CountTime().apply {
            setTime(-1, 500, TimeUnit.MILLISECONDS)
        }
    }

    ///平滑缩放
    private val touchZoomCountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    private var allKbs = 0f

    /***
     * 线路忙碌
     */
    private var isLiveLineBusy = false


    private val pageAdapter by lazy {
        // requireContext() throws while detached; lazy creation delays the call to first use,
        // which must happen while attached.
        SixLivePageAdapter(requireContext())
    }

    /**
     * Starts empty and is created only on first access.
     */
    private val videoPanelList by lazy {
        ArrayList<IPCVideoViewPanel>()
    }

    var nowVideoQuality = 0

    var lastVideoQuality = 0

    internal var nowVideoPanelIsBig = false

    private var isBeBig = false

    private var permissionLaunch: ActivityResultLauncher<String>? = null

    private var videoPermissionLaunch: ActivityResultLauncher<String>? = null

    private var picturePermissionLaunch: ActivityResultLauncher<String>? = null


    private var fistAiHint = true

    private var isTalk = false


    /**
     * 是否正在截图
     */
    private var screenShoting = false

    /**
     * Each name/path pair starts as an empty string until a recording sets it.
     */
    private var nowRecordVideoFileName = ""

    private var nowRecordVideoFilePath = ""


    private var nowRecordVideoFileName2 = ""

    private var nowRecordVideoFilePath2 = ""


    private var nowRecordVideoFileName3 = ""

    private var nowRecordVideoFilePath3 = ""


    private var nowRecordVideoFileName4 = ""

    private var nowRecordVideoFilePath4 = ""


    private var nowRecordVideoFileName5 = ""

    private var nowRecordVideoFilePath5 = ""


    private var nowRecordVideoFileName6 = ""

    private var nowRecordVideoFilePath6 = ""


    private var kbs1 = 0F
    private var kbs2 = 0F
    private var kbs3 = 0F
    private var kbs4 = 0F

    private var nowIsAutoAdjust = false

    /**
     * 是否声音播放
     */
    private var isPlaySound = false

    private var freeDescCount = 0

    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    private var isDefVoiceSuc = true

}
