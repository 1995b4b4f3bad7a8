package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD

class DoubleLiveFragment :
        BaseFragment<LiveDoubleLiveFragmentBinding>() {

    // Shared with the parent fragment, which owns the view model store
    internal val viewMode: LiveViewModel by lazy {
        // requireParentFragment() throws IllegalStateException when this fragment has no parent
        // fragment, so the first read of viewMode must happen while it is attached to one.
        ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
    }

    override fun getViewBind(): LiveDoubleLiveFragmentBinding {
        return LiveDoubleLiveFragmentBinding.inflate(layoutInflater)
    }

    private var freeDescCount = 0

    /**
     * Launchers must be registered with registerForActivityResult before the fragment is created,
     * and reading one before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var permissionLaunch: ActivityResultLauncher<String>
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>


    private var isVideoRecord = false
    private var isTalk = false
    private var isVideoPhoneCall = false
    private var isPlaySound = false
    private var isVideoFlip = false
    private var isBeBig = false
    private var isZoomFlexed = false
    private var isFirstCome = true


    /**
     * A single synchronized buffer, reused for the fragment's lifetime.
     */
    private val recordTimeStringBuffer: StringBuffer by lazy {
        StringBuffer()
    }

    private var nowIsCarMotionPtz = true

    private var liveOnline = true

    internal var lastVideoQuality = 0

    internal var isAiServiceHint = false

    /**
     * Lazy, so the timer is built and configured on first use, not when the fragment is
     * constructed.
     */
    private val touchZoomCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    private val countTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    private val aiCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(8, 1, TimeUnit.SECONDS)
        }
    }

    private val zoomCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(3, 1, TimeUnit.SECONDS)
        }
    }

    private var nowRecordVideoFileName = ""

    private var nowRecordVideoFilePath = ""

    private var nowRecordVideoFileName2 = ""

    private var nowRecordVideoFilePath2 = ""

    private var needFlip = false

    private var fistAiHint = true

    private var screenShoting = false

    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    internal var maxZoomNum = 0

    /**
     * Starts at 1 while maxZoomNum starts at 0, so the current value is above the maximum until
     * maxZoomNum is assigned.
     */
    private var currentZoomNum = 1

    private var isSwitchZoom = -1

    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    private var nowIsAutoAdjust = false

    private val touchCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    private var isDefVoiceSuc = true

    private var isPetTrackOpen = false

    private var isOpenPetLed = false

    private var isLiveLineBusy = false

    internal var nowVideoQuality = 0

    internal var is960Or480 = false

    private var kbs1 = 0f

    private var kbs2 = 0f

    private var readY = 0

    private var realX = 0

    private var isH5AiSmartAnalysis = false

    private var iszoomMaxNum = false

}
