package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveFiveLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD

/**
 * The binding comes from getViewBind, and the shared LiveViewModel is scoped to the parent
 * fragment, so sibling fragments under that parent share its state.
 */
class FiveLiveFragment : BaseFragment<LiveFiveLiveFragmentBinding>() {
    override fun getViewBind(): LiveFiveLiveFragmentBinding {
        return LiveFiveLiveFragmentBinding.inflate(layoutInflater)
    }

    /**
     * viewModel，取自父 Fragment
     */
    val viewMode by lazy { ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java) }

    /**
     * 录制
     */
    private var isVideoRecord = false

    private var isZoomFlexed=false

    var is960Or480=false
    /**
     * 当前是否是高清模式 或者标清
     */
    var lastVideoQuality=0
    /**
     * lastVideoQuality and nowVideoQuality both start at 0, so they compare equal until one of
     * them is assigned.
     */
    var nowVideoQuality=0

    private var nowIsAutoAdjust = false

    /**
     * 是否翻转打开
     */
    private var isVideoFlip = false

    private var isTalk = false

    private var isPlaySound = false

    private var autoCalibrationDialog: AutoCalibrationDialog? = null
    private var isBeBig = false
    private var isThreeExpandMode = false

    internal var maxZoomNum = 0
    /**
     * Null until a zoom info response has been stored. Readers must allow for null.
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    private var isLiveLineBusy = false

    private var freeDescCount = 0

    private var isH5AiSmartAnalysis = false

    /**
     * 当前是否是第一次进来
     */
    private var isFirstCome = true


    /**
     * Created on first use and kept for the fragment's lifetime, so every recording reuses this
     * one buffer.
     */
    private val recordTimeStringBuffer by lazy { StringBuffer() }

    private var needFlip=false

    /**
     * 是否在截图
     */
    private var screenShoting = false

    internal var isAiServiceHint = false

    /**
     * 码率统计
     */
    private var allKbs = 0f
    private var kbs1 = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f

    /***
     * 权限申请
     */
    private var permissionLaunch: ActivityResultLauncher<String>? = null
    private var videoPermissionLaunch: ActivityResultLauncher<String>? = null
    private var picturePermissionLaunch: ActivityResultLauncher<String>? = null
    
    /**
     * 计时器  录屏时间
     */
    private val countTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * 计时器  变焦
     */
    private val zoomCountTime by lazy {
        CountTime().apply {
            setTime(3, 1, TimeUnit.SECONDS)
        }
    }
    /**
     *抓拍或者录屏之后没有ai 文件回来的计时方式
     */
    private val aiCountTime by lazy {
        CountTime().apply {
            setTime(8, 1, TimeUnit.SECONDS)
        }
    }

    private val osdCountTime by lazy {
        CountTime().apply {
            // The only timer that steps in 500 ms rather than whole seconds.
            setTime(-1, 500, TimeUnit.MILLISECONDS)
        }
    }

    private val touchZoomCountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }
    
    /**
     * 现在的录制文件名称 拍照 录像
     */
    private var nowRecordVideoFileName = ""
    private var nowRecordVideoFilePath = ""
    private var nowRecordVideoFileName1 = ""
    private var nowRecordVideoFilePath1 = ""

    private var nowRecordVideoFileName2 = ""
    private var nowRecordVideoFilePath2 = ""
    private var fistAiHint = true

    /**
     * Starts at 1 while maxZoomNum starts at 0, so the current zoom exceeds the maximum until
     * maxZoomNum is assigned.
     */
    private var currentZoomNum = 1

    /**
     * An Int with -1 as its initial value, not a Boolean.
     */
    private var isSwitchZoom = -1
    private val touchCountTIme by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    private var isDefVoiceSuc = true
}
