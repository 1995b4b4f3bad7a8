package com.ixroto.live.fragment

import android.widget.RadioButton
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.belsato.cloudbirds.live.databinding.LiveSingleLiveFragmentBinding
import com.kizitonwose.calendar.core.CalendarMonth
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.base.view.popup.PopupCalendar
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD

class SingleLiveFragment : BaseFragment<LiveSingleLiveFragmentBinding>() {
    // Shared with the parent fragment, which owns the view model store
    internal val viewMode: LiveViewModel by lazy {
        // Lazy because requireParentFragment() throws until this fragment is attached under a
        // parent fragment. Any Fragment is a ViewModelStoreOwner, so the cast itself cannot fail.
        ViewModelProvider(requireParentFragment() as ViewModelStoreOwner).get(LiveViewModel::class.java)
    }

    private var isFirstCome = true

    /**
     * Each timer is built on first use, and its setTime values are fixed at that point.
     */
    private val touchZoomCountTime: CountTime by lazy {
        CountTime().apply { setTime(-1L, 1L, TimeUnit.SECONDS) }
    }

    private val zoomCountTime: CountTime by lazy {
        CountTime().apply { setTime(3L, 1L, TimeUnit.SECONDS) }
    }

    private val recordTimeStringBuffer: StringBuffer by lazy { StringBuffer() }

    private val countTime: CountTime by lazy {
        CountTime().apply { setTime(-1L, 1L, TimeUnit.SECONDS) }
    }

    private val aiCountTime: CountTime by lazy {
        CountTime().apply { setTime(8L, 1L, TimeUnit.SECONDS) }
    }

    private var liveOnline = true
    private var nowRecordVideoFileName = ""
    private var nowRecordVideoFilePath = ""
    private var fistAiHint = true
    private var currentZoomNum = 1
    private var isSwitchZoom = -1

    private val touchCountTIme: CountTime by lazy {
        CountTime().apply { setTime(-1L, 1L, TimeUnit.SECONDS) }
    }

    private var isDefVoiceSuc = true

    private var isPlaySound = false
    private var needScale = 0f
    private var isOpenPetLed = false

    internal var maxZoomNum = 0

    private var isVideoRecord = false

    /**
     * Reading any of these lateinit launchers before it is assigned throws
     * UninitializedPropertyAccessException. The Activity Result API also requires registering them
     * before the fragment is started.
     */
    private lateinit var videoPermissionLaunch: ActivityResultLauncher<String>
    private lateinit var picturePermissionLaunch: ActivityResultLauncher<String>
    private lateinit var permissionLaunch: ActivityResultLauncher<String>

    private var rbButton: RadioButton? = null

    private var calendarPopup: PopupCalendar? = null
    private var calendarMonth: CalendarMonth? = null

    private var needChange = false

    private var isPetTrackOpen = false

    private var needFlip = false// 展示图片是否需要翻转
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    internal var nowVideoQuality = 0
    internal var lastVideoQuality = 0

    private var isLiveLineBusy = false
    private var isVideoPhoneCall = false
    private var screenShoting = false
    private var isVideoFlip = false

    private var autoCalibrationDialog: AutoCalibrationDialog? = null
    private var isAutoCalibrationRunning = false
    private var isZoomFlexed = false                 // 是否进行过变焦
    internal var is960Or480 = false
    private var isOrderHint = false

    private var isH5AiSmartAnalysis = false
    internal var isAiServiceHint = false
    private var freeDescCount: Int = 0

    private var isTalk = false
    private var nowIsAutoAdjust = false

    override fun getViewBind(): LiveSingleLiveFragmentBinding {
        // Inflates with no parent container, so each call builds a new view tree that is not yet
        // attached.
        return LiveSingleLiveFragmentBinding.inflate(layoutInflater)
    }

}
