package com.ixroto.live.fragment

import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.AutoCalibrationDialog
import com.ixroto.live.viewmode.LiveViewModel
import ppcs.sdk.cmd.CMD

// Layout switching for landscape and portrait orientation, the live start and stop calls,
// and the pause handling.
// Members used here but declared elsewhere in the class:
//   val viewMode: LiveViewModel
//   fun endVideoRecord(z: Boolean) (z has a default value)
//   private fun endRecord()
//   private fun enablePtz(enable: Boolean)
//   private fun countThreeSpView()
//   private fun countOriginSpView()
//   private fun savePictureCache()
class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    //横竖屏切换
    private var isBeBig = false

    //视频面板模式，0时竖屏按三画面布局，否则按单画面布局
    private var nowVideoPanelMode = 0
    /**
     * A null value means no zoom info is held, which selects the plain scale control in landscape.
     */
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

    private var isVideoRecord = false
    private var isTalk = false
    /**
     * When true, onPause leaves the live stream running.
     */
    private var isH5AiSmartAnalysis = false
    private var autoCalibrationDialog: AutoCalibrationDialog? = null

    private fun landscapeView() {
        binding.iHpMenu.root.visibility = View.VISIBLE
        binding.tvExpandRetract.visibility = View.GONE
        binding.iDevInfo.frVideoQualityLayout.visibility = View.GONE
        binding.iDevInfo.tvKbs.visibility = View.GONE
        binding.iDevInfo.ivHp.visibility = View.GONE
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall2Layout.setSelect(false)

        binding.videoPanelOne.resetScale()
        binding.videoPanelTwo.resetScale()
        binding.videoPanelThree.resetScale()
        binding.slVideoPanelOne.apply {
            // This cast requires the panel's parent to be a FrameLayout. The LinearLayout
            // MATCH_PARENT constant is inherited from ViewGroup.LayoutParams, so its value is the
            // same.
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
                topMargin = 0
                gravity = Gravity.NO_GRAVITY
            }
        }
        binding.slVideoPanelTwo.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
                topMargin = 0
                gravity = Gravity.NO_GRAVITY
            }
        }
        binding.slVideoPanelThree.apply {
            layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
                topMargin = 0
                gravity = Gravity.NO_GRAVITY
            }
        }

        // All three panels are sized full screen, but only panel one stays visible in landscape.
        binding.slVideoPanelTwo.visibility = View.GONE
        binding.slVideoPanelThree.visibility = View.GONE

        binding.frVideoContainerLayout.layoutParams =
            (binding.frVideoContainerLayout.layoutParams as LinearLayout.LayoutParams).apply {
                width = LinearLayout.LayoutParams.MATCH_PARENT
                height = LinearLayout.LayoutParams.MATCH_PARENT
            }
        // While recording, the record indicator moves from the portrait view to the landscape
        // view.
        if (isVideoRecord) {
            binding.iDevInfo.tvSpRecordVideo.visibility = View.GONE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.VISIBLE
        }
        binding.iScale.root.layoutParams =
            (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = Screen.dip2px(requireContext(), 94f)
            }
        binding.iScale2.root.layoutParams =
            (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = Screen.dip2px(requireContext(), 94f)
            }
        binding.iScale3.root.layoutParams =
            (binding.iScale3.root.layoutParams as FrameLayout.LayoutParams).apply {
                bottomMargin = Screen.dip2px(requireContext(), 94f)
            }
        // Having zoom info swaps the first scale control for the landscape zoom panel. The second
        // and third scale controls are shown either way.
        if (zoomInfo != null) {
            binding.iHpZoom.root.visibility = View.VISIBLE
        } else {
            binding.iScale.root.visibility = View.VISIBLE
        }
        binding.iScale2.root.visibility = View.VISIBLE
        binding.iScale3.root.visibility = View.VISIBLE
        binding.iHpMenu.slSmall1Layout.setSelect(true)
        binding.iHpMenu.slSmall2Layout.setSelect(false)
        binding.iHpMenu.slSmall3Layout.setSelect(false)
        binding.slVideoPanelOne.setSelect(true)

        binding.tvZoomScale.layoutParams =
            (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams).apply {
                gravity = Gravity.CENTER
                bottomMargin = 0
            }
        // The channel is reset to 0 only while this fragment is visible, so a hidden fragment
        // leaves the shared view model's channel alone.
        if (!isHidden) {
            viewMode.nowChannel = 0
        }
    }

    /**
     * Each call creates a new dialog and overwrites the stored reference.
     */
    private fun showAutoAdjustLoadingDialog(){
        autoCalibrationDialog = AutoCalibrationDialog(requireContext())
        autoCalibrationDialog?.show()
    }

    /**
     * The portrait layout depends on nowVideoPanelMode: 0 gives the three-panel layout and any
     * other value gives the single-panel layout. Scale bars sit 10 dp above the bottom here and 94
     * dp in landscape.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (nowVideoPanelMode == 0) {
                countThreeSpView()
            } else {
                countOriginSpView()
            }

            binding.iScale.root.layoutParams =
                (binding.iScale.root.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = Screen.dip2px(requireContext(), 10f)
                }
            binding.iScale2.root.layoutParams =
                (binding.iScale2.root.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = Screen.dip2px(requireContext(), 10f)
                }
            binding.iScale3.root.layoutParams =
                (binding.iScale3.root.layoutParams as FrameLayout.LayoutParams).apply {
                    bottomMargin = Screen.dip2px(requireContext(), 10f)
                }
            binding.tvZoomScale.layoutParams =
                (binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams).apply {
                    gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    bottomMargin = Screen.dip2px(requireContext(), 15f)
                }
            binding.iLteLaggingLayout.root.layoutParams =
                (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    marginEnd = 0
                    topMargin = 0
                    gravity = Gravity.BOTTOM
                }
            // Its layout params were just changed, so it is raised again to draw above the video
            // panels stacked in the same FrameLayout.
            binding.iLteLaggingLayout.root.bringToFront()
            binding.clBottomLayout.visibility = View.VISIBLE
            binding.iSpMenu.root.visibility = View.VISIBLE
            binding.iHpZoom.root.visibility = View.GONE
            binding.videoPanelOne.resetScale()
            binding.videoPanelTwo.resetScale()
            binding.videoPanelThree.resetScale()
            val sp = DeviceInfoSp.getLive1DayGoAiAnalysisHook(viewMode.deviceInfo.did)
            // The smart AI entry appears only when every condition holds. The landscape branch
            // always hides it.
            if (sp && viewMode.deviceInfo.isSupportSeniorAiAlarm() &&
                viewMode.deviceInfo.isNotActivateAlarm() &&
                !viewMode.deviceInfo.isHaveSoundSmartAlarm() &&
                (DeviceInfoSp.getDeviceIsSupportAiAnalysis(viewMode.deviceInfo.did) || DeviceInfoSp.getDeviceIsSupportAiTry(viewMode.deviceInfo.did))
            ) {
                binding.ivSmartAi.visibility = View.VISIBLE
            }

        } else {
            //横屏
            isBeBig = true
            landscapeView()
            binding.iLteLaggingLayout.root.layoutParams =
                (binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams).apply {
                    width = Screen.dip2px(requireContext(), 375f)
                    topMargin = Screen.dip2px(requireContext(), 34f)
                    marginEnd = Screen.dip2px(requireContext(), 20f)
                    gravity = Gravity.END
                }
            binding.iLteLaggingLayout.root.bringToFront()
            binding.clBottomLayout.visibility = View.GONE
            binding.iSpMenu.root.visibility = View.GONE
            binding.iZoom2.root.visibility = View.GONE
            binding.ivSmartAi.visibility = View.GONE
            // PTZ controls are enabled only when the device reports PTZ support.
            enablePtz(viewMode.isHavePtz())
        }
    }

    fun startLive() {
        // Calls made while the fragment is not attached return without touching binding or the
        // view model.
        if(!isAdded) return
        binding.flLoadingLayout.visibility = View.VISIBLE
        viewMode.startLive()
    }

    fun stopLive() {
        if (!isAdded) return
        viewMode.stopLive(false)
    }

    /**
     * Runs only while this fragment is visible and in live-play mode. Talk and recording end
     * first, the picture cache is saved next, and the stream stops last. While isH5AiSmartAnalysis
     * is set, the stream keeps running through the pause.
     */
    override fun onPause() {
        super.onPause()
        if (!isHidden) {
            if (viewMode.playMode == LiveViewModel.PlayMode.PlayLiveMode) {
                dealRecordVideoingAndTalkingExit()
                savePictureCache()
                if (!isH5AiSmartAnalysis) {
                    stopLive()
                }
            }
        }
    }

    /**
     * Either flag ends its own activity independently, so both can run in one call. endVideoRecord
     * uses its default argument.
     */
    private fun dealRecordVideoingAndTalkingExit() {
        if (isTalk) {
            endRecord()
        }
        if (isVideoRecord) {
            endVideoRecord()
        }
    }
}
