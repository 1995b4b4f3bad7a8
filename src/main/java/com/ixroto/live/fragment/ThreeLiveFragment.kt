package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD

/**
 * Every field below belongs to this instance, except viewMode, which comes from the parent's
 * ViewModel store and can be shared by sibling fragments.
 */
class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    companion object {

        //三目主视频模式
        const val SP_THREE_VIDEO_MODE = 0

        //原画主视频模式
        const val SP_ORIGIN_VIDEO_MODE = 1

    }

    private var kbs1 = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f
    private var allKbs = 0f

    private var needFlip = false

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    //view模型 放到父fregment 类，保持几个三目页面数据同一个
    val viewMode: LiveViewModel by lazy {
        // requireParentFragment() throws IllegalStateException when this fragment is not nested in
        // another fragment. Because the lookup is lazy, the first read of viewMode must come after
        // attach, while inside a parent. Later reads reuse the same instance.
        ViewModelProvider(requireParentFragment()).get(
            LiveViewModel::class.java
        )
    }

    //当前横屏视频播放模式
    private var nowVideoPanelMode = SP_ORIGIN_VIDEO_MODE

    //记录原画模式的画质
    var nowVideoQuality=0
    var lastVideoQuality=0

    //是否播放门铃声音
    private var isPlaySound = false

    private var isFirstCome = true

    private var isLiveLineBusy = false

    val recordTimeStringBuffer: StringBuffer by lazy {
        StringBuffer()
    }
    private var isVideoRecord = false

    //当前设备支持的倍数
    var maxZoomNum = 0

    private var isZoomFlexed = false

    private var isBeBig = false

    private val countTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(-1,1, TimeUnit.SECONDS)
        time
    }

    private val zoomCountTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(3,1, TimeUnit.SECONDS)
        time
    }

    private val aiCountTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(8,1, TimeUnit.SECONDS)
        time
    }

    private val osdCountTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(-1,500,TimeUnit.MILLISECONDS)
        time
    }

    private var liveOnline = true

    private val touchZoomCountTime:CountTime by lazy {
        val time = CountTime()
        time.setTime(-1,1,TimeUnit.SECONDS)
        time
    }

    private var nowRecordVideoFileName = ""
    private var nowRecordVideoFilePath = ""

    private var nowRecordVideoFileName1 = ""
    private var nowRecordVideoFilePath1 = ""

    private var nowRecordVideoFileName2 = ""
    private var nowRecordVideoFilePath2 = ""

    private var nowIsAutoAdjust = false

    private var fistAiHint = true

    private var currentZoomNum = 1

    private var isSwitchZoom = -1

    private val touchCountTIme by lazy {
        CountTime().apply {
            setTime(-1,1,TimeUnit.SECONDS)
        }
    }

    private var isTalk = false

    private var screenShoting = false

    private var isVideoFlip = false

    private var picturePermissionLaunch: ActivityResultLauncher<String>? =null
    private var videoPermissionLaunch: ActivityResultLauncher<String>? =null
    private var permissionLaunch: ActivityResultLauncher<String>? =null

    private var isDefVoiceSuc = true

    private var isH5AiSmartAnalysis = false

    var isAiServiceHint = false

    var is960Or480 = false
    private var autoCalibrationDialog:AutoCalibrationDialog? = null

    private var freeDescCount = 0

    /**
     * Inflating with no parent container means the root view gets no layout params from a parent
     * here.
     */
    override fun getViewBind(): LiveThreeLiveFragmentBinding {
        return LiveThreeLiveFragmentBinding.inflate(layoutInflater)
    }
}
