package com.ixroto.live.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.belsato.cloudbirds.live.databinding.LiveFourLiveFragmentBinding
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.base.utils.Screen
import ppcs.sdk.cmd.CMD

class FourLiveFragment : BaseFragment<LiveFourLiveFragmentBinding>() {

    private var isVideoRecord=false/**视频是否录制中*/


    /**四分屏的缩放信息*/
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null


    /**当前视频面板是否是大屏*/
    var nowVideoPanelIsBig=false

    /**竖屏时的四路布局：两行两列排列视频面板，并重新开始直播*/
    private fun portraitView(){

        binding.iHpMenu.root.visibility=View.GONE
        binding.iDevInfo.tvKbs.visibility= View.VISIBLE
        binding.iDevInfo.frVideoQualityLayout.visibility= View.VISIBLE
        binding.iDevInfo.ivHp.visibility= View.VISIBLE
        binding.iSpMenu.root.visibility= View.VISIBLE
        binding.iHsMenu.root.visibility= View.VISIBLE
        binding.rlBottomLayout.visibility= View.VISIBLE
        /*假四路*/
        if(DeviceUtil.isXc003FakeFour(viewMode.deviceInfo.devType)){
            binding.tvExpandRetract.visibility= View.VISIBLE
        }
        // The cast only works while the panels sit in a FrameLayout. Moving them to another parent
        // throws ClassCastException here.
        val widthOfWH=binding.slVideoOneLayout.layoutParams as FrameLayout.LayoutParams
        val width=Screen.getWindowSize(requireContext()).width/2
        // Each panel is half the window width at 16:9. For example, a 1080 px window gives 540 x
        // 303, since integer division drops the .75.
        val height=width*9/16
        with(widthOfWH){
            this.width=width
            this.height=height
            gravity=Gravity.START
            topMargin=0
            marginStart=0
            bottomMargin=0
        }
        /*一号视频*/
        binding.slVideoOneLayout.layoutParams=widthOfWH

        val widthOfWH2=binding.slVideoTwoLayout.layoutParams as FrameLayout.LayoutParams
        with(widthOfWH2){
            this.width=width
            this.height=height
            gravity=Gravity.END
            topMargin=0
            marginStart=0
            bottomMargin=0
        }
        /*二号视频*/
        binding.slVideoTwoLayout.layoutParams=widthOfWH2

        val widthOfWH3=binding.slVideoThreeLayout.layoutParams as FrameLayout.LayoutParams
        with(widthOfWH3){
            this.width=width
            this.height=height
            gravity=Gravity.START
            // Shifting by one panel height puts panels three and four on the second row. Gravity
            // START/END picks the column.
            topMargin=height
            marginStart=0
            bottomMargin=0
        }
        /*三号视频*/
        binding.slVideoThreeLayout.layoutParams=widthOfWH3

        val widthOfWH4=binding.slVideoFourLayout.layoutParams as FrameLayout.LayoutParams
        with(widthOfWH4){
            this.width=width
            this.height=height
            gravity=Gravity.END
            topMargin=height
            marginStart=0
            bottomMargin=0
        }
        /*四号视频*/
        binding.slVideoFourLayout.layoutParams=widthOfWH4



        /*对于四路，就把低延时的面积扩充*/
        val lagWidthOfWH=binding.iLteLaggingLayout.root.layoutParams as FrameLayout.LayoutParams
        with(lagWidthOfWH){
            this.width=ViewGroup.LayoutParams.MATCH_PARENT
            this.marginEnd=0
            this.topMargin=0
            // Zero clears any gravity, so the full-width overlay starts at the top-left with no
            // offset.
            gravity=0
        }
        binding.iLteLaggingLayout.root.layoutParams=lagWidthOfWH
        // Raises the overlay above its siblings so the video panels do not cover it.
        binding.iLteLaggingLayout.root.bringToFront()


        // This container must stay inside a LinearLayout for the cast. At two panel heights (606
        // px in the example above) it holds exactly both rows.
        val layoutParams=binding.flAllVideoLayout.layoutParams as LinearLayout.LayoutParams
        layoutParams.height=2*height
        binding.flAllVideoLayout.layoutParams=layoutParams

        binding.ipcVideoOne.setEnableScale(true)
        binding.ipcVideoTwo.setEnableScale(true)
        binding.ipcVideoThree.setEnableScale(true)
        binding.ipcVideoFour.setEnableScale(true)

        binding.slVideoOneLayout.visibility= View.VISIBLE
        binding.slVideoTwoLayout.visibility= View.VISIBLE
        binding.slVideoThreeLayout.visibility= View.VISIBLE
        binding.slVideoFourLayout.visibility= View.VISIBLE

        // This only acts while recording. When not recording, the record labels keep their current
        // visibility.
        if(isVideoRecord){
            binding.iDevInfo.tvSpRecordVideo.visibility= View.VISIBLE
            binding.iDevInfo.tvHpRecordVideo.visibility= View.GONE
        }

        /*缩放*/
        val sParams=binding.iScale.root.layoutParams as FrameLayout.LayoutParams
        sParams.bottomMargin=Screen.dip2px(requireContext(),10f)
        binding.iScale.root.layoutParams=sParams

        val sParams2=binding.iScale2.root.layoutParams as FrameLayout.LayoutParams
        sParams2.bottomMargin=Screen.dip2px(requireContext(),10f)
        binding.iScale2.root.layoutParams=sParams2

        val sParams3=binding.iScale3.root.layoutParams as FrameLayout.LayoutParams
        sParams3.bottomMargin=Screen.dip2px(requireContext(),10f)
        binding.iScale3.root.layoutParams=sParams3

        val sParams4=binding.iScale4.root.layoutParams as FrameLayout.LayoutParams
        sParams4.bottomMargin=Screen.dip2px(requireContext(),10f)
        binding.iScale4.root.layoutParams=sParams4

        binding.iScale.root.visibility= View.GONE
        binding.iScale2.root.visibility= View.GONE
        binding.iScale3.root.visibility= View.GONE
        binding.iScale4.root.visibility= View.GONE

        // Panel one is reset only when no zoom info is held. Panels two to four are always reset
        // below.
        if(null==zoomInfo){
            //界面重置，缩放也要重置
            binding.ipcVideoOne.resetScale()
        }
        binding.ipcVideoTwo.resetScale()
        binding.ipcVideoThree.resetScale()
        binding.ipcVideoFour.resetScale()
        binding.nsv.canScroll(false)
        // All four panels are now the same size, so none counts as enlarged.
        nowVideoPanelIsBig=false
        binding.iHpZoom.root.visibility= View.GONE

        // Runs after the panels are sized and visible.
        realStartLive(true)
        val flp=binding.tvZoomScale.layoutParams as FrameLayout.LayoutParams
        flp.gravity= Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        flp.bottomMargin= Screen.dip2px(requireContext(),15f)
        binding.tvZoomScale.layoutParams=flp
    }

}
