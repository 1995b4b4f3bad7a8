package com.ixroto.live.fragment

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.data.sp.device.DeviceInfoSp
import com.ixroto.base.extra.runOnUI
import com.ixroto.base.http.PointUtil
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import com.ixroto.live.dialog.SupportAiDialog

class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    /**
     * Stays -1 until one of the two layout methods runs.
     */
    var nowVideoPanelMode = -1//0:拆分 1：扩展

    var isVideoRecord = false

        private set

    var liveOnline = false
        private set

    /**
     * Checks run in order, so a type matching the first group gets 1 even if it also matches a
     * later check. Anything unmatched gets 3.
     */
    fun howChannel(): Int {
        return if (DeviceUtil.isXc00RealThree(viewMode.deviceInfo.devType) ||
            DeviceUtil.isXc00FakeThree(viewMode.deviceInfo.devType) ||
            DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)){
            1
        }else if (DeviceUtil.isFakeThree(viewMode.deviceInfo.devType)){
            2
        }else{
            3
        }
    }

    private fun showSupportAiDialog(){
        runOnUI {
            if(!viewMode.canUseLiveSuperResolution){
                return@runOnUI//不支持超分
            }



            // The "new" badges stay visible while the stored state for this device is false.
            val flag = !DeviceInfoSp.getDeviceAiShowLiveNewState(viewMode.deviceInfo.did)
            binding.iDevInfo.tvQualityNew.visibility = if (flag) View.VISIBLE else View.GONE
            binding.iHpMenu.tvHpQualityNew.visibility = if (flag) View.VISIBLE else View.GONE

            // The state is stored right after showing, so the dialog and its point report happen
            // once per device id.
            if(!DeviceInfoSp.getDeviceAiFirstDialogShowState(viewMode.deviceInfo.did)){
                SupportAiDialog(requireContext()).show()
                DeviceInfoSp.setDeviceAiFirstDialogShowState(viewMode.deviceInfo.did,true)
                PointUtil.appPoint(viewMode.deviceInfo, "a3", "S3","Q113", "2")
            }
        }
    }


    //设置三画面视图
    private fun countThreeSpView(){
        binding.iHpMenu.root.visibility = View.GONE
        binding.flSmallPtzLayout.visibility = View.GONE

        nowVideoPanelMode = 0
        binding.videoPanelOne.visibility = View.VISIBLE
        binding.videoPanelTwo.visibility = View.VISIBLE
        binding.videoPanelThree.visibility = View.VISIBLE
        // Each panel is 16:9 at full window width, in whole pixels. A 1080 px wide window gives
        // 1080*9/16 = 607, and the container is 3*607 = 1821.
        val oneH = Screen.getWindowSize(requireContext()).width * 9/16
        val h = oneH

        var pp1 = binding.slVideoPanelOne.layoutParams
        pp1 = pp1 as FrameLayout.LayoutParams
            pp1.width = FrameLayout.LayoutParams.MATCH_PARENT
            pp1.height = h
            pp1.gravity = Gravity.NO_GRAVITY
            pp1.topMargin = 0
            pp1.leftMargin = 0
            pp1.rightMargin = 0
            pp1.bottomMargin = 0
        binding.slVideoPanelOne.layoutParams = pp1

        var pp2 = binding.slVideoPanelTwo.layoutParams
        pp2.width = FrameLayout.LayoutParams.MATCH_PARENT
        pp2.height = h
        // Width and height live on the base params, but margins and gravity need FrameLayout
        // params. The cast throws if the parent is not a FrameLayout.
        pp2 = pp2 as FrameLayout.LayoutParams
        pp2.topMargin = h
        pp2.leftMargin = 0
        pp2.rightMargin = 0
        pp2.bottomMargin = 0
        pp2.gravity = Gravity.NO_GRAVITY
        binding.slVideoPanelTwo.layoutParams = pp2


        var pp3 = binding.slVideoPanelThree.layoutParams
        pp3.width = FrameLayout.LayoutParams.MATCH_PARENT
        pp3.height = h
        pp3 = pp3 as FrameLayout.LayoutParams
        // Stacks this panel below the two full-height panels above it.
        pp3.topMargin = h * 2
        pp3.leftMargin = 0
        pp3.rightMargin = 0
        pp3.bottomMargin = 0
        pp3.gravity = Gravity.NO_GRAVITY
        binding.slVideoPanelThree.layoutParams = pp3

        var pp4 = binding.frVideoContainerLayout.layoutParams
        pp4.width = LinearLayout.LayoutParams.MATCH_PARENT
        pp4.height = h * 3
        pp4 = pp4 as LinearLayout.LayoutParams

        binding.frVideoContainerLayout.layoutParams = pp4
        // Re-laying out the panels must not cover the loading overlay, so it is moved to the top
        // of the draw order.
        binding.flLoadingLayout.bringToFront()
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.tvExpandRetract.visibility = View.VISIBLE
        binding.slVideoPanelOne.visibility = View.VISIBLE
        binding.slVideoPanelTwo.visibility = View.VISIBLE
        binding.slVideoPanelThree.visibility = View.VISIBLE

        settingLiveUI(liveOnline)

        // Only switches the indicators while recording; nothing is reset when not recording.
        if(this.isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }

        // In split mode, the scale views of panels two and three follow the first panel's.
        // Extended mode hides them.
        binding.iScale2.root.visibility = if(binding.iScale.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.iScale3.root.visibility = if(binding.iScale.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE



        // Selected means extended mode, matching nowVideoPanelMode.
        binding.tvExpandRetract.isSelected = false
        binding.tvExpandRetract.setText(R.string.retract_screen)
        binding.llRetractMenuLayout.visibility = View.GONE
    }

    //设置扩展画面视图
    private fun countOriginSpView(){
        binding.iHpMenu.root.visibility = View.GONE
        binding.flSmallPtzLayout.visibility = View.GONE

        nowVideoPanelMode = 1
        binding.videoPanelOne.visibility = View.VISIBLE
        binding.videoPanelTwo.visibility = View.VISIBLE
        binding.videoPanelThree.visibility = View.VISIBLE

        // The top panel is full width and h tall. The other two are each half wide and half tall,
        // side by side under it, so the container is h*1.5. At 1080 px: h = 607, halves are
        // 540x303, and the container is 910.
        val oneH = Screen.getWindowSize(requireContext()).width * 9/16
        val oneW = Screen.getWindowSize(requireContext()).width
        val h = oneH

        var pp1 = binding.slVideoPanelOne.layoutParams
        pp1 = pp1 as FrameLayout.LayoutParams
        pp1.width = FrameLayout.LayoutParams.MATCH_PARENT
        pp1.height = oneH
        pp1.leftMargin = 0
        pp1.rightMargin = 0
        pp1.bottomMargin = 0
        pp1.gravity = Gravity.NO_GRAVITY
        binding.slVideoPanelOne.layoutParams = pp1

        var pp2 = binding.slVideoPanelTwo.layoutParams
        pp2.width = oneW / 2
        pp2.height = h/2
        pp2 = pp2 as FrameLayout.LayoutParams
        pp2.gravity = Gravity.LEFT
        pp2.topMargin = h
        pp2.leftMargin = 0
        pp2.rightMargin = 0
        pp2.bottomMargin = 0
        binding.slVideoPanelTwo.layoutParams = pp2


        var pp3 = binding.slVideoPanelThree.layoutParams
        pp3.width = oneW / 2
        pp3.height = h/2
        pp3 = pp3 as FrameLayout.LayoutParams
        pp3.gravity = Gravity.RIGHT
        // Both halves share the same top margin; LEFT and RIGHT gravity keep them from
        // overlapping.
        pp3.topMargin = h
        pp3.leftMargin = 0
        pp3.rightMargin = 0
        pp3.bottomMargin = 0
        binding.slVideoPanelThree.layoutParams = pp3

        var pp4 = binding.frVideoContainerLayout.layoutParams
        pp4.width = LinearLayout.LayoutParams.MATCH_PARENT
        pp4.height = (h * 1.5f).toInt()
        pp4 = pp4 as LinearLayout.LayoutParams

        binding.frVideoContainerLayout.layoutParams = pp4
        binding.flLoadingLayout.bringToFront()
        binding.iDevInfo.frVideoQualityLayout.visibility = View.VISIBLE
        binding.iDevInfo.tvKbs.visibility = View.VISIBLE
        binding.iDevInfo.ivHp.visibility = View.VISIBLE
        binding.tvExpandRetract.visibility = View.VISIBLE
        binding.slVideoPanelOne.visibility = View.VISIBLE
        binding.slVideoPanelTwo.visibility = View.VISIBLE
        binding.slVideoPanelThree.visibility = View.VISIBLE

        settingLiveUI(liveOnline)

        if(this.isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility = View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility = View.GONE
        }

        binding.iScale2.root.visibility = View.GONE
        binding.iScale3.root.visibility = View.GONE



        binding.tvExpandRetract.isSelected = true
        binding.tvExpandRetract.setText(R.string.expand_screen)
        binding.llRetractMenuLayout.visibility = View.VISIBLE
        binding.rlSpSmallPtzLayout.visibility = View.GONE
    }

}
