package com.ixroto.live.fragment

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModelProvider
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.CountTime
import com.ixroto.live.adapter.four.FourLivePageAdapter
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import java.util.concurrent.TimeUnit
import ppcs.sdk.cmd.CMD

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    /**
     * Scoped to the parent fragment, so this fragment shares one LiveViewModel with the parent and
     * any sibling scoped there. requireParentFragment throws if this fragment is not nested, and
     * the lazy lookup delays that check until first access.
     */
    val viewMode: LiveViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(LiveViewModel::class.java)
    } // 拿到使用的同一个ViewModel
    private var isFirstCome = true // 是否第一次进入该页面

    /**
     * Created only on first use; StringBuffer synchronizes its methods.
     */
    private val recordTimeStringBuffer: StringBuffer by lazy {
        StringBuffer()
    } // 录制时间
    private val countTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }
    private val zoomCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(3, 1, TimeUnit.SECONDS)
        }
    }
    private val aiCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(8, 1, TimeUnit.SECONDS)
        }
    } // AI图标显示倒计时
    private val osdCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 500, TimeUnit.MILLISECONDS)
        }
    } // OSD时间显示用到的
    private val touchZoomCountTime: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    } // 点击zoom按钮后zoom倍数数字的显示和隐藏

    /**
     * requireContext throws while the fragment is detached, so first access must come after
     * attach; the adapter then keeps that first context.
     */
    val pageAdapter: FourLivePageAdapter by lazy {
        FourLivePageAdapter(requireContext())
    }

    private var needFlip = false // 是否需要水平翻转
    private var isVideoFlip = false // 是否水平翻转
    var nowVideoPanelIsBig = false // 是否是大屏

    private var permissionLaunch: ActivityResultLauncher<String>? = null
    private var videoPermissionLaunch: ActivityResultLauncher<String>? = null // 相册视频权限
    private var picturePermissionLaunch: ActivityResultLauncher<String>? = null // 相册图片权限

    /**
     * Each numbered name and path pair belongs together; update both fields of the same suffix in
     * one step.
     */
    private var nowRecordVideoFileName = "" // 当前录制的文件名字
    private var nowRecordVideoFilePath = "" // 当前录制的文件全路径

    private var nowRecordVideoFileName2 = "" // 当前录制的文件名字
    private var nowRecordVideoFilePath2 = "" // 当前录制的文件全路径

    private var nowRecordVideoFileName3 = "" // 当前录制的文件名字
    private var nowRecordVideoFilePath3 = "" // 当前录制的文件全路径

    private var nowRecordVideoFileName4 = "" // 当前录制的文件名字
    private var nowRecordVideoFilePath4 = "" // 当前录制的文件全路径

    private var isTalk = false // 是否通话

    private var isPlaySound = false // 是否播放音频

    private var isVideoRecord = false // 是否录制视频
    private var screenShoting = false // 是否正在截屏

    private var isZoomFlexed = false // 当前是否有zoom弹出框

    private var isH5AiSmartAnalysis = false // 是否有网页AI能力
    var isAiServiceHint = false // 是否有AI智能开启提示效果
    private var isBeBig = false // 是否被缩小了，videoPanel状态下
    private var isExpandScreen = false // 是否展开双控制器，横屏状态下
    private var isLiveLineBusy = false // 是否直播线路阻塞
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null
    var maxZoomNum = 0 // 最大zoom倍数
    private var freeDescCount = 0
    private var fistAiHint = true // 第一次是AI开启提示
    var is960Or480 = false // 是否是960P或者480P
    private var nowIsAutoAdjust = false

    var nowVideoQuality = 0 // 当前视频清晰度
    var lastVideoQuality = 0 // 上一次数据清晰度
    private var nowSelectIndex = 0 // 当前选中的第几个fragment
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var autoCalibrationDialog: AutoCalibrationDialog
    private var currentZoomNum = 1
    /**
     * Held as an Int starting at -1 rather than a Boolean, so it can carry more than two states.
     */
    private var isSwitchZoom = -1

    private var isDefVoiceSuc = true

    private val touchCountTIme: CountTime by lazy {
        CountTime().apply {
            setTime(-1, 1, TimeUnit.SECONDS)
        }
    }

    override fun getViewBind(): LiveFourLiveFragmentBinding {
        return LiveFourLiveFragmentBinding.inflate(layoutInflater)
    }

    private var allKbs = 0f
    private var kbs1 = 0f
    private var kbs2 = 0f
    private var kbs3 = 0f
    private var kbs4 = 0f

}
