package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveDoubleLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.extra.slicing
import com.ixroto.base.utils.DeviceUtil
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.CMD

class DoubleLiveFragment : BaseFragment<LiveDoubleLiveFragmentBinding>() {
  private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? = null

  //是否为车机版巡航
  private var nowIsCarMotionPtz = false

  //宠物灯是否打开
  private var isOpenPetLed = false

  //直播是不是在线
  private var liveOnline = false

  /**
   * 水平 流布局
   */
  private fun initHpMenuView() {
    binding.iHpMenu.ivBack.setOnClickListener {
      requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    binding.videoPanelOne.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
      override fun onSingleClick() {
        if (!liveOnline) {
          //如果直播收不到视频,不响应相关点击事件
          return
        }
        viewMode.nowChannel = 0
        binding.flVideoPanelOne.isSelect = true
        binding.flVideoPanelTwo.isSelect = false
        binding.iDevInfo.root.apply {
          // Each single click flips the info bar, so two clicks in a row restore it.
          visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        //是横屏，控制底部弹出对应的view
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          binding.iHpMenu.root.apply {
            if (visibility == View.VISIBLE) {
              visibility = View.GONE
            } else {
              visibility = View.VISIBLE
              //如果是遥控小车，则判断当前选中的是否为巡航，还是方向盘加速
              if (DeviceUtil.isTelecontrolCar(viewMode.deviceInfo.devType)) {
                if (nowIsCarMotionPtz) {
                  binding.iHpMenu.viewHpCarMotion.visibility = View.VISIBLE
                  binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
                } else {
                  binding.iHpMenu.viewHpCarMotion.visibility = View.GONE
                  binding.iHpMenu.rlHpPtzLayout.visibility = View.VISIBLE
                }
              }
              //如果玲狗，则隐藏方向盘
              if (DeviceUtil.isDoorBee(viewMode.deviceInfo.devType)) {
                // This runs after the car branch, so for a door device the PTZ layout stays hidden
                // even if that branch showed it.
                binding.iHpMenu.rlHpPtzLayout.visibility = View.GONE
              }
            }
          }
          // A first zoomChn entry of -1 leaves the landscape zoom bar alone, and the same check
          // below swaps the new zoom bars for the old scale bar.
          if (null != zoomInfo && zoomInfo!!.zoomChn[0] != -1) {
            binding.iHpZoom.root.apply {
              visibility = if (binding.iHpZoom.root.visibility == View.VISIBLE) View.GONE
              else View.VISIBLE
            }
            // Visibility was just flipped, so the countdown starts only when this click showed the
            // bar, not when it hid it.
            if (binding.iHpZoom.root.visibility == View.VISIBLE) {
              startZoomCountTime()
            }
          }
        }
        //都显示竖屏的界面
        if (null == zoomInfo) {
          binding.iScale.root.apply {
            visibility = if (binding.iScale.root.visibility == View.VISIBLE) View.GONE
            else View.VISIBLE
          }
        } else {
          //不为空，就默认有两个电子变焦
          if (zoomInfo!!.zoomChn[0] != -1) {
            binding.iZoom.root.visibility = View.VISIBLE
            //圆盘云台也要显示
            if (binding.frSvPtzCarLayout.visibility == View.VISIBLE) {
              binding.iZoom2.root.visibility = View.GONE
            } else {
              // iDevInfo was toggled at the top of this handler, so iZoom2 follows the state this
              // click produced. Moving this above that toggle would invert it.
              binding.iZoom2.root.visibility = if (binding.iDevInfo.root.visibility == View.VISIBLE)
                View.VISIBLE else View.GONE
              if (binding.iZoom2.root.visibility == View.VISIBLE) {
                startZoomCountTime()
              }
            }
          } else {
            binding.iZoom.root.visibility = View.GONE
            binding.iZoom2.root.visibility = View.GONE
            //显示旧电子变焦
            binding.iScale.root.apply {
              visibility = if (binding.iScale.root.visibility == View.VISIBLE) View.GONE
              else View.VISIBLE
            }
          }
        }
        //下双鱼眼
        binding.iScale2.root.apply {
          visibility = if (binding.iScale2.root.visibility == View.VISIBLE) View.GONE
          else View.VISIBLE
        }
        // Runs last, after nowChannel has been set for this panel.
        enablePtz(viewMode.isHavePtz())
      }

      override fun onDoubleClick() {

      }

    }
    )
    binding.videoPanelTwo.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
      override fun onSingleClick() {
        if (!liveOnline) {
          //如果直播收不到视频,不响应相关点击事件
          return
        }
        //伪双鱼眼点击后，选中主码流
        if (DeviceUtil.isXc00FakeDouble(viewMode.deviceInfo.devType) ||
          DeviceUtil.isXc00Double(viewMode.deviceInfo.devType)
        ) {
          // For these two device types the second panel also drives channel 0, so both panels
          // address the same channel.
          viewMode.nowChannel = 0
        } else {
          viewMode.nowChannel = 1
        }
        binding.flVideoPanelOne.isSelect = false
        binding.flVideoPanelTwo.isSelect = true
        binding.iDevInfo.root.apply {
          visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        //是横屏，控制底部弹出对应的view
        if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          binding.iHpMenu.root.apply {
            if (visibility == View.VISIBLE) {
              visibility = View.GONE
            } else {
              visibility = View.VISIBLE
            }
          }
        }
        //都显示竖屏的界面
        if (null == zoomInfo) {
          binding.iScale.root.apply {
            visibility = if (binding.iScale.root.visibility == View.VISIBLE) View.GONE
            else View.VISIBLE
          }
        } else {
          //不为空，就默认有两个电子变焦
          binding.iZoom.root.visibility = View.GONE
          binding.iZoom2.root.visibility = View.GONE
        }
        //下双鱼眼
        binding.iScale2.root.apply {
          visibility = if (binding.iScale2.root.visibility == View.VISIBLE) View.GONE
          else View.VISIBLE
        }
        enablePtz(viewMode.isHavePtz())
      }

      override fun onDoubleClick() {

      }

    }
    )

    binding.iHpMenu.tvHpSnapshot.setOnClickListener {
      // The landscape snapshot runs the portrait button's handler, so both orientations share one
      // snapshot path.
      binding.iSpMenu.tvSnapshot.callOnClick()
    }
    voiceEvent(binding.iHpMenu.tvHpSound)
    //录像事件
    recordEvent(binding.iHpMenu.tvHpRecordVideo)
    //通话
    talkEvent(binding.iHpMenu.tvHpCall)

    //宠物灯
    binding.iHpMenu.tvHpPetLamp.setOnClickListener {
      // The flag flips before the command is sent, so 1 is sent when the lamp is being turned on
      // and 0 when off, and the drawable shows the requested state.
      isOpenPetLed = !isOpenPetLed
      viewMode.setPetLedSwitch(if (isOpenPetLed) 1 else 0)
      initPetDrawable()
    }

    //手动喂食
    binding.iHpMenu.tvHpManualFeeding.setOnClickListener {
      viewMode.handPetFood()
    }

    binding.iHpMenu.ipcSmall1.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
      override fun onSingleClick() {
        binding.iHpMenu.slSmall1Layout.isSelect = true
        binding.iHpMenu.slSmall2Layout.isSelect = false

        binding.flVideoPanelOne.isSelect = true
        binding.flVideoPanelTwo.isSelect = false
        // A small view shows only its matching full panel and hides the other.
        binding.flVideoPanelOne.visibility = View.VISIBLE
        binding.flVideoPanelTwo.visibility = View.GONE
        viewMode.nowChannel = 0
        enablePtz(viewMode.isHavePtz())
      }

      override fun onDoubleClick() {

      }

    }
    )

    binding.iHpMenu.ipcSmall2.setOnClickListener(object : IPCVideoViewPanel.OnClickListener {
      override fun onSingleClick() {

        binding.iHpMenu.slSmall1Layout.isSelect = false
        binding.iHpMenu.slSmall2Layout.isSelect = true

        binding.flVideoPanelOne.isSelect = false
        binding.flVideoPanelTwo.isSelect = true
        binding.flVideoPanelOne.visibility = View.GONE
        binding.flVideoPanelTwo.visibility = View.VISIBLE
        // Here only isXc00FakeDouble maps the second small view to channel 0. Every other type
        // uses channel 1.
        if (DeviceUtil.isXc00FakeDouble(viewMode.deviceInfo.devType)) {
          viewMode.nowChannel = 0
        } else {
          viewMode.nowChannel = 1
        }
        enablePtz(viewMode.isHavePtz())
      }

      override fun onDoubleClick() {

      }

    }
    )

    binding.iHpMenu.tvExpandRetractScreen.setOnClickListener {
      // Selected means the video row is hidden. The text then offers the opposite action.
      if (binding.iHpMenu.tvExpandRetractScreen.isSelected) {
        binding.iHpMenu.tvExpandRetractScreen.isSelected = false
        binding.iHpMenu.llHpAllVideoLayout.visibility = View.VISIBLE
        binding.iHpMenu.tvExpandRetractScreen.setText(R.string.retract_screen)
      } else {
        binding.iHpMenu.tvExpandRetractScreen.isSelected = true
        binding.iHpMenu.llHpAllVideoLayout.visibility = View.GONE
        binding.iHpMenu.tvExpandRetractScreen.setText(R.string.expand_screen)
      }
    }

    binding.videoPanelOne.setOnScaleListener {
      // Above 5x the label is replaced by the reset button. At 3x the label reads slicing(3)
      // followed by "x".
      if (it > 5) {
        binding.iScale.ivZoomReset.apply { visibility = View.VISIBLE }
        binding.iScale.tvZoom.apply { visibility = View.GONE }
      } else {
        binding.iScale.ivZoomReset.apply { visibility = View.GONE }
        binding.iScale.tvZoom.apply { visibility = View.VISIBLE }
        binding.iScale.tvZoom.text = "${slicing(it)}x"
      }
      // Any zoom above 1 stops the outer layout from scrolling, and returning to 1 or below lets
      // it scroll again. This applies to both panels.
      if (it > 1) {
        binding.slLiveLayout.canScroll(false)
      } else {
        binding.slLiveLayout.canScroll(true)
      }
    }
    binding.iScale.ivZoomAdd.setOnClickListener {
      binding.videoPanelOne.addScaleAnimation()
    }
    binding.iScale.ivZoomCut.setOnClickListener {
      binding.videoPanelOne.cutScaleAnimation()
    }
    binding.iScale.ivZoomReset.setOnClickListener {
      binding.videoPanelOne.resetScale()
    }
    binding.videoPanelTwo.setOnScaleListener {
      if (it > 5) {
        binding.iScale2.ivZoomReset.apply { visibility = View.VISIBLE }
        binding.iScale2.tvZoom.apply { visibility = View.GONE }
      } else {
        binding.iScale2.ivZoomReset.apply { visibility = View.GONE }
        binding.iScale2.tvZoom.apply { visibility = View.VISIBLE }
        binding.iScale2.tvZoom.text = "${slicing(it)}x"
      }
      if (it > 1) {
        binding.slLiveLayout.canScroll(false)
      } else {
        binding.slLiveLayout.canScroll(true)
      }
    }
    binding.iScale2.ivZoomAdd.setOnClickListener {
      binding.videoPanelTwo.addScaleAnimation()
    }
    binding.iScale2.ivZoomCut.setOnClickListener {
      binding.videoPanelTwo.cutScaleAnimation()
    }
    binding.iScale2.ivZoomReset.setOnClickListener {
      binding.videoPanelTwo.resetScale()
    }
    // The add and cut buttons also get touch handlers in addition to the click listeners above.
    touchAddVideo(binding.iScale.ivZoomAdd, binding.videoPanelOne)
    touchCutVideo(binding.iScale.ivZoomCut, binding.videoPanelOne)
    touchAddVideo(binding.iScale2.ivZoomAdd, binding.videoPanelTwo)
    touchCutVideo(binding.iScale2.ivZoomCut, binding.videoPanelTwo)
  }
}
