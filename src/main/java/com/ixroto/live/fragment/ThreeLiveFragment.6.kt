package com.ixroto.live.fragment

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import com.belsato.cloudbirds.live.databinding.LiveThreeLiveFragmentBinding
import com.belsato.cloudbirds.res.R
import com.ixroto.base.BaseFragment
import com.ixroto.base.utils.DeviceUtil
import com.ixroto.live.dialog.LightSettingDialog
import com.sdk.media.IPCVideoViewPanel
import ppcs.sdk.cmd.CMD

class ThreeLiveFragment : BaseFragment<LiveThreeLiveFragmentBinding>() {

    private var needFlip = false
    private var zoomInfo: CMD.IOTYPE_USER_ZOOM_INFO_REQ.IOTYPE_USER_GET_ZOOM_INFO_RESP.ZoomInfo? =
        null
    private var nowVideoPanelMode = 0

    private fun touchAddVideo(view: View, ipcVideoPanel: IPCVideoViewPanel) {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // touchZoomCountTime is shared by the zoom-in and zoom-out buttons. It is
                    // cancelled before its callback is replaced so a countdown still pending from
                    // the other button cannot fire.
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        //放大
                        ipcVideoPanel.addScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }

                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }
            }
            // Returning true consumes ACTION_DOWN, which Android requires for this listener to
            // receive the later ACTION_UP. It also means the view's own click handling never runs.
            true
        }
    }

    private fun touchCutVideo(view: View, ipcVideoPanel: IPCVideoViewPanel) {
        view.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Same shared timer as the zoom-in button; cancelling first keeps only the
                    // latest press active.
                    touchZoomCountTime.cancel()
                    touchZoomCountTime.call { _, _ ->
                        //缩小
                        ipcVideoPanel.cutScaleAnimation()
                    }
                    touchZoomCountTime.start()
                }

                MotionEvent.ACTION_UP -> {
                    touchZoomCountTime.cancel()
                }
            }
            true
        }
    }

    /**
     * 是否可以控制ptz，true可以控制，false不可以
     */
    private fun enablePtz(enable: Boolean) {
        //小屏的方向控制
        binding.iSpPtz.ivPtzUp.isEnabled = enable
        binding.iSpPtz.ivPtzDown.isEnabled = enable
        binding.iSpPtz.ivPtzLeft.isEnabled = enable
        binding.iSpPtz.ivPtzRight.isEnabled = enable
        // The disabled state uses the *_enable drawables.
        binding.iSpPtz.root.setBackgroundResource(
            if (enable) {
                R.mipmap.ic_ptz_sp
            } else {
                R.mipmap.ic_ptz_sp_enable
            }
        )
        //小屏横屏的方向控制
        binding.iHpMenu.ivPtzUp.isEnabled = enable
        binding.iHpMenu.ivPtzDown.isEnabled = enable
        binding.iHpMenu.ivPtzLeft.isEnabled = enable
        binding.iHpMenu.ivPtzRight.isEnabled = enable
        binding.iHpMenu.rlHpPtzLayout.setBackgroundResource(
            if (enable) {
                R.mipmap.ic_ptz_hp
            } else {
                R.mipmap.ic_ptz_hp_enable
            }
        )
        //小屏ptz新布局
        binding.ivSmallPtzUp.isEnabled = enable
        binding.ivSmallPtzDown.isEnabled = enable
        binding.ivSmallPtzLeft.isEnabled = enable
        binding.ivSmallPtzRight.isEnabled = enable
        // The small layout reuses the landscape background drawables.
        binding.rlSpSmallPtzLayout.setBackgroundResource(
            if (enable) {
                R.mipmap.ic_ptz_hp
            } else {
                R.mipmap.ic_ptz_hp_enable
            }
        )
    }

    private fun initTitleBarView() {
        binding.iHpMenu.ivBack.setOnClickListener {
            //返回竖屏
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        binding.iHpMenu.tvDeviceName.text = viewMode.deviceInfo.devName
    }

    private fun initMenuView() {
        binding.iSpMenu.tvPtz.visibility = View.VISIBLE
        binding.iNormalMenu.tvPtz.visibility = View.GONE
        //横屏模式
        binding.iDevInfo.ivHp.setOnClickListener {
            //横屏
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            // Clicks the PTZ button so the normal toggle path closes the panel and clears the
            // selection.
            if (binding.iSpMenu.tvPtz.isSelected) {
                //选中的话，进行收起
                binding.iSpMenu.tvPtz.callOnClick()
            }
        }
        //录像
        recordEvent(binding.iSpMenu.tvRecordVideo)
        //校准
        autoAdjust(binding.iNormalMenu.tvCalibration)
        //快照
        binding.iSpMenu.tvSnapshot.setOnClickListener {
            //需要存储权限
            showStoragePermission()
        }
        //声音
        voiceEvent(binding.iSpMenu.tvSound)
        //对讲
        talkEvent(binding.iSpMenu.tvCall)
        //灯光
        binding.iNormalMenu.tvLight.setOnClickListener {
            // Light, flip and PTZ do nothing while the busy hint is shown.
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLightSettingDialog()
        }
        //翻转
        binding.iNormalMenu.tvFlip.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            showLoading()
            // The flag is set before the request is sent.
            needFlip = true
            viewMode.getVideoFlip()
        }
        binding.tvExpandRetract.setOnClickListener {
            //展开或收起
            when (nowVideoPanelMode) {
                0 -> {
                    countOriginSpView()
                }

                else -> {
                    countThreeSpView()
                }
            }
            // Both secondary panels get the fading snapshot, whichever layout was just chosen.
            dealSwitchAnimation(1)
            dealSwitchAnimation(2)
            //取消掉ptz的选中
            binding.iSpMenu.tvPtz.isSelected = false
        }
        binding.iSpMenu.tvPtz.setOnClickListener {
            if (showLiveLineBusyHintIfNeeded()) return@setOnClickListener
            val isShow = if (nowVideoPanelMode == 0) {
                binding.rlSpSmallPtzLayout.visibility == View.VISIBLE
            } else {
                binding.flSmallPtzLayout.visibility == View.VISIBLE
            }
            // In mode 0 only rlSpSmallPtzLayout toggles. Otherwise flSmallPtzLayout takes the
            // place of iNormalMenu, and only one of the two is visible.
            if (nowVideoPanelMode == 0) {
                binding.rlSpSmallPtzLayout.visibility =
                    if (binding.rlSpSmallPtzLayout.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                binding.iSpMenu.tvPtz.isSelected =
                    binding.rlSpSmallPtzLayout.visibility == View.VISIBLE
            } else {
                if (binding.flSmallPtzLayout.visibility == View.VISIBLE) {
                    binding.flSmallPtzLayout.visibility = View.GONE
                    binding.iSpMenu.tvPtz.isSelected = false
                    binding.iNormalMenu.root.visibility = View.VISIBLE
                } else {
                    binding.flSmallPtzLayout.visibility = View.VISIBLE
                    binding.iSpMenu.tvPtz.isSelected = true
                    binding.iNormalMenu.root.visibility = View.GONE
                    zoomInfo?.apply {
                        // A first zoom channel other than -1 means zoom is present, so iZoom2 is
                        // hidden while the PTZ panel is open.
                        if (zoomChn[0] != -1) {
                            //有zoom的话
                            binding.iZoom2.root.visibility = View.GONE
                        }
                    }
                }
            }
            //是否可以开启
            enablePtz(viewMode.isHavePtz)
        }
        //复位按钮图标着白色
        binding.iZoom2.ivZoomReset.setColorFilter(Color.WHITE)

        // FakeOneToThree: 隐藏 iNormalMenu 的 tvCalibration
        if (DeviceUtil.isFakeOneToThree(viewMode.deviceInfo.devType)) {
            // The calibration click handler is still attached; only the view is hidden.
            binding.iNormalMenu.tvCalibration.visibility = View.GONE
        }
    }

    private fun dealSwitchAnimation(type: Int) {
        val view = if (type == 1) {
            // Covers the panel with a 1280x720 frame grab that fades out over 500 ms and is then
            // hidden, which masks the layout change.
            binding.ivVideoTwo.setImageBitmap(binding.videoPanelTwo.getBitmap(1280, 720))
            binding.ivVideoTwo
        } else {
            binding.ivVideoThree.setImageBitmap(binding.videoPanelThree.getBitmap(1280, 720))
            binding.ivVideoThree
        }
        view.visibility = View.VISIBLE
        view.alpha = 1f
        view.animate().setDuration(500).alpha(0f).withEndAction {
            view.visibility = View.GONE
        }.start()
    }

    private fun showLightSettingDialog() {
        // Without lightModeType, no dialog is shown and nothing happens.
        viewMode.lightModeType?.apply {
            val lightSettingDialog = LightSettingDialog(requireContext())
            lightSettingDialog.setLightMode(mode.toInt())
            lightSettingDialog.setBrightness(brightness.toInt())
            lightSettingDialog.setIsOpenDmLight(isOpenDimLight)
            lightSettingDialog.setIsSupportDmLight(supportDimLight)
            lightSettingDialog.setResultListener { mode, dmLightOpen, brightness ->
                val brightnessF = if (mode < 20) 0 else brightness
                viewMode.setLightMode(
                    mode,
                    if (dmLightOpen) {
                        1
                    } else {
                        0
                    },
                    brightnessF.toByte()
                )
            }
            lightSettingDialog.show()
        }
    }


    private fun initPtzListener() {

        hpPtz()//横屏ptz
        smallPtz()//小屏ptz

        ptzEnable(false)

        //关闭小屏ptz
        binding.ivSmallPtzClose.setOnClickListener {
            binding.flSmallPtzLayout.visibility = View.GONE
            binding.iSpMenu.tvPtz.isSelected = false
            binding.iNormalMenu.root.visibility = View.VISIBLE
        }
        val isLongShorFocal = DeviceUtil.isLongShorFocal(viewMode.deviceInfo.devType)
        if (isLongShorFocal) {
            //长短焦需要关闭自由拖拽视频结果
            binding.iZoom.root.visibility = View.VISIBLE
            binding.iZoom.root.setBackgroundResource(R.drawable.shape_d6e7fb_30)
            binding.iZoom2.root.visibility = View.VISIBLE
            binding.iZoom2.root.setBackgroundResource(R.drawable.shape_4d000000_30)
            // Long/short focal devices zoom only through the zoom buttons, not by pinching panel
            // one.
            binding.videoPanelOne.setEnableGestureScale(false)
            // In landscape, iHpZoom replaces iZoom2.
            if (requireContext().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                binding.iHpZoom.root.visibility = View.VISIBLE
                binding.iZoom2.root.visibility = View.GONE
            }
            binding.iScale.root.visibility = View.GONE
            // Checked last so an open PTZ panel overrides the iZoom2 visibility set above.
            if (binding.flSmallPtzLayout.visibility == View.VISIBLE) {
                //ptz展示
                binding.iZoom2.root.visibility = View.GONE
            }
        }
    }


}
